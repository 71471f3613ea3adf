/*
 * Plain holder for one server's settings: service type, an HTTPS URL, address and port, a UDP URL
 * and port, a group id, the group id of the current IP, and two re-search times. Only haveAddress
 * computes anything; the rest are getters and setters. toString prints type, the two URLs, both
 * ports and both group ids, but not httpsAddress or the re-search times.
 */
package com.taltalia.qvplayer.publico.entity;

import android.text.TextUtils;

/**
 * p2p服务器信息
 */

public class QvServerInfo {
    // 服务类型
    private int type;
    //https
    private String httpsUrl;
    //https地址
    private String httpsAddress;
    //https端口
    private int httpsPort;
    //udp地址
    private String udpUrl;
    //udp端口
    private int udpPort;
    //组ID
    private int groupId;
    //当前服务器的ip所属组ID
    private int currentIpGroupId;
    /**
     * Both re-search times start at -1 and keep it until a setter is called; nothing in this class
     * reads them.
     */
    private long reSearchMinTime = -1;
    private long reSearchMaxTime = -1;

    public QvServerInfo() {
    }

    public int getCurrentIpGroupId() {
        return currentIpGroupId;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getHttpsAddress() {
        return httpsAddress;
    }

    public int getHttpsPort() {
        return httpsPort;
    }

    public String getHttpsUrl() {
        return httpsUrl;
    }

    public long getReSearchMaxTime() {
        return reSearchMaxTime;
    }

    public long getReSearchMinTime() {
        return reSearchMinTime;
    }

    public int getType() {
        return type;
    }

    public int getUdpPort() {
        return udpPort;
    }

    public String getUdpUrl() {
        return udpUrl;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so this is false for both. Only httpsAddress is
     * checked; the URLs and ports play no part.
     */
    public boolean haveAddress() {
        return !TextUtils.isEmpty(httpsAddress);
    }

    public void setCurrentIpGroupId(int currentIpGroupId) {
        this.currentIpGroupId = currentIpGroupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setHttpsAddress(String httpsAddress) {
        this.httpsAddress = httpsAddress;
    }

    public void setHttpsPort(int httpsPort) {
        this.httpsPort = httpsPort;
    }

    public void setHttpsUrl(String httpsUrl) {
        this.httpsUrl = httpsUrl;
    }

    public void setReSearchMaxTime(long reSearchMaxTime) {
        this.reSearchMaxTime = reSearchMaxTime;
    }

    public void setReSearchMinTime(long reSearchMinTime) {
        this.reSearchMinTime = reSearchMinTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUdpPort(int udpPort) {
        this.udpPort = udpPort;
    }

    public void setUdpUrl(String udpUrl) {
        this.udpUrl = udpUrl;
    }

    @Override
    public String toString() {
        return "QvServerInfo{" +
                "type=" + type +
                ", httpsUrl='" + httpsUrl + '\'' +
                ", httpsPort=" + httpsPort +
                ", udpUrl='" + udpUrl + '\'' +
                ", udpPort=" + udpPort +
                ", groupId=" + groupId +
                ", currentIpGroupId=" + currentIpGroupId +
                '}';
    }



}
