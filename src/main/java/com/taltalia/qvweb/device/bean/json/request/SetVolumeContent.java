package com.taltalia.qvweb.device.bean.json.request;

/**
 * 设置音量（set.audio.outvolume）
 */
public class SetVolumeContent {

    private TalkBean talk;
    private PromptBean prompt;

    public void setPrompt(PromptBean prompt) {
        this.prompt = prompt;
    }

    public void setTalk(TalkBean talk) {
        this.talk = talk;
    }

    public static class TalkBean {

        private int level;

        public void setLevel(int level) {
            this.level = level;
        }
    }

    /** The prompt volume is set the same way as the talk volume. */
    public static class PromptBean extends TalkBean {
    }
}
