/*
 * Holds the JSON reply to a request that generates a sub-device share invite code. Gson fills the
 * fields inherited from UserAuthComResp and one nested Content object from the same JSON object,
 * and @SerializedName maps the hyphenated keys onto the Content fields.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

/**
 * @Describe 生成子设备邀请码
 */

public class GenerateSubDevsShareInviteResp extends UserAuthComResp {

    /**
     * Stays null when the reply has no "content" key, so check it before reading the invite
     * fields.
     */
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {

        private String duid;
        /**
         * Declared as a String, so a JSON number such as 30 arrives as the text "30" and the
         * caller must parse it.
         */
        @SerializedName("expire-minutes")
        private String expireminutes;
        @SerializedName("invite-code")
        private String invitecode;
        @SerializedName("invite-page")
        private String invitepage;
        /**
         * Declared as an int, so a missing key leaves 0. A value Gson cannot read as an int fails
         * the whole parse.
         */
        @SerializedName("owner-uuid")
        private int owneruuid;

        public String getDuid() {
            return duid;
        }

        public String getExpireminutes() {
            return expireminutes;
        }

        public String getInvitecode() {
            return invitecode;
        }

        public String getInvitepage() {
            return invitepage;
        }

        public int getOwneruuid() {
            return owneruuid;
        }

        public void setDuid(String duid) {
            this.duid = duid;
        }

        public void setExpireminutes(String expireminutes) {
            this.expireminutes = expireminutes;
        }

        public void setInvitecode(String invitecode) {
            this.invitecode = invitecode;
        }

        public void setInvitepage(String invitepage) {
            this.invitepage = invitepage;
        }

        public void setOwneruuid(int owneruuid) {
            this.owneruuid = owneruuid;
        }
    }
}
