/*
 * Process-wide singleton that configures the SDK and starts its network services. initParams must
 * come first: it stores the server address, port, context, OEM and app ids in the static
 * SDKVariates fields, and passes the bundled CBBConfig.xml to the native layer. start then reads
 * those globals, builds the P2P client with the certificate paths, starts the down channel,
 * switches to a cached region if there is one, and starts online polling. Init completion goes to
 * an InitListener, or to a re-login in local mode. The rest are thin wrappers over
 * DeviceOnlineManager for device online-state queries.
 */
package com.taltalia.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.device.DeviceManager;
import app.device.DeviceRegistry;
import app.account.session.LoginManager;
import app.device.face.DeviceOnlineManager;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.DataUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvplayer.video.VideoPlayer;
import com.taltalia.qvweb.publico.utils.EncryptUtil;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.qvweb.userauth.UserAuthJsonRequestHelper;
import com.taltalia.qvweb.userauth.UserAuthRequestHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class QvCore {

    //证书文件路径
    public static String CLIENT_PRI_KEY = "client.bks";
    /**
     * Defaults are bare file names; SetCertificatePath overwrites all five static paths at once.
     */
    public static String TRUSTSTORE_PUB_KEY = "server.bks";
    /**
     * The three private paths are read only when createP2PClient builds the P2P client, so any
     * change must be made before start.
     */
    private static String PATH_CLIENT_TXT = "client.txt";
    private static String PATH_CLIENT_PEM = "client.pem";
    private static String PATH_CA_PEM = "ca.pem";

    public interface InitListener {
        void onComplete();
    }

    /**
     * Read only inside createP2PClient, so setP2pTestTimeout has an effect only if it is called
     * before start.
     */
    private int p2pTestTimeout = 1000;

    private InitListener initListener;

    /**
     * Chooses the fallback when the down channel finishes and no InitListener is registered.
     */
    private boolean isLocalMode = false;

    /**
     * Static and global: it changes the paths for every later createP2PClient call, but not for a
     * client that is already built.
     */
    public static void SetCertificatePath(String clientTxtPath, String clientPemPath, String caPemPath, String clientPriKeyPath, String truststorePubKeyPath){
        PATH_CLIENT_TXT = clientTxtPath;
        PATH_CLIENT_PEM = clientPemPath;
        PATH_CA_PEM = caPemPath;
        CLIENT_PRI_KEY = clientPriKeyPath;
        TRUSTSTORE_PUB_KEY = truststorePubKeyPath;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization keeps that creation thread-safe.
     */
    private static class SingletonHolder {
        private final static QvCore instance = new QvCore();
    }

    public static QvCore getInstance() {
        return QvCore.SingletonHolder.instance;
    }

    /**
     * Native logging is set up once, when the singleton is first created.
     */
    private QvCore() {
        QvJniApi.initLog();
    }

    /**
     * Reads SDKVariates.applicationContext and OEM_ID, so initParams (or setApplication) must have
     * run first.
     */
    public void start() {
        LogUtil.i(DeviceManager.getInstance().getBuildInfo());
        checkSavedConnect(SDKVariates.applicationContext, SDKVariates.OEM_ID);
        DeviceOnlineManager.getInstance().startPolling();
    }


    public void initDownChannel(Context context) {
        // Early return if the down channel is already running, so repeated calls don't set up the
        // channel or its listener twice.
        if (DownChannelManager.getInstance().isRunning()) {
            LogUtil.i("auth serve already init ");
            return;
        }
        // The flag picks the auth path: LoginManager when it is set, QvUserAuthCore otherwise. In
        // both, the completion callback goes to initListener first and falls back to the
        // local-mode action only when no listener is set.
        if (SDKConfig.AUTH_MANAGER_V2) {
            LoginManager.getInstance().initDownChannel();
            DownChannelManager.getInstance().setDownChannelInitListener(() -> {
                if (initListener != null) {
                    initListener.onComplete();
                }else if(isLocalMode){
                    LoginManager.getInstance().initComplete();
                }
            });

        } else {
            QvUserAuthCore.getInstance().initParams(context);
            DownChannelManager.getInstance().setDownChannelInitListener(() -> {
                if (initListener != null) {
                    initListener.onComplete();
                }else if(isLocalMode){
                    QvUserAuthCore.getInstance().reLogin();
                }
            });
        }

    }


    private void checkSavedConnect(Context context, String oem) {
        LogUtil.i("qvCore start");

        // The location manager is initialized first because createP2PClient reads its type mask.
        QvLocationManager.getInstance().init();
        createP2PClient(context, oem);
        initDownChannel(SDKVariates.applicationContext);

        //如果本地没有读到服务器url,就用默认的
        int lastRegionId = QvLocationManager.getInstance().getLastRegionId();
        // Nothing is switched when the cached region has no service URL or its id is negative; for
        // example, a lastRegionId of -1 returns here.
        if (TextUtils.isEmpty(QvLocationManager.getInstance().getServiceUrl(0, lastRegionId))
                || lastRegionId < 0) {
            return;
        }
        LogUtil.i("read cached url");
        QvLocationManager.getInstance().switchToTargetGroup(lastRegionId);
    }

    /**
     * 获取路径OK
     */
    private String getCachePath(Context context, String key) {
        // Looks for key in the app cache directory and returns an empty string rather than null
        // when the file is absent.
        File file = new File(context.getCacheDir() + File.separator + key);
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * 创建连接服务器
     */
    private void createP2PClient(Context context, String oem) {
        //初始化参数
        String deviceId = DataUtils.getUniqueId(context);
        // Address and port come from the globals that initParams sets.
        String serverIp = SDKVariates.ADDRESS;
        int serverPort = SDKVariates.PORT;
        int typeMask = QvLocationManager.getInstance().getTypeMask();
        // Each builder setter stores one value, and the final init call applies them using the
        // application context.
        SDKVariates.getP2PManager().setServiceUrl(serverIp)
                .setServicePort(serverPort)
                .setQueryServiceTypeMask(typeMask)
                .setCaPath(PATH_CA_PEM)
                .setKeyPath(PATH_CLIENT_TXT)
                .setCertPath(PATH_CLIENT_PEM)
                .setOem(oem)
                .setAppId(String.valueOf(SDKVariates.APP_ID))
                .setAppType(String.valueOf(SDKVariates.CLIENT_TYPE))
                .setClientId(deviceId)
                .setP2pTestTimeout(p2pTestTimeout)
                .init(context.getApplicationContext());

    }


    /**
     * Values go into global flags; the third argument sets STATE_AUDIO_AGC.
     */
    public void setAudioParam(boolean aecm, boolean ns, boolean agv) {
        SDKVariates.STATE_AUDIO_AECM = aecm;
        SDKVariates.STATE_AUDIO_NS = ns;
        SDKVariates.STATE_AUDIO_AGC = agv;
    }

    /**
     * Turns native and Java logging on or off together.
     */
    public void setLogShown(boolean z) {
        QvJniApi.showLog(z);
        LogUtil.LogSwitch(z);
    }

    public void clearLocalServerAddress() {
        //清空旧服务器记录
        SpUtil.getInstance().clear();
    }

    /**
     * desc:jni初始化参数
     *
     * @param mContext    上下文
     * @param serviceUrl  服务器地址
     * @param servicePort 端口
     * @param oemKey      oemKey
     * @param appType     appType
     */
    public void initParams(Context mContext, String serviceUrl, int servicePort, String oemKey,
                           int appType, String AlbumPath, String VideoPath, String ThumbnailPath) {
        // These assignments overwrite the global state that start and createP2PClient later read.
        SDKVariates.ADDRESS = serviceUrl;
        SDKVariates.PORT = servicePort;
        SDKVariates.applicationContext = mContext;
        SDKVariates.OEM_ID = oemKey;
        SDKVariates.APP_ID = appType;

        String local_url = serviceUrl + ":" + servicePort;
        // The "url:port" key is written only when it differs; for example, url U with port 8000 is
        // stored as "U:8000" unless that value is already saved.
        if (!SpUtil.getInstance().getLocalUrl().equals(local_url)) {
            //服务器变化，保存新地址
            SpUtil.getInstance().setLocalUrl(local_url);
        }

        VideoPlayer.setAlbumPath(AlbumPath);
        VideoPlayer.setVideoPath(VideoPath);
        VideoPlayer.setThumbnailPath(ThumbnailPath);

        // If the asset cannot be read, the error is logged and native init still runs with the
        // empty string.
        String xml = "";
        try {
            xml = DataUtils.getInputStream2String(mContext.getAssets().open("CBBConfig.xml"));
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
        }
        String eol = xml;
        // Commas are removed from the OEM key before the native call, so "ab,cd" becomes "abcd".
        QvJniApi.init(eol, oemKey.replaceAll(",", ""));
    }


    /**
     * Copies a bundled asset into the cache directory. It returns false if the file can't be
     * created or an IOException occurs, and true once the file has content.
     */
    private static boolean copyAssetAndWrite(Context context, String fileName) {
        try {
            File cacheDir = context.getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File outFile = new File(cacheDir, fileName);
            if (!outFile.exists()) {
                boolean res = outFile.createNewFile();
                if (!res) {
                    return false;
                }
            } else {
                // A file longer than 10 bytes counts as already copied; a shorter one, such as the
                // 0-byte file createNewFile leaves, is filled from the asset.
                if (outFile.length() > 10) {
                    //表示已经写入一次
                    return true;
                }
            }
            InputStream is = context.getAssets().open(fileName);
            FileOutputStream fos = new FileOutputStream(outFile);
            // Copies in 1024-byte chunks and writes only the byteCount bytes each read returned.
            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
            is.close();
            fos.close();
            return true;
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
        }
        return false;
    }

    /**
     * 设置全局的aes资源
     *
     * @param aes 接口获取的ase
     */
    public void setAesKey(byte[] aes) {
        // A zero-length array leaves the current AES key unchanged.
        if (aes.length > 0) {
            EncryptUtil.initAesKey(aes);
            LogUtil.i("init encrypt");
        }
    }


    /**
     * Sets only the context; the other globals still need initParams.
     */
    public void setApplication(Application context) {
        SDKVariates.applicationContext = context;
    }

    /**
     * 设置CBB获取服务器超时时间
     */
    public void setP2pTestTimeout(int time) {
        p2pTestTimeout = time;
    }

    public void resetConnect() {
        QvJniApi.ResetNetPortServer();
    }


    public void addQuery(String umid, int type) {
        DeviceOnlineManager.getInstance().addDevice(umid, type);
    }

    /**
     * A null or empty list is ignored. Umids missing from the registry get a new QvDevice with
     * only the umid set, so every entry is queried.
     */
    public void addQueryList(List<String> umidList){
        if (umidList != null && umidList.size() > 0){
            List<QvDevice> devices =new ArrayList<>();
            for (String umid:umidList) {
                QvDevice device = DeviceRegistry.findDevice(umid);
                if (null == device){
                    device = new QvDevice();
                    device.setUmid(umid);
                }
                devices.add(device);
            }
            DeviceOnlineManager.getInstance().addDevices(devices);
        }
    }

    public void addQuery(String umid) {
        QvDevice device = DeviceRegistry.findDevice(umid);
        // Falls back to type 1 when the registry does not know the umid.
        int type = null == device ? 1 : device.getCloudType();
        DeviceOnlineManager.getInstance().addDevice(umid, type);
    }

    public void removeQuery(String umid) {
        QvDevice device = DeviceRegistry.findDevice(umid);
        // Uses the same fallback as addQuery, so a device is removed with the type it was added
        // with.
        int type = null == device ? 1 : device.getCloudType();
        DeviceOnlineManager.getInstance().removeDevice(umid, type);
    }

    public void addIpQueryList(List<String> umidList) {
        DeviceOnlineManager.getInstance().addDevicesByUid(umidList);
    }

    /**
     * This no-argument overload queries every device currently in the registry.
     */
    public void addQueryList() {
        DeviceOnlineManager.getInstance().addDevices(DeviceRegistry.getDevices());
    }

    public void setInitListener(InitListener initListener) {
        this.initListener = initListener;
        // If the down channel has already finished, the new listener is called at once, so a late
        // registration still gets the completion; passing null just clears the listener.
        if (this.initListener != null && DownChannelManager.getInstance().isInit()) {
            this.initListener.onComplete();
        }
    }

    public void addQueryListEx(List<QvDevice> deviceList) {
        // A null or empty list is skipped instead of being passed on.
        if (deviceList != null && !deviceList.isEmpty()) {
            DeviceOnlineManager.getInstance().addDevices(deviceList);
        }
    }

    public void clearDevStateQuery() {
        DeviceOnlineManager.getInstance().clear();
    }

    public void addOnlineListener(DeviceOnlineManager.OnlineListener listener) {
        DeviceOnlineManager.getInstance().addOnlineListener(listener);
    }

    public void removeOnlineListener(DeviceOnlineManager.OnlineListener listener) {
        DeviceOnlineManager.getInstance().removeOnlineListener(listener);
    }

    public void setAuthVersionCode(int authVersionCode) {
        // Only 0, 1 and 2 are accepted; any other value throws before any global state changes.
        if (authVersionCode == 0 || authVersionCode == 1 || authVersionCode == 2) {
            SDKVariates.AUTH_VERSION_CODE = authVersionCode;
            switch (authVersionCode) {
                case 1:
                    UserAuthRequestHelper.VERSION = "v1.10";
                    UserAuthJsonRequestHelper.VERSION = "v1.10";
                    SDKConfig.NEW_ADD_DEVICE_PROTOCOL = true;
                    break;
                case 2:
                    UserAuthRequestHelper.VERSION = "v1.13";
                    UserAuthJsonRequestHelper.VERSION = "v1.13";
                    SDKConfig.NEW_ADD_DEVICE_PROTOCOL = true;
                    break;
                // This case handles 0 and clears both version strings, but leaves
                // NEW_ADD_DEVICE_PROTOCOL as it was.
                default:
                    UserAuthRequestHelper.VERSION = "";
                    UserAuthJsonRequestHelper.VERSION = "";
                    break;
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Must be set before the down channel completes, because its callback reads the flag only at
     * that moment.
     */
    public void setLocalMode(boolean ifLocalMode) {
        this.isLocalMode = ifLocalMode;
    }
}
