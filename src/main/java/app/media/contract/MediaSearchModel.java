/*
 * Model contract for media stored on a device. loadFiles pages results by index and reports
 * through a MediaCallback, while deleting, counting, downloading and searching return Observables.
 * downloadFile emits a local File for a QvMediaFile, given a uid and a device.
 */
package app.media.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.entity.DeviceExtraInfo;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public interface MediaSearchModel extends IModel {

    //根据uid查询媒体文件
    void loadFiles(String uid, int pageIndex, MediaCallback mediaCallback);

    //删除设备文件
    Observable<Integer> deleteItems(List<DeviceExtraInfo> selectedItems);

    //获取媒体文件数量
    Observable<Integer> countItems();

    Observable<File> downloadFile(final String uid, final Device device, final QvMediaFile qvMediaFile);

    //搜索媒体文件
    Observable<QvSearchMedia> searchMedia(Device device, final DeviceExtraInfo extraInfo);
}
