/*
 * Pairs a playback mode string with the one voice file it applies to.
 */
package com.taltalia.qvweb.device.bean.json.request;

/**
 * 设置语音留言的播放模式与当前文件（set.voice.message）
 */
public class SetVoiceInfoContent {

    private String mode;
    private VoiceBean voice;

    public String getMode() {
        return mode;
    }

    public VoiceBean getVoice() {
        return voice;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setVoice(VoiceBean voice) {
        this.voice = voice;
    }

    public static class VoiceBean {

        /**
         * Primitive int, so an unset id reads as 0 rather than null, unlike the Integer fileid
         * used in the deletion entries.
         */
        private int fileid;

        public VoiceBean() {
        }

        public VoiceBean(int fileid) {
            this.fileid = fileid;
        }

        public int getFileid() {
            return fileid;
        }

        public void setFileid(int fileid) {
            this.fileid = fileid;
        }
    }
}
