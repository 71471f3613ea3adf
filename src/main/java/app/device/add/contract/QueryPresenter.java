/*
 * Declares a presenter that can cancel a pending query for a device id.
 */
package app.device.add.contract;

import com.velvelix.mvpart.mvp.IPresenter;

/**
 * <p>Title: QueryPresenter</p>
 * <p>
 */

public interface QueryPresenter extends IPresenter {
    void cancelQuery(String umid);
}
