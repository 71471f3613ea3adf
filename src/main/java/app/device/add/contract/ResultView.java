/*
 * Declares a single view callback, invoked when the result screen closes.
 */
package app.device.add.contract;

import com.velvelix.mvpart.mvp.IView;

/**
 * <p>Title: ResultView</p>
 * <p>
 */

public interface ResultView extends IView {
    void onResultClosed();
}
