package app.device.add.contract;

import com.velvelix.mvpart.mvp.IModel;

/**
 * <p>Title: ConfigModel</p>
 * <p>
 */

public interface ConfigModel extends IModel {
}
