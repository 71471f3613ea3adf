/*
 * View callbacks for the media pager: set its adapter, redraw, and report a save outcome.
 */
package app.playback.contract;

import app.media.pager.MediaPagerAdapter;

import com.velvelix.mvpart.mvp.IView;

public interface MediaFileView extends IView {
    void setAdapter(MediaPagerAdapter adapter);
    void refreshList();
    void showSaveResult(boolean success);
}
