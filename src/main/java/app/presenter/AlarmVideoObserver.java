/*
 * Receives the result of a media search for one alarm record and hands its first file to
 * MessageListPresenter.saveAlarmFile, which downloads and shows it. A null or empty file list
 * instead stops the loading indicator and shows a no-video message. An error shows a query-failure
 * message and is logged. The presenter, file name, record and device are captured at construction
 * so the later download can use them.
 */
package app.presenter;

import com.fermax.wibox.R;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.entity.DeviceExtraInfo;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

class AlarmVideoObserver implements Observer<QvSearchMedia> {
    final MessageListPresenter presenter;
    final String fileName;
    final DeviceExtraInfo info;
    final Device device;

    AlarmVideoObserver(MessageListPresenter presenter, String fileName, DeviceExtraInfo info, Device device) {
        this.presenter = presenter;
        this.fileName = fileName;
        this.info = info;
        this.device = device;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull QvSearchMedia media) {
        // Results that arrive after the view has detached are dropped, because every branch below
        // touches the view.
        if (!presenter.isViewAttached()) return;
        if (media.getFileList() == null || media.getFileList().size() <= 0) {
            presenter.getV().hideLoading();
            presenter.getV().showMessage(R.string.key_check_no_video);
        } else {
            presenter.saveAlarmFile(fileName, info, device, (QvMediaFile) media.getFileList().get(0));
        }
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        if (presenter.isViewAttached()) {
            presenter.getV().hideLoading();
            presenter.getV().showMessage(presenter.getString(R.string.key_query_alarm_video_fail));
        }
        LogUtil.printStackTrace(throwable);
    }

    @Override
    public void onComplete() {

    }
}
