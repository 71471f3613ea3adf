package app.device.contract;

import com.velvelix.mvpart.mvp.IView;

/**
 * Declares the view states of an upgrade: start, upgrading, numeric progress, finished and failed.
 */
public interface UpgradeView extends IView {

    void showStart();
    void showUpgrading();
    void showProgress(int progress);
    void showFinish();
    void showFailed();
}
