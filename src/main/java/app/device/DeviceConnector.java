/*
 * Connects to a device by umid, then runs a caller-supplied DeviceCheckHandler that performs the
 * real command. queryDevice finds the device. checkDevice gives it an address: either its stored
 * local one, or, off the main thread through LocalConnectSource, a LAN or looked-up remote port.
 * For CGI, checkCgiScheme then settles scheme and type before the handler runs. Results reach
 * listeners as integer codes, and codes the wrappers accept as retryable restart checkDevice with
 * one fewer retry. The same QvDevice is changed in place along the way: IP, ports, scheme, type
 * and ability data.
 */
package app.device;

import android.os.SystemClock;
import android.text.TextUtils;

import app.account.session.DeviceControlManager;
import app.device.api.DeviceControlApi;
import app.device.face.DeviceOnlineManager;
import app.device.face.HttpsDetector;
import app.device.presenter.BaseDevicePresenter;
import app.device.presenter.DeviceCheckHandler;
import app.device.presenter.DeviceCheckHandler.CountCallback;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.qvlib.util.QvEncrypt;
import com.taltalia.qvweb.device.DeviceRequestHelp;
import com.taltalia.qvweb.device.api.DeviceApi;
import com.taltalia.qvweb.device.bean.respond.SystemAbilityInfoResp;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

public class DeviceConnector extends BaseDevicePresenter {
    /**
     * Taken from DeviceControlManager at construction. The handlers built in this class and the
     * LAN probe in LocalConnectSource send their commands through it.
     */
    DeviceControlApi cgiConnector;

    private DeviceConnector() {
        Executors.newCachedThreadPool();
        cgiConnector = DeviceControlManager.getInstance();
    }


    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the instance, on the
     * first getInstance call.
     */
    private static class SingletonHolder {
        private static final DeviceConnector instance = new DeviceConnector();
    }

    public static DeviceConnector getInstance() {
        return DeviceConnector.SingletonHolder.instance;
    }

    /**
     * Same flow as connectCgi, but the handler calls controlDevice. wrapCgiListener lets codes -1,
     * -10007 and -10011 trigger a retry before loadListener sees them.
     */
    public void connectCgiAlt(String umid, int subSys, int type, SimpleLoadListener loadListener) {
        connectSimple(umid, loadListener, new DeviceCheckHandler() {
            @Override
            public void checkDevice(QvDevice device, CountCallback countCallback) {
                cgiConnector.controlDevice(device, subSys, type, wrapCgiListener(device, loadListener, countCallback));
            }
        });
    }

    /**
     * connectSimple fixes isUseP2P to false, so a device that is not isLtDevice takes the CGI
     * path, and checkCgiScheme runs before configDevice.
     */
    public void connectCgi(String umid, int subSys, int method, SimpleLoadListener loadListener) {
        connectSimple(umid, loadListener, new DeviceCheckHandler() {
            @Override
            public void checkDevice(QvDevice device, CountCallback countCallback) {
                cgiConnector.configDevice(device, subSys, method, wrapCgiListener(device, loadListener, countCallback));
            }
        });
    }

    /**
     * 验证密码是否正确
     */
    public void verifyPassword(String umid, String newPassword, final LoadListener<Boolean> loadListener) {
        // Maps the modify result onto the Boolean listener: 0 gives true, -3 gives false, and any
        // other code is passed on as a QvResult built from the code alone.
        SimpleLoadListener simpleLoadListener = new SimpleLoadListener() {
            @Override
            public void onResult(int ret) {
                if (ret == 0) {
                    loadListener.onResult(new QvResult<>(true));
                } else if (ret == -3) {
                    loadListener.onResult(new QvResult<>(false));
                } else {
                    loadListener.onResult(new QvResult<>(ret));
                }
            }
        };
        connectSimple(umid, simpleLoadListener, new DeviceCheckHandler() {
            @Override
            public void checkDevice(QvDevice device, CountCallback countCallback) {
                // The password is encoded with QvEncrypt before sending. Through
                // wrapRetryListener, only -10011 triggers a retry here.
                cgiConnector.modifyDevice(device, QvEncrypt.EncodeDevicePassword(newPassword),
                        wrapRetryListener(simpleLoadListener, countCallback));
            }
        });
    }

