/*
 * Builds the content of a request for a sub-device share invite code: a device id, a memo and a
 * list of Item entries, filled through setters and written by Gson.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Describe 生成子设备分享邀请码
 */
public class GenerateSubDevsShareInviteReqContent {

    private String duid;
    private String memo;
    /**
     * A null list is left out unless nulls are serialized; an empty list goes out as [].
     */
    private List<Item> items;

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * One entry per shared sub device, written with the keys sub-code and sub-memo; channel is a
     * primitive int, so an entry built without setChannel sends 0 rather than leaving the key out.
     */
    public static class Item {

        private int channel;
        @SerializedName("sub-code")
        private String subcode;
        @SerializedName("sub-memo")
        private String submemo;
        private String powers;
        private String weekdays;
        private String periods;

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public void setPowers(String powers) {
            this.powers = powers;
        }

        public void setSubcode(String subcode) {
            this.subcode = subcode;
        }

        public void setSubmemo(String submemo) {
            this.submemo = submemo;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }
    }
}
