/*
 * Model side of media file handling: share, delete, and save to gallery with a success result.
 */
package app.playback.contract;

import android.app.Activity;

import com.velvelix.mvpart.mvp.IModel;
import com.taltalia.ubell.publico.entity.MediaFile;

public interface MediaFileModel extends IModel {
    void share(final Activity mContext, MediaFile mediaFile);
    void deleteFile(MediaFile media);
    boolean saveToGallery(MediaFile media);
}
