/*
 * Empty model contract with no methods of its own beyond IModel.
 */
package app.media.contract;

import com.velvelix.mvpart.mvp.IModel;

public interface FileListModel extends IModel {
}
