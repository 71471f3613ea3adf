/*
 * View contract for previewing one item: setting the EditMode, showing a DeviceExtraInfo with its
 * local File, and signalling when a preview starts and ends.
 */
package app.media.contract;

import com.velvelix.mvpart.mvp.IView;
import com.taltalia.ubell.publico.entity.DeviceExtraInfo;
import com.taltalia.ubell.publico.entity.EditMode;

import java.io.File;

public interface MediaPreviewView extends IView {
    void showPreviewMode(EditMode mode);

    void showPreviewFile(DeviceExtraInfo extraInfo, File localFile);

    void showPreviewStart();

    void showPreviewEnd();
}
