/*
 * View contract for the media grid: toggling the loading indicator, showing a count, and rendering
 * MediaFile items under an EditMode.
 */
package app.media.contract;

import com.velvelix.mvpart.mvp.IView;
import com.taltalia.ubell.publico.entity.EditMode;
import com.taltalia.ubell.publico.entity.MediaFile;

import java.util.List;

public interface MediaGridView extends IView {
    void setLoadingVisible(boolean loadingVisible);

    void showCount(int count);

    void showMedia(List<MediaFile> displayList, EditMode mode);
}
