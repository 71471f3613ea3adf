/*
 * Empty model contract for albums; it adds nothing beyond IModel.
 */
package app.media.contract;

import com.velvelix.mvpart.mvp.IModel;

public interface AlbumModel extends IModel {

}
