/*
 * Holds the settings of a P2P SDK client and declares the P2P operations a subclass must supply.
 * Settings are given through chained setters and read back by getters. Calling init stores the
 * context and then runs the subclass's initSDK, so every setting given earlier is already in place
 * when initSDK runs; settings given after init reach only later reads. The abstract methods return
 * plain ints and booleans whose meaning rests with the subclass, and listeners are registered
 * through the set...Listener methods.
 */
package app.sdk;

import android.content.Context;

import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.qvplayer.publico.entity.QvServerInfo;

/**
 * Base of a P2P SDK client: holds the connection settings given through the builder setters,
 * and declares what the app asks of the P2P layer (ports, online states, LAN search, service addresses).
 */
public abstract class SdkClient {
    /**
     * Null until init is called; subclasses can read it from initSDK onward.
     */
    protected Context context;
    private String serviceUrl;
    private int servicePort;
    private int queryServiceTypeMask;
    private String caPath;
    private String keyPath;
    private String certPath;
    private String oem;
    private String appId;
    private String appType;
    private String clientId;
    private int p2pTestTimeout;

    /**
     * Each setter returns this typed as SdkClient, so in a chain only base-class methods are
     * reachable after the first setter; subclass methods need a separate call on the subclass
     * reference.
     */
    public SdkClient setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
        return this;
    }

    public SdkClient setServicePort(int servicePort) {
        this.servicePort = servicePort;
        return this;
    }

    public SdkClient setQueryServiceTypeMask(int queryServiceTypeMask) {
        this.queryServiceTypeMask = queryServiceTypeMask;
        return this;
    }

    public SdkClient setCaPath(String caPath) {
        this.caPath = caPath;
        return this;
    }

    public SdkClient setKeyPath(String keyPath) {
        this.keyPath = keyPath;
        return this;
    }

    public SdkClient setCertPath(String certPath) {
        this.certPath = certPath;
        return this;
    }

    public SdkClient setOem(String oem) {
        this.oem = oem;
        return this;
    }

    public SdkClient setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public SdkClient setAppType(String appType) {
        this.appType = appType;
        return this;
    }

    public SdkClient setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public SdkClient setP2pTestTimeout(int p2pTestTimeout) {
        this.p2pTestTimeout = p2pTestTimeout;
        return this;
    }

    /**
     * The context is assigned before initSDK so the subclass can use it there; nothing here stops
     * a second call, which assigns the context again and runs initSDK again.
     */
    public void init(Context context) {
        this.context = context;
        initSDK();
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public int getServicePort() {
        return servicePort;
    }

    public int getQueryServiceTypeMask() {
        return queryServiceTypeMask;
    }

    public String getCaPath() {
        return caPath;
    }

    public String getKeyPath() {
        return keyPath;
    }

    public String getCertPath() {
        return certPath;
    }

    public String getOem() {
        return oem;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * the client authenticates to the P2P service with the app id and app type
     */
    public String getAuthId() {
        // Returns the value given to setAppId; there is no getter for appId or appType under their
        // own names.
        return appId;
    }

    public String getAuthPwd() {
        return appType;
    }

    public int getP2pTestTimeout() {
        return p2pTestTimeout;
    }

    public abstract int getVersion();

    protected abstract void initSDK();

    public abstract void release();

    public abstract void reconnect();

    public abstract int setForceTrans(boolean forceTrans);

    public abstract void setOnServiceQueryListener(ServiceQueryListener onServiceQueryListener);

    public abstract int queryAccountServiceAddress(int groupId);

    /**
     * The overload with a ServiceQueryCallback takes a receiver for this one query's answer; the
     * overload below takes none.
     */
    public abstract int queryServiceAddress(int type, int groupId, ServiceQueryCallback callback);

    public abstract int queryServiceAddress(int type, int groupId);

    public abstract void setOnUstConnectListener(UstConnectListener onUstConnectListener);

    public abstract boolean isConnectUst();

    public abstract int getConnectStatus();

    public abstract String getAddress();

    public abstract boolean checkPort(int port);

    public abstract int addPort(String name, int port, int type);

    public abstract void deletePort(int portCode);

    public abstract void setDeviceConnectListener(DeviceConnectListener deviceConnectListener);

    public abstract int getDeviceConnectType(String deviceId);

    public abstract int getDeviceStatus(String deviceId);

    public abstract int getDirectDeviceStatus(String deviceId);

    public abstract void addDeviceStatusQuery(String deviceId);

    public abstract void addDeviceListStatusQuery(String[] deviceIdList);

    public abstract void clearDeviceStatusQuery();

    public abstract int lanSearchDeviceStart();

    public abstract int lanSearchDeviceStop();

    public abstract void lanSearchDeviceClear();

    public abstract QvLanSearchInfo[] lanSearchDeviceGet();

    /**
     * an address of a service (auth, alarm, p2p, upgrade) found by the P2P service
     */
    public interface ServiceQueryListener {
        /**
         * Receives one QvServerInfo per call, where ServiceQueryCallback receives an array.
         */
        void onQuery(QvServerInfo info);
    }

    /**
     * the connection to the P2P (ust) server; callers override only what they need
     */
    public interface UstConnectListener {
    }

    /**
     * Like UstConnectListener, declares no methods here, so an implementation only serves as the
     * value passed to setDeviceConnectListener.
     */
    public interface DeviceConnectListener {
    }
}
