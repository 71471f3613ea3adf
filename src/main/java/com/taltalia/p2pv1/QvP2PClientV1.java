/*
 * Adapts the native P2P v1 library to the SdkClient contract as a process-wide singleton,
 * forwarding most calls straight to static methods of QvP2PV1Api. The UST server addresses used at
 * startup live in shared preferences: initSDK reads them, the setters write them, and the
 * service-query listener wrapper overwrites them whenever a type 2 answer arrives. Some overrides
 * are no-ops or return fixed values, and the callback variant of queryServiceAddress only logs and
 * returns 0.
 */
package com.taltalia.p2pv1;

import android.content.SharedPreferences;

import app.sdk.ServiceQueryCallback;
import app.sdk.SdkClient;

import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.publico.entity.QvServerInfo;
import com.taltalia.qvweb.publico.utils.SpUtil;

public class QvP2PClientV1 extends SdkClient {
    /**
     * Preference keys for the persisted UST addresses; the listener wrapper stores HTTPS values
     * under the plain keys and UDP values under the test keys.
     */
    private static final String SP_KEY_UST_URL = "p2p_v1_ust";
    private static final String SP_KEY_UST_PORT = "p2p_v1_ust_port";
    private static final String SP_KEY_UST_TEST_PORT = "p2p_v1_test_ust_port";
    private static final String SP_KEY_UST_TEST_URL = "p2p_v1_test_ust";

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization guarantees there is only one, even across threads.
     */
    private static class SingletonHolder {
        private static final QvP2PClientV1 instance = new QvP2PClientV1();
    }

    public static QvP2PClientV1 getInstance() {
        return SingletonHolder.instance;
    }

    private QvP2PClientV1() {

    }

    @Override
    public int getVersion() {
        return 0;
    }

    /**
     * Reads the persisted UST URL and ports at call time, so values stored afterwards are not
     * passed to createP2PClient until initSDK runs again.
     */
    @Override
    protected void initSDK() {
        QvP2PV1Api.createP2PClient(getServiceUrl(), getServicePort(), getUstUrl(), getUstPort(),
                getUstUrlTest(), getUstTestPort(), getCaPath(), getKeyPath(), getCertPath(),
                getOem(), getClientId(), getAuthId(), getAuthPwd(), getP2pTestTimeout());
    }

    @Override
    public void release() {
        QvP2PV1Api.release();
    }

    @Override
    public void reconnect() {
        QvP2PV1Api.reconnect();
    }

    @Override
    public int setForceTrans(boolean forceTrans) {
        return QvP2PV1Api.setForceTrans(forceTrans);
    }

    @Override
    public void setOnServiceQueryListener(final ServiceQueryListener onServiceQueryListener) {
        // The listener is wrapped rather than passed directly, so each answer is forwarded to the
        // caller and, for type 2, also persisted. QvP2PV1Api keeps a single static listener, so
        // this replaces any earlier one.
        QvP2PV1Api.setOnServiceQueryListener(new ServiceQueryListener() {
            @Override
            public void onQuery(QvServerInfo info) {
                onServiceQueryListener.onQuery(info);
                // Forwarding happens before saving, so the caller's onQuery still sees the
                // preferences as they were before this answer. commit writes synchronously on the
                // delivering thread, which QvP2PV1Api makes the main thread.
                if (info.getType() == 2) {
                    SharedPreferences.Editor editor = SpUtil.getInstance().getEditor();
                    editor.putString(SP_KEY_UST_URL, info.getHttpsUrl());
                    editor.putInt(SP_KEY_UST_PORT, info.getHttpsPort());
                    editor.putString(SP_KEY_UST_TEST_URL, info.getUdpUrl());
                    editor.putInt(SP_KEY_UST_TEST_PORT, info.getUdpPort());
                    editor.commit();
                }
            }
        });
    }

    @Override
    public int queryAccountServiceAddress(int groudId) {
        // Uses fixed type 3 with the caller's group; the answer arrives later through the
        // service-query listener, not in the return value.
        return QvP2PV1Api.queryServiceAddress(3, groudId);
    }

