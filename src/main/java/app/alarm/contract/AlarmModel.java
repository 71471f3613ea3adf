/*
 * Model contract for persisting one alarm message received by push.
 */
package app.alarm.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;

public interface AlarmModel extends IModel {
    void saveAlarm(AlarmMessageInfo alarmInfo);
}
