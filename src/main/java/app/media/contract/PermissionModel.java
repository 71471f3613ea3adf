/*
 * Model contract for runtime permissions and media: requesting and checking a permission list, a
 * Boolean Observable for loading files under those permissions, and an Observable query for
 * MediaFile lists.
 */
package app.media.contract;

import android.app.Activity;

import com.velvelix.mvpart.mvp.IModel;
import com.taltalia.ubell.publico.entity.MediaFile;

import io.reactivex.Observable;

import java.util.List;

public interface PermissionModel extends IModel {
    // 请求权限
    void requestPermissions(List<String> requiredPermissionList);

    Observable<Boolean> loadMediaFiles(List<String> requiredPermissionList);

    // 查询媒体文件
    Observable<List<MediaFile>> queryMediaList();

    // 检查权限
    boolean checkPermissions(Activity activity, List<String> requiredPermissionList);
}
