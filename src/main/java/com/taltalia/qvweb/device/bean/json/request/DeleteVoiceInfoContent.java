/*
 * Holds the list of voice-message files to remove, each entry carrying only a file id.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

/**
 * 删除语音留言文件（set.voice.message.clear）
 */
public class DeleteVoiceInfoContent {

    private List<FilelistBean> filelist;

    public List<FilelistBean> getFilelist() {
        return filelist;
    }

    public void setFilelist(List<FilelistBean> filelist) {
        this.filelist = filelist;
    }

    /**
     * Entry for one file; fileid is a boxed Integer, so an entry made with the no-arg constructor
     * keeps a null id until setFileid is called.
     */
    public static class FilelistBean {

        private Integer fileid;

        public FilelistBean() {
        }

        public FilelistBean(Integer fileid) {
            this.fileid = fileid;
        }

        public Integer getFileid() {
            return fileid;
        }

        public void setFileid(Integer fileid) {
            this.fileid = fileid;
        }
    }
}
