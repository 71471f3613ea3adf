/*
 * Stores settings in the "config" shared preferences through QvSpUtil, as a holder-based
 * singleton. Two AES key slots, an older one and a current one, live under separate keys and use
 * plain getValue/setValue, while the UUID goes through the encrypted accessors. Key access is
 * logged only when IS_SHOW_ENCRYPT_LOG is set, and the log names the action, never the key value.
 */
package com.taltalia.qvlib.helper;

import com.taltalia.qvlib.common.QvLibConfig;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvSpUtil;

/**
 * 共享参数
 *
 */
public class QvSpHelper extends QvSpUtil{
    private static final String LOCAL_AES_KEY = "LAK";
    private static final String LOCAL_AES_KEY_NEW = "LAKN";
    private static final String UUID_KEY = "uik";

    @Override
    protected String getSharePreferencesName() {
        return "config";
    }

    private QvSpHelper() {
    }

    private static class SingletonHolder {
        private static final QvSpHelper instance = new QvSpHelper();
    }

    public static QvSpHelper getInstance() {
        return SingletonHolder.instance;
    }

    public String getOldLocalAesKey() {
        return getValue(LOCAL_AES_KEY);
    }

    public String getLocalAesKey() {
        if (QvLibConfig.IS_SHOW_ENCRYPT_LOG) {
            LogUtil.i("get aes key");
        }
        return getValue(LOCAL_AES_KEY_NEW);
    }

    public String getUUID() {
        return getEncryptValue(UUID_KEY);
    }

    public void setOldLocalAesKey(String key) {
        setValue(LOCAL_AES_KEY, key);
    }

    public void setLocalAesKey(String key) {
        if (QvLibConfig.IS_SHOW_ENCRYPT_LOG) {
            LogUtil.i("set aes key");
        }
        setValue(LOCAL_AES_KEY_NEW, key);
    }

    public void setUUID(String uuid) {
        setEncryptValue(UUID_KEY, uuid);
    }

}
