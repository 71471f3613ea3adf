/*
 * Each getter reads AppConfig's default instance again and each setter writes straight to it, so
 * nothing is cached here.
 */
package app.module.feature.test.model;

import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.ubell.publico.util.AppConfig;

/**
 * The debug settings the app keeps in AppConfig; most of them take effect at the next start.
 */
public class TestInfoModel extends BaseModel {

    /** The service host the "Switch Service" dialog saved, null when the default one is used. */
    public String getServiceIp() {
        // The host is stored in AppConfig's apiKey field; an empty value counts as unset and gives
        // null.
        String ip = AppConfig.getDefaultInstance().getApiKey();
        return TextUtils.isEmpty(ip) ? null : ip;
    }

    public String getServicePort() {
        // The port is stored in the appCode field; empty likewise gives null.
        String port = AppConfig.getDefaultInstance().getAppCode();
        return TextUtils.isEmpty(port) ? null : port;
    }

    public int getPushMode() {
        return AppConfig.getDefaultInstance().getApmMode();
    }

    public String getPushToken() {
        return AppConfig.getDefaultInstance().getAppToken();
    }

    public boolean isDebugMode() {
        return AppConfig.getDefaultInstance().isAdmEnabled();
    }

    public void setDebugMode(boolean enabled) {
        AppConfig.getDefaultInstance().setAdm(enabled);
    }

    public boolean isForceForwarding() {
        return AppConfig.getDefaultInstance().isAdffEnabled();
    }

    public void setForceForwarding(boolean enabled) {
        AppConfig.getDefaultInstance().setAdff(enabled);
    }

    public boolean isShowConnectMode() {
        return AppConfig.getDefaultInstance().isAdsCtEnabled();
    }

    public void setShowConnectMode(boolean enabled) {
        AppConfig.getDefaultInstance().setAdsCt(enabled);
    }

    /**
     * Passed through unchanged; no range is checked here or in the setter.
     */
    public int getP2pTimeout() {
        return AppConfig.getDefaultInstance().getAdptt();
    }

    public void setP2pTimeout(int timeout) {
        AppConfig.getDefaultInstance().setAdptt(timeout);
    }
}
