/*
 * Holds a reply with two strings, the new QR code value and a URL, both null until set.
 */
package com.taltalia.qvweb.device.bean.json.respond;

/**
 * 创建开锁二维码的应答（set.qrcode.create）
 */
public class CreateUnlockQrCodeInfoContent {

    private String newqrcode;
    private String url;

    public String getNewqrcode() {
        return newqrcode;
    }

    public String getUrl() {
        return url;
    }

    public void setNewqrcode(String newqrcode) {
        this.newqrcode = newqrcode;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
