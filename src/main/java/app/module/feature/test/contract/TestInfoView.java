package app.module.feature.test.contract;

import android.content.Intent;

import com.velvelix.mvpart.mvp.IView;

/**
 * The debug page: service address, push state, an info log and the result of sending the log.
 */
public interface TestInfoView extends IView {
    void showSaveResult(String result);

    void setPushMode(int pushMode);

    void startIntentForResult(Intent intent);

    void showTokenState(String token);

    void appendInfo(String info, boolean reset);

    void showServiceInfo(String ip, String port);
}
