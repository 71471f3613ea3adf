/*
 * Presenter contract for choosing media: switching the EditMode, selecting one item, adding or
 * removing a list of items from the selection, checking or unchecking all items, and clearing.
 */
package app.media.contract;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.publico.entity.DeviceExtraInfo;
import com.taltalia.ubell.publico.entity.EditMode;

import java.util.List;

public interface MediaSelectPresenter extends IPresenter {
    //设置
    void switchMode(EditMode mode);

    //单个操作
    void selectMedia(DeviceExtraInfo extraInfo);

    //列表操作(选中)
    void selectMediaList(List<DeviceExtraInfo> extraInfoList);

    //列表操作(取消)
    void unselectMediaList(List<DeviceExtraInfo> extraInfoList);

    void setAllChecked(boolean checked);

    //清空
    void clearMedia();
}
