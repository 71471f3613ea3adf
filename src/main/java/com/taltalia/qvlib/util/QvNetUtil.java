/*
 * Collects static network helpers. A ping runner streams command output lines as an Observable.
 * Wi-Fi name and network-type lookups read the system services. A broadcast receiver turns
 * connectivity broadcasts into availability callbacks, and HTTP GET checks test whether a host
 * answers. The receiver path shares static state: bindNetState stores one CallBack and registers
 * the receiver, each broadcast feeds setNetState, which calls back only when the stored
 * netAvailable flips, and unbindNetState clears the callback and unregisters. The HTTP checks run
 * a Connection on its own thread, wait for it on the io scheduler and report on the main thread;
 * isGoogleNetAvailable chains two of them behind the isCheckGoogle flag.
 */
package com.taltalia.qvlib.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.taltalia.qvlib.base.QvBaseApp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;


/**
 * 获取网络连接状态
 */
public class QvNetUtil {
    /**
     * The single listener for bindNetState; a later bind replaces the earlier one.
     */
    private static CallBack callBackNetState;
    /**
     * Set by bindNetState and cleared by unbindNetState; read only through isIsBindNetState.
     */
    private static boolean isBindNetState;
    /**
     * True while an isGoogleNetAvailable chain is running; calls made meanwhile return without
     * ever invoking their callback.
     */
    private static boolean isCheckGoogle;
    /**
     * Last value reported through setNetState; it starts false, so a first "unavailable" broadcast
     * does not reach the callback.
     */
    private static boolean netAvailable;

    public interface CallBack {
        void isAvailable(boolean isAvailable);
    }

    //通过ping命令检测服务器的连接性，参数为域名或IP地址，如：http1.example.com或127.0.0.1
    //逐行发出ping命令的输出（先标准输出，后错误输出）
    //命令 -c 发送包的个数

    public static Observable<String> PingService(String domain) {
        return PingService(domain, 10);
    }

    public static Observable<String> PingService(final String domain, final int count) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Process process = null;
                BufferedReader successReader = null;
                BufferedReader errorReader = null;
                String tmp;
                String command = "ping" + " -c " + count + " " + domain;

