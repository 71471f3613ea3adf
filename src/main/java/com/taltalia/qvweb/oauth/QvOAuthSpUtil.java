/*
 * Stores each user's OAuth access and refresh tokens in the "oauth" shared preferences under keys
 * built from a prefix plus the user id. Values are AES-encoded through EncryptUtil when written
 * and read back through the base class's getEncryptValue. QvOAuthManager writes after each token
 * response, reads before choosing a token path, and clears entries before a retry or on request.
 */
package com.taltalia.qvweb.oauth;

import android.content.SharedPreferences;

import com.taltalia.qvweb.publico.utils.EncryptUtil;
import com.taltalia.qvlib.util.QvSpUtil;

/**
 * Description : oauth sp数据保存 工具类
 */
public class QvOAuthSpUtil extends QvSpUtil {
    /**
     * Keys are the prefix plus the user id; for example, user "42" gives "aat_42" and "art_42".
     */
    private static final String KEY_AUTH_ACCESS_TOKEN = "aat_";
    private static final String KEY_AUTH_REFRESH_TOKEN = "art_";

    public static QvOAuthSpUtil getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final QvOAuthSpUtil instance = new QvOAuthSpUtil();
    }

    private QvOAuthSpUtil() {
    }

    @Override
    protected String getSharePreferencesName() {
        return "oauth";
    }

    public void clearAccountInfo(String userId) {
        SharedPreferences.Editor editor = getEditor();
        editor.remove(KEY_AUTH_ACCESS_TOKEN + userId);
        editor.remove(KEY_AUTH_REFRESH_TOKEN + userId);
        // commit writes synchronously, so a read made after this returns sees both keys removed.
        editor.commit();
    }

    public String getAuthAccessToken(String userId) {
        // QvOAuthManager treats an empty result as no cached token and falls back to refresh or
        // password login.
        return getEncryptValue(KEY_AUTH_ACCESS_TOKEN + userId);
    }

    public String getAuthRefreshToken(String userId) {
        return getEncryptValue(KEY_AUTH_REFRESH_TOKEN + userId);
    }

    /**
     * Both tokens go into one editor and one commit, so they are saved together.
     */
    public void setAccountInfo(String userId, String account, String pwd, String authAccessToken, String authRefreshToken) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(KEY_AUTH_ACCESS_TOKEN + userId, EncryptUtil.encodeWithAes(authAccessToken));
        editor.putString(KEY_AUTH_REFRESH_TOKEN + userId, EncryptUtil.encodeWithAes(authRefreshToken));
        editor.commit();
    }
}
