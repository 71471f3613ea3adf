/*
 * Declares the JSON calls the app makes to a device over HTTP, as a Retrofit interface whose
 * implementation Retrofit builds at runtime. Every method is a POST to the same /tdkcgi path with
 * the same JSON Content-Type, so operations can only be told apart by what the serialized request
 * body carries, not by the URL. Reads answer with a QvBaseJsonRespond wrapping a typed content
 * class, while most writes answer with the shared QvCommonJsonResp. Each call returns an RxJava
 * Observable, which needs an RxJava 2 call adapter on the Retrofit builder; with that adapter the
 * request is sent on subscription, not when the method is called.
 */
package com.taltalia.qvweb.device.api;

import com.taltalia.qvweb.device.bean.json.request.AddOrDeleteRoomRequest;
import com.taltalia.qvweb.device.bean.json.request.AddSmartSwitchRequest;
import com.taltalia.qvweb.device.bean.json.request.CallElevatorRequest;
import com.taltalia.qvweb.device.bean.json.request.CreateUnlockQrCodeInfoRequest;
import com.taltalia.qvweb.device.bean.json.request.DeleteSmartSwitchRequest;
import com.taltalia.qvweb.device.bean.json.request.DeleteUnlockQrCodesRequest;
import com.taltalia.qvweb.device.bean.json.request.DeleteVoiceInfoContent;
import com.taltalia.qvweb.device.bean.json.request.GetAlarmConfigReqContent;
import com.taltalia.qvweb.device.bean.json.request.GetLockInfoContent;
import com.taltalia.qvweb.device.bean.json.request.ModifyDeviceRoomLightNameRequest;
import com.taltalia.qvweb.device.bean.json.request.ModifyDeviceRoomNameRequest;
import com.taltalia.qvweb.device.bean.json.request.ModifySmartSwitchNameRequest;
import com.taltalia.qvweb.device.bean.json.request.ModifyUnlockQrCodeNameRequest;
import com.taltalia.qvweb.device.bean.json.request.ModifyVoiceInfoNameContent;
import com.taltalia.qvweb.device.bean.json.request.QvBaseJsonRequest;
import com.taltalia.qvweb.device.bean.json.request.QvCommonJsonRequest;
import com.taltalia.qvweb.device.bean.json.request.SetAlarmStatusRequest;
import com.taltalia.qvweb.device.bean.json.request.SetDeviceInfraredLightRequest;
import com.taltalia.qvweb.device.bean.json.request.SetDevicePIRConfigRequest;
import com.taltalia.qvweb.device.bean.json.request.SetLightStatusRequest;
import com.taltalia.qvweb.device.bean.json.request.SetSmartLightContent;
import com.taltalia.qvweb.device.bean.json.request.SetSubDeviceContent;
import com.taltalia.qvweb.device.bean.json.request.SetVoiceInfoContent;
import com.taltalia.qvweb.device.bean.json.request.SetVolumeContent;
import com.taltalia.qvweb.device.bean.json.request.SmartSwitchControlRequest;
import com.taltalia.qvweb.device.bean.json.respond.CreateUnlockQrCodeInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmConfigContent;
import com.taltalia.qvweb.device.bean.json.respond.GetAudioSessionContent;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceHardwareContent;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceLightInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetDevicePIRConfigContent;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceUnlockQrCodeInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetResetCodeContent;
import com.taltalia.qvweb.device.bean.json.respond.GetSmartLightInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetSmartSwitchInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetVoiceInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetVolumeContent;
import com.taltalia.qvweb.device.bean.json.respond.QvBaseJsonRespond;
import com.taltalia.qvweb.device.bean.json.respond.QvCommonJsonResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Json请求
 */
public interface DeviceJsonApi {

    String HTTP_HEADER = "Content-Type:application/json; charset=\"UTF-8\"";

