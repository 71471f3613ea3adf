/*
 * Login request body: account, optional password, an authorization type, an optional auth code and
 * an IP region id. Simple XML maps it to a content element.
 */
package com.taltalia.qvweb.userauth.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class LoginReqContent {

    /**
     * Required, along with auth-type; a null account stops Simple from writing the request.
     */
    @Element(name = "account")
    private String account;

    @Element(name = "password", required = false)
    private String password;

    // 授权类型
    @Element(name = "auth-type")
    private int type;

    /**
     * The field and accessor names keep this spelling; the XML name is auth-code.
     */
    @Element(name = "auth-code", required = false)
    private String autchCode;

    /**
     * Optional in name only: as an int it is always written, as 0 when unset.
     */
    @Element(name = "ip-region-id", required = false)
    private int ipRegionId;

    public String getAccount() {
        return account;
    }

    public String getAutchCode() {
        return autchCode;
    }

    public int getIpRegionId() {
        return ipRegionId;
    }

    public String getPassword() {
        return password;
    }

    public int getType() {
        return type;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAutchCode(String autchCode) {
        this.autchCode = autchCode;
    }

    public void setIpRegionId(int ipRegionId) {
        this.ipRegionId = ipRegionId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A null password or autchCode drops that element from the XML. type and ipRegionId are always
     * present.
     */
    public LoginReqContent(String account, String password, int type, String autchCode, int ipRegionId) {
        this.account = account;
        this.password = password;
        this.type = type;
        this.autchCode = autchCode;
        this.ipRegionId = ipRegionId;
    }

    /**
     * Used by Simple to create the object before reading fields.
     */
    public LoginReqContent() {
    }
}
