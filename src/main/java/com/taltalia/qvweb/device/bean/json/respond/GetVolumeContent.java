package com.taltalia.qvweb.device.bean.json.respond;

/**
 * 音量信息（get.audio.outvolume）
 */
public class GetVolumeContent {

    private TalkBean talk;
    private PromptBean prompt;

    public PromptBean getPrompt() {
        return prompt;
    }

    public TalkBean getTalk() {
        return talk;
    }

    public void setPrompt(PromptBean prompt) {
        this.prompt = prompt;
    }

    public void setTalk(TalkBean talk) {
        this.talk = talk;
    }

    public static class TalkBean {
        private Integer max_level;
        private Integer min_level;
        private Integer level;

        public Integer getLevel() {
            return level;
        }

        public Integer getMax_level() {
            return max_level;
        }

        public Integer getMin_level() {
            return min_level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public void setMax_level(Integer max_level) {
            this.max_level = max_level;
        }

        public void setMin_level(Integer min_level) {
            this.min_level = min_level;
        }
    }

    public static class PromptBean {
        private Integer max_level;
        private Integer min_level;
        private Integer level;

        public Integer getLevel() {
            return level;
        }

        public Integer getMax_level() {
            return max_level;
        }

        public Integer getMin_level() {
            return min_level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public void setMax_level(Integer max_level) {
            this.max_level = max_level;
        }

        public void setMin_level(Integer min_level) {
            this.min_level = min_level;
        }
    }
}
