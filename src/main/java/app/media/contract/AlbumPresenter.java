/*
 * Empty presenter contract for albums; it adds nothing beyond IPresenter.
 */
package app.media.contract;

import com.velvelix.mvpart.mvp.IPresenter;

public interface AlbumPresenter extends IPresenter {
}
