/*
 * Serves as content only, without header or body, and lists files by an Integer id and a name.
 * FilelistBean can be built empty and then filled by setters, or built in one step with both
 * values.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;

public class ModifyVoiceInfoNameContent {

    private List<FilelistBean> filelist;

    public List<FilelistBean> getFilelist() {
        return filelist;
    }

    public void setFilelist(List<FilelistBean> filelist) {
        this.filelist = filelist;
    }

    public static class FilelistBean {
        /**
         * Integer rather than int, so an unset id stays null instead of 0.
         */
        private Integer fileid;
        private String name;

        public FilelistBean() {
        }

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

        public FilelistBean(Integer fileid, String name) {
            this.fileid = fileid;
            this.name = name;
        }
    }
}
