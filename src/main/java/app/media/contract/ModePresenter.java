/*
 * Presenter contract that acts on lists of file paths (share, download, delete), reads and sets
 * the EditMode, and refreshes the list.
 */
package app.media.contract;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.publico.entity.EditMode;

import java.util.List;

public interface ModePresenter extends IPresenter {
    //文件分享
    void shareMedia(List<String> pathList);

    void downloadMedia(List<String> pathList);

    //删除设备文件
    void deleteMedia(List<String> pathList);

    //获取Edit模式
    EditMode getMode();

    //设置
    void setMode(EditMode mode);

    //刷新文件列表
    void refreshMedia();
}
