/*
 * Plain mutable holder for one network setting: a DHCP on/off flag and three address strings.
 * Nothing is validated or derived; a new instance has DHCP off and all strings null.
 */
package com.taltalia.publico.entity;

public class QvNetworkConfigInfo {

    private boolean DHCPMode;
    private String ip;
    private String subMask;
    private String gatWay;

    public QvNetworkConfigInfo(){

    }

    public boolean isDHCPMode() {
        return DHCPMode;
    }

    public void setDHCPMode(boolean enable) {
        this.DHCPMode = enable;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getSubMask() {
        return subMask;
    }

    public void setSubMask(String subMask) {
        this.subMask = subMask;
    }

    public String getGatWay() {
        return gatWay;
    }

    public void setGatWay(String gatWay) {
        this.gatWay = gatWay;
    }

}
