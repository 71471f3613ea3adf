/*
 * A singleton over QvSpUtil that stores app settings in the "save" SharedPreferences file. It
 * holds per-account records, region and address group ids, service urls, push tokens, the current
 * alarm login and the no-login credentials. Tokens, the local url and the credentials go through
 * getEncryptValue/setEncryptValue. Service urls and alarm login values use plain
 * getValue/setValue.
 */
package com.taltalia.qvweb.publico.utils;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taltalia.qvlib.util.QvSpUtil;
import com.taltalia.qvweb.publico.entity.QvAccountInfo;

public class SpUtil extends QvSpUtil {

    /**
     * Per-account keys append "_" plus the account name to this prefix and to USER_GROUP_ID.
     */
    private static final String USER_ACCOUNT = "user_account";
    private static final String USER_GROUP_ID = "user_group_id";
    private static final String LAST_CONNECT_REGION_ID = "lcri";
    private static final String TYPE_URL_GROUP = "tug";
    private static final String TYPE_URL_LOCAL = "tul";
    /**
     * A prefix; the full key is "su_" + type + "_" + resId.
     */
    private static final String SERVICE_URL = "su_";
    private static final String APP_PUSH_TOKEN_GT = "aptg";
    private static final String APP_PUSH_TOKEN_FCM = "aptf";
    private static final String CURRENT_ALARM_LOGIN_ADDRESS = "cala";
    private static final String CURRENT_ALARM_LOGIN_ACCOUNT_ID = "calai";
    private static final String CURRENT_ALARM_LOGIN_CLIENT = "calc";
    private static final String NO_LOGIN_USER_NAME = "nlun";
    private static final String NO_LOGIN_PASSWORD = "nlp";

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final SpUtil instance = new SpUtil();
    }

    private SpUtil() {
    }

    public static SpUtil getInstance() {
        return SpUtil.SingletonHolder.instance;
    }

    @Override
    protected String getSharePreferencesName() {
        return "save";
    }

    /**
     * Returns null when nothing non-empty is stored under "user_account_<account>". Otherwise the
     * group id defaults to 0 when absent. For example, account "bob" reads the keys
     * "user_account_bob" and "user_group_id_bob".
     */
    public QvAccountInfo getAccountInfo(String account) {
        String key_account = USER_ACCOUNT + "_" + account;
        String key_userId = USER_GROUP_ID + "_" + account;
        String getAccount = getSP().getString(key_account, "");
        if(TextUtils.isEmpty(getAccount)) {
            return null;
        } else {
            int userID = getSP().getInt(key_userId, 0);
            return new QvAccountInfo(account, userID);
        }
    }

    /**
     * info must be non-null. Both keys are written in one editor, and apply() persists them
     * asynchronously.
     */
    public void setAccountInfo(QvAccountInfo info) {
        String account = info.getAccount();
        String key_account = USER_ACCOUNT + "_" + account;
        String key_userId = USER_GROUP_ID + "_" + account;
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = getEditor();
        editor.putString(key_account, account);
        editor.putInt(key_userId, info.getGroupId());
        editor.apply();
    }

    /**
     * Returns -1 when the id has never been set.
     */
    public int getLastConnectRegionId() {
        return getIntValue(LAST_CONNECT_REGION_ID, -1);
    }

    public void setLastConnectRegionId(int lastRegionId) {
        setIntValue(LAST_CONNECT_REGION_ID, lastRegionId);
    }

    /**
     * Reads the SharedPreferences directly with a default of -1, but writes go through
     * setIntValue.
     */
    public int getAddressGroupId() {
        return getSP().getInt(TYPE_URL_GROUP, -1);
    }

    public void setAddressGroupId(int groupId) {
        setIntValue(TYPE_URL_GROUP, groupId);
    }

    public String getLocalUrl() {
        return getEncryptValue(TYPE_URL_LOCAL);
    }

    public void setLocalUrl(String url) {
        setEncryptValue(TYPE_URL_LOCAL, url);
    }

    /**
     * For example, type 2 and resId 5 read the key "su_2_5".
     */
    public String getServiceUrl(int type, int resId) {
        return getValue(SERVICE_URL + type + "_" + resId);
    }

    public void setServiceUrl(int type, int resId, String value) {
        setValue(SERVICE_URL + type + "_" + resId, value);
    }

    public String getAppGTPushToken() {
        return getEncryptValue(APP_PUSH_TOKEN_GT);
    }

    public void setAppGTPushToken(String pushToken) {
        setEncryptValue(APP_PUSH_TOKEN_GT, pushToken);
    }

    public String getAppFcmPushToken() {
        return getEncryptValue(APP_PUSH_TOKEN_FCM);
    }

    public void setAppFcmPushToken(String pushToken) {
        setEncryptValue(APP_PUSH_TOKEN_FCM, pushToken);
    }

    /**
     * All three values go into one edit, so they are saved together. commit() blocks until the
     * write finishes, unlike the apply() used in setAccountInfo.
     */
    public void setCurrentAlarmLoginInfo(String address, String accountId, String client) {
        SharedPreferences.Editor edit = getEditor();
        edit.putString(CURRENT_ALARM_LOGIN_ADDRESS, address);
        edit.putString(CURRENT_ALARM_LOGIN_ACCOUNT_ID, accountId);
        edit.putString(CURRENT_ALARM_LOGIN_CLIENT, client);
        edit.commit();
    }

    public String getCurrentAlarmLoginAccountId() {
        return getValue(CURRENT_ALARM_LOGIN_ACCOUNT_ID);
    }

    public String getCurrentAlarmLoginAddress() {
        return getValue(CURRENT_ALARM_LOGIN_ADDRESS);
    }

    public String getCurrentAlarmLoginClient() {
        return getValue(CURRENT_ALARM_LOGIN_CLIENT);
    }

    /**
     * Overwrites all three values with empty strings rather than removing the keys.
     */
    public void clearCurrentAlarmLoginInfo() {
        setCurrentAlarmLoginInfo("", "", "");
    }

    public String getNoLoginUserName() {
        return getEncryptValue(NO_LOGIN_USER_NAME);
    }

    public void setNoLoginUserName(String userName) {
        setEncryptValue(NO_LOGIN_USER_NAME, userName);
    }

    public String getNoLoginPassword() {
        return getEncryptValue(NO_LOGIN_PASSWORD);
    }

    public void setNoLoginPassword(String password) {
        setEncryptValue(NO_LOGIN_PASSWORD, password);
    }

}
