/*
 * Holds a voice-message reply: a mode string, the id of the current file and the list of available
 * files, each a FilelistBean with an id and a name.
 */
package com.taltalia.qvweb.device.bean.json.respond;

import java.util.List;

/**
 * 语音留言信息（get.voice.message）
 */
public class GetVoiceInfoContent {

    private String mode;
    /**
     * Boxed Integer that reads null when absent; FilelistBean.fileid is also an Integer, so
     * matching the two needs equals() rather than ==.
     */
    private Integer currenrVoiceFileid;
    private List<FilelistBean> filelist;

    public Integer getCurrenrVoiceFileid() {
        return currenrVoiceFileid;
    }

    public List<FilelistBean> getFilelist() {
        return filelist;
    }

    public String getMode() {
        return mode;
    }

    public void setCurrenrVoiceFileid(Integer currenrVoiceFileid) {
        this.currenrVoiceFileid = currenrVoiceFileid;
    }

    public void setFilelist(List<FilelistBean> filelist) {
        this.filelist = filelist;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public static class FilelistBean {
        private Integer fileid;
        private String name;

        public Integer getFileid() {
            return fileid;
        }

        public String getName() {
            return name;
        }

        public void setFileid(Integer fileid) {
            this.fileid = fileid;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
