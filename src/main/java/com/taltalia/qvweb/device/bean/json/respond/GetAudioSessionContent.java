/*
 * Holds a session string and a file id, both null until set.
 */
package com.taltalia.qvweb.device.bean.json.respond;

/**
 * 音频文件传输会话（get.audio.session / set.audio.session）；fileid 为 "-1" 表示没有可用的文件位置
 */
public class GetAudioSessionContent {

    private String session;
    /**
     * fileid is a String, so the "-1" check is a string comparison such as "-1".equals(fileid),
     * which also copes with a null id.
     */
    private String fileid;

    public String getFileid() {
        return fileid;
    }

    public String getSession() {
        return session;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
