package app.playback.contract;

import com.velvelix.mvpart.mvp.IView;

/**
 * View callbacks the playback presenter drives: button state, current and total time text,
 * progress percent and sound toggle.
 */
public interface PlaybackView extends IView {
    void showPlaying();
    void showStopped();
    void showPaused();
    void showFinished();

    void setTimeText(String timeText);
    void setDurationText(String duration);

    void updateProgress(int progress);

    void setSoundEnabled(boolean enabled);
}
