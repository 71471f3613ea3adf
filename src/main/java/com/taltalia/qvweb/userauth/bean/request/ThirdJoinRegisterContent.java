/*
 * Registration content for a third-party joined account, written by Simple XML with three required
 * elements. The userId field travels under the element name third-unique-account, so the Java name
 * and the wire name differ.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class ThirdJoinRegisterContent {
    /**
     * All three elements are required, so the serializer rejects a null here when writing; set
     * every field before sending.
     */
    @Element(name = "app-key")
    private String appKey;
    @Element(name = "third-unique-account")
    private String userId;
    @Element(name = "password")
    private String password;

    public ThirdJoinRegisterContent() {
    }

    public String getAppKey() {
        return appKey;
    }

    public String getPassword() {
        return password;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserId(String useId) {
        this.userId = useId;
    }


    public ThirdJoinRegisterContent(String appKey, String userId, String password) {
        this.appKey = appKey;
        this.userId = userId;
        this.password = password;
    }

}
