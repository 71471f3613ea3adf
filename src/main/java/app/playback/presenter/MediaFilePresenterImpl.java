/*
 * Connects the media file view to its model: save passes the gallery result back to the view,
 * delete removes the file and then asks for a redraw, and share opens a send target from the
 * view's activity. Delete and share ignore a null file, and loading wraps the list in a new
 * MediaPagerAdapter.
 */
package app.playback.presenter;

import app.media.pager.MediaPagerAdapter;
import app.playback.contract.MediaFileModel;
import app.playback.contract.MediaFilePresenter;
import app.playback.contract.MediaFileView;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.ubell.publico.entity.MediaFile;

import java.util.List;

public class MediaFilePresenterImpl extends BasePresenter<MediaFileModel, MediaFileView> implements MediaFilePresenter {

    /**
     * Public so callers can reach the current pager adapter; replaced on each loadMediaList.
     */
    public MediaPagerAdapter adapter;
    public MediaFilePresenterImpl(MediaFileModel m, MediaFileView v) {
        super(m, v);
    }

    @Override
    public void saveMedia(MediaFile media) {
        boolean result = getM().saveToGallery(media);
        getV().showSaveResult(result);
    }

    @Override
    public void deleteMedia(MediaFile media) {
        if (media == null) return;
        getM().deleteFile(media);
        getV().refreshList();
    }

    @Override
    public void shareMedia(MediaFile media) {
        if (media == null) return;
        getM().share(getV().getActivity(), media);
    }

    @Override
    public void loadMediaList(List<MediaFile> list) {
        adapter = new MediaPagerAdapter(mContext, list);
        getV().setAdapter(adapter);
    }

}
