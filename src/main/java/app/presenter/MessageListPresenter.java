/*
 * Lists alarm records page by page, deletes or clears them, and opens a record's image. A cached
 * album file is shown directly; otherwise the device is searched for media, and the first result
 * is downloaded and copied into the album. Paging uses lastCursor and pageIndex, and loadingState
 * blocks a second request of the same kind while one is pending. The records list is supplied by
 * the view through unselectMediaList, and every later change is made to that same list in place,
 * so the view sees it before showPreviewStart and showPreviewEnd redraw.
 */
package app.presenter;

import android.content.Context;

import app.media.contract.MediaCallback;
import app.media.contract.MediaPreviewView;
import app.media.contract.MediaSearchModel;
import app.media.contract.MediaSelectPresenter;

import app.media.model.AppTaskSyncer;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvBase64x;
import com.taltalia.qvlib.util.QvFileUtils;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.ubell.publico.base.PresenterObserver;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.entity.DeviceExtraInfo;
import com.taltalia.ubell.publico.entity.EditMode;
import com.taltalia.ubell.publico.account.DeviceManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class MessageListPresenter extends BasePresenter<MediaSearchModel, MediaPreviewView> implements MediaSelectPresenter {
    private List<DeviceExtraInfo> records;
    private EditMode mode = EditMode.Normal;
    private String lastCursor = "0";
    private int pageIndex = 0;
    /**
     * 0 when idle, 1 while a full reload is pending, and 2 while a next-page load is pending.
     */
    private int loadingState = 0;

    public MessageListPresenter(Context context, AppTaskSyncer syncer, MediaPreviewView view) {
        super(syncer, view);
        mContext = context;
    }

    @Override
    public void setAllChecked(final boolean all) {
        LogUtil.i("getMessageList: " + all);
        // Only a request of the same kind is blocked: a reload may start while a next-page load is
        // pending, and the reverse.
        if (loadingState == (all ? 1 : 2)) {
            LogUtil.i("querying.... " + loadingState);
            return;
        }

        loadingState = all ? 1 : 2;
        // A full reload restarts from cursor "0" and page 0; a next-page load reuses the cursor
        // and page from the last success.
        if (all) {
            lastCursor = "0";
            pageIndex = 0;
        }

        getV().showLoading();
        getM().loadFiles(lastCursor, pageIndex, new MediaCallback() {
            @Override
            public void onFilesLoaded(List<DeviceExtraInfo> result, String endCursor) {
                // The state is cleared before the view check, so a detached view does not block
                // later loads.
                loadingState = 0;
                if (!isViewAttached()) return;
                if (all) {
                    records.clear();
                }
                records.addAll(result);
                // Only a successful load advances the cursor and the page; on failure both stay as
                // they were, so the next request retries the same page.
                lastCursor = endCursor;
                pageIndex++;
                getV().hideLoading();
                getV().showPreviewStart();
                getV().showPreviewEnd();
            }

            @Override
            public void onCount(Integer errorCode) {
                loadingState = 0;
                if (!isViewAttached()) return;
                getV().hideLoading();
                getV().showPreviewStart();
                getV().showPreviewEnd();
                // The error code is appended after a space when present; for example, code 5 gives
                // the search-fail text followed by " 5".
                String message = errorCode != null ?
                        getV().getActivity().getString(R.string.key_search_fail) + " " + errorCode :
                        getV().getActivity().getString(R.string.key_search_fail);
                getV().showMessage(message);
            }
        });
    }

    @Override
    public void unselectMediaList(List<DeviceExtraInfo> mediaList) {
        records = mediaList;
    }

    @Override
    public void clearMedia() {
        getM().countItems().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Integer>(mDisposable, this, true, true,
                        getString(R.string.key_delete_fail)) {
                    @Override
                    public void handleNext(Integer code) {
                        // The records are cleared before the view check, so the shared list stays
                        // in step with the model even after the view detaches.
                        records.clear();
                        if (!isViewAttached()) return;
                        getV().showPreviewStart();
                    }
                });
    }

    @Override
    public void switchMode(EditMode mode) {
        this.mode = mode;
        getV().showPreviewMode(mode);
    }

    private String buildAlarmFileName(DeviceExtraInfo info, Device device) {
        // Joins cid, port, type and address with underscores after an "A_" prefix, then encodes
        // the result with QvBase64x and adds .jpg. The same record and device always give the same
        // name, which lets selectMedia find a file saved earlier.
        String alarmName = "A_" + device.getCid() + "_" + info.getPort() + "_" + info.getType() + "_" + info.getAddress();
        String name = QvBase64x.encode(alarmName.getBytes()) + ".jpg";
        LogUtil.i("alarm file name: " + name);
        return name;
    }

    @Override
    public void selectMedia(final DeviceExtraInfo info) {
        // The record's name is used as the device id, and a record with no cached device is
        // ignored.
        final Device device = DeviceCache.findDeviceById(info.getName());
        if (device == null) {
            LogUtil.i("device is null");
            return;
        }
        String fileName = buildAlarmFileName(info, device);
        String fileUrl = SDKVariates.ALBUM_PATH + fileName;
        File file = new File(fileUrl);
        if (file.exists()) {
            long fileSize = file.length();
            LogUtil.i("file size : " + file.length());
            // A file of 0 or 1 bytes is treated as missing and is fetched again.
            if (fileSize > 1) {
                LogUtil.i("file exist");
                getV().showPreviewFile(info, file);
                return;
            }
        }

        // Devices that support neither video search nor playback get no response. Otherwise the
        // search runs only after DeviceManager's password check invokes the callback, and
        // AlarmVideoObserver carries the result into saveAlarmFile.
        if (device.getDeviceAbility().isVideoSearchSupported() || device.getDeviceAbility().isPlaybackSupported()) {
            getV().showLoading();
            DeviceManager.getInstance().verifyDevicePassword(this, device, () ->
                    getM().searchMedia(device, info).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AlarmVideoObserver(this, fileName, info, device)));
        }
    }

    /**
     * Package-private so AlarmVideoObserver can call it. Downloads the media to fileName, shows
     * it, then copies it into the album under the same name so later selections are served from
     * there.
     */
    final void saveAlarmFile(final String fileName, final DeviceExtraInfo info, Device device, QvMediaFile media) {
        LogUtil.i("get picture file");
        getM().downloadFile(fileName, device, media).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull File file) {
                        if (!isViewAttached()) return;
                        getV().hideLoading();
                        getV().showPreviewFile(info, file);
                        // The copy runs after the preview is shown, and its result is only logged.
                        LogUtil.i("copy file to album ret= " + QvFileUtils.copyFile(file, new File(SDKVariates.ALBUM_PATH + fileName)));
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        LogUtil.printStackTrace(throwable);
                        if (!isViewAttached()) return;
                        getV().hideLoading();
                        getV().showMessage(R.string.key_downimg_failed);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void selectMediaList(final List<DeviceExtraInfo> mediaList) {
        getM().deleteItems(mediaList).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Integer>(mDisposable, this, true, true,
                        getString(R.string.key_delete_fail)) {
                    @Override
                    public void handleNext(Integer code) {
                        // The items are removed from the shared list before the view check, for
                        // the same reason as in clearMedia.
                        records.removeAll(mediaList);
                        if (!isViewAttached()) return;
                        getV().showPreviewStart();
                    }
                });
    }
}