                try {
                    //执行ping指令 并且输出结果
                    process = Runtime.getRuntime().exec(command);
                    successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                    // Stdout is read to its end before stderr is touched; disposal stops the loop
                    // between lines.
                    while ((tmp = successReader.readLine()) != null && !emitter.isDisposed()) {
                        LogUtil.i("Ping", tmp);
                        emitter.onNext(tmp);
                    }

                    while ((tmp = errorReader.readLine()) != null && !emitter.isDisposed()) {
                        LogUtil.i("Ping error", tmp);
                        emitter.onNext(tmp);
                    }
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                } finally {
                    try {
                        if (successReader != null) successReader.close();
                        if (errorReader != null) errorReader.close();
                    } catch (IOException e) {
                        LogUtil.printStackTrace(e);
                    }
                    // destroy ends the ping process when the subscriber disposed before all count
                    // packets were sent.
                    if (process != null){
                        process.destroy();
                    }

                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 获取当前连接的wifi名称
     *
     * @return
     */
    public static String getCurrentWifiName() {
        return getCurrentWifiName(null);
    }

    /**
     * 获取当前连接的wifi名称
     *
     * @param objectActivity
     * @return
     */
    public static String getCurrentWifiName(Activity objectActivity) {
        // Reads the SSID from WifiManager first; when that is empty or contains "unknown ssid",
        // falls back to the extra info of the Wi-Fi NetworkInfo. A non-empty result is returned
        // through QvSystemUtil.whetherToRemoveTheDoubleQuotationMarks.
        WifiManager wifiManager = (WifiManager) QvBaseApp.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        String wifiSSID = null;
        if (wifiManager != null) {
            //获取wifi名称
            wifiSSID = wifiManager.getConnectionInfo().getSSID();
        }
        if (TextUtils.isEmpty(wifiSSID) || wifiSSID.contains("unknown ssid")) {
            ConnectivityManager connManager =
                    (ConnectivityManager) QvBaseApp.getInstance().getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            wifiSSID = wifiNetworkInfo != null ? wifiNetworkInfo.getExtraInfo() : null;
        }
        // With no name found: if an Activity was given and QvWifiUtil.CheckLocationService returns
        // false, the location settings request is shown and the method ends with the null variant;
        // otherwise it returns the empty-string variant.
        if (!TextUtils.isEmpty(wifiSSID)) {
            return QvSystemUtil.whetherToRemoveTheDoubleQuotationMarks(wifiSSID);
        }

        //判断位置服务有没有打开
        if (objectActivity != null && !QvWifiUtil.CheckLocationService()) {
            QvWifiUtil.DisplayLocationSettingsRequest(objectActivity);
        } else {
            return QvSystemUtil.whetherToRemoveTheDoubleQuotationMarks("");
        }
        return QvSystemUtil.whetherToRemoveTheDoubleQuotationMarks(null);
    }

    /**
     * 判断当前连接的wifi是否是指定wifi
     *
     * @param wifiName
     * @return
     */
    public static boolean checkCurrentWifi(String wifiName) {
        // Uses the no-Activity variant, so this check never prompts for location settings; the
        // match itself is decided by QvStringUtils.compareStrLast4Char.
        String currentwifiName = QvNetUtil.getCurrentWifiName();

        LogUtil.i("当前连接的wifi名称：" + currentwifiName);

        return QvStringUtils.compareStrLast4Char(wifiName, currentwifiName);
    }

    /**
     * 判断网络是否连接
     *
     * @param paramContext
     * @return
     */
    public static boolean isNetworkConnected(Context paramContext) {
        // A null context or no active network gives false.
        if (paramContext != null) {
            NetworkInfo localNetworkInfo = ((ConnectivityManager) paramContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (localNetworkInfo != null) {
                return localNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 获取当前的网络类型
     *
     * @param paramContext
     * @return
     */
    public static int getNetworkType(Context paramContext) {
        // Returns a ConnectivityManager TYPE_* value only for a connected active network; -1
        // covers a null context, no active network, and a network not yet connected.
        if (paramContext != null) {
            ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext.getSystemService
                    (Context.CONNECTIVITY_SERVICE);
            NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
            if (localNetworkInfo != null && localNetworkInfo.isConnected()) {
                return localNetworkInfo.getType();
            }

            return -1;
        }
        return -1;
    }

    /**
     * 获取网络类型名
     *
     * @param paramContext
     * @return
     */
    public static String getNetworkTypeName(Context paramContext) {
        // paramContext must not be null here, unlike the two methods above. Prefers the network's
        // extra info when it is non-empty, else its type name; null when there is no active
        // network.
        ConnectivityManager connMgr = (ConnectivityManager) paramContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = connMgr.getActiveNetworkInfo();
        if (netWorkInfo == null) {
            return null;
        }
        String extraNetName = netWorkInfo.getExtraInfo();
        if ((extraNetName != null) && (extraNetName.length() > 0)) {
            return extraNetName;
        }
        return netWorkInfo.getTypeName();
    }

    /**
     * Type of the last active network seen by mReceiver; stays -1 until the first broadcast with a
     * non-null network.
     */
    private static int oldType = -1;
    /**
     * One receiver instance shared by every bind; it is registered in bindNetState.
     */
    private static BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            LogUtil.i("network info： " + (networkInfo == null ? "null" : networkInfo.toString()));
            // No active network at all is reported as unavailable.
            if (networkInfo == null) {
                setNetState(false);
            } else {
                int newType = networkInfo.getType();
                LogUtil.i("current type = " + newType);

                // Example: oldType is Wi-Fi and a connected mobile network arrives. Reporting
                // false then true makes setNetState call back twice, so the listener sees the
                // switch even though availability stayed true. Skipped on the first broadcast
                // because oldType is still -1.
                if (oldType >= 0 && newType != oldType && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    oldType = newType;
                    setNetState(false);
                    setNetState(true);
                    return;
                }

                oldType = newType;
                setNetState(networkInfo.getState() == NetworkInfo.State.CONNECTED);
            }
        }
    };

    /**
     * The receiver is registered on the given context, so unbindNetState must receive that same
     * context to unregister it.
     */
    public static void bindNetState(Context context, final CallBack callBackNetState) {
        isBindNetState = true;
        QvNetUtil.callBackNetState = callBackNetState;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(mReceiver, intentFilter);
    }

    public static boolean isIsBindNetState() {
        return isBindNetState;
    }

    public static void unbindNetState(Activity context) {
        isBindNetState = false;
        QvNetUtil.callBackNetState = null;
        // Unregistering a receiver that is not registered throws IllegalArgumentException; it is
        // caught here and only logged.
        try {
            context.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Synchronized and deduplicating: the callback fires only when the value differs from the
     * stored one, so repeated broadcasts with the same state stay silent.
     */
    private synchronized static void setNetState(boolean netAvailable) {
        if (QvNetUtil.netAvailable == netAvailable) return;
        LogUtil.i("network state change: " + netAvailable);
        QvNetUtil.netAvailable = netAvailable;
        if (callBackNetState != null) callBackNetState.isAvailable(netAvailable);
    }

    /**
     * Holds the HTTP response code of one GET. 0 means no code arrived, because the field keeps
     * its default when connecting fails or the caller stops waiting first.
     */
    private static class Connection implements Runnable {
        public Connection(String url) {
            urlStr = url;
        }

        private String urlStr;

        private int timeoutMs;

        private int responseCode;

        /**
         * Synchronized so the waiting thread sees the code written by the worker thread.
         */
        public synchronized int get() {
            return responseCode;
        }

        public synchronized void set(int responseCode) {
            this.responseCode = responseCode;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(urlStr);
                conn = (HttpURLConnection) url.openConnection();
                // The same timeout applies to connect and read; the caller sets it before the
                // thread starts.
                conn.setConnectTimeout(timeoutMs);
                conn.setReadTimeout(timeoutMs);
                conn.setRequestMethod("GET");
                conn.connect();
                set(conn.getResponseCode());
            } catch (Exception e) {
                LogUtil.e("net check fail: " + e.toString());
            } finally {
                if (conn != null) {
                    try {
                        // Closing the response stream before disconnect releases it; an
                        // IOException here, such as for an error status, is only logged.
                        conn.getInputStream().close();
                    } catch (IOException e) {
                        LogUtil.e("close net fail: " + e.toString());
                    }
                    conn.disconnect();
                }
            }
        }
    }

    /**
     * timeout is in seconds: 5 becomes 5000 ms for connect, read and the join. If the worker has
     * not stored a code when join returns, get() yields 0 and the callback gets false. Any
     * non-zero code, including an error status such as 404, counts as available. The callback runs
     * on the main thread.
     */
    public static void isNetWorkAvailableOfGet(final String urlStr, int timeout, final CallBack callBack) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                Connection connection = new Connection(urlStr);
                connection.timeoutMs = timeout * 1000;
                Thread thread = new Thread(connection);
                thread.start();
                // join waits at most the timeout; the worker thread keeps running after that.
                thread.join(timeout * 1000);
                emitter.onNext(connection.get());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        LogUtil.i("check connect ret = " + integer);
                        if (integer != 0) {
                            callBack.isAvailable(true);
                        } else {
                            callBack.isAvailable(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.printStackTrace(e);
                        callBack.isAvailable(false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Chains two checks: the first URL must answer before the Google URL is tried, and callBack
     * gets the second result. If the first check fails, false is reported at once.
     */
    public static void isGoogleNetAvailable(final CallBack callBack) {
        LogUtil.i("check google network");
        if (isCheckGoogle) {
            LogUtil.i("net checking...");
            return;
        }
        // Both branches below reset the flag before calling back, so a new check can start once
        // the result is delivered.
        isCheckGoogle = true;
        isNetWorkAvailableOfGet("https://www.apple.com", 5, new CallBack() {
            @Override
            public void isAvailable(boolean isAvailable) {
                if (isAvailable) {
                    LogUtil.i("start check google");
                    isNetWorkAvailableOfGet("https://www.google.com", 5, new CallBack() {
                        @Override
                        public void isAvailable(boolean isAvailable) {
                            LogUtil.i("check google ret = " + isAvailable);
                            isCheckGoogle = false;
                            callBack.isAvailable(isAvailable);
                        }
                    });
                } else {
                    LogUtil.i("check other fail");
                    isCheckGoogle = false;
                    callBack.isAvailable(false);
                }
            }
        });
    }
}
