/*
 * Keeps device data between starts in the qv_cache preferences file through the QvSpUtil base
 * class, reached through one lazily built instance. The device cache array and the per-IP data
 * keys go through the base class's encrypt setters and getters, while the fish eye OSD lists are
 * stored as plain JSON text with setValue and getValue.
 */
package com.taltalia.qvweb.publico.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltalia.publico.entity.QvDeviceCache;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvlib.util.QvSpUtil;
import com.taltalia.qvweb.device.entity.QvDeviceTimeTitleInfo;

import android.text.TextUtils;

import java.util.List;

/**
 * Device data kept between starts: the device cache of the account, the data key of devices
 * reached by IP and the fish eye OSD layout. Secrets are stored encrypted.
 */
public class QvCacheSpUtil extends QvSpUtil {

    private static final String KEY_APP_DEVICE_CACHE = "adc";
    private static final String KEY_APP_DEVICE_IP_DATA = "adid_";
    private static final String KEY_FISH_EYE_OSD = "feo_";

    private final Gson gson = new Gson();

    private static class SingletonHolder {
        private static final QvCacheSpUtil instance = new QvCacheSpUtil();
    }

    public static QvCacheSpUtil getInstance() {
        return SingletonHolder.instance;
    }

    private QvCacheSpUtil() {
    }

    @Override
    protected String getSharePreferencesName() {
        return "qv_cache";
    }

    public void setAppDeviceCache(QvDeviceCache[] caches) {
        setEncryptValue(KEY_APP_DEVICE_CACHE, serialize(caches));
    }

    public String getAppDeviceIpDataCache(String ip, String authCode) {
        return getEncryptValue(KEY_APP_DEVICE_IP_DATA + ip + "_" + authCode);
    }

    public void setAppDeviceIpDataCache(String ip, String authCode, String dataEncodeKey) {
        setEncryptValue(KEY_APP_DEVICE_IP_DATA + ip + "_" + authCode, dataEncodeKey);
    }

    public List<QvDeviceTimeTitleInfo> getFishEyeOsd(String cid) {
        String json = getValue(KEY_FISH_EYE_OSD + cid);
        // Returns null both when nothing is stored for cid and when the stored JSON fails to
        // parse; a parse error is logged, not thrown.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // QvDeviceTimeTitleInfo objects rather than maps.
            return gson.fromJson(json, new TypeToken<List<QvDeviceTimeTitleInfo>>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(e.toString());
            return null;
        }
    }

    public void setFishEyeOsd(String cid, List<QvDeviceTimeTitleInfo> list) {
        // Gson writes a null list as the text null, which getFishEyeOsd reads back as null.
        setValue(KEY_FISH_EYE_OSD + cid, gson.toJson(list));
    }
}
