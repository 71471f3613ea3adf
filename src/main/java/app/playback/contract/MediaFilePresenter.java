/*
 * Presenter actions for one media file, plus loading a list of files into the pager view.
 */
package app.playback.contract;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.publico.entity.MediaFile;

import java.util.List;

public interface MediaFilePresenter extends IPresenter {
    void saveMedia(MediaFile media);
    void deleteMedia(MediaFile media);
    void shareMedia(MediaFile media);
    void loadMediaList(List<MediaFile> list);
}
