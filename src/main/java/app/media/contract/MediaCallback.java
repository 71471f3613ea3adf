/*
 * Callback that delivers loaded DeviceExtraInfo files with their path, and separately a count.
 */
package app.media.contract;

import com.taltalia.ubell.publico.entity.DeviceExtraInfo;

import java.util.List;

public interface MediaCallback {
    void onFilesLoaded(List<DeviceExtraInfo> files, String path);

    void onCount(Integer integer);
}
