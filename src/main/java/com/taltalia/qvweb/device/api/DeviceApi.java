/*
 * Declares the Retrofit calls for the device's control interface: every method POSTs its Envelope
 * as the body to the single path /tdkcgi, so the device can tell requests apart only by the
 * envelope's contents. The declared return type chooses how the reply is converted and how the
 * call runs. An Observable sends when subscribed and reports through RxJava, while a Call sends
 * only when the caller runs execute() or enqueue(). PTZHelper obtains an instance per device from
 * RetrofitUtil.
 */
package com.taltalia.qvweb.device.api;

import com.taltalia.qvweb.device.bean.requset.Envelope;
import com.taltalia.qvweb.device.bean.respond.ComRes;
import com.taltalia.qvweb.device.bean.respond.DeviceAllInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceFpsResp;
import com.taltalia.qvweb.device.bean.respond.DeviceInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceQrCodeResp;
import com.taltalia.qvweb.device.bean.respond.DeviceTimeTileResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUpgradeProcessResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUpgradeStatusResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUpgradeVersionResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmMotionDetectionVResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmProgramResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmVideoLostVResp;
import com.taltalia.qvweb.device.bean.respond.GetCryingDetectionResp;
import com.taltalia.qvweb.device.bean.respond.GetDeviceSecretResp;
import com.taltalia.qvweb.device.bean.respond.GetHumanDetectionResp;
import com.taltalia.qvweb.device.bean.respond.GetHumantraceInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetMotionDetectionResp;
import com.taltalia.qvweb.device.bean.respond.GetMoveDetectionInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetNetworkConfigResp;
import com.taltalia.qvweb.device.bean.respond.GetPTZPresetResp;
import com.taltalia.qvweb.device.bean.respond.GetRecordConfigResp;
import com.taltalia.qvweb.device.bean.respond.GetSmartLightInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetSystemGeneralResp;
import com.taltalia.qvweb.device.bean.respond.GetTimeZoneResp;
import com.taltalia.qvweb.device.bean.respond.GetWifiListResp;
import com.taltalia.qvweb.device.bean.respond.ModifyDevOuterAuthCodeResp;
import com.taltalia.qvweb.device.bean.respond.PanTiltControlStateResp;
import com.taltalia.qvweb.device.bean.respond.RecordMessageRes;
import com.taltalia.qvweb.device.bean.respond.RecordSessionRes;
import com.taltalia.qvweb.device.bean.respond.ScreenFlipStateGetRes;
import com.taltalia.qvweb.device.bean.respond.SetPTZPresetResp;
import com.taltalia.qvweb.device.bean.respond.SetTfCardFormatResp;
import com.taltalia.qvweb.device.bean.respond.SetWifiInfoResp;
import com.taltalia.qvweb.device.bean.respond.SystemAbilityInfoResp;
import com.taltalia.qvweb.device.bean.respond.TfCardInfoResp;
import com.taltalia.qvweb.device.bean.respond.VideoProgramResp;
import com.taltalia.qvweb.device.bean.respond.VideoSwitchStateRes;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeviceApi {

    /**
     * The leading slash makes Retrofit resolve the path against the host root of the base URL,
     * dropping any path the base URL carries.
     */
    @POST("/tdkcgi")
    Observable<ModifyDevOuterAuthCodeResp> modifyDevOuterAuthCode(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceInfoResp> getDeviceInfo(@Body Envelope envelope);

    /**
     * With the RxJava adapter, a non-2xx HTTP status reaches the subscriber as an error in onError
     * rather than as a ComRes.
     */
    @POST("/tdkcgi")
    Observable<ComRes> setDeviceGeneralInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ScreenFlipStateGetRes> getScreenFlipState(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setScreenFlipState(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetSystemGeneralResp> getDeviceGeneralInfo(@Body Envelope envelope);

    /**
     * This get/set pair differs only in reply type; path and HTTP method are identical, so the
     * envelope alone must name the operation.
     */
    @POST("/tdkcgi")
    Observable<GetNetworkConfigResp> getDeviceNetworkConfig(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceNetworkConfig(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<PanTiltControlStateResp> getPTZState(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetMotionDetectionResp> getMotionDetectionState(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setMotionDetectionState(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetPTZPresetResp> getPTZPreset(@Body Envelope envelope);

    /**
     * The reply here is parsed as ComRes, whereas setPTZPresetEx below reads its reply into
     * SetPTZPresetResp; only the method chosen fixes the parsed type.
     */
    @POST("/tdkcgi")
    Observable<ComRes> setPTZPreset(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setPTZPresetPosition(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> deletePTZPreset(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<VideoSwitchStateRes> getVideoSwitch(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setVideoSwitch(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDebugSyncTime(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetWifiListResp> getWifiList(@Body Envelope envelope);

    /**
     * The reply is parsed as SetWifiInfoResp, while setWifiInfo below parses its reply as plain
     * ComRes.
     */
    @POST("/tdkcgi")
    Observable<SetWifiInfoResp> setWifiInfoEx(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setWifiInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<SetPTZPresetResp> setPTZPresetEx(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<TfCardInfoResp> getTfCardInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceRecordConfigInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetRecordConfigResp> getDeviceRecordConfigInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<SetTfCardFormatResp> setTfCardFormat(@Body Envelope envelope);

    /**
     * This is a Call, unlike getTfCardInfo, which parses the same TfCardInfoResp. A Retrofit Call
     * can be executed only once, so each repeated request needs a new call or clone().
     */
    @POST("/tdkcgi")
    Call<TfCardInfoResp> getTfCardFormatProcess(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<RecordSessionRes> getRecordSession(@Body Envelope envelope);

    /**
     * Same reply type as getRecordAlarmInfo below, but as a Call. Run it with execute() off the
     * main thread, because Android refuses network I/O on the main thread.
     */
    @POST("/tdkcgi")
    Call<RecordMessageRes> getRecordMessage(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<RecordMessageRes> getRecordAlarmInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetTimeZoneResp> getTimeZone(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setTimeZone(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setSummerTimeState(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceTimeTileResp> getDeviceTimeTitle(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> checkUnlockPassword(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setUnlockPassword(@Body Envelope envelope);

    /**
     * Observable form of setPTZ below, with the same path and reply type. PTZHelper.setPtz
     * subscribes to it on the io scheduler and observes on the main thread.
     */
    @POST("/tdkcgi")
    Observable<ComRes> setPTZ2(@Body Envelope envelope);

    /**
     * Blocking form used by PTZHelper.movieOnce, which runs execute() inside its own Observable
     * and checks isSuccessful() itself, since a Call does not turn a non-2xx status into an
     * exception. An interrupted execute() surfaces as InterruptedIOException.
     */
    @POST("/tdkcgi")
    Call<ComRes> setPTZ(@Body Envelope  envelope);

    @POST("/tdkcgi")
    Observable<DeviceUpgradeStatusResp> getDeviceUpgradeStatus(@Body Envelope  envelope);

    @POST("/tdkcgi")
    Observable<DeviceUpgradeVersionResp> getDeviceLatestVersion(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceUpgrade(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceUpgradeProcessResp> getDeviceUpgradeProcess(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceQrCodeResp> getQrCode(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetDeviceSecretResp> getDeviceSecret(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetMoveDetectionInfoResp> getMoveDetectionInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setMoveDetectionInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetSmartLightInfoResp> getSmartLightInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setSmartLightInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setSmartLightMode(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<VideoProgramResp> getVideoProgram(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setVideoProgram(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetAlarmProgramResp> getAlarmProgramSchedule(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setAlarmProgram(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<SystemAbilityInfoResp> getSystemAbilityInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> deviceUnlock(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> openLock(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceConnectMode(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetHumantraceInfoResp> getHumanTraceInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setHumanTraceInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetHumanDetectionResp> getHumanDetection(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setHumanDetection(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceFpsResp> getFps(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setFps(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceAllInfoResp> getAllInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetAlarmVideoLostVResp> getAlarmVideoLostV(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setAlarmVideoLostV(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetAlarmMotionDetectionVResp> getAlarmMotionDetectionV(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setAlarmMotionDetectionV(@Body Envelope envelope);


    /**
     * The reply is not converted: the caller gets the raw OkHttp ResponseBody, must parse it
     * itself and must close it, or the connection stays held.
     */
    @POST("/tdkcgi")
    Call<ResponseBody> getAttachmentInfo(
            @Body Envelope requsetBody);


    /**
     * Same path and reply type as getDeviceUpgradeProcess, but as a Call, so the caller decides
     * when and on which thread it runs.
     */
    @POST("/tdkcgi")
    Call<DeviceUpgradeProcessResp> getDeviceUpgradeDirectProcess(
            @Body Envelope test
    );

    /**
     * The setter only returns ComRes; reading the stored state back needs getCryingDetection and
     * its GetCryingDetectionResp.
     */
    @POST("/tdkcgi")
    Observable<ComRes> setCryingDetection(
            @Body Envelope test
    );

    @POST("/tdkcgi")
    Observable<GetCryingDetectionResp> getCryingDetection(
            @Body Envelope test
    );

    @POST("/tdkcgi")
    Observable<ComRes> setMotionDetectionSensitivity(
            @Body Envelope test
    );

}