    /**
     * 获取报警配置
     *
     * @param body
     * @return
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetAlarmConfigContent>> getAlarmConfig(@Body QvBaseJsonRequest<GetAlarmConfigReqContent> body);

    /**
     * 设置报警配置
     *
     * @param body
     * @return
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setAlarmConfig(@Body QvBaseJsonRequest<GetAlarmConfigContent> body);

    /**
     * 设置报警状态
     *
     * @param body
     * @return
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setAlarmStatus(@Body SetAlarmStatusRequest body);

    /**
     * 获取设备灯光信息
     *
     * @param body
     * @return
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetDeviceLightInfoContent>> getDeviceLightInfo(@Body QvCommonJsonRequest body);

    /**
     * 设置设备灯光信息
     *
     * @param body
     * @return
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setLightStatus(@Body SetLightStatusRequest body);

    /**
     * 获取PIR配置信息
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetDevicePIRConfigContent>> getPIRConfig(@Body QvCommonJsonRequest body);

    /**
     * 设置PIR配置信息
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setPIRConfig(@Body SetDevicePIRConfigRequest body);

    /**
     * 获取门锁配置信息
     *
     * @param body
     * @return
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetLockInfoContent>> getLockInfo(@Body QvCommonJsonRequest body);

    /**
     * 设置门锁配置信息
     *
     * @param body
     * @return
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setLockInfo(@Body QvBaseJsonRequest<GetLockInfoContent> body);

    /**
     * 呼叫电梯
     *
     * @return
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> callElevator(@Body CallElevatorRequest body);

    /**
     * 设置夜视灯信息
     *
     * @return
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setInfraredLight(@Body SetDeviceInfraredLightRequest body);

    /**
     * 获取智能灯信息
     *
     * @param body
     * @return
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetSmartLightInfoContent>> getSmartLightInfo(@Body QvCommonJsonRequest body);

    /**
     * 设置智能灯信息
     *
     * @param body
     * @return
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setSmartLightInfo(@Body QvBaseJsonRequest<SetSmartLightContent> body);

    /**
     * 设置子设备名称
     *
     * @param body
     * @return
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setSubDeviceName(@Body QvBaseJsonRequest<SetSubDeviceContent> body);

    /**
     * 获取智能开关信息
     *
     * @param body
     * @return
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetSmartSwitchInfoContent>> getDeviceSmartSwitchInfo(@Body QvCommonJsonRequest body);

    /**
     * Sends a control command for a smart switch; unlike the getter above, which takes the generic
     * QvCommonJsonRequest, it takes its own request class, so all data the command needs travels
     * in SmartSwitchControlRequest. The reply is the common QvCommonJsonResp, with no typed
     * content, like the other setters.
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> smartSwitchControl(@Body SmartSwitchControlRequest request);

    /**
     * Adds a smart switch; like the other switch and room edits down to modifyDeviceRoomName, it
     * has no Javadoc and takes a dedicated request class rather than QvBaseJsonRequest<T>, while
     * still posting to /tdkcgi with the shared JSON header.
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> addSmartSwitch(@Body AddSmartSwitchRequest request);

    /**
     * Removes a smart switch; the outcome comes back only as the common QvCommonJsonResp, so the
     * current switch list is read through getDeviceSmartSwitchInfo.
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> deleteSmartSwitch(@Body DeleteSmartSwitchRequest request);

    /**
     * Renames a smart switch through ModifySmartSwitchNameRequest; the Observable emits once the
     * device answers, and with the RxJava adapter a non-2xx status or network failure arrives as
     * onError rather than as a reply.
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> modifySmartSwitchName(@Body ModifySmartSwitchNameRequest request);

    /**
     * A single call named for both adding and removing rooms; nothing in the signature picks one,
     * so the choice can only travel inside AddOrDeleteRoomRequest.
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> addOrDeleteRoom(@Body AddOrDeleteRoomRequest request);

    /**
     * Renames a light within a room via ModifyDeviceRoomLightNameRequest; like the other room
     * edits, its reply is the common QvCommonJsonResp.
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> modifyDeviceRoomLightName(@Body ModifyDeviceRoomLightNameRequest request);

    /**
     * Renames a room; with addOrDeleteRoom and modifyDeviceRoomLightName, these three room edits
     * each use their own request class.
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> modifyDeviceRoomName(@Body ModifyDeviceRoomNameRequest request);

    /**
     * 获取所有二维码
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetDeviceUnlockQrCodeInfoContent>> getUnlockQrCodeInfo(@Body QvCommonJsonRequest body);

    /**
     * 创建二维码
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<CreateUnlockQrCodeInfoContent>> SetUnlockQrCodeInfo(@Body CreateUnlockQrCodeInfoRequest body);

    /**
     * 修改二维码名称
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> modifyUnlockQrCodeName(@Body ModifyUnlockQrCodeNameRequest body);

    /**
     * 删除二维码
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> deleteUnlockQrCodes(@Body DeleteUnlockQrCodesRequest body);

    /**
     * 获取音频会话
     *
     * @param body
     * @return
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetAudioSessionContent>> getAudioSession(@Body QvCommonJsonRequest body);

    /**
     * 设置音频会话
     *
     * @param body
     * @return
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetAudioSessionContent>> setAudioSession(@Body QvCommonJsonRequest body);

    /**
     * 获取音量信息
     *
     * @param body
     * @return
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetVolumeContent>> getVolumeInfo(@Body QvCommonJsonRequest body);

    /**
     * 设置音量配置信息
     *
     * @param body
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setVolumeInfo(@Body QvBaseJsonRequest<SetVolumeContent> body);

    /**
     * Fetches a reset code, the one reader here with no Javadoc; it takes the plain
     * QvCommonJsonRequest and the result arrives as GetResetCodeContent wrapped inside
     * QvBaseJsonRespond.
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetResetCodeContent>> getResetCode(@Body QvCommonJsonRequest body);

    /**
     * 设置语音信息
     *
     * @param body
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> setVoiceInfo(@Body QvBaseJsonRequest<SetVoiceInfoContent> body);

    /**
     * 获取语音信息
     *
     * @param body
     * @return
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetVoiceInfoContent>> getVoiceInfo(@Body QvCommonJsonRequest body);

    /**
     * 删除语音信息
     *
     * @param body
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> deleteVoiceInfo(@Body QvBaseJsonRequest<DeleteVoiceInfoContent> body);

    /**
     * 修改语音信息名称
     *
     * @param body
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvCommonJsonResp> modifyVoiceInfoName(@Body QvBaseJsonRequest<ModifyVoiceInfoNameContent> body);

    /**
     * 获取设备硬件配置信息
     *
     * @param body
     * @return
     */
    @Headers({HTTP_HEADER})
    @POST("/tdkcgi")
    Observable<QvBaseJsonRespond<GetDeviceHardwareContent>> getHardwareInfo(@Body QvCommonJsonRequest body);

}
