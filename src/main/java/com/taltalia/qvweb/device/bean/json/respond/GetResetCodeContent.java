/*
 * Carries the one code string of a reset-code reply; it stays null until set.
 */
package com.taltalia.qvweb.device.bean.json.respond;

/**
 * 设备重置码（get.reset.code）
 */
public class GetResetCodeContent {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
