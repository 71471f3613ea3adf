/*
 * Drives the debug page. loadInfo fills the view from TestInfoModel and SDKVariates. sendLog asks
 * the report service whether it wants this client's log, zips the log, then uploads or shares it.
 * setConnectionTesting runs at most one ping at a time. Callbacks that arrive after the view is
 * detached are dropped through isViewAttached. Rx subscriptions go into mDisposable so they end
 * with the presenter.
 */
package app.module.feature.test.presenter;

import android.content.Intent;
import android.text.TextUtils;

import app.module.feature.test.contract.TestInfoPresenter;
import app.module.feature.test.contract.TestInfoView;
import app.module.feature.test.model.TestInfoModel;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvlib.helper.QvAppReportHelper;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvweb.report.QvReportManager;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.ubell.publico.base.PresenterObserver;
import com.taltalia.ubell.publico.util.IntentUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class TestInfoPresenterImpl extends BasePresenter<TestInfoModel, TestInfoView> implements TestInfoPresenter {
    /**
     * The running ping, kept so a later call can stop it before starting another.
     */
    private Disposable testDisposable;

    public TestInfoPresenterImpl(TestInfoModel m, TestInfoView v) {
        super(m, v);
    }

    @Override
    public void loadInfo() {
        // Null ip or port from the model means the saved service is unset.
        getV().showServiceInfo(getM().getServiceIp(), getM().getServicePort());
        getV().setPushMode(getM().getPushMode());
        getV().showTokenState(getM().getPushToken());
        getV().appendInfo("Service in use: " + SDKVariates.ADDRESS + " : " + SDKVariates.PORT, true);
        getV().appendInfo("Client id: " + SDKVariates.ALARM_CLIENT_ID, false);
    }

    /**
     * Zips the log files; the zip is uploaded when the report service asked for this client's log,
     * otherwise it is handed to another app to send.
     */
    @Override
    public void sendLog() {
        getV().appendInfo("Checking log request...", true);
        // this P2P client queries no log service address (type 7): the log service is the cloud's in use
        QvReportManager.getInstance().init(QvLocationManager.getInstance().getCurrentUrl(0));
        // The answer can arrive after the page has closed, hence the attach check.
        QvReportManager.getInstance().getReportStatus(result -> {
            if (!isViewAttached()) return;
            // Only a successful call whose result is exactly TRUE counts; a failure or null result
            // falls back to sharing the log.
            boolean requested = result.retSuccess() && Boolean.TRUE.equals(result.getResult());
            getV().appendInfo(requested ? "Log requested by service" : "No log request (" + result.getCode() + ")", false);
            getV().appendInfo("Generating log file...", false);
            // The report helper emits just the zip's name, which is joined with its output folder
            // to give a full path.
            QvAppReportHelper.getInstance().generateReportFile()
                    .map(zipName -> QvAppReportHelper.getInstance().getOutPath() + File.separator + zipName)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PresenterObserver<String>(mDisposable, this) {
                        @Override
                        public void handleNext(String path) {
                            getV().appendInfo(path, false);
                            if (requested) {
                                uploadLog(path);
                            } else {
                                shareLog(path);
                            }
                        }
                    });
        });
    }

    private void uploadLog(String path) {
        getV().appendInfo("Uploading...", false);
        QvReportManager.getInstance().uploadFile(new File(path), error -> {
            if (!isViewAttached()) return;
            // Error 0 means the upload worked; any other code is shown in the log and passed to
            // showSaveResult.
            String result = error == 0 ? "success" : "fail (" + error + ")";
            getV().appendInfo("Upload " + result, false);
            getV().showSaveResult(result);
        });
    }

    private void shareLog(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/zip");
        // The file is attached with the presenter's context, and the chooser is started through
        // the view.
        IntentUtils.attachFile(mContext, intent, path);
        getV().startIntentForResult(Intent.createChooser(intent, "Send log"));
    }

    /**
     * Pings the service host (the saved one, else the one the SDK uses) and shows each line of the output.
     */
    @Override
    public void setConnectionTesting(boolean testing) {
        // Any previous ping is disposed first, so false simply stops the test.
        if (testDisposable != null) {
            testDisposable.dispose();
            testDisposable = null;
        }
        if (!testing) return;
        String host = getM().getServiceIp();
        // Falls back to the SDK's address; when that is empty too, a message is shown and no ping
        // starts.
        if (TextUtils.isEmpty(host)) {
            host = SDKVariates.ADDRESS;
        }
        if (TextUtils.isEmpty(host)) {
            getV().appendInfo("No service address", true);
            return;
        }
        getV().appendInfo("ping " + host, true);
        testDisposable = QvNetUtil.PingService(host)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(line -> {
                    if (isViewAttached()) getV().appendInfo(line, false);
                }, throwable -> {
                    if (isViewAttached()) getV().appendInfo(throwable.toString(), false);
                }, () -> {
                    if (isViewAttached()) getV().appendInfo("ping end", false);
                });
        // Also added to mDisposable, so destroying the presenter stops a ping still running.
        mDisposable.add(testDisposable);
    }

    @Override
    public boolean isDebugMode() {
        // The settings methods below read and write the model directly, with no view update.
        return getM().isDebugMode();
    }

    @Override
    public void setDebugMode(boolean enabled) {
        getM().setDebugMode(enabled);
    }

    @Override
    public boolean isForceForwarding() {
        return getM().isForceForwarding();
    }

    @Override
    public void setForceForwarding(boolean enabled) {
        getM().setForceForwarding(enabled);
    }

    @Override
    public boolean isShowConnectMode() {
        return getM().isShowConnectMode();
    }

    @Override
    public void setShowConnectMode(boolean enabled) {
        getM().setShowConnectMode(enabled);
    }

    @Override
    public int getP2pTimeout() {
        return getM().getP2pTimeout();
    }

    @Override
    public void setP2pTimeout(int timeout) {
        getM().setP2pTimeout(timeout);
    }
}
