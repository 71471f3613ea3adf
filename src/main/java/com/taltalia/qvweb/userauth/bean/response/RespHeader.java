/*
 * Holds the header block shared by every reply envelope in this package, together with its nested
 * session element. result is the only element the reader insists on: a header without it fails to
 * deserialize. Every other element is optional and leaves null for strings or 0 for ints when
 * absent. toString on both classes gives a one-line dump for logs, with the session text nested
 * inside the header text.
 */
package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "header", strict = false)
public class RespHeader {

    @Element(name = "flag", required = false)
    private String flag;
    @Element(name = "version", required = false)
    private String version;
    @Element(name = "command", required = false)
    private String command;
    /**
     * seq is an int, so a header with no seq element yields 0.
     */
    @Element(name = "seq", required = false)
    private int seq;
    @Element(name = "session", required = false)
    private Session session;
    /**
     * This element has no required=false, so Simple treats result as mandatory and throws while
     * reading a header that lacks it. The value is kept as a plain int, and nothing in this class
     * interprets it.
     */
    @Element(name = "result")
    private int result;
    @Element(name = "userdata", required = false)
    private String userData;
    @Element(name = "extcode", required = false)
    private String extcode;
    @Element(name = "extmsg", required = false)
    private String extmsg;

    @Root(name = "session", strict = false)
    public static class Session {
        @Element(name = "id", required = false)
        private String id;
        /**
         * timeout is an int that reads as 0 when the session element has no timeout child.
         */
        @Element(name = "timeout", required = false)
        private int timeout;
        public Session() {
        }

        public Session(String id, int timeout) {
            this.id = id;
            this.timeout = timeout;
        }

        public String getId() {
            return id;
        }
        public int getTimeout() {
            return timeout;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        @Override
        public String toString() {
            return "Session{" +
                    "id='" + id + '\'' +
                    ", timeout=" + timeout +
                    '}';
        }
    }

    public String getCommand() {
        return command;
    }
    public String getExtcode() {
        return extcode;
    }
    public String getExtmsg() {
        return extmsg;
    }
    public String getFlag() {
        return flag;
    }
    public int getResult() {
        return result;
    }
    public int getSeq() {
        return seq;
    }
    public Session getSession() {
        return session;
    }
    public String getUserData() {
        return userData;
    }
    public String getVersion() {
        return version;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setExtcode(String extcode) {
        this.extcode = extcode;
    }

    public void setExtmsg(String extmsg) {
        this.extmsg = extmsg;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // A null session prints as session=null. Otherwise Session.toString is spliced in, for
        // example session=Session{id='abc', timeout=30}.
        return "RespHeader{" +
                "flag='" + flag + '\'' +
                ", version='" + version + '\'' +
                ", command='" + command + '\'' +
                ", seq=" + seq +
                ", session=" + session +
                ", result=" + result +
                ", userData='" + userData + '\'' +
                ", extcode='" + extcode + '\'' +
                ", extmsg='" + extmsg + '\'' +
                '}';
    }

}
