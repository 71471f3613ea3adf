/*
 * View contract that receives the version name and version type from the presenter.
 */
package app.about.contract;

import com.velvelix.mvpart.mvp.IView;

public interface AboutView extends IView {
    void showVersionType(int versionType);
    void showVersionName(String versionName);
}
