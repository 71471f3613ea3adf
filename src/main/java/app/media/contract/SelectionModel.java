/*
 * Model contract that holds selection state: edit and select-all flags, a loading flag, selected
 * and total counts, a visibility flag and a position.
 */
package app.media.contract;

import com.velvelix.mvpart.mvp.IModel;

public interface SelectionModel extends IModel {
    boolean isSelectAll();

    boolean isEditing();

    void setEditFlag(boolean edit);

    void setSelectAllFlag(boolean selected);

    boolean isLoading();

    int getSelectedCount();

    void setTotalCount(int count);

    int getTotalCount();

    void setVisibleFlag(boolean visible);

    void setPosition(int pos);
}
