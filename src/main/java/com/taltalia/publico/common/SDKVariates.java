/*
 * Holds process-wide mutable session state as public statics: storage paths, server address and
 * ids, audio flags, the list of checked device uids and pluggable managers. The P2P client and the
 * two compat managers are injected through setters. Their getters throw NullPointerException when
 * nothing is set, while the isCompat checks fall back to false instead. The checked-uid list is
 * one shared instance handed out directly, so clearing or trimming it is seen by every holder of
 * that reference.
 */
package com.taltalia.publico.common;

import android.content.Context;
import android.text.TextUtils;

import sdk.base.compat.CompatLtManager;
import sdk.base.compat.CompatHsManager;
import sdk.base.compat.DefaultCompatLtManager;
import sdk.base.compat.DefaultCompatHsManager;
import app.device.DeviceRegistry;
import app.sdk.SdkClient;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.publico.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class SDKVariates {

    public static Context applicationContext;

    public static String ALBUM_PATH = "";
    public static String VIDEO_PATH = "";//直接录像、截图、下载录像
    public static String THUMBNAIL_PATH = "";//缩略图路径

    public static int CLIENT_TYPE;
    public static int AUTH_VERSION_CODE;
    public static String ADDRESS;
    public static int PORT;
    public static String ACCOUNT_ID;
    public static String SESSION_ID;
    public static int APP_ID;
    public static String ALARM_CLIENT_ID;
    public static String CID;
    public static String UUID;
    public static int PUSH_TOKEN_TYPE;
    public static Boolean isFilterOemDevice = null;
    public static String OEM_ID;
    //应用服务器通知消息语言
    public static String NOTIFY_LANGUAGE;

    //state
    public static boolean STATE_AUDIO_NS; //音频降噪
    public static boolean STATE_AUDIO_AGC;// 语音增益
    public static boolean STATE_AUDIO_AECM; // 回声消除

    public static boolean localMode = false;

    //多通道已选中的设备
    private static volatile List<String> checkedDevUidList = new ArrayList<>();

    /**
     * Lazily replaces a null list with an empty one and returns the live list itself, not a copy.
     */
    public static List<String> getCheckedDevUidList() {
        if (checkedDevUidList == null) {
            checkedDevUidList = new ArrayList<>();
        }

        return checkedDevUidList;
    }


    /**
     * Keeps only the uids that do not match a local-mode device in DeviceRegistry, and drops those
     * that do. Survivors are gathered first, then the same list is cleared and refilled, so
     * nothing is removed while the list is being iterated and existing references stay valid.
     * Example: checked [A, B] where B is a local-mode device gives [A].
     */
    public static void clearCheckedIpDevUidList() {
        List<String> ipList = new ArrayList<>();
        List<QvDevice> device = DeviceRegistry.getDevices();
        for (String devUid : SDKVariates.getCheckedDevUidList()) {
            boolean isIp = false;
            for (QvDevice qvDevice : device) {
                if (qvDevice.isLocalMode() && devUid.equals(qvDevice.getUmid())) {
                    isIp = true;
                    break;
                }
            }

            if (!isIp) {
                ipList.add(devUid);
            }
        }

        checkedDevUidList.clear();
        checkedDevUidList.addAll(ipList);
    }

    /**
     * Empties the shared list in place, so callers already holding it see it empty.
     */
    public static void clearCheckedDevUidList() {
        List<String> devUIDList = SDKVariates.getCheckedDevUidList();
        devUIDList.clear();
    }

    private static SdkClient p2PManager;
    /**
     * The P2P manager has no default; it must be set through setP2PManager first, or this throws
     * NullPointerException.
     */
    public static SdkClient getP2PManager() {
        if (p2PManager == null) {
            throw new NullPointerException("you need set a p2p manger");
        }
        return p2PManager;
    }

    public static void setP2PManager(SdkClient p2PManager) {
        SDKVariates.p2PManager = p2PManager;
    }

    /**
     * Starts as DefaultCompatHsManager. Setting it to null makes the getter throw, while
     * isCompatHsDevice then returns false.
     */
    private static CompatHsManager compatManager = new DefaultCompatHsManager();
    public static CompatHsManager getCompatManager() {
        if (compatManager == null) {
            throw new NullPointerException("you need set a compat manager");
        }
        return compatManager;
    }

    public static void setCompatManager(CompatHsManager manager) {
        compatManager = manager;
    }

    public static boolean isCompatHsDevice() {
        if (compatManager != null) {
            return compatManager.isCompatHs();
        } else {
            return false;
        }
    }

    /**
     * Follows the same pattern as compatManager, starting as DefaultCompatLtManager.
     */
    private static CompatLtManager compatManager2 = new DefaultCompatLtManager();

    /**
     * 老锁兼容
     */
    public static boolean isCompatDevice() {
        return isCompatHsDevice() || isCompatLtDevice();
    }

    public static boolean isCompatLtDevice() {
        return compatManager2 != null && compatManager2.isCompatLt();
    }

    public static CompatLtManager getCompatManager2() {
        if (compatManager2 == null) {
            throw new NullPointerException("you need set a compat manager2");
        }
        return compatManager2;
    }

    public static void setCompatManager2(CompatLtManager manager2) {
        compatManager2 = manager2;
    }

    /**
     * 1<<0 hs 兼容
     * 1<<1 lt 兼容
     */
    public static Integer getCompatDeviceInfo() {
        // Packs the Hs flag into bit 0 and the Lt flag into bit 1, per the layout above. With only
        // Hs compatible the value is 1 and with both it is 3. With neither, the method returns
        // null rather than 0.
        int deviceInfo = 0;
        deviceInfo = DataUtil.setIntState(deviceInfo, 0, isCompatHsDevice());
        deviceInfo = DataUtil.setIntState(deviceInfo, 1, isCompatLtDevice());
        // 无兼容标记时返回 null
        return deviceInfo == 0 ? null : deviceInfo;
    }

    /**
     * Null or empty uids are ignored. List.remove(Object) drops only the first matching entry, so
     * duplicates would survive.
     */
    public static void removeCheckedDevUid(String devUid) {
        if (TextUtils.isEmpty(devUid)) {
            return;
        }
        getCheckedDevUidList().remove(devUid);
    }
}
