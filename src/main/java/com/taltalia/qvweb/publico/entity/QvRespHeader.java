/*
 * Header of a response: command, extension code and message, flag, integer result, sequence
 * number, session, version and user data. There is only the default constructor, so unset Strings
 * are null and result and seq are 0.
 */
package com.taltalia.qvweb.publico.entity;

import com.taltalia.qvweb.userauth.bean.response.RespHeader;

public class QvRespHeader {

    private String command;
    private String extcode;
    private String extmsg;
    private String flag;
    private int result;
    private int seq;
    /**
     * Reuses the nested Session type of RespHeader, so a session object can pass between the two
     * header classes without conversion.
     */
    private RespHeader.Session session;
    private String version;
    private String userData;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getExtcode() {
        return extcode;
    }

    public void setExtcode(String extcode) {
        this.extcode = extcode;
    }

    public String getExtmsg() {
        return extmsg;
    }

    public void setExtmsg(String extmsg) {
        this.extmsg = extmsg;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public RespHeader.Session getSession() {
        return session;
    }

    public void setSession(RespHeader.Session session) {
        this.session = session;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
