/*
 * Model contract for the about screen; adds nothing to IModel.
 */
package app.about.contract;

import com.velvelix.mvpart.mvp.IModel;

public interface AboutModel extends IModel {
}
