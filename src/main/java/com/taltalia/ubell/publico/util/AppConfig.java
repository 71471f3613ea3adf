/*
 * Persists app settings and credentials in one private SharedPreferences file named "config",
 * through a single process-wide instance. Each public getter or setter maps to a fixed preference
 * key and goes through typed private helpers that open the file lazily and share one cached
 * editor. Values for the token, API key, username and password pass through QvEncryptKeyStoreUtil
 * on the way in and out, and the secure-value methods encode the key itself as well. Every write
 * calls commit, so it finishes before the setter returns.
 */
package com.taltalia.ubell.publico.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.QvEncryptKeyStoreUtil;
import com.taltalia.ubell.publico.common.AppFlags;

public class AppConfig {

    private String prefsName = "config";
    /**
     * Context from the first getInstance call; later calls with other contexts reuse it, because
     * the instance is built only once.
     */
    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private static AppConfig instance;

    @SuppressLint("CommitPrefEdits")
    private AppConfig(Context context){
        this.context = context;
    }

    private AppConfig() {}

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    public static AppConfig getInstance(Context context){
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig(context);
                }
            }
        }
        return instance;
    }

    /**
     * Uses the QvBaseApp application object as the context, so callers without a Context of their
     * own reach the same instance.
     */
    public static AppConfig getDefaultInstance(){
        return AppConfig.getInstance(QvBaseApp.getInstance());
    }

    private SharedPreferences getPreferences(){
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    private SharedPreferences.Editor getEditor(){
        if (editor == null) {
            editor = getPreferences().edit();
        }
        return editor;
    }

    public String readString(String strKey){
        return getPreferences().getString(strKey, "");
    }

    public void saveString(String strKey, String strVal){
        getEditor().putString(strKey, strVal);
        // commit writes synchronously on the calling thread, and its boolean result is discarded
        // here.
        getEditor().commit();
    }

    private int readInt(String key){
        // -1 marks an absent int key, so a stored -1 cannot be told apart from a missing key.
        return getPreferences().getInt(key , -1);
    }

    private void saveInt(String key , int value){
        getEditor().putInt(key, value);
        getEditor().commit();
    }

    private boolean readBooleanWithDefault(String key, boolean defaultVal) {
        return getPreferences().getBoolean(key, defaultVal);
    }

    private boolean readBoolean(String key){
        return getPreferences().getBoolean(key, false);
    }

    private void saveBoolean(String key, boolean isKey){
        getEditor().putBoolean(key, isKey);
        getEditor().commit();
    }

    private String readEncryptedString(String key) {
        // A missing key reads as "", and that empty text is what gets handed to decodeWithAes.
        return QvEncryptKeyStoreUtil.decodeWithAes(readString(key));
    }

    private void saveEncryptedString(String key, String password) {
        saveString(key, QvEncryptKeyStoreUtil.encodeWithAes(password));
    }

    public void removeKey(String prefname){
        getEditor().remove(prefname);
        getEditor().commit();
    }

    public void setAppToken(String token){
        saveEncryptedString("APT", token);
    }

    public String getAppToken(){
        return readEncryptedString("APT");
    }

    public String getApiKey(){
        return readEncryptedString("API");
    }

    public void setApiKey(String apiKey) {
        saveEncryptedString("API", apiKey);
    }

    public void setAppCode(String appCode) {
        saveString("APP", appCode);
    }

    public String getAppCode() {
        return readString("APP");
    }

    public int getApmMode() {
        // An unset APM key reads as -1 and is reported as mode 1; a mode explicitly saved as -1 is
        // reported as 1 too.
        int mode = readInt("APM");
        if (mode == -1) {
            mode = 1;
        }
        return mode;
    }

    public void setUsername(String username){
        saveEncryptedString("username", username);
    }

    public String getUsername(){
        return readEncryptedString("username");
    }

    public void setPassword(String password){
        saveEncryptedString("password", password);
    }

    public String getPassword(){
        return readEncryptedString("password");
    }

    public void setNotificationSound(boolean isNotificationSound){
        saveBoolean("notificationSound", isNotificationSound);
    }

    public boolean isNotificationSound(){
        // Defaults differ per key: notification sound is on until it is set, while vibration is
        // off.
        return readBooleanWithDefault("notificationSound", true);
    }

    public boolean isVibrationEnabled() {
        return readBooleanWithDefault("vibration", false);
    }

    public void setVibration(boolean isVibration) {
        saveBoolean("vibration", isVibration);
    }

    public boolean isConditionsAccepted() {
        return readBoolean("conditions");
    }

    public void setConditions(boolean conditions) {
        saveBoolean("conditions", conditions);
    }

    public void removeSecureValue(String key) {
        // Reads first, so the remove is skipped when nothing decodes to non-empty text; the entry
        // is only found if encodeWithAes gives the same text for "si_" + key on each call, which
        // getSecureValue needs as well.
        if (!TextUtils.isEmpty(getSecureValue(key))) {
            removeKey(QvEncryptKeyStoreUtil.encodeWithAes("si_" + key));
        }
    }

    public String getSecureValue(String key) {
        return QvEncryptKeyStoreUtil.decodeWithAes(readString(QvEncryptKeyStoreUtil.encodeWithAes("si_" + key)));
    }

    public void setSecureValue(String key, String value) {
        // Both the prefixed key and the value are encoded, so for key "pin" the entry sits under
        // the encoded form of "si_pin" rather than under "pin".
        saveString(QvEncryptKeyStoreUtil.encodeWithAes("si_" + key), QvEncryptKeyStoreUtil.encodeWithAes(value));
    }

    public void setAisEnabled(boolean isEnabled){
        saveBoolean("AIS", isEnabled);
    }

    public boolean isAisEnabled(){
        return readBoolean("AIS");
    }

    public int getAscmValue() {
        // Unlike readInt, ascm falls back to 0 when it is unset.
        return getPreferences().getInt("ascm", 0);
    }

    public void setAdff(boolean isEnabled){
        saveBoolean("ADFF", isEnabled);
    }

    public boolean isAdffEnabled(){
        return readBoolean("ADFF");
    }

    public void setAisSh(int value) {
        saveInt("AISSH", value);
    }

    public int getAisSh() {
        // AISSH and AISSW go through readInt, so they return -1 until a value is saved.
        return readInt("AISSH");
    }

    public void setAisSwitch(int isEnabled){
        saveInt("AISSW", isEnabled);
    }

    public int getAisSwitch(){
        return readInt("AISSW");
    }

    public void setAiar(boolean isEnabled){
        saveBoolean("aiar", isEnabled);
    }

    public boolean isAiarEnabled(){
        // aiar and aisp default to true when never saved, unlike readBoolean keys such as AIS,
        // which default to false.
        return getPreferences().getBoolean("aiar", true);
    }

    public void setAisp(boolean isEnabled){
        saveBoolean("aisp", isEnabled);
    }

    public boolean isAispEnabled(){
        return getPreferences().getBoolean("aisp", true);
    }

    public void setAdm(boolean isEnabled){
        saveBoolean("adm", isEnabled);
    }

    public boolean isAdmEnabled() {
        // Follows AppFlags.debugMode until a value is saved.
        return getPreferences().getBoolean("adm", AppFlags.debugMode);
    }

    public void setAdpt(int value) {
        saveInt("ADPT", value);
    }

    public int getAdptValue(){
        // ADPT and ADPTT have their own defaults, 90 and 100, instead of readInt's -1.
        return getPreferences().getInt("ADPT", 90);
    }

    public void setAdptt(int value) {
        saveInt("ADPTT", value);
    }

    public int getAdptt() {
        return getPreferences().getInt("ADPTT", 100);
    }

    public void setApmMode(int value) {
        saveInt("APM", value);
    }

    public void setNsmah(boolean isEnabled){
        saveBoolean("NSMAH", isEnabled);
    }

    public boolean isNsmahEnabled(){
        return readBoolean("NSMAH");
    }

    public void setNsmwh(boolean isEnabled){
        saveBoolean("NSMWH", isEnabled);
    }

    public boolean isNsmwhEnabled(){
        return readBoolean("NSMWH");
    }

    public void setNsbuh(boolean isEnabled){
        saveBoolean("NSBUH", isEnabled);
    }

    public boolean isNsbuhEnabled(){
        return readBoolean("NSBUH");
    }

    public void setAscm(int value) {
        saveInt("ascm", value);
    }

    public void setAdsCt(boolean isEnabled){
        saveBoolean("ADSCT", isEnabled);
    }

    public boolean isAdsCtEnabled(){
        return readBoolean("ADSCT");
    }

}
