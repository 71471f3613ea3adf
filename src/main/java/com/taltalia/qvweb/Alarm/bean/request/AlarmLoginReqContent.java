/*
 * Builds the content element of the alarm login request from four optional sections, client,
 * account, hs and lt, the last of which nests an fcm block. A section left null is omitted
 * entirely, but inside client, account, lt and fcm most fields have no required=false and so are
 * mandatory elements. The outer content and every section are non-strict, so extra elements in a
 * reply are skipped on reading. Nothing here validates values; each section is filled through its
 * all-field constructor or its setters and copied straight into the XML.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "content", strict = false)
public class AlarmLoginReqContent {

    @Element(name = "client", required = false)
    private Client client;
    @Element(name = "account", required = false)
    private Account account;
    @Element(name = "hs", required = false)
    private Hs hs;
    @Element(name = "lt", required = false)
    private Lt lt;

    public Account getAccount() {
        return account;
    }

    public Client getClient() {
        return client;
    }

    public Hs getHs() {
        return hs;
    }

    public Lt getLt() {
        return lt;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setHs(Hs hs) {
        this.hs = hs;
    }

    public void setLt(Lt lt) {
        this.lt = lt;
    }

    public AlarmLoginReqContent(Client client, Account account, Hs hs, Lt lt) {
        this.client = client;
        this.account = account;
        this.hs = hs;
        this.lt = lt;
    }

    public AlarmLoginReqContent() {
    }

    /**
     * Client section: id, tokentype, type, oemid, appid and notifylang are mandatory elements, and
     * only token may be absent. The three int fields are always written and default to 0 when
     * never set, so a missing value cannot be told apart from a real 0.
     */
    @Root(name = "client", strict = false)
    public static class Client{
        @Element(name = "id")
        private String id;
        /**
         * Optional, so a null token omits its element.
         */
        @Element(name = "token", required = false)
        private String token;
        @Element(name = "tokentype")
        private int tokenType;
        @Element(name = "type")
        private int type;
        @Element(name = "oemid")
        private String oemid;
        @Element(name = "appid")
        private int appid;
        @Element(name = "notifylang")
        private String notifylang;

        public int getAppid() {
            return appid;
        }

        public String getId() {
            return id;
        }

        public String getNotifylang() {
            return notifylang;
        }

        public String getOemid() {
            return oemid;
        }

        public String getToken() {
            return token;
        }

        public int getTokenType() {
            return tokenType;
        }

        public int getType() {
            return type;
        }

        public void setAppid(int appid) {
            this.appid = appid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNotifylang(String notifylang) {
            this.notifylang = notifylang;
        }

        public void setOemid(String oemid) {
            this.oemid = oemid;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTokenType(int tokenType) {
            this.tokenType = tokenType;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Arguments follow the field order; token may be null, but the other strings are required
         * and should be set.
         */
        public Client(String id, String token, int tokenType, int type, String oemid, int appid, String notifylang) {
            this.id = id;
            this.token = token;
            this.tokenType = tokenType;
            this.type = type;
            this.oemid = oemid;
            this.appid = appid;
            this.notifylang = notifylang;
        }

        public Client() {
        }
    }
    /**
     * Account section: both id and authserver are mandatory elements, so an account block needs
     * both values present.
     */
    @Root(name = "account", strict = false)
    public static class Account{
        @Element(name = "id")
        private String id;
        @Element(name = "authserver")
        private String authserver;

        public String getAuthserver() {
            return authserver;
        }

        public String getId() {
            return id;
        }

        public void setAuthserver(String authserver) {
            this.authserver = authserver;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Account(String id, String authserver) {
            this.id = id;
            this.authserver = authserver;
        }

        public Account() {
        }
    }
    /**
     * Hs section: every field is optional, and the five fields without a name attribute use their
     * field names as element names. The three int fields lang, type and servicePort are always
     * written, as 0 when unset, while null strings are left out.
     */
    @Root(name = "hs", strict = false)
    public static class Hs{
        @Element(required = false)
        private String id;
        @Element(required = false)
        private int lang;
        @Element(required = false)
        private int type;
        @Element(required = false)
        private String custom;
        @Element(required = false)
        private String platform;
        /**
         * Element name is serverip, although the field is serviceIp; renaming the field does not
         * change the XML as long as this annotation name is kept.
         */
        @Element(name = "serverip", required = false)
        private String serviceIp;//信令服务器Ip
        /**
         * Element name is serverport; an unset port is written as 0.
         */
        @Element(name = "serverport", required = false)
        private int servicePort;//信令服务器Port

        public String getCustom() {
            return custom;
        }

        public String getId() {
            return id;
        }

        public int getLang() {
            return lang;
        }

        public String getPlatform() {
            return platform;
        }

        public String getServiceIp() {
            return serviceIp;
        }

        public int getServicePort() {
            return servicePort;
        }

        public int getType() {
            return type;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLang(int lang) {
            this.lang = lang;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setServiceIp(String serviceIp) {
            this.serviceIp = serviceIp;
        }

        public void setServicePort(int servicePort) {
            this.servicePort = servicePort;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Hs(String id, int lang, int type, String custom, String platform, String serviceIp, int servicePort) {
            this.id = id;
            this.lang = lang;
            this.type = type;
            this.custom = custom;
            this.platform = platform;
            this.serviceIp = serviceIp;
            this.servicePort = servicePort;
        }

        public Hs() {
        }
    }
    /**
     * Lt section: company_id and fcm are mandatory, and only cloud_security is optional.
     */
    @Root(name = "lt", strict = false)
    public static class Lt{
        @Element(name = "company_id")
        private String companyId;
        /**
         * Boxed Integer, so a null value writes no cloud_security element, whereas a primitive int
         * would always be sent.
         */
        @Element(name = "cloud_security", required = false)
        private Integer cloudSecurity; //可为null
        /**
         * Required nested block, so the whole fcm element with its children must be present.
         */
        @Element(name = "fcm")
        private Fcm fcm;

        public Integer getCloudSecurity() {
            return cloudSecurity;
        }

        public String getCompanyId() {
            return companyId;
        }

        public Fcm getFcm() {
            return fcm;
        }

        public void setCloudSecurity(Integer cloudSecurity) {
            this.cloudSecurity = cloudSecurity;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setFcm(Fcm fcm) {
            this.fcm = fcm;
        }

        public Lt(String companyId, Integer cloudSecurity, Fcm fcm) {
            this.companyId = companyId;
            this.cloudSecurity = cloudSecurity;
            this.fcm = fcm;
        }

        public Lt() {
        }
    }

    /**
     * Fcm block: all five string fields are mandatory elements, so writing needs each one set, and
     * Simple rejects a reply that lacks any of them.
     */
    @Root(name = "fcm", strict = false)
    public static class Fcm{
        @Element(name = "log_sys_id")
        private String logSysId;
        @Element(name = "phone_imei")
        private String phoneImei;
        @Element(name = "account")
        private String account;
        @Element(name = "key")
        private String key;
        @Element(name = "token")
        private String token;

        public String getAccount() {
            return account;
        }

        public String getKey() {
            return key;
        }

        public String getLogSysId() {
            return logSysId;
        }

        public String getPhoneImei() {
            return phoneImei;
        }

        public String getToken() {
            return token;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLogSysId(String logSysId) {
            this.logSysId = logSysId;
        }

        public void setPhoneImei(String phoneImei) {
            this.phoneImei = phoneImei;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * Argument order is log_sys_id, phone_imei, account, key, token, matching the field order.
         */
        public Fcm(String logSysId, String phoneImei, String account, String key, String token) {
            this.logSysId = logSysId;
            this.phoneImei = phoneImei;
            this.account = account;
            this.key = key;
            this.token = token;
        }

        public Fcm() {
        }
    }

}
