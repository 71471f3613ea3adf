/*
 * Describes the header part of a request: a flag, version, command, sequence number, session,
 * free-form user data and a nested client description. Simple XML maps it to a header element in
 * which flag and command are required and all other children are optional. The user-data field
 * also carries a Gson name, so the same object can be written as JSON with a hyphenated key. The
 * nested Client class groups the identifier, type, OEM string and app id of the calling client.
 */
package com.taltalia.qvweb.userauth.bean.request;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "header", strict = false)
public class Header {

    /**
     * Required, so Simple fails to serialize the header when flag is null.
     */
    @Element(name = "flag")
    private String flag;

    @Element(name = "version", required = false)
    private String version;

    /**
     * Also required, so a header without a command cannot be written.
     */
    @Element(name = "command")
    private String command;

    /**
     * A primitive int, so it is always written, as 0 when never set, despite required=false.
     */
    @Element(name = "seq", required = false)
    private int seq;

    @Element(name = "session", required = false)
    private String session;

    /**
     * Only this field has a Gson name; the other fields keep their Java names as JSON keys.
     */
    @SerializedName("user-data")
    @Element(name = "user-data", required = false)
    private String userData;

    /**
     * Written under the element name client here. The nested class's Client root name applies only
     * when that class is serialized on its own.
     */
    @Element(name = "client", required = false)
    private Client client;

    public Header(String flag, String version, String command, int seq, String session, String userData, Client client) {
        this.flag = flag;
        this.version = version;
        this.command = command;
        this.seq = seq;
        this.session = session;
        this.userData = userData;
        this.client = client;
    }

    /**
     * Used by Simple to create a Header while parsing.
     */
    public Header() {
    }

    public Client getClient() {
        return client;
    }

    public String getCommand() {
        return command;
    }

    public String getFlag() {
        return flag;
    }

    public int getSeq() {
        return seq;
    }

    public String getSession() {
        return session;
    }

    public String getUserData() {
        return userData;
    }

    public String getVersion() {
        return version;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * client 内容
     */
    @Root(name = "Client", strict = false)
    public static class Client {
        // 客户端识别码
        @Element(name = "id", required = false)
        private String id;

        // 客户端类型
        @Element(name = "type", required = false)
        private int type;

        // oem 信息
        @Element(name = "oem", required = false)
        private String oem;

        // App id
        @Element(name = "app", required = false)
        private int app;

        /**
         * Simple needs this constructor to create a Client while parsing the client element.
         */
        public Client() {
        }

        /**
         * type and app are primitives, so both are always written, even when left at 0.
         */
        public Client(String id, int type, String oem, int app) {
            this.id = id;
            this.type = type;
            this.oem = oem;
            this.app = app;
        }

        public int getApp() {
            return app;
        }

        public String getId() {
            return id;
        }

        public String getOem() {
            return oem;
        }

        public int getType() {
            return type;
        }

        public void setApp(int app) {
            this.app = app;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOem(String oem) {
            this.oem = oem;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
