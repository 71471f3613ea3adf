/*
 * Presents a media grid: it reloads the file list from the model, hands it to the view together
 * with the current EditMode, and forwards delete, share and download requests for lists of file
 * paths to the model. The fileEntries list is reused across reloads and is cleared and refilled in
 * place before each showMedia call.
 */
package app.presenter;

import app.media.contract.MediaGridView;
import app.media.contract.ModePresenter;
import app.media.contract.PermissionModel;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.ubell.publico.base.PresenterObserver;
import com.taltalia.ubell.publico.entity.EditMode;
import com.taltalia.ubell.publico.entity.MediaFile;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class FileListPresenter extends BasePresenter<PermissionModel, MediaGridView> implements ModePresenter {
    private List<MediaFile> fileEntries = new ArrayList<>();
    /**
     * Public, and read by getMode and by every refresh, so a change made through setMode applies
     * from the next showMedia onward.
     */
    public EditMode mode = EditMode.Normal;

    public FileListPresenter(PermissionModel model, MediaGridView view) {
        super(model, view);
    }

    @Override
    public void deleteMedia(List<String> files) {
        // The grid is reloaded right after requestPermissions returns, without waiting on any
        // result from it.
        getM().requestPermissions(files);
        refreshMedia();
    }

    @Override
    public void shareMedia(List<String> files) {
        if (files.size() < 1) {
            return;
        }

        getM().loadMediaFiles(files)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<Boolean>(mDisposable, this, false, true) {
                    @Override
                    public void handleNext(Boolean ready) {
                        // Calls the base handler first, then sets the loading visibility to the
                        // emitted flag.
                        super.handleNext(ready);
                        getV().setLoadingVisible(ready);
                    }
                });
    }

    @Override
    public void downloadMedia(List<String> files) {
        if (files == null || files.size() < 1) {
            return;
        }
        // More than 500 files are rejected with showCount(-1), and a failed checkPermissions
        // reports showCount(0). For example, 501 paths never reach the model.
        if (files.size() > 500 && isViewAttached()) {
            getV().showCount(-1);
            return;
        }
        boolean result = getM().checkPermissions(getV().getActivity(), files);
        if (!result) {
            if (isViewAttached()) getV().showCount(0);
        }
    }

    @Override
    public EditMode getMode() {
        return mode;
    }

    @Override
    public void refreshMedia() {
        getM().queryMediaList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PresenterObserver<List<MediaFile>>(mDisposable, this) {
                    @Override
                    public void handleNext(List<MediaFile> fileBeen) {
                        LogUtil.i("fileBeen", "fileBeen.size()=====" + fileBeen.size());
                        fileEntries.clear();
                        fileEntries.addAll(fileBeen);
                        getV().showMedia(fileEntries, mode);
                    }
                });
    }

    @Override
    public void setMode(EditMode mode) {
        this.mode = mode;
    }
}
