/*
 * Plain entity holding two Info values, talk and prompt, each with a max, a min and a current
 * level as ints. Nothing checks that level lies between minLevel and maxLevel. toString nests each
 * Info's own toString and prints null for an Info that was never set.
 */
package com.taltalia.qvweb.device.entity;

/**
 * 设备音量信息：对讲音量与提示音音量
 */
public class QvDeviceVolumeInfo {

    private Info talk;
    private Info prompt;

    public QvDeviceVolumeInfo() {
    }

    public Info getPrompt() {
        return prompt;
    }

    public Info getTalk() {
        return talk;
    }

    public void setPrompt(Info prompt) {
        this.prompt = prompt;
    }

    public void setTalk(Info talk) {
        this.talk = talk;
    }

    @Override
    public String toString() {
        return "QvDeviceVolumeInfo{" +
                "talk=" + talk +
                ", prompt=" + prompt +
                '}';
    }

    public static class Info {
        /**
         * Ints, so an unset level reads 0 rather than null.
         */
        private int maxLevel;
        private int minLevel;
        private int level;

        public Info() {
        }

        /**
         * Argument order is max, min, level, so new Info(10, 0, 5) gives maxLevel 10, minLevel 0
         * and level 5; swapping the first two arguments silently inverts the range.
         */
        public Info(int maxLevel, int minLevel, int level) {
            this.maxLevel = maxLevel;
            this.minLevel = minLevel;
            this.level = level;
        }

        public int getLevel() {
            return level;
        }

        public int getMaxLevel() {
            return maxLevel;
        }

        public int getMinLevel() {
            return minLevel;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMaxLevel(int maxLevel) {
            this.maxLevel = maxLevel;
        }

        public void setMinLevel(int minLevel) {
            this.minLevel = minLevel;
        }

        @Override
        public String toString() {
            return "Info{" +
                    "maxLevel=" + maxLevel +
                    ", minLevel=" + minLevel +
                    ", level=" + level +
                    '}';
        }
    }
}
