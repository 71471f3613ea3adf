/*
 * Reads the app's own installed version and hands it to the about view.
 */
package app.about.presenter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.about.contract.AboutModel;
import app.about.contract.AboutPresenter;
import app.about.contract.AboutView;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.qvlib.util.LogUtil;

public class AboutPresenterImpl extends BasePresenter<AboutModel, AboutView> implements AboutPresenter{

    public AboutPresenterImpl(AboutModel m, AboutView v) {
        super(m, v);
    }

    @Override
    public void loadVersion() {
        // mContext is inherited from BasePresenter. The running package's info is looked up, then
        // the view gets versionName followed by a fixed type of 2. If the lookup throws, the
        // exception is logged and the view receives nothing.
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            getV().showVersionName(pi.versionName);
            getV().showVersionType(2);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }
}
