/*
 * Presenter contract with an initialising call and an edit-mode switch.
 */
package app.media.contract;

import com.velvelix.mvpart.mvp.IPresenter;

public interface FileListPresenter extends IPresenter {

    //初始化
    void start();

    //切换编辑/非编辑模式
    void setEditMode(boolean update);

}
