package com.taltalia.ubell.publico.entity;

/**
 * A local picture (type 0) or video (type 1) file shown in the media grid, grouped by day in sections.
 */
public class MediaFile {
    private String path;
    private String time;
    private int type;
    private int section;

    public MediaFile(String path, String time) {
        this.path = path;
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }
}
