/*
 * A single shared instance; init must run before any other instance method. init stores the
 * application context and system services and registers a receiver that pushes the current SSID to
 * every waiting emitter on each Wi-Fi or connectivity broadcast. connect picks a path by API
 * level, and both paths end in waitConnect, which turns those pushes, and from Q on the request
 * callbacks, into one onConnect or onDisConnect. targetNetwork, set by the Q request, lets
 * bindWifiConnect bind at once; otherwise it requests any Wi-Fi network under its own timeout.
 */
package com.taltalia.qvlib.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.taltalia.qvlib.base.QvBaseApp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Wi-Fi helper over WifiManager and ConnectivityManager: scans, connects the phone to a network (a saved or added
 * configuration before Android Q, a network request with a WifiNetworkSpecifier from Q on), binds the process to
 * the Wi-Fi network (for a device's access point without internet) and checks the location service that scans need.
 * <p>
 * Codes: {@link CallBack#onDisConnect(int)} gets -1 when the network could not be set up or was refused, -2 when
 * it did not come up in time; {@link BindCallBack#onResult(int)} gets 0 once bound, -1 when binding failed and -4
 * when no Wi-Fi network came up in time.
 */
public class QvWifiUtil {
    /**
     * Seconds; after this long getWifiList falls back to the results the system already holds.
     */
    private static final int SCAN_TIMEOUT = 10;
    /**
     * Seconds that waitConnect gives a connection before it ends with code -2.
     */
    private static final int CONNECT_TIMEOUT = 30;
    /**
     * Seconds bindWifiConnect waits for a Wi-Fi network before answering -4.
     */
    private static final int BIND_TIMEOUT = 30;
    /**
     * Marker values that travel through the same stream as SSIDs; waitConnect tells them apart
     * from a real SSID by equals.
     */
    private static final String TIME_OUT = "time out";
    /**
     * Pushed by onUnavailable of the connect request, so waitConnect ends with -1.
     */
    private static final String UNAVAILABLE = "unavailable";

    // waiters for a connection: each gets the SSID the phone is on after every Wi-Fi change
    final List<ObservableEmitter> observableEmitterList = new CopyOnWriteArrayList<>();
    /**
     * Keyed by the unquoted SSID; an SSID with no entry counts as connectable.
     */
    private final Map<String, Boolean> connectAbleMap = new ConcurrentHashMap<>();
    private Context context;
    private WifiManager wifiManager;
    private ConnectivityManager connectivityManager;
    /**
     * Only one connect request is held at a time; releaseTarget unregisters it before a new one is
     * made.
     */
    private ConnectivityManager.NetworkCallback connectCallback;
    private ConnectivityManager.NetworkCallback bindCallback;
    /**
     * volatile because it is written on the ConnectivityManager callback thread and read by
     * bindWifiConnect on the caller's thread.
     */
    private volatile Network targetNetwork;

    public interface CallBack {
        void onConnect();

        void onDisConnect(int code);
    }

    public interface BindCallBack {
        void onResult(int resultCode);
    }

    private static class SingletonHolder {
        private static final QvWifiUtil instance = new QvWifiUtil();
    }

    public static QvWifiUtil getInstance() {
        return SingletonHolder.instance;
    }

    private QvWifiUtil() {
    }

    /**
     * The receiver registered here is never unregistered; it lives as long as the application
     * context.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Sends the current SSID on every broadcast, connected or not; each waiter's
                // filter drops values that are not its target.
                notifyEmitters(currentSsid());
            }
        }, intentFilter);
    }

    /**
     * @param refresh true: asks for a new scan and waits for it (at most {@link #SCAN_TIMEOUT} s);
     *                false: the last results
     * @return the networks in range, one per SSID (the strongest), strongest first
     */
    public Observable<List<ScanResult>> getWifiList(boolean refresh) {
        return Observable.create((ObservableOnSubscribe<List<ScanResult>>) emitter -> {
            // When no fresh scan is wanted or startScan returns false, the results the system
            // already holds are emitted at once.
            if (!refresh || !wifiManager.startScan()) {
                emitter.onNext(scanResults());
                emitter.onComplete();
                return;
            }
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Any scan-results broadcast ends the wait; scanResults then reads whatever
                    // the system holds.
                    emitter.onNext(scanResults());
                    emitter.onComplete();
                }
            };
            context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            // setCancellable runs when the emitter completes or is disposed, including by the
            // timeout, so the receiver is always unregistered.
            emitter.setCancellable(() -> context.unregisterReceiver(receiver));
        }).timeout(SCAN_TIMEOUT, TimeUnit.SECONDS, Observable.fromCallable(this::scanResults));
    }

    public boolean isWifiExist(ScanResult result) {
        // A network counts as existing when a saved configuration has the same unquoted SSID.
        return savedConfig(GetRealSsid(result.SSID)) != null;
    }

    public boolean isConnectAble(ScanResult result) {
        Boolean connectAble = connectAbleMap.get(GetRealSsid(result.SSID));
        // Unknown SSIDs are connectable by default; only an explicit false blocks one.
        return connectAble == null || connectAble;
    }

    public void setConnectAble(ScanResult result, boolean connectAble) {
        connectAbleMap.put(GetRealSsid(result.SSID), connectAble);
    }

    public void connectTargetWifi(Context context, String ssid, String password, boolean useSaved, CallBack callBack) {
        // The SSID overload treats the network as non-WEP and keeps an added configuration when
        // the connection fails.
        connect(ssid, password, false, useSaved, true, callBack);
    }

    public void connectTargetWifi(Context context, ScanResult result, String password, boolean useSaved, CallBack callBack) {
        connectTargetWifi(context, result, password, useSaved, true, callBack);
    }

    /**
     * @param useSaved   connect with the saved configuration of this network when there is one
     * @param keepOnFail keep the configuration added here when the connection fails (false: it is removed)
     */
    public void connectTargetWifi(Context context, ScanResult result, String password, boolean useSaved,
                                  boolean keepOnFail, CallBack callBack) {
        // WEP is detected from the capabilities text of the scan result; it only matters before
        // Android Q.
        boolean wep = result.capabilities != null && result.capabilities.contains("WEP");
        connect(GetRealSsid(result.SSID), password, wep, useSaved, keepOnFail, callBack);
    }

    private void connect(String ssid, String password, boolean wep, boolean useSaved, boolean keepOnFail,
                         CallBack callBack) {
        LogUtil.i("connect wifi: " + ssid);
        // From Android Q a network request with a specifier is made instead of adding a
        // configuration; useSaved, keepOnFail and wep play no part on this path.
        if (QvSystemUtil.IsAndroidQ()) {
            // Drops the previous request and targetNetwork first, so only one request is held.
            releaseTarget();
            WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder().setSsid(ssid);
            if (!TextUtils.isEmpty(password)) {
                // An empty password leaves the specifier open; any other password is taken as a
                // WPA2 passphrase.
                builder.setWpa2Passphrase(password);
            }
            // A NetworkRequest includes the internet capability by default; removing it lets the
            // request match an access point that has no internet.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(builder.build())
                    .build();
            connectCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // Kept so that bindWifiConnect can bind straight to this network.
                    targetNetwork = network;
                    // Pushes the target SSID directly, so the waiter does not depend on what
                    // getConnectionInfo reports.
                    notifyEmitters(ssid);
                }

                @Override
                public void onUnavailable() {
                    notifyEmitters(UNAVAILABLE);
                }
            };
            // The waiter subscribes synchronously and joins the list before the request is made,
            // so an immediate onAvailable or onUnavailable reaches it.
            waitConnect(ssid, callBack);
            connectivityManager.requestNetwork(request, connectCallback);
            return;
        }
        WifiConfiguration saved = savedConfig(ssid);
        int netId;
        boolean added = false;
        // A saved configuration used here counts as not added, so it is never removed on failure.
        if (useSaved && saved != null) {
            netId = saved.networkId;
        } else {
            if (saved != null) {
                // An existing saved entry is removed first, so only the new configuration remains
                // for this SSID.
                wifiManager.removeNetwork(saved.networkId);
            }
            netId = wifiManager.addNetwork(createConfig(ssid, password, wep));
            added = true;
        }
        // addNetwork returns -1 on failure; that or a refused enableNetwork ends at once with -1,
        // without waiting.
        if (netId == -1 || !wifiManager.enableNetwork(netId, true)) {
            LogUtil.e("connect wifi fail: " + ssid);
            // Only a configuration added here is removed, and only when keepOnFail is false and
            // its id is valid.
            if (added && !keepOnFail && netId != -1) {
                wifiManager.removeNetwork(netId);
            }
            callBack.onDisConnect(-1);
            return;
        }
        // enableNetwork(netId, true) disables the other networks; reconnect then asks the system
        // to join.
        wifiManager.reconnect();
        // Saved or kept configurations need no cleanup, so the caller's callback is used directly.
        if (!added || keepOnFail) {
            waitConnect(ssid, callBack);
            return;
        }
        // Otherwise the callback is wrapped, so a timeout or refusal also removes the added
        // configuration before it is reported.
        waitConnect(ssid, new CallBack() {
            @Override
            public void onConnect() {
                callBack.onConnect();
            }

            @Override
            public void onDisConnect(int code) {
                wifiManager.removeNetwork(netId);
                callBack.onDisConnect(code);
            }
        });
    }

    // Calls back on the main thread once the phone is on ssid, the request is refused or the time is up
    private void waitConnect(String ssid, CallBack callBack) {
        // One-slot array handed to both TimeoutObserver and DisposableRecorder, so both reach the
        // same Disposable slot.
        Disposable[] disposables = new Disposable[1];
        // The filter keeps only the target SSID or a marker, and take(1) ends the stream after the
        // first, so the callback fires once.
        Observable.create(source -> {
            // serialize makes onNext calls from the broadcast receiver, the network callback and
            // the timer safe against each other.
            ObservableEmitter<Object> emitter = source.serialize();
            observableEmitterList.add(emitter);
            // The emitter leaves the list as soon as the stream ends or is disposed, so later
            // broadcasts do not reach it.
            emitter.setCancellable(() -> observableEmitterList.remove(emitter));
            Observable.timer(CONNECT_TIMEOUT, TimeUnit.SECONDS).subscribe(new TimeoutObserver(this, disposables, emitter));
            // Pushes the SSID the phone is on now, so a phone already on the target network
            // reports success at once.
            emitter.onNext(currentSsid());
        })
                .filter(value -> ssid.equals(value) || TIME_OUT.equals(value) || UNAVAILABLE.equals(value))
                .take(1)
                .map(new DisposableRecorder(disposables))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    // Any value other than the SSID is a marker: TIME_OUT becomes -2 and
                    // UNAVAILABLE becomes -1.
                    if (ssid.equals(value)) {
                        LogUtil.i("wifi connected: " + ssid);
                        callBack.onConnect();
                    } else {
                        LogUtil.i("wifi not connected: " + ssid + " " + value);
                        callBack.onDisConnect(TIME_OUT.equals(value) ? -2 : -1);
                    }
                }, LogUtil::printStackTrace);
    }

    /**
     * Binds the process to the Wi-Fi network (the one connected through {@link #connectTargetWifi} from Android Q
     * on), so that its sockets go there even when that network has no internet.
     */
    public void bindWifiConnect(Activity activity, BindCallBack bindCallBack) {
        // Read once into a local, because releaseTarget can clear the volatile field from another
        // thread.
        Network network = targetNetwork;
        if (network != null) {
            // 0 when the system binds the process to the network, -1 when it refuses.
            bindCallBack.onResult(connectivityManager.bindProcessToNetwork(network) ? 0 : -1);
            return;
        }
        // Drops an earlier bind request, so only one bind callback is registered.
        releaseBind();
        // Any Wi-Fi network is accepted here; unlike the connect request, the internet capability
        // is not removed.
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
        Disposable[] disposables = new Disposable[1];
        Observable.create(source -> {
            ObservableEmitter<Object> emitter = source.serialize();
            Observable.timer(BIND_TIMEOUT, TimeUnit.SECONDS).subscribe(new TimeoutObserver(this, disposables, emitter));
            // Stored in the field so releaseBind can unregister it; after a successful bind it
            // stays registered, so the network stays requested.
            bindCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    emitter.onNext(network);
                }
            };
            connectivityManager.requestNetwork(request, bindCallback);
        })
                .take(1)
                .map(new DisposableRecorder(disposables))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    // A Network means onAvailable came first; any other value comes from the
                    // timeout path, which releases the request and reports -4.
                    if (value instanceof Network) {
                        bindCallBack.onResult(connectivityManager.bindProcessToNetwork((Network) value) ? 0 : -1);
                    } else {
                        releaseBind();
                        bindCallBack.onResult(-4);
                    }
                }, LogUtil::printStackTrace);
    }

    /**
     * Undoes {@link #bindWifiConnect} and lets go of the network asked for from Android Q on.
     */
    public void unbindWifiConnect(Activity activity) {
        // Passing null returns the process's sockets to the default network.
        connectivityManager.bindProcessToNetwork(null);
        releaseBind();
        releaseTarget();
    }

    /**
     * synchronized because it runs both on the caller's thread and from the main-thread
     * subscriber.
     */
    private synchronized void releaseBind() {
        if (bindCallback != null) {
            connectivityManager.unregisterNetworkCallback(bindCallback);
            bindCallback = null;
        }
    }

    private synchronized void releaseTarget() {
        // Cleared before unregistering, so bindWifiConnect no longer picks up a network that is
        // being released.
        targetNetwork = null;
        if (connectCallback != null) {
            connectivityManager.unregisterNetworkCallback(connectCallback);
            connectCallback = null;
        }
    }

    private void notifyEmitters(String value) {
        // CopyOnWriteArrayList lets emitters remove themselves while this loop runs.
        for (ObservableEmitter emitter : observableEmitterList) {
            emitter.onNext(value);
        }
    }

    private String currentSsid() {
        WifiInfo info = wifiManager.getConnectionInfo();
        // Without connection info the empty string is sent; String.valueOf turns a null SSID into
        // "null".
        return info == null ? "" : String.valueOf(GetRealSsid(info.getSSID()));
    }

    private WifiConfiguration savedConfig(String ssid) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // Compares with the quotes removed, because saved SSIDs are stored in double
                // quotes.
                if (ssid.equals(GetRealSsid(config.SSID))) {
                    return config;
                }
            }
        }
        return null;
    }

    private static WifiConfiguration createConfig(String ssid, String password, boolean wep) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects a text SSID in double quotes.
        config.SSID = "\"" + ssid + "\"";
        if (TextUtils.isEmpty(password)) {
            // No password means an open network with no key management.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (wep) {
            // A quoted WEP key is taken as ASCII text; it is sent with key index 0 and shared-key
            // authentication.
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            // A quoted pre-shared key is taken as a passphrase.
            config.preSharedKey = "\"" + password + "\"";
        }
        return config;
    }

    private List<ScanResult> scanResults() {
        // Holds one entry per SSID, so several access points with the same SSID collapse to the
        // strongest.
        Map<String, ScanResult> strongest = new LinkedHashMap<>();
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                String ssid = GetRealSsid(result.SSID);
                // Networks that report an empty SSID are skipped.
                if (TextUtils.isEmpty(ssid)) {
                    continue;
                }
                ScanResult old = strongest.get(ssid);
                // level is in dBm, so the larger, less negative value is stronger: -45 replaces
                // -70.
                if (old == null || old.level < result.level) {
                    strongest.put(ssid, result);
                }
            }
        }
        List<ScanResult> list = new ArrayList<>(strongest.values());
        // Descending by level: levels -70, -45 and -60 come out as -45, -60, -70.
        Collections.sort(list, (a, b) -> b.level - a.level);
        return list;
    }

    /**
     * Disposes the recorded disposables (a timeout that is no longer needed) once value came.
     */
    public static void dispose(Disposable[] disposables, Object value) {
        // The value is logged whether it is a network, an SSID or a marker.
        LogUtil.i("wifi result: " + value);
        // Null and already disposed slots are skipped.
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * @return SSID without the double quotes WifiManager puts around it
     */
    public static String GetRealSsid(String ssid) {
        return QvSystemUtil.whetherToRemoveTheDoubleQuotationMarks(ssid);
    }

    /**
     * @return whether the location service is on (Wi-Fi scans give nothing without it)
     */
    public static boolean CheckLocationService() {
        LocationManager locationManager = (LocationManager) QvBaseApp.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // From Android P, LocationManager has a single switch; before that, either the GPS or the
        // network provider being on counts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled();
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Opens the location settings so that the user can turn the location service on.
     */
    public static void DisplayLocationSettingsRequest(Activity activity) {
        // The settings screen is only opened; no result is read back here.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
