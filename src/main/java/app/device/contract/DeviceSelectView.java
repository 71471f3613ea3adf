/*
 * Declares view callbacks for an empty state, a selection state and a change listener.
 */
package app.device.contract;

import com.velvelix.mvpart.mvp.IView;

public interface DeviceSelectView extends IView {
    void showEmpty();
    void showSelected(boolean isSelected);
    void showChangeListener(DeviceChangeListener changeListener);
}
