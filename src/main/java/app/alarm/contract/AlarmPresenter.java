/*
 * Presenter contract for the alarm screen: saving an alarm and accepting or refusing a call.
 */
package app.alarm.contract;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;

public interface AlarmPresenter extends IPresenter {
    void saveAlarm(AlarmMessageInfo alarmInfo);
    void acceptCall();
    void refuseCall();
}
