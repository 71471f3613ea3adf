/*
 * queryMediaList and loadMediaFiles are cold observables: the first lists and sorts on an io
 * thread, the second starts the share sheet on whichever thread subscribes. requestPermissions and
 * checkPermissions work synchronously on the caller's thread. None of them keeps state between
 * calls.
 */
package app.media.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.media.contract.PermissionModel;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.QvMediaStoreUtil;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.ubell.publico.entity.MediaFile;
import com.taltalia.ubell.publico.util.AppUtils;
import com.taltalia.ubell.publico.util.IntentUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The files tab's model (FileListPresenter): the album's pictures and videos on disk (SDKVariates.ALBUM_PATH and
 * VIDEO_PATH). queryMediaList lists them newest first in sections by day, requestPermissions deletes the given
 * files, loadMediaFiles shares them and checkPermissions saves them to the system gallery.
 */
public class PermissionModelImpl extends BaseModel implements PermissionModel {

    @Override
    public void requestPermissions(List<String> paths) {
        for (String path : paths) {
            // The delete result is ignored, so a missing or locked file is skipped without notice.
            new File(path).delete();
        }
    }

    /** Opens the share sheet with the files; emits false (nothing left loading) once it is open. */
    @Override
    public Observable<Boolean> loadMediaFiles(List<String> paths) {
        // No scheduler is set, so the intent is built and started on the subscriber's thread.
        return Observable.fromCallable(() -> {
            Context context = QvBaseApp.getInstance();
            Intent intent;
            if (paths.size() == 1) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType(AppUtils.getMimeType(paths.get(0)));
                IntentUtils.attachFile(context, intent, paths.get(0));
            } else {
                ArrayList<Uri> uris = new ArrayList<>();
                for (String path : paths) {
                    // A throwaway intent per path reuses IntentUtils.attachFile to get the file's
                    // URI from EXTRA_STREAM; paths that yield no URI are left out of the share.
                    Intent single = new Intent();
                    IntentUtils.attachFile(context, single, path);
                    Uri uri = single.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
                intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                // A wildcard type, since a selection may mix pictures and videos.
                intent.setType("*/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            }
            Intent chooser = Intent.createChooser(intent, null);
            // Needed because the activity is started from the application context, not from an
            // activity.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
            return false;
        });
    }

    @Override
    public Observable<List<MediaFile>> queryMediaList() {
        return Observable.fromCallable(() -> {
            List<MediaFile> files = new ArrayList<>();
            AppUtils.listMediaFiles(SDKVariates.ALBUM_PATH, files);
            // When both folders are the same, a second listing would add every file twice.
            if (!SDKVariates.VIDEO_PATH.equals(SDKVariates.ALBUM_PATH)) {
                AppUtils.listMediaFiles(SDKVariates.VIDEO_PATH, files);
            }
            // Newest first by modification time on disk.
            Collections.sort(files, (a, b) -> Long.compare(new File(b.getPath()).lastModified(), new File(a.getPath()).lastModified()));
            // one section per day
            int section = -1;
            String day = null;
            for (MediaFile file : files) {
                // A new section starts whenever a file's day differs from the one before it; for
                // days A, A, B the sections are 0, 0, 1.
                if (!file.getTime().equals(day)) {
                    day = file.getTime();
                    section++;
                }
                file.setSection(section);
            }
            return files;
        }).subscribeOn(Schedulers.io());
    }

    /** Saves the files to the system gallery; false if one could not be saved. */
    @Override
    public boolean checkPermissions(Activity activity, List<String> paths) {
        boolean saved = true;
        for (String path : paths) {
            File file = new File(path);
            if (AppUtils.isVideoFile(path)) {
                // The non-short-circuit &= keeps saving the remaining files after one fails.
                saved &= QvMediaStoreUtil.SaveVideoFile(activity, file);
            } else {
                saved &= QvMediaStoreUtil.SavePictureFile(activity, file);
            }
        }
        return saved;
    }
}
