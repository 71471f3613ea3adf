/*
 * Does the file work behind the media presenter: builds a send intent for sharing, deletes the
 * file from disk, and copies it into the system media store.
 */
package app.playback.model;

import android.app.Activity;
import android.content.Intent;

import app.playback.contract.MediaFileModel;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.publico.utils.QvMediaStoreUtil;
import com.taltalia.ubell.publico.entity.MediaFile;
import com.taltalia.ubell.publico.util.IntentUtils;
import com.taltalia.ubell.publico.util.NetworkUtil;

import java.io.File;

public class MediaFileModelImpl extends BaseModel implements MediaFileModel {

    @Override
    public void share(Activity mContext, MediaFile mediaFile) {
        final Intent intent;
        File localFile = new File(mediaFile.getPath());
        intent = new Intent(Intent.ACTION_SEND);
        // getMimeType receives the full absolute path, not just an extension.
        String extension = localFile.getAbsolutePath();

        intent.setType(NetworkUtil.getMimeType(extension));
        IntentUtils.attachFile(mContext, intent, mediaFile.getPath());

        // Starts the send activity only when some app can handle the intent; otherwise the call
        // returns without doing anything.
        if ( NetworkUtil.isIntentAvailable(QvBaseApp.getInstance(), intent)) {
            mContext.startActivity(intent);
        }
    }

    @Override
    public void deleteFile(MediaFile media) {
        File localFile = new File(media.getPath());
        // delete's result is not passed back; the presenter refreshes the list either way.
        localFile.delete();
    }

    @Override
    public boolean saveToGallery(MediaFile media) {
        boolean isSuccess;
        File localFile = new File(media.getPath());
        // Type 1 goes to the video store; any other type goes to the picture store.
        if (media.getType() == 1) {
            isSuccess = QvMediaStoreUtil.SaveVideoFile(QvBaseApp.getInstance(), localFile);
        } else {
            isSuccess = QvMediaStoreUtil.SavePictureFile(QvBaseApp.getInstance(), localFile);
        }
        return isSuccess;
    }

}
