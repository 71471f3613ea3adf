/*
 * Empty view contract for albums; it adds nothing beyond IView.
 */
package app.media.contract;

import com.velvelix.mvpart.mvp.IView;

public interface AlbumView extends IView {
}
