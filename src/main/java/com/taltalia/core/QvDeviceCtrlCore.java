/*
 * Holds the connection parameters for one device and a native control handle, mAddr, which is
 * opened from a URL built from those parameters. A nonzero mAddr marks a logged-in device. Every
 * query, PTZ and smart-light call checks it first and returns -10007 without reaching the native
 * layer when it is zero. Parameters come from a constructor, the setters, or the five-argument
 * openDevice, which closes any open handle before reconnecting.
 */
package com.taltalia.core;

import android.text.TextUtils;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvplayer.jni.QvJniFunc;

public class QvDeviceCtrlCore {
    private String mIp = "127.0.0.1";
    private int mPort = 0;
    private String mUsername = "admin";
    private String mPassword = "";
    /**
     * Native handle from deviceCtrlOpen, where 0 means not open; closeDevice resets it to 0 so a
     * later openDevice creates a new one.
     */
    private long mAddr = 0;
    /**
     * Only initParam sets this, so the four-argument constructor leaves it at 1.
     */
    private int cloudType = 1;

    public QvDeviceCtrlCore(){

    }

    public QvDeviceCtrlCore(QvDevice qvDevice){
        initParam(qvDevice.getUsername(), qvDevice.getPassword(), qvDevice.getIp(), qvDevice.getPort(), qvDevice.getCloudType());
    }

    public QvDeviceCtrlCore(String deviceIp, int devicePort, String username, String password){
        mIp = deviceIp;
        mPort = devicePort;
        mUsername = username;
        mPassword = password;
    }

    private void initParam(String username, String password,
                           String deviceIp, int devicePort, int cloudType) {
        mUsername = username;
        mPassword = password;
        mIp = deviceIp;
        mPort = devicePort;
        this.cloudType = cloudType;
    }

    /**
     * Does nothing when no handle is open, so repeated calls are harmless.
     */
    public void closeDevice(){
        if (isLoginDevice()) {
            QvJniFunc.deviceCtrlClose(mAddr);
            mAddr = 0;
        }
    }

    public boolean isLoginDevice(){
        if(mAddr != 0){
            return true;
        }
        return false;
    }

    public int openDevice(String username, String password,
                          String deviceIp, int devicePort, int cloudType){
        // Closing first matters because the no-argument openDevice returns 0 early while an old
        // handle exists and would ignore the new parameters.
        closeDevice();
        initParam(username, password, deviceIp, devicePort, cloudType);
        return openDevice();
    }

    public int queryHttpsEnable(){
        if (!isLoginDevice()) return -10007;

        return QvJniFunc.deviceQueryHttpsEnable(mAddr);
    }

    public int queryIsUseHttps(boolean enable){
        if (!isLoginDevice()) return -10007;

        return QvJniFunc.deviceQueryIsUseHttps(mAddr, enable);
    }

    public int ptzControl(int cmd, int channel, int param){
        if (!isLoginDevice()) return -10007;

        return QvJniFunc.devicePtzControl(mAddr, cmd, channel, param);
    }

    public void setIp(String ip) {
        this.mIp = ip;
    }

    public void setPort(int port) {
        this.mPort = port;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public int querySmartLightCfg(int channel){
        if (!isLoginDevice()) return -10007;

        return QvJniFunc.deviceQuerySmartLightCfg(mAddr, channel);
    };

    public int setSmartLightCfg(int channel, int cfg){
        if (!isLoginDevice()) return -10007;

        return QvJniFunc.deviceSetSmartLightCfg(mAddr, channel, cfg);
    }

    public int openDevice(){
        if (mAddr != 0) return 0;

        String deviceUrl = "quii://"
                + mUsername + (TextUtils.isEmpty(mPassword) ? "" : ":") + mPassword
                + "@" + mIp + ":" + mPort + "/&ap=1" ;
        if (mPort <= 0) return -10007;

        mAddr = QvJniFunc.deviceCtrlOpen(deviceUrl);
        if (mAddr == 0) return -10007;

        return 0;
    }
}
