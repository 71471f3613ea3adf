/*
 * Presenter contract for the about screen: loadVersion pushes version data to the view.
 */
package app.about.contract;

import com.velvelix.mvpart.mvp.IPresenter;

public interface AboutPresenter extends IPresenter {
    void loadVersion();
}
