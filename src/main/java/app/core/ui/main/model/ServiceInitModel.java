package app.core.ui.main.model;

import app.media.contract.AlbumModel;

import com.velvelix.mvpart.mvp.BaseModel;

/**
 * The model of the main tabs' presenter (ServiceInitPresenter): it holds no data of its own.
 */
public class ServiceInitModel extends BaseModel implements AlbumModel {
}
