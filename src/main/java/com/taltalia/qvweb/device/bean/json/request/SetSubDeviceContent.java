/*
 * Carries a list of sub-devices, pairing each code with its new name.
 */
package com.taltalia.qvweb.device.bean.json.request;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * 设置子设备名称（set.subdevice.name）
 */
public class SetSubDeviceContent {

    /**
     * Gson reads and writes this field under the key "sub-devlist", since a hyphen cannot appear
     * in a Java field name.
     */
    @SerializedName("sub-devlist")
    private List<SubDevListBean> subDevList;

    public List<SubDevListBean> getSubDevList() {
        return subDevList;
    }

    public void setSubDevList(List<SubDevListBean> subDevList) {
        this.subDevList = subDevList;
    }

    public static class SubDevListBean {

        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
