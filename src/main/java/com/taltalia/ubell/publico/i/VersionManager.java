/*
 * Keeps a cached app-version check. requestVersion asks a version server over HTTPS at most once
 * per interval and stores the raw XML reply in private SharedPreferences. checkCachedVersion later
 * parses that stored reply and tells a listener when the reply's code is 1 or 2. The single
 * instance must get init first, because every preference access goes through the Application
 * stored there. One shared editor stages the current version and the check time, and both reach
 * storage on the commit in saveInfoVersion.
 */
package com.taltalia.ubell.publico.i;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.taltalia.qvweb.publico.utils.OkHttpUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class VersionManager {

    private String host;
    private int port;
    private int appId;
    private String appVersion;
    private boolean debugEnabled;
    /**
     * prefs and editor are created lazily by getPrefs and getEditor and then reused; the one
     * editor collects every put, so a single commit writes all pending puts at once.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Application application;
    /**
     * Built on the first request that gets past the filters in requestVersion, then reused for
     * later calls.
     */
    private OkHttpClient httpClient;
    /**
     * Minimum gap in milliseconds between two network checks: 60 * 1000 = 60000, one minute.
     */
    private int checkInterval;

    private static final String KEY_CURRENT = "current";
    private static final String KEY_INFO_VERSION = "info_version";
    /**
     * Holds the millisecond time of the last 200 reply that had a body; it is read with 0 as the
     * default, so with no stored time the interval filter always lets the request through.
     */
    private static final String KEY_LAST_CHECK_TIME = "KQT";

    /**
     * Holder idiom: the JVM creates the instance once, when getInstance first touches this nested
     * class.
     */
    private static class VersionManagerHolder {
        private static final VersionManager instance = new VersionManager();
    }

    private VersionManager() {
        debugEnabled = false;
        appId = 0;
        checkInterval = 60 * 1000;
    }

    public static VersionManager getInstance() {
        return VersionManagerHolder.instance;
    }

    /**
     * Only stores the values; nothing is checked or fetched here, and requestVersion later returns
     * early while host is empty, appId is below 1 or appVersion is empty.
     */
    public void init(Application application, String svrHost, int serverPort,
                     int appId, String appVersion) {
        logDebug("init");
        this.application = application;
        host = svrHost;
        port = serverPort;
        this.appId = appId;
        this.appVersion = appVersion;
    }

    public void requestVersion() {
        logDebug("getVersion");
        // A changed app version wipes the cached reply with a committed empty string, so
        // checkCachedVersion finds nothing until a new reply arrives.
        if (appVersion != null && !appVersion.equals(getCurrentVersion())) {
            logDebug("clean version info: " + appVersion + " " + getCurrentVersion());
            saveInfoVersion("");
        }
        // Staged on the shared editor only; it is written by the next commit on that editor, and
        // getCurrentVersion reads the stored value until then.
        saveCurrent(appVersion);
        if (TextUtils.isEmpty(host) || appId < 1 || TextUtils.isEmpty(appVersion)) {
            return;
        }
        // Example: last check at t = 0 ms and now t = 40000 gives 40000 < 60000, so no request is
        // sent; at t = 65000 the gap is large enough and the request goes out.
        if (System.currentTimeMillis() - getLastCheckTime() < checkInterval) {
            SimpleDateFormat dateFormat =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            logDebug("time filter: last time = "
                    + dateFormat.format(new Date(getLastCheckTime())) +
                    " current time = "
                    + dateFormat.format(new Date(System.currentTimeMillis())));
            return;
        }
        // Example: appId 7 and version 2.3 give the query os=android&appid=7&version=2.3 on the
        // version_check.jsp path.
        String url = "https://" + host + ":" + port + "/webs/version" +
                "/app/version_check.jsp?os=android&appid=" + appId
                + "&version=" + appVersion;
        logDebug(url);
        if (httpClient == null) {
            // the SDK's TLS, which accepts the server's own certificate
            httpClient = OkHttpUtil.getTokenInstance().newBuilder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        // Accept-Language carries the device default locale in the form built by toBcp47Tag.
        Request request = new Request
                .Builder()
                .url(url)
                .addHeader("Accept-Language", toBcp47Tag(Locale.getDefault()))
                .build();
        // enqueue returns at once; OkHttp runs the callbacks later on a worker thread, so the
        // stores below happen off the calling thread.
        httpClient.newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        logDebug(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response)
                            throws IOException {
                        logDebug("response code : " + response.code());
                        // Only a 200 reply with a body updates the cache; any other code is just
                        // logged and leaves the check time unchanged.
                        if (response.code() == 200) {
                            ResponseBody body = response.body();
                            if (body == null) {
                                return;
                            }
                            String value = body.string();
                            logDebug("response: " + value);
                            // The check time is staged first and then written together with the
                            // reply by the commit inside saveInfoVersion.
                            saveCheckTime(System.currentTimeMillis());
                            saveInfoVersion(value);
                        }
                    }
                }
        );
    }

    /**
     * Wraps the activity in ActivityHolder, which acts as the VersionListener for the cached
     * check; no network call happens here.
     */
    public void checkForUpdate(final Activity activity) {
        checkCachedVersion(new ActivityHolder(activity));
    }

    /**
     * Works only on the stored reply, so the result reflects the last successful requestVersion;
     * an empty cache, a reply that fails to parse, or one without content or header gives no
     * callback.
     */
    public void checkCachedVersion(VersionListener listener) {
        logDebug("checkNewVersion");
        String info = this.getInfoVersion();
        if (TextUtils.isEmpty(info)) {
            return;
        }
        logDebug("checkNewVersion: info = " + info);
        VersionEnvelope envelope = null;
        try {
            Serializer serializer = new Persister();
            // Simple XML maps the stored text onto VersionEnvelope; any read error is printed and
            // leaves envelope null.
            envelope = serializer.read(VersionEnvelope.class, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (envelope != null && envelope.getContent() != null
                && envelope.getHeader() != null) {
            int code = envelope.getContent().getCode();
            logDebug("checkNewVersion: code = " + code);
            // Code 2 passes force = true and code 1 passes false; every other code is ignored.
            if (code == 1 || code == 2) {
                listener.onNewVersion(envelope.getContent(), code == 2);
            }
        }
    }

    public void setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
    }

    private void saveCurrent(String current) {
        getEditor().putString(KEY_CURRENT, current);
    }

    private String getCurrentVersion() {
        return getPrefs().getString(KEY_CURRENT, "");
    }

    /**
     * The only store that commits, so it also writes whatever saveCurrent and saveCheckTime staged
     * on the same editor.
     */
    private void saveInfoVersion(String infoVersion) {
        getEditor().putString(KEY_INFO_VERSION, infoVersion).commit();
    }

    private String getInfoVersion() {
        return getPrefs().getString(KEY_INFO_VERSION, "");
    }

    private void saveCheckTime(long time) {
        getEditor().putLong(KEY_LAST_CHECK_TIME, time);
    }

    private long getLastCheckTime() {
        return getPrefs().getLong(KEY_LAST_CHECK_TIME, 0);
    }

    /**
     * Needs init first, because application is dereferenced on the first call.
     */
    private SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = application.getSharedPreferences("version", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    private SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = getPrefs().edit();
        }
        return editor;
    }

    private void logDebug(String log) {
        if(debugEnabled){
            Log.i("AppVersionManager", log);
        }
    }

    // Builds a BCP 47 language tag from the locale for the Accept-Language header.
    private String toBcp47Tag(Locale locale) {
        // Example: Locale iw_IL gives language he and region IL, so the tag is he-IL; no_NO_NY is
        // first rewritten to nn with region NO and no variant, giving nn-NO.
        final char SEP = '-';
        String language = locale.getLanguage();
        String region = locale.getCountry();
        String variant = locale.getVariant();
        if (language.equals("no") && region.equals("NO") && variant.equals("NY")) {
            language = "nn";
            region = "NO";
            variant = "";
        }
        // A language that is empty or not 2 to 8 letters becomes und; the codes iw, in and ji are
        // swapped for he, id and yi.
        if (language.isEmpty() || !language.matches("\\p{Alpha}{2,8}")) {
            language = "und";
        } else if (language.equals("iw")) {
            language = "he";
        } else if (language.equals("in")) {
            language = "id";
        } else if (language.equals("ji")) {
            language = "yi";
        }
        // A region must be two letters or three digits, such as US or 419; anything else is
        // dropped from the tag.
        if (!region.matches("\\p{Alpha}{2}|\\p{Digit}{3}")) {
            region = "";
        }
        // A variant stays only if it is 5 to 8 letters or digits, or a digit followed by three
        // letters or digits; POSIX stays, while a two-letter variant is dropped.
        if (!variant.matches("\\p{Alnum}{5,8}|\\p{Digit}\\p{Alnum}{3}")) {
            variant = "";
        }
        StringBuilder bcp47Tag = new StringBuilder(language);
        if (!region.isEmpty()) {
            bcp47Tag.append(SEP).append(region);
        }
        if (!variant.isEmpty()) {
            bcp47Tag.append(SEP).append(variant);
        }
        logDebug("bcp47Tag.toString() = " + bcp47Tag.toString());
        return bcp47Tag.toString();
    }

    /**
     * Called by checkCachedVersion at most once per check, on the thread that called it.
     */
    public interface VersionListener {
        /**
         * @param force true: the version in use may no longer be used
         */
        void onNewVersion(VersionEnvelope.VersionContent content, boolean force);
    }
}