    public void connectCgiAuth(String umid, int subSys, int type, String value, final SimpleLoadListener loadListener) {
        connectSimple(umid, loadListener, new DeviceCheckHandler() {
            @Override
            public void checkDevice(QvDevice device, CountCallback countCallback) {
                cgiConnector.configDeviceWithValue(device, subSys, type, value, wrapRetryListener(loadListener, countCallback));
            }
        });
    }

    /**
     *
     * 连接设备，只需要提供设备的umid即可
     *
     * @param umid 设备id
     * @param loadListener 连接后的回调
     * @param connectPWDelegate 设备连接成功后，进行进一步的操作
     */
    public void connectSimple(String umid, final SimpleLoadListener loadListener, DeviceCheckHandler connectPWDelegate) {
        // Passes false, so on this path the P2P choice is never looked up in DeviceRegistry.
        connectSimpleChecked(umid, false, loadListener, connectPWDelegate);
    }

    /**
     *
     * 连接设备，只需要提供设备的umid即可
     *
     * @param umid 设备id
     * @param loadListener 连接后的回调
     * @param connectPWDelegate 设备连接成功后，进行进一步的操作
     */
    public void connectSimpleChecked(String umid, Boolean isUseP2P, final SimpleLoadListener loadListener, DeviceCheckHandler connectPWDelegate) {
        // Only the result's code is forwarded; any value the result carries is dropped.
        LoadListener<Object> simpleListener = result -> loadListener.onResult(result.getCode());
        connectLoad(umid, isUseP2P, simpleListener, connectPWDelegate);
    }

    /**
     *
     * 连接设备，只需要提供设备的umid即可
     *
     * @param umid 设备id
     * @param loadListener 连接后的回调
     * @param postEvent 设备连接成功后，进行进一步的操作
     * @param <T> 值占位符
     */
    public <T> void connectLoad(String umid, Boolean isUseP2P, LoadListener<T> loadListener, DeviceCheckHandler postEvent) {
        // A retry count of 1 allows one extra attempt after the first failure that a wrapper
        // treats as retryable.
        connectLoadWithRetries(umid, isUseP2P, 1, loadListener, postEvent);
    }

    public <T> void connectLoadWithRetries(String umid, Boolean usePort, int retriesCount, LoadListener<T> loadListener, DeviceCheckHandler connectPWDelegate) {
        // Null means the caller did not choose, so the registry decides. Example: usePort null and
        // getProtocolType returning 1 gives isUseP2P true; any other protocol type gives false.
        boolean isUseP2P = null == usePort ? DeviceRegistry.getProtocolType(umid) == 1 : usePort;
        connectDevice(umid, isUseP2P, retriesCount, loadListener, connectPWDelegate);
    }

    public <T> void connectDevice(String umid, boolean isUseP2P, int retriesCount, LoadListener<T> loadListener, DeviceCheckHandler connectPWDelegate) {
        // A non-zero lookup code is passed on with no result. A zero code with no device yields
        // -10006.
        queryDevice(umid, result -> {
            if (result.getCode() == 0) {
                QvDevice resultDevice = result.getResult();
                if (resultDevice == null) {
                    loadListener.onResult(new QvResult<>(-10006, null));
                } else if (resultDevice.isLtDevice()) {
                    // isLtDevice devices skip address resolution and scheme detection. Their
                    // callback reports a count of 0 and ignores onCount, so the wrappers never
                    // retry them.
                    connectPWDelegate.checkDevice(resultDevice, new CountCallback() {
                        @Override
                        public int getCount() {
                            return 0;
                        }

                        @Override
                        public void onCount(int errorCode) {
                        }
                    });
                } else {
                    checkDevice(resultDevice, isUseP2P, retriesCount, loadListener, connectPWDelegate);
                }
            } else {
                loadListener.onResult(new QvResult<>(result.getCode(), null));
            }
        });
    }

