/*
 * Empty model; PlaybackPresenterImpl never calls it.
 */
package app.playback.model;

import app.playback.contract.PlaybackModel;

import com.velvelix.mvpart.mvp.BaseModel;

public class PlaybackModelImpl extends BaseModel implements PlaybackModel {
}
