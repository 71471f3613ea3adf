/*
 * Persists alarm messages by delegating to PushHelper.saveAlarmRecord, which stores an AppTask and
 * posts an event.
 */
package app.alarm.model;

import app.push.PushHelper;

import app.alarm.contract.AlarmModel;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;

public class AlarmModelImpl extends BaseModel implements AlarmModel{
    @Override
    public void saveAlarm(AlarmMessageInfo alarmInfo) {
        PushHelper.saveAlarmRecord(alarmInfo);
    }
}