    @Override
    public int queryServiceAddress(int type, int groupId, ServiceQueryCallback callback) {
        LogUtil.i("current not support");
        return 0;
    }

    @Override
    public int queryServiceAddress(int type, int groudId) {
        return QvP2PV1Api.queryServiceAddress(type, groudId);
    }

    @Override
    public void setOnUstConnectListener(UstConnectListener onUstConnectListener) {

    }

    @Override
    public boolean isConnectUst() {
        // True only for native connect status 2.
        return getConnectStatus() == 2;
    }

    @Override
    public int getConnectStatus() {
        return QvP2PV1Api.getConnectStatus();
    }

    @Override
    public String getAddress() {
        // Reports the persisted UST URL, not the configuration service URL.
        return getUstUrl();
    }

    @Override
    public boolean checkPort(int port) {
        return true;
    }

    @Override
    public int addPort(String name, int port, int type) {
        return QvP2PV1Api.addPort(name, port, type);
    }

    @Override
    public void deletePort(int portCode) {
        QvP2PV1Api.deletePort(portCode);
    }

    @Override
    public void setDeviceConnectListener(DeviceConnectListener deviceConnectListener) {

    }

    @Override
    public int getDeviceConnectType(String deviceId) {
        return QvP2PV1Api.getDeviceConnectType(deviceId);
    }

    @Override
    public int getDeviceStatus(String deviceId) {
        return QvP2PV1Api.getDeviceStatus(deviceId);
    }

    @Override
    public int lanSearchDeviceStart() {
        return QvP2PV1Api.lanSearchDeviceStart();
    }

    @Override
    public void lanSearchDeviceClear() {
        QvP2PV1Api.lanSearchDeviceClear();
    }

    @Override
    public int lanSearchDeviceStop() {
        return QvP2PV1Api.lanSearchDeviceStop();
    }

    @Override
    public QvLanSearchInfo[] lanSearchDeviceGet() {
        return QvP2PV1Api.lanSearchDeviceGet();
    }


    /**
     * P2P测试服务器地址
     */
    public void setUstUrlTest(String url) {
        SpUtil.getInstance().setValue(SP_KEY_UST_TEST_URL, url);
    }

    public void setUstTestPort(int port) {
        SpUtil.getInstance().setIntValue(SP_KEY_UST_TEST_PORT, port);
    }

    public String getUstUrlTest() {
        return SpUtil.getInstance().getValue(SP_KEY_UST_TEST_URL);
    }

    public int getUstTestPort() {
        // Clamps the value so a negative stored port is handed on as 0.
        int port = SpUtil.getInstance().getIntValue(SP_KEY_UST_TEST_PORT);
        return Math.max(port, 0);
    }


    /**
     * P2P正式服务器地址
     */
    public void setUstUrl(String url) {
        SpUtil.getInstance().setValue(SP_KEY_UST_URL, url);
    }

    public void setUstPort(int port) {
        SpUtil.getInstance().setIntValue(SP_KEY_UST_PORT, port);
    }

    public String getUstUrl() {
        return SpUtil.getInstance().getValue(SP_KEY_UST_URL);
    }

    public int getUstPort() {
        // Same clamp as the test port: a negative stored value becomes 0.
        int port = SpUtil.getInstance().getIntValue(SP_KEY_UST_PORT);
        return Math.max(port, 0);
    }

    @Override
    public void addDeviceStatusQuery(String deviceId) {
        QvP2PV1Api.addDeviceStatusQuery(deviceId);
    }

    @Override
    public int getDirectDeviceStatus(String deviceId) {
        return QvP2PV1Api.getDirectDeviceStatus(deviceId);
    }

    @Override
    public void addDeviceListStatusQuery(String[] deviceIdList) {
        QvP2PV1Api.addDeviceListStatusQuery(deviceIdList);
    }

    @Override
    public void clearDeviceStatusQuery() {
        QvP2PV1Api.clearDeviceStatusQuery();
    }
}
