/*
 * Marks fragment-based views; it adds nothing beyond the activity contract.
 */
package com.velvelix.mvpart.base;

import com.velvelix.mvpart.mvp.IPresenter;

public interface IFragment<P extends IPresenter> extends IActivity<P> {

}
