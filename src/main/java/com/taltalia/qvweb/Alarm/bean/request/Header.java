/*
 * Holds the header of an envelope: a flag, a session and a command, all three required string
 * elements, plus an optional sequence number.
 */
package com.taltalia.qvweb.Alarm.bean.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "header", strict = false)
public class Header {

    @Element(name = "flag")
    private String flag;
    @Element(name = "session")
    private String session;
    @Element(name = "command")
    private String command;
    /**
     * Primitive int, so it is always written despite required=false, and a reply without seq reads
     * back as 0.
     */
    @Element(name = "seq", required = false)
    private int seq;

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

    /**
     * Arguments follow the element order flag, session, command, seq; the three strings should be
     * non-null because they are required.
     */
    public Header(String flag, String session, String command, int seq) {
        this.flag = flag;
        this.session = session;
        this.command = command;
        this.seq = seq;
    }

    public Header() {
    }
}
