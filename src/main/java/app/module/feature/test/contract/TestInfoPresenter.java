/*
 * Actions of the debug page's presenter: filling the page, sending the log, a connection test, and
 * reading and writing the debug settings.
 */
package app.module.feature.test.contract;

import com.velvelix.mvpart.mvp.IPresenter;

public interface TestInfoPresenter extends IPresenter {
    void loadInfo();

    void sendLog();

    void setConnectionTesting(boolean testing);

    boolean isDebugMode();

    void setDebugMode(boolean enabled);

    boolean isForceForwarding();

    void setForceForwarding(boolean enabled);

    boolean isShowConnectMode();

    void setShowConnectMode(boolean enabled);

    int getP2pTimeout();

    void setP2pTimeout(int timeout);
}
