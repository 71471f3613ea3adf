/*
 * Decides when the splash screen moves on. Navigation happens once both start and setEditMode have
 * been called, in either order, or 10 seconds after start in any case. The destination is the main
 * tab when an AppConfig flag is set, and otherwise the start guide, which also sets the flag.
 * start also requests version information.
 */
package app.presenter;

import app.media.contract.FileListModel;
import app.media.contract.FileListPresenter;
import app.media.contract.NavigationView;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.ubell.main.view.MainTabActivity;
import com.taltalia.ubell.main.view.StartGuideActivity;
import com.taltalia.ubell.publico.util.AppConfig;
import com.taltalia.ubell.publico.i.VersionManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashPresenter extends BasePresenter<FileListModel, NavigationView>
        implements FileListPresenter {
    private Disposable timerDisposable;
    private boolean isStarted = false;
    private boolean isLoggedIn = false;

    public SplashPresenter(FileListModel model, NavigationView view) {
        super(model, view);
    }

    /**
     * The timer's disposable is kept so onDestroy can cancel a navigation that is still pending.
     */
    private void scheduleLoginCheck() {
        Observable.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Fires even if setEditMode was never called, so the splash does not wait
                        // past 10 seconds after start.
                        if (getM() != null && getV() != null) {
                            navigateToMainTab();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void navigateToMainTab() {
        LogUtil.i("start check isLogin = " + isLoggedIn + "  isStart = " + isStarted);
        if (!isViewAttached()) {
            return;
        }
        // When the flag is false, it is set before going to the start guide, so later checks see
        // it set and go to the main tab.
        if (AppConfig.getDefaultInstance().isAisEnabled()) {
            getV().navigateTo(MainTabActivity.class);
        } else {
            AppConfig.getDefaultInstance().setAisEnabled(true);
            getV().navigateTo(StartGuideActivity.class);
        }
    }

    @Override
    public void setEditMode(boolean biometricAuth) {
        // The parameter is not read; the call only marks login as done and navigates if start has
        // already run.
        isLoggedIn = true;
        if (isStarted) {
            navigateToMainTab();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    @Override
    public void start() {
        isStarted = true;
        scheduleLoginCheck();
        if (isLoggedIn) {
            navigateToMainTab();
        }
        VersionManager.getInstance().requestVersion();
    }
}
