/*
 * Holds talk and prompt volume levels from a reply, each as a max, a min and a current level. Only
 * getters exist, so nothing in this class sets the fields.
 */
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

    public static class TalkBean {
        /**
         * Boxed Integers that read null when absent, so each must be checked before unboxing.
         */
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
    }

    /** The prompt volume has the same levels as the talk volume. */
    public static class PromptBean extends TalkBean {
    }
}
