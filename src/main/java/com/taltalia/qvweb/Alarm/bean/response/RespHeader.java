/*
 * Maps the <header> element shared by this package's alarm envelopes. Its only required element is
 * <result>; the optional elements stay null or 0 when absent. An optional <session> becomes a
 * nested Session. toString joins every field, including the session's own toString, for logging or
 * debugging.
 */
package com.taltalia.qvweb.Alarm.bean.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "header",strict = false)
public class RespHeader {
    /**
     * flag, version, command and userdata are optional Strings that stay null when absent.
     */
    @Element(name = "flag",required = false)
    private String flag;
    @Element(name = "version",required = false)
    private String version;
    @Element(name = "command",required = false)
    private String command;

    /**
     * An absent <seq> leaves 0, the same as a real sequence number of zero.
     */
    @Element(name = "seq",required = false)
    private int seq;
    /**
     * Optional, but once a <session> element appears its <id> and <timeout> are both required.
     */
    @Element(name = "session",required = false)
    private Session session;
    /**
     * The only required header element, so a header without <result> fails the whole envelope. As
     * an int, its text must be numeric.
     */
    @Element(name = "result")
    private int result;
    /**
     * XML <userdata> maps to userData.
     */
    @Element(name = "userdata",required = false)
    private String userData;

    public RespHeader() {
    }

    public String getCommand() {
        return command;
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

    /**
     * Strings are wrapped in single quotes and numbers are not. A null session prints as the word
     * null; otherwise Session.toString is inlined.
     */
    @Override
    public String toString() {
        return "RespHeader{" +
                "flag='" + flag + '\'' +
                ", version='" + version + '\'' +
                ", command='" + command + '\'' +
                ", seq=" + seq +
                ", session=" + session +
                ", result=" + result +
                ", userData='" + userData + '\'' +
                '}';
    }

    /**
     * Seven positional arguments, with result sixth and not next to the other ints. Callers must
     * match this order.
     */
    public RespHeader(String flag, String version, String command, int seq, Session session, int result, String userData) {
        this.flag = flag;
        this.version = version;
        this.command = command;
        this.seq = seq;
        this.session = session;
        this.result = result;
        this.userData = userData;
    }

    /**
     * Both elements are required, and timeout must be numeric text. strict = false lets other
     * children of <session> pass unread.
     */
    @Root(name = "session", strict = false)
    public static class Session {

        @Element(name = "id")
        private String id;
        @Element(name = "timeout")
        private int timeout;

        public Session() {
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

        /**
         * Gives the id and timeout in the same quoted style as RespHeader.toString, which embeds
         * this output.
         */
        @Override
        public String toString() {
            return "Session{" +
                    "id='" + id + '\'' +
                    ", timeout=" + timeout +
                    '}';
        }

        /**
         * Used for building a Session by hand; parsing uses the no-argument constructor.
         */
        public Session(String id, int timeout) {
            this.id = id;
            this.timeout = timeout;
        }
    }
}
