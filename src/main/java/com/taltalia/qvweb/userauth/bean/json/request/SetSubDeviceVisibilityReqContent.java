/*
 * Content for setting which sub devices of one device are shown: the device id duid and a list of
 * ItemsBean entries, written by Gson.
 */
package com.taltalia.qvweb.userauth.bean.json.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Describe 设置子设备可见性
 */
public class SetSubDeviceVisibilityReqContent {

    private String duid;
    private List<ItemsBean> items;

    public void setDuid(String duid) {
        this.duid = duid;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Each entry names a sub device by sub-code and its parent by parent-sub-code; visible is a
     * primitive int, so an entry built without setVisible sends 0.
     */
    public static class ItemsBean {

        @SerializedName("sub-code")
        private String subcode;
        @SerializedName("parent-sub-code")
        private String parentsubcode;
        private int visible;

        public void setParentsubcode(String parentsubcode) {
            this.parentsubcode = parentsubcode;
        }

        public void setSubcode(String subcode) {
            this.subcode = subcode;
        }

        public void setVisible(int visible) {
            this.visible = visible;
        }
    }
}
