/*
 * Declares the JNI entry points of the qv-p2p-v1 library, plus public static methods that take
 * results in: getServerData for server addresses, setDevConnMode for per-device connection modes,
 * and jniLog for log lines. Loading the class loads the library and starts native logging before
 * any native method can run. getServerData wraps each answer in a QvServerInfo, hands it to the
 * single static listener on the Android main thread, and then logs it. Connection modes are kept
 * in a static map read by getDeviceConnectType.
 */
package com.taltalia.p2pv1;

import app.sdk.SdkClient;

import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.publico.entity.QvServerInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class QvP2PV1Api {
    /**
     * Connection mode per device id; a repeated id keeps only its last value, and an id never set
     * reads back as -1.
     */
    private static HashMap<String, Integer> devMode = new HashMap<>();

    static native int createP2PClient(String configUrl, int configPort,
                                      String ustUrl, int ustPort,
                                      String ustUrlTest, int ustTestPort,
                                      String caPath, String keyPath, String certPath,
                                      String oem, String connectUid, String connectUserName,
                                      String password, int p2pTestTimeOut);

    static native void release();

    static native int getConnectStatus();

    static native int addPort(String ip, int port, int type);

    static native void deletePort(int portCode);

    static native int setForceTrans(boolean isForceTrans);

    static native void reconnect();

    static native int getDeviceStatus(String connectUid);

    static native int getDirectDeviceStatus(String connectUid);

    static native void addDeviceStatusQuery(String connectUid);

    static native void addDeviceListStatusQuery(String[] connectUids);

    static native void clearDeviceStatusQuery();

    static native int lanSearchDeviceStart();

    static native int lanSearchDeviceStop();

    static native void lanSearchDeviceClear();

    static native QvLanSearchInfo[] lanSearchDeviceGet();

    static {
        // The library has to be loaded before initLog, itself a native method, can be bound and
        // called; a load failure throws out of class initialization.
        System.loadLibrary("qv-p2p-v1");

        initLog();
    }

    private static SdkClient.ServiceQueryListener onServiceQueryListener;

    /**
     * Only one listener is held, so a new call replaces the old one, and null stops delivery from
     * getServerData.
     */
    public static void setOnServiceQueryListener(SdkClient.ServiceQueryListener onServiceQueryListener) {
        QvP2PV1Api.onServiceQueryListener = onServiceQueryListener;
    }

    /**
     * 获取设备的连接方式
     */
    public static int getDeviceConnectType(String uid){
        Integer mode = devMode.get(uid);
        // Unboxes the stored mode; -1 marks an id with no recorded mode.
        return mode != null ? mode : -1;
    }

    public static void setDevConnMode(String uid, int mode){
        LogUtil.i("-------uid-------->>>> " + uid + "---" + mode);
        devMode.put(uid, mode);
    }

    public static void jniLog(String msg) {
        LogUtil.jniLog("QvP2P_V1", msg);
    }

    static native void initLog();

    static native int queryServiceAddress(int type, int groudId);

    public static void getServerData(final int type, final String httpsUrl, final int httpsPort, final String updUrl, final int udpPort, final int groupId, final int currentIpGroupId) {
        //回调返回的服务器地址
        if (onServiceQueryListener != null) {
            // Emits one QvServerInfo and completes. The object is built synchronously on the
            // calling thread at subscription, and observeOn moves onNext to the main thread, so
            // the listener runs there whichever thread called getServerData.
            Observable.create(new ObservableOnSubscribe<QvServerInfo>() {
                @Override
                public void subscribe(ObservableEmitter<QvServerInfo> e) throws Exception {
                    QvServerInfo info = new QvServerInfo();
                    info.setType(type);
                    info.setHttpsPort(httpsPort);
                    info.setHttpsUrl(httpsUrl);
                    info.setUdpPort(udpPort);
                    info.setUdpUrl(updUrl);
                    info.setGroupId(groupId);
                    info.setCurrentIpGroupId(currentIpGroupId);
                    e.onNext(info);
                    e.onComplete();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QvServerInfo>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(QvServerInfo value) {
                    onServiceQueryListener.onQuery(value);
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.printStackTrace(e);
                }

                @Override
                public void onComplete() {

                }
            });
        }
        // These names are only for the log; unknown types are logged by number, and the listener
        // still receives the raw type.
        String typeStr;
        switch (type) {
            case 1:
                typeStr = "alarm";
                break;
            case 2:
                typeStr = "p2p";
                break;
            case 3:
                typeStr = "upgrade";
                break;
            case 0:
                typeStr = "auth";
                break;
            default:
                typeStr = String.valueOf(type);
                break;
        }

        // Logged for every answer, with or without a listener; because the listener call is posted
        // to the main thread, it may run after this line.
        LogUtil.i("服务器地址---> type= " + typeStr +
                "--httpsUrl=" + httpsUrl + "--httpsPort=" + httpsPort +
                "--updUrl=" + updUrl + "--udpPort=" + udpPort + "--groudId=" + groupId + "--currentIpGroupId=" + currentIpGroupId);
    }
}
