/*
 * View contract that shows a page and progress, and sets the muted, playing and controls-visible
 * states.
 */
package app.media.contract;

import com.velvelix.mvpart.mvp.IView;

public interface RecordView extends IView {
    void showPage(int page);

    void setMuted(boolean mute);

    void showProgress(int pro);

    void setPlaying(boolean isPlay);

    void setControlsVisible(boolean play);
}