    public <T> void checkDevice(QvDevice device, boolean isUseP2P, int retriesCount, LoadListener<T> loadListener, DeviceCheckHandler connectPWDelegate) {
        // Each failure a wrapper accepts as retryable calls onCount, which reruns checkDevice with
        // retriesCount - 1. Example: with retriesCount 1, a first -10011 reruns with 0, and a
        // second -10011 reaches the listener because getCount is now 0.
        CountCallback retryCallback = new CountCallback() {
            @Override
            public int getCount() {
                return retriesCount;
            }

            @Override
            public void onCount(int ret) {
                LogUtil.i("checkDevice: retry");
                // Local-mode devices keep their stored ports, so only looked-up ports are deleted,
                // and only for -10011.
                if (ret == -10011 && !device.isLocalMode()) {
                    //delete port if connect timed out
                    if (isUseP2P) NetworkPortUtil.deletePort(device.getUmid());
                    else NetworkPortUtil.deleteCgiPort(device.getUmid());
                }
                checkDevice(device, isUseP2P, retriesCount - 1, loadListener, connectPWDelegate);
            }
        };
        // Local-mode devices already hold an address and port, so no lookup thread is needed.
        if (device.isLocalMode()) {
            //直连
            if (isUseP2P) connectPWDelegate.checkDevice(device, retryCallback);
            else checkCgiScheme(device, loadListener, connectPWDelegate, retryCallback);
        } else {
            //p2p连接的设备需要网络端口映射
            Observable.create(new LocalConnectSource(this, device, isUseP2P))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull Integer integer) {
                            // The emitted value is ignored; success means the port written by
                            // connectRemote or connectLocalMode is positive, and the -1 from a
                            // failed lookup fails that test. With no port the code is -10007 when
                            // isConnectUst is false or DeviceOnlineManager reports the device
                            // online, and -10008 otherwise.
                            if (isUseP2P) {
                                if (device.getPort() > 0)
                                    connectPWDelegate.checkDevice(device, retryCallback);
                                else
                                    loadListener.onResult(new QvResult<>(!SDKVariates.getP2PManager().isConnectUst() || DeviceOnlineManager.getInstance().isOnline(device.getUmid()) ?
                                            -10007 : -10008));
                            } else {
                                if (device.getCgiPort() > 0)
                                    checkCgiScheme(device, loadListener, connectPWDelegate, retryCallback);
                                else
                                    loadListener.onResult(new QvResult<>(!SDKVariates.getP2PManager().isConnectUst() || DeviceOnlineManager.getInstance().isOnline(device.getUmid()) ?
                                            -10007 : -10008));
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            LogUtil.printStackTrace(e);
                            // Any error from the source becomes -1 and is not retried.
                            loadListener.onResult(new QvResult<>(-1));
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Retries only on -10011, and only while the callback still has a count. Any other code, or
     * -10011 with no count left, goes straight to loadListener, and a null callback disables
     * retries.
     */
    private SimpleLoadListener wrapRetryListener(SimpleLoadListener loadListener, CountCallback retryCallback) {
        return new SimpleLoadListener() {
            @Override
            public void onResult(int ret) {
                if (retryCallback != null && retryCallback.getCount() > 0) {
                    if (ret == -10011) {
                        retryCallback.onCount(ret);
                        return;
                    }
                }
                loadListener.onResult(ret);
            }
        };
    }

    private SimpleLoadListener wrapCgiListener(final QvDevice device, final SimpleLoadListener loadListener, final CountCallback finalRetryCallback) {
        return new SimpleLoadListener() {
            @Override
            public void onResult(int ret) {
                LogUtil.d("checkCgiRet ret = " + ret);
                // When a retry happens, handleCgiError adjusts the device before onCount restarts
                // checkDevice, so loadListener sees only the final attempt's code.
                if (shouldRetry(finalRetryCallback, ret)) {
                    handleCgiError(device, finalRetryCallback, ret);
                } else
                    loadListener.onResult(ret);
            }
        };
    }

    /**
     * Same retry rule as wrapCgiListener, for listeners that take a full QvResult; a forwarded
     * result keeps its value as well as its code.
     */
    private <T> LoadListener<T> wrapCgiResultListener(final QvDevice device, final LoadListener<T> loadListener, final CountCallback finalRetryCallback) {
        return new LoadListener<T>() {
            @Override
            public void onResult(QvResult<T> result) {
                int ret = result.getCode();
                LogUtil.d("checkCgiRet ret = " + ret);
                if (shouldRetry(finalRetryCallback, ret)) {
                    handleCgiError(device, finalRetryCallback, ret);
                } else
                    loadListener.onResult(result);
            }
        };
    }

    /**
     * Example: a count of 1 with -10007 gives true, while a count of 0, or a code such as -10012,
     * gives false. A TimeoutException, which reportError maps to -10012, is therefore not retried.
     */
    private boolean shouldRetry(CountCallback retryCallback, int ret) {
        return retryCallback != null && retryCallback.getCount() > 0 &&
                (ret == -1 || ret == -10007 || ret == -10011);
    }

    private void handleCgiError(QvDevice device, CountCallback retryCallback, int ret) {
        // Resetting the scheme to -1 and the type to 0 makes checkCgiScheme, on the next CGI
        // attempt, query HTTPS usage and the ability info again instead of reusing the failed
        // settings.
        if (device.isHsDevice()) {
            device.setCgiScheme(-1);
            device.setCgiType(0);
        } else if (!device.isLocalMode() && device.getCloudType() == 1 && device.getDeviceModel() == 3 &&
                ret == -10011) {
            // 清除 CGI 端口，重新连接设备
            NetworkPortUtil.deleteCgiPort(device.getUmid());
        }
        // Runs in every case, after any device reset, so the retry starts from the cleared state.
        retryCallback.onCount(ret);
    }

    /**
     * Points the device at the loopback address with LAN turned off, then blocks in
     * findPortOrCgiPort. A missing port is stored as -1, which checkDevice treats as failure; 0 is
     * emitted either way.
     */
    void connectRemote(ObservableEmitter<Integer> emitter, QvDevice device, boolean isUseP2P) {
        device.setIp("127.0.0.1");
        device.setLanConnect(false);
        int port = findPortOrCgiPort(device, isUseP2P);
        if (isUseP2P) {
            device.setPort(port);
        } else
            device.setCgiPort(port);
        emitter.onNext(0);
        emitter.onComplete();
    }

    void connectLocalMode(ObservableEmitter<Integer> emitter, QvDevice device, boolean isUseP2P, QvDeviceOnlineStatus
            qvDeviceOnlineStatus) {
        LogUtil.i("local mode");
        device.setIp(qvDeviceOnlineStatus.getLocalIp());
        device.setLanConnect(true);
        if (isUseP2P) {
            // P2P over LAN uses a fixed port, while CGI takes the port reported in the online
            // status.
            device.setPort(34567);
        } else
            device.setCgiPort(qvDeviceOnlineStatus.getLocalPort());
        emitter.onNext(0);
        emitter.onComplete();
    }

    /**
     * 查找可用的port
     */
    public int findPort(@NonNull QvDevice device) {
        // Shortcut for the P2P port lookup.
        return findPortOrCgiPort(device, true);
    }

    public int findPortOrCgiPort(@NonNull QvDevice device, boolean isUseP2P) {
        // Local-mode devices return their stored port without any lookup or waiting.
        if (device.isLocalMode()) return isUseP2P ? device.getPort() : device.getCgiPort();
        Integer port = null;
        QvDeviceOnlineStatus status = DeviceOnlineManager.getInstance().getDeviceStatus(device.getUmid());
        // Loop mode applies when no status is known or the status reports P2P online. The flag is
        // also passed to NetworkPortUtil.
        boolean loop = null == status || status.isP2pOnline();
        // Example: with 9 attempts the loop makes at most 9 lookups with 8 sleeps of 300 ms, about
        // 2.4 s of waiting, and it stops early once a port is found.
        int count = loop ? SDKConfig.CONNECT_DEVICE_TIMEOUT * 3 : 9;
        while (count > 0) {
            if (isUseP2P)
                port = NetworkPortUtil.getDevicePort(device.getUmid(), loop);
            else
                port = NetworkPortUtil.getDevCgiPort(device.getUmid(), loop);
            count--;
            if (port != null || count <= 0) break;
            // Blocks the calling thread; on the checkDevice path this runs on the io scheduler.
            SystemClock.sleep(300);
        }
        return port == null ? -1 : port;
    }

    /**
     * determine the device's cgi scheme and cgi type before running the handler
     */
    public <T> void checkCgiScheme(QvDevice device, LoadListener<T> loadListener, DeviceCheckHandler connectPWDelegate, CountCallback retryCallback) {
        // Only isHsDevice devices with an unknown scheme (-1) or type (0) go through detection.
        // All other devices go straight to the handler.
        if (device.isHsDevice() && (device.getCgiScheme() == -1 || device.getCgiType() == 0)) {
            // A known scheme skips the HTTPS query and only re-reads the ability info to set the
            // type.
            if (device.getCgiScheme() != -1) {
                checkSystemAbility(device, wrapCgiResultListener(device, loadListener, retryCallback), connectPWDelegate, retryCallback);
            } else {
                HttpsDetector.getInstance().queryHttpsUsage(device)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Integer>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(@NonNull Integer integer) {
                                // A negative answer leaves the scheme unchanged. 0 gives scheme 0,
                                // and any positive value gives 1.
                                if (integer >= 0)
                                    device.setCgiScheme(integer == 0 ? 0 : 1);
                                if (device.isLocalMode()) {
                                    // In local mode the CGI port follows the scheme: 0 picks the
                                    // HTTP port, and anything else, including a scheme still at
                                    // -1, picks the HTTPS port.
                                    device.setCgiPort(device.getCgiScheme() == 0 ? device.getHttpPort() : device.getHttpsPort());
                                    LogUtil.d("checkCgiScheme  cgiScheme = " + device.getCgiScheme() + ", cgiPort = " + device.getCgiPort());
                                }

                                // The listener is wrapped so that a failing ability request can
                                // also use the retry callback.
                                checkSystemAbility(device, wrapCgiResultListener(device, loadListener, retryCallback), connectPWDelegate, retryCallback);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // Detection errors go to the unwrapped listener through
                                // reportError, so they are not retried.
                                reportError(e, loadListener);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        } else {
            connectPWDelegate.checkDevice(device, retryCallback);
        }
    }

    /**
     * Requests the ability info with a temporary QvDevice whose last constructor argument is 1,
     * where the fallback request uses 2. This matches the CGI type that CgiTypeObserver or
     * FallbackAbilityObserver later stores.
     */
    private <T> void checkSystemAbility(QvDevice device, LoadListener<T> loadListener, DeviceCheckHandler connectPWDelegate, CountCallback retryCallback) {
        RetrofitUtil.getDeviceApi(device).flatMap((Function<DeviceApi, ObservableSource<SystemAbilityInfoResp>>) api -> {
            QvDevice d = new QvDevice(2, device.getUsername(), device.getPassword(), 1);
            return api.getSystemAbilityInfo(DeviceRequestHelp.getSystemAbilityInfo(d));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CgiTypeObserver(this, device, loadListener, connectPWDelegate, retryCallback));
    }

    <T> void reportError(Throwable e, LoadListener<T> loadListener) {
        // Turns a throwable into one code. TimeoutException gives -10012, ConnectException gives
        // -10007, and a message containing "timed out" gives -10011. A numeric message gives its
        // own value, so "-3" gives -3, while a null or non-numeric message makes parseInt throw
        // and gives -1.
        LogUtil.printStackTrace(e);
        int err;
        if (e instanceof TimeoutException) {
            err = -10012;
        } else if (e instanceof ConnectException) {
            err = -10007;
        } else {
            try {
                String msg = e.getMessage();
                err = !TextUtils.isEmpty(msg) && msg.contains("timed out") ? -10011 : Integer.parseInt(e.getMessage());
            } catch (Exception ex) {
                LogUtil.e(ex.getMessage());
                err = -1; // 普通错误
            }
        }
        loadListener.onResult(new QvResult<>(err));
    }

}
