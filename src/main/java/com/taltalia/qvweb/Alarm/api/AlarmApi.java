/*
 * Retrofit interface for the alarm server: each method POSTs an XML-serialised Envelope and
 * returns an RxJava Observable of the parsed response type. Every call except sendTestMessage uses
 * the relative path UserAlarm, so the command in the Envelope header is what tells them apart;
 * sendTestMessage goes to DeviceAlarm.
 */
package com.taltalia.qvweb.Alarm.api;

import com.taltalia.qvweb.Alarm.bean.request.Envelope;
import com.taltalia.qvweb.Alarm.bean.response.AlarmCommonHandleResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmListDelResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmListQueryResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmListReadedUpdateResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmLoginResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmServerLogoutResp;
import com.taltalia.qvweb.Alarm.bean.response.AlarmSimpleResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AlarmApi {

    /**
     * The Content-Type header declares XML to match the envelope format, and the charset value is
     * sent as a separate header named charset.
     */
    @Headers({"Content-Type:application/xml", "charset:utf-8"})
    @POST("UserAlarm")
    Observable<AlarmLoginResp> loginAlarm(@Body Envelope alarmLoginReq);

    @Headers({"Content-Type:application/xml", "charset:utf-8"})
    @POST("UserAlarm")
    Observable<AlarmServerLogoutResp> alarmServerLogout(@Body Envelope alarmServerLogoutReq);

    @Headers({"Content-Type:application/xml", "charset:utf-8"})
    @POST("UserAlarm")
    Observable<AlarmListQueryResp> queryAlarmList(@Body Envelope alarmListQueryReq);

    @Headers({"Content-Type:application/xml", "charset:utf-8"})
    @POST("UserAlarm")
    Observable<AlarmListDelResp> deleteAlarmList(@Body Envelope alarmListDelReq);

    @Headers({"Content-Type:application/xml", "charset:utf-8"})
    @POST("UserAlarm")
    Observable<AlarmListReadedUpdateResp> updateReadedAlarmList(@Body Envelope alarmUpdateReadedReq);

    /**
     * Uses the same AlarmListDelResp type as deleteAlarmList.
     */
    @Headers({"Content-Type:application/xml", "charset:utf-8"})
    @POST("UserAlarm")
    Observable<AlarmListDelResp> setRecordState(@Body Envelope alarmSetRecordStateReq);
    @Headers({"Content-Type:application/xml", "charset:utf-8"})
    @POST("UserAlarm")
    Observable<AlarmCommonHandleResp> setAlarmPush(@Body Envelope setAlarmPushReq);

    /**
     * The only call posted to DeviceAlarm. The envelope from AlarmRequestHelper.sendTestMessage
     * carries the dev-report-alarm-test command.
     */
    @Headers({"Content-Type:application/xml", "charset:utf-8"})
    @POST("DeviceAlarm")
    Observable<AlarmSimpleResp> sendTestMessage(@Body Envelope messageReq);


    /**
     * Returns the same AlarmCommonHandleResp type as setAlarmPush, so both results are read
     * through one response class.
     */
    @Headers({"Content-Type:application/xml", "charset:utf-8"})
    @POST("UserAlarm")
    Observable<AlarmCommonHandleResp> queryAlarmSettings(@Body Envelope envelope);
}
