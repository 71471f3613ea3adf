/*
 * Holds the client id and the account id sent in the content element of a logout request to the
 * alarm server; either may be null, which simply omits that element.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content")
public class AlarmServerLogoutReqContent {

    @Element(name = "clientid", required = false)
    private String clientId;
    @Element(name = "accountid", required = false)
    private String accoutId;

    public String getAccoutId() {
        return accoutId;
    }


    public String getClientId() {
        return clientId;
    }

    public void setAccoutId(String accoutId) {
        this.accoutId = accoutId;
    }


    public void setClientId(String clientId) {
        this.clientId = clientId;
    }


    /**
     * Argument order is client id first, then account id.
     */
    public AlarmServerLogoutReqContent(String clientId, String accoutId) {
        this.clientId = clientId;
        this.accoutId = accoutId;
    }

    public AlarmServerLogoutReqContent() {
    }
}
