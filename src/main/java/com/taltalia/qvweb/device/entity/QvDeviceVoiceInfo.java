/*
 * Describes the audio a device can play for an emergency notice: the selected file id, whether
 * selection is automatic or manual, and the list of files with their ids and names. Plain getters
 * and setters only; toString prints each nested file through File.toString.
 */
package com.taltalia.qvweb.device.entity;

import io.reactivex.annotations.NonNull;

import java.util.List;

/**
 * Description : 紧急通知音频详情
 */
public class QvDeviceVoiceInfo {
    public static final int MODE_AUTO = 0;              // 自动模式
    public static final int MODE_MANUAL = 1;            // 手动模式

    /**
     * Nothing checks that this id matches an entry of fileList.
     */
    private int currentFileId;                      // 语音文件id
    /**
     * Defaults to MODE_AUTO; setMode accepts any int, so nothing limits it to the two constants.
     */
    private int mode = MODE_AUTO;                   // 模式
    /**
     * Stays null until setFileList is called, in which case toString prints "fileList=null".
     */
    private List<File> fileList;

    public static class File {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @NonNull
        @Override
        public String toString() {
            return "File{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    public int getCurrentFileId() {
        return currentFileId;
    }

    public void setCurrentFileId(int currentFileId) {
        this.currentFileId = currentFileId;
    }

    public List<File> getFileList() {
        return fileList;
    }

    public void setFileList(List<File> fileList) {
        this.fileList = fileList;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @NonNull
    @Override
    public String toString() {
        return "QvDeviceVoiceInfo{" +
                "currentFileId=" + currentFileId +
                ", mode=" + mode +
                ", fileList=" + fileList +
                '}';
    }
}
