package app.device.add.contract;

import com.velvelix.mvpart.mvp.IModel;

/**
 * <p>Title: QueryModel</p>
 * <p>
 */

public interface QueryModel extends IModel {
}
