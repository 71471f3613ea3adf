/*
 * Playback model contract; it adds nothing to IModel.
 */
package app.playback.contract;

import com.velvelix.mvpart.mvp.IModel;

public interface PlaybackModel extends IModel {
}
