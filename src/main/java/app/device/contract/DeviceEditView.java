/*
 * Declares the edit-screen callbacks that close the editor and show its two toggles.
 */
package app.device.contract;

import com.velvelix.mvpart.mvp.IView;

public interface DeviceEditView extends IView {

    void finishEdit();
    void showRecordEnabled(boolean checked);
    void showNotifyEnabled(boolean checked);
}
