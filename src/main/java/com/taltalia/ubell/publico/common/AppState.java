/*
 * Process-wide mutable state shared through static fields: the share list, the current username
 * and account, the login flag, push and refresh switches, a pending token and the last sync time.
 * Only the account goes through a getter and setter; every other field is read and written
 * directly.
 */
package com.taltalia.ubell.publico.common;

import com.taltalia.ubell.publico.entity.MediaFile;
import com.taltalia.ubell.publico.entity.UserInfo;

import java.util.List;

public class AppState {
    public static List<MediaFile> shareList;
    public static String currentUsername;
    /**
     * Copied from AppFlags.debugMode once, when this class loads; later changes to debugMode do
     * not reach this field.
     */
    public static boolean debugFlag = AppFlags.debugMode;
    public static boolean autoLogin = false;
    public static boolean pushEnabled = false;
    public static boolean needRefresh = false;
    public static String pendingToken = null;
    public static long lastSyncTime;

    private static UserInfo currentAccount;
    public static boolean isLoggedIn;

    public static UserInfo getCurrentAccount(){
        return currentAccount;
    }

    public static void setCurrentAccount(UserInfo account) {
        AppState.currentAccount = account;
    }
}
