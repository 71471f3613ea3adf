/*
 * View contract for the alarm screen: camera info, call state and closing the page.
 */
package app.alarm.contract;

import com.velvelix.mvpart.mvp.IView;

public interface AlarmView extends IView {
    void showCameraInfo(String cameraName, int channel);
    void finishPage();
    void showCallEnded();
    void showCallAccepted();
}
