/*
 * Java entry point to the player library and the peer-to-peer layer. Loading the class loads the
 * "live_player" native library; some methods are natives, and the rest forward to the P2P manager,
 * the compat manager or DeviceOnlineManager. LAN search runs start, then get or clear, then stop,
 * sharing a static flag and a lazily built Wi-Fi multicast lock between start and stop. Port
 * mapping and removal choose the compat or P2P path per device through checkHsDevice.
 * getLanSearchInfo blocks while it polls DeviceOnlineManager's LAN results every 500 ms and merges
 * them by uid.
 */
package com.taltalia.qvplayer.jni;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import app.device.face.DeviceOnlineManager;

import app.device.DeviceRegistry;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QvJniApi {

    static {
        // Runs once when the class is first initialized, before any native method here can be
        // bound; if the library cannot be found, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("live_player");
    }

    public static native int init(String path, String log);

    public static native void initLog();

    public static native int showLog(boolean showLog);

    @Deprecated
    public static void setDevConnMode(String sn, int mode) {
    }

    public static void destroyP2PClient() {
        SDKVariates.getP2PManager().release();
    }

    public static void jniLog(String msg) {
        LogUtil.jniLog(msg);
    }

    public static void lanSearchStart() {
        // The flag turns repeated starts into no-ops, so the multicast lock is acquired at most
        // once per start. WifiManager multicast locks are reference-counted by default, and each
        // extra acquire would need its own release.
        if (isLanSearching) {
            return;
        }
        isLanSearching = true;
        LogUtil.i("lanSearchStart");
        // The lock is taken only on Android 10 (API 29) and later. If getMultiCastLock returns
        // null because no application context is set, the search still starts without a lock.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (getMultiCastLock() != null) {
                getMultiCastLock().acquire();
            }
        }

        lanSearchDeviceStart();
    }

    public static void lanSearchStop() {
        // Mirrors lanSearchStart: a stop without a matching start returns early and skips both the
        // release and the native stop.
        if (!isLanSearching) {
            return;
        }
        isLanSearching = false;
        LogUtil.i("lanSearchStop");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (getMultiCastLock() != null) {
                getMultiCastLock().release();
            }
        }

        lanSearchDeviceStop();
    }

    public static QvLanSearchInfo[] lanSearchGet() {
        return lanSearchDeviceGet();
    }

    public static void lanSearchClear() {
        lanSearchDeviceClear();
    }

    /**
     * Created on first use and then reused, so start and stop act on the same lock object.
     */
    private static WifiManager.MulticastLock multiCastLock;

    private static WifiManager.MulticastLock getMultiCastLock() {
        if (multiCastLock == null) {
            // Without an application context no lock can be created, and every call returns null
            // until a context is set.
            Context context = SDKVariates.applicationContext != null ? SDKVariates.applicationContext : null;
            if (context == null) {
                return null;
            }
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            multiCastLock = manager.createMulticastLock("nulticase_lock");
        }
        return multiCastLock;
    }

    private static boolean isLanSearching = false;

    @Deprecated
    private static int lanSearchDevice() {
        throw new IllegalStateException("this method not supported");
    }

    private static int lanSearchDeviceStart() {
        return SDKVariates.getP2PManager().lanSearchDeviceStart();
    }

    private static int lanSearchDeviceStop() {
        return SDKVariates.getP2PManager().lanSearchDeviceStop();
    }

    private static QvLanSearchInfo[] lanSearchDeviceGet() {
        QvLanSearchInfo[] array = SDKVariates.getP2PManager().lanSearchDeviceGet();
        // A null result from the manager becomes an empty array, so callers can iterate over the
        // result without checking for null.
        if (array == null) {
            return new QvLanSearchInfo[0];
        } else {
            return array;
        }
    }

    private static void lanSearchDeviceClear() {
        SDKVariates.getP2PManager().lanSearchDeviceClear();
    }

    public static boolean checkPort(String sn, int port) {
        QvDevice device = DeviceRegistry.findDevice(sn);
        // A device registered as HS skips the port check and reports true. Unknown devices and
        // non-HS devices get the P2P manager's answer.
        if (device != null && device.isHsDevice()) {
            return true;
        } else {
            return SDKVariates.getP2PManager().checkPort(port);
        }
    }

    public static int addPortByP2P(final String sess, final int cgiPort, final int type) {
        long startTime = System.currentTimeMillis();
        int port;
        // HS devices get their port from the compat manager and ignore type. All others go through
        // the P2P manager. Either way the returned port is passed back as is, and the time taken
        // is logged in milliseconds.
        if (checkHsDevice(sess)) {
            //HS设备，调用兼容接口
            port = SDKVariates.getCompatManager().addCompatPort(sess, cgiPort);
        } else {
            port = SDKVariates.getP2PManager().addPort(sess, cgiPort, type);
        }
        LogUtil.i("add port: " + sess + " ,time: " + (System.currentTimeMillis() - startTime));
        return port;
    }

    /**
     * Registry data takes priority over the session string; the prefix is used only when the
     * device is not registered. For example, an unregistered "um123" counts as HS, but a
     * registered "um123" marked non-HS does not.
     */
    private static boolean checkHsDevice(String sess) {
        boolean result;
        QvDevice device = DeviceRegistry.findDevice(sess);
        if (device != null) {
            result = device.isHsDevice();
        } else {
            // 未找到设备时，按前缀判断是否为HS设备
            result = sess.startsWith("um") || sess.startsWith("vp");
        }
        return result;
    }

    public static int deletePortByP2P(String sess, int port) {
        // Routed the same way as addPortByP2P, with the compat delete taking only the port. The
        // method returns 0 whatever either manager does.
        if (checkHsDevice(sess)) {
            //HS设备，调用兼容接口
            SDKVariates.getCompatManager().deleteCompatPort(port);
        } else {
            SDKVariates.getP2PManager().deletePort(port);
        }

        return 0;
    }

    @Deprecated
    public static int deletePortByP2P(final int port) {
        // Always uses the P2P manager, even for HS devices, because no session is given to route
        // by.
        SDKVariates.getP2PManager().deletePort(port);
        return 0;
    }

    public static int reStartQuerySvrAddr(int mode, int cacheStatus) {
        return SDKVariates.getP2PManager().queryServiceAddress(mode, cacheStatus);
    }

    public static int ResetNetPortServer() {
        // Device polling is stopped before the P2P reconnect and started again after it. The
        // method always returns 0.
        DeviceOnlineManager.getInstance().stop();
        ResetNetPortServerEx();
        DeviceOnlineManager.getInstance().startPolling();
        return 0;
    }

    public static void ResetNetPortServerEx() {
        SDKVariates.getP2PManager().reconnect();
    }

    public static int SetUdpTransConn(boolean able) {
        // Always returns 0; the manager's outcome is not reported.
        SDKVariates.getP2PManager().setForceTrans(able);
        return 0;
    }

    public static void addDevStateQuery(String sess) {
        SDKVariates.getP2PManager().addDeviceStatusQuery(sess);
    }

    public static void addDevStateQuery(String[] sess) {
        SDKVariates.getP2PManager().addDeviceListStatusQuery(sess);
    }

    public static void clearDevStateQuery() {
        SDKVariates.getP2PManager().clearDeviceStatusQuery();
    }

    public static int devStateQuery(String sess) {
        return SDKVariates.getP2PManager().getDeviceStatus(sess);
    }

    public static int getDevConnMode(String sess) {
        return SDKVariates.getP2PManager().getDeviceConnectType(sess);
    }

    public static int getDevState(String sess) {
        return SDKVariates.getP2PManager().getDirectDeviceStatus(sess);
    }

    public static int getP2pState() {
        return SDKVariates.getP2PManager().getConnectStatus();
    }


    @Deprecated
    public static void getServerData(int mdnsId, String headerInfo, int port, String url, int isHttps, int timeout, int sslTimeout) {
    }

    public static List<QvDevice> getLanSearchDevices() {
        // Defaults to a four-second collection window.
        return getLanSearchDevices(4);
    }

    public static List<QvDevice> getLanSearchDevices(int time) {
        List<QvDevice> devices = new ArrayList<>();
        // Each search entry becomes a new QvDevice. A direct mode of exactly 1 maps to true and
        // any other value to false, and the entry's type is used as the device name.
        for (QvLanSearchInfo info : getLanSearchInfo(time)) {
            QvDevice device = new QvDevice();
            device.setUmid(info.getUid());
            device.setOemid(info.getOemId());
            device.setIp(info.getIpInfo());
            device.setSubmask(info.getMaskInfo());
            device.setGateway(info.getGateWayInfo());
            device.setVersion(info.getVersion());
            device.setCgiPort(info.getCgiPort());
            device.setDerectMode(info.getDirectMode() == 1);
            device.setDevName(info.getType());
            device.setPasswordSHA256(info.getAdminPasswordSHA256());
            device.setCloudType(info.getCloudType());
            devices.add(device);
        }
        return devices;
    }

    public static List<QvLanSearchInfo> getLanSearchInfo() {
        return getLanSearchInfo(4);
    }

    public static List<QvLanSearchInfo> getLanSearchInfo(int time) {
        Set<String> set = new HashSet<>();
        List<QvLanSearchInfo> tempList = new ArrayList<>();
        // The online manager's search time is set one second longer than the collection window,
        // and its cache is asked to clear before polling begins.
        DeviceOnlineManager.getInstance().setLanSearchTime(time + 1);
        DeviceOnlineManager.getInstance().requestCacheClear();

        // 每500ms收集一次结果，按uid去重
        for (int i = 0; i < (time * 2); i++) {
            // Each pass reads the current map and adds an entry only the first time its uid is
            // seen, so later entries for the same uid are ignored and the list keeps discovery
            // order. For example, time 4 sets a search time of 5 and gives 8 passes about 500 ms
            // apart, roughly 4 seconds on the calling thread. A time of 0 or less skips the loop
            // and returns an empty list.
            Map<String, QvLanSearchInfo> map = DeviceOnlineManager.getInstance().getLanSearchInfos();
            for (String key : map.keySet()) {
                QvLanSearchInfo info = map.get(key);
                if (info != null && !set.contains(info.getUid())) {
                    set.add(info.getUid());
                    tempList.add(info);
                }
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                LogUtil.e(e.toString());
                Thread.currentThread().interrupt();
                break;
            }
        }

        return tempList;
    }

    /**
     * Static and unsynchronized; setLanSearchDevices appends to it on every call, and nothing in
     * this class clears it.
     */
    private static List<QvDevice> mLanDevices = new ArrayList<>();

    public static void setLanSearchDevices(String umid, String oemid, String ip, int cgiPort, int directMode, String devName, int passwordSha256) {
        QvDevice device = new QvDevice();
        device.setUmid(umid);
        device.setOemid(oemid);
        device.setIp(ip);
        LogUtil.e("=========局域网搜索IP:" + ip);
        device.setCgiPort(cgiPort);
        // Only a directMode of 1 marks the device as direct.
        device.setDerectMode(directMode == 1);
        device.setDevName(devName);
        device.setPasswordSHA256(passwordSha256);
        mLanDevices.add(device);
    }

    /**
     * These natives take int handles; QvJniFunc declares natives of the same names over long
     * handles.
     */
    public static native int transparent(int playHandle, int command, int param);

    public static native int transparentEx(int playHandle, int command, byte[] param, int paramLength);

    public static native int startPlaybackRecord(int channelHandle, String url, String path);

    public static native int pausePlayRecord(int channelHandle);

    public static native int resumePlayRecord(int channelHandle);

    public static native int stopPlayBackRecord(int channelHandle);

    public static native int startRecordVideo(int channelHandle, String url, String path);

    public static native int stopRecordVideo(int channelHandle);

    public static native int stopPlayRecord(int channelHandle);

    public static native QvDateTime getPlaybackTime(int channelHandle);

    public static native int seekTimePlay(int channelHandle, QvDateTime dateTime);

    public static native int searchRemoteMedia(String deviceSN, QvSearchParam searchParam, int sockType, String checkCode, QvSearchMedia searchMedia);

    public static native boolean snapshot(int channelHandle, String path);

    public static native int getPlayerState(int channelHandle);

    public static native long getPlayerRate(int channelHandle);
}
