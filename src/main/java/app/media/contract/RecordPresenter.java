/*
 * Presenter contract for a paged record screen: lifecycle hooks, stopping a record, and reading or
 * changing the current page.
 */
package app.media.contract;

import com.velvelix.mvpart.mvp.IPresenter;

public interface RecordPresenter extends IPresenter {
    void onResume();

    void onPause();

    void stopRecord();

    void changePage(int idx);

    int getCurrentPage();

    void setCurrentPage(int page);

    int getPageCount();

    void getState();
}
