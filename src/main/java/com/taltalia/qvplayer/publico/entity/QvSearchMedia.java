/*
 * Carries the result of one recorded-media search: a count, the matched files, the parameters used
 * for the search and a uid. The file list is created on first read, so callers always get a list
 * to add to.
 */
package com.taltalia.qvplayer.publico.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QvSearchMedia implements Serializable {
    /**
     * Set separately from fileList, so it need not match the list's size.
     */
    private int count;
    private List<QvMediaFile> fileList;
    private QvSearchParam searchParam;
    private String uid;

    public QvSearchMedia() {
    }

    public int getCount() {
        return count;
    }

    /**
     * Lazily creates an empty list when the field is null, including after setFileList(null), so
     * this never returns null.
     */
    public List<QvMediaFile> getFileList() {
        if (fileList == null) {
            fileList = new ArrayList<>();
        }
        return fileList;
    }

    public QvSearchParam getSearchParam() {
        return searchParam;
    }

    public String getUid() {
        return uid;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFileList(List<QvMediaFile> fileList) {
        this.fileList = fileList;
    }

    public void setSearchParam(QvSearchParam searchParam) {
        this.searchParam = searchParam;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
