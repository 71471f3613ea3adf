/*
 * Sends CGI commands to a door station and turns the device's error codes into stream errors. Each
 * public method gives send a Request that picks the Api call and the envelope. send runs
 * prepareDevice first, then builds a Retrofit client for the device's address at that moment.
 * getDeviceAllInfo and the two F1 calls fail through EmitterUtils when the body error is not 0,
 * while callGuard passes its reply on untouched.
 */
package com.taltalia.ubell.publico.connect.cgi;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKStatus;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvweb.device.DeviceRequestHelp;
import com.taltalia.qvweb.device.bean.requset.Envelope;
import com.taltalia.qvweb.device.bean.requset.PasswordContent;
import com.taltalia.qvweb.device.bean.respond.ComRes;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.sdk.device.request.SetF1FunctionContent;
import com.taltalia.ubell.publico.sdk.device.respond.CallGuardResp;
import com.taltalia.ubell.publico.sdk.device.respond.DeviceAllInfoResp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 门口机的设备CGI请求（/tdkcgi）：全部信息（含F1功能键的启用时长）、设置F1启用时长、用开锁密码启用F1功能、呼叫管理处。
 * 每次订阅时先映射设备的CGI端口（DeviceManager.prepareDevice），再取设备当前的地址，便于调用方在刷新端口后重试。
 */
public class DeviceCgiClient {
    /**
     * Command names placed in the envelope; the F1 time and F1 enable commands both go through
     * Api.setF1Function and differ only by this name.
     */
    public static final String COMMAND_SET_F1_FUNCTION = "set.f1function.time";
    public static final String COMMAND_ENABLE_F1_FUNCTION = "set.f1function.enable";
    public static final String COMMAND_CALL_GUARD = "set.guard.call";

    /**
     * All three calls post to the same path; the envelope's command picks the action, and only the
     * reply type differs.
     */
    interface Api {
        @POST("/tdkcgi")
        Observable<DeviceAllInfoResp> getAllInfo(@Body Envelope envelope);

        @POST("/tdkcgi")
        Observable<ComRes> setF1Function(@Body Envelope envelope);

        @POST("/tdkcgi")
        Observable<CallGuardResp> callGuard(@Body Envelope envelope);
    }

    /**
     * The instance is made on the first call to getInstance, through class loading.
     */
    private static class SingletonHolder {
        private static final DeviceCgiClient instance = new DeviceCgiClient();
    }

    public static DeviceCgiClient getInstance() {
        return SingletonHolder.instance;
    }

    private DeviceCgiClient() {
    }

    /**
     * Needs the whole reply, so it checks the error inline instead of through toResult; an error
     * of 0 passes the reply on.
     */
    public Observable<DeviceAllInfoResp> getDeviceAllInfo(final Device device) {
        return send(device, (api, qvDevice) -> api.getAllInfo(DeviceRequestHelp.getDeviceAllInfo(qvDevice)))
                .flatMap(resp -> Observable.create(emitter -> {
                    if (resp.getBody().getError() != 0) {
                        EmitterUtils.onError(emitter, resp.getBody().getError());
                        return;
                    }
                    emitter.onNext(resp);
                    emitter.onComplete();
                }));
    }

    /**
     * @param enableTime F1功能键启用后的有效时长
     */
    public Observable<Integer> setF1Function(final Device device, final int enableTime) {
        // Emits 0 on success, or fails with the body's error code.
        return send(device, (api, qvDevice) -> api.setF1Function(DeviceRequestHelp.initEnvelope(qvDevice,
                COMMAND_SET_F1_FUNCTION, new SetF1FunctionContent(enableTime))))
                .flatMap(resp -> toResult(resp.getBody().getError()));
    }

    /**
     * @param password 开锁密码（设备支持加密时已编码）；密码错误时以 SDKStatus.FAIL_DEVICE_INCORRECT_PASSWORD 结束
     */
    public Observable<Integer> enableF1Function(final Device device, final String password) {
        // Only the device's -3 is mapped: -3 fails with FAIL_DEVICE_INCORRECT_PASSWORD, 0 emits 0,
        // and any other code fails with that code as is.
        return send(device, (api, qvDevice) -> api.setF1Function(DeviceRequestHelp.initEnvelope(qvDevice,
                COMMAND_ENABLE_F1_FUNCTION, new PasswordContent(password))))
                .flatMap(resp -> toResult(resp.getBody().getError() == -3
                        ? SDKStatus.FAIL_DEVICE_INCORRECT_PASSWORD : resp.getBody().getError()));
    }

    /**
     * 从门口机呼叫管理处；应答 content 的 errorcode 为呼叫结果，由调用方解读
     */
    public Observable<CallGuardResp> callGuard(final Device device) {
        return send(device, (api, qvDevice) -> api.callGuard(DeviceRequestHelp.getCommonEnvelope(qvDevice, COMMAND_CALL_GUARD)));
    }

    /**
     * Lets each public method choose its call while send handles port mapping and client setup.
     */
    private interface Request<T> {
        ObservableSource<T> send(Api api, QvDevice qvDevice);
    }

    private <T> Observable<T> send(final Device device, final Request<T> request) {
        // The address is read inside flatMap, after prepareDevice has mapped the CGI port, so each
        // new subscription, such as a retry, uses the port current then.
        return DeviceManager.prepareDevice(device).flatMap(prepared -> {
            QvDevice qvDevice = prepared.getQvDevice();
            Api api = RetrofitUtil.getRetrofit(SDKConfig.CGI_PROTOCOL + "://" + qvDevice.getIp() + ":"
                    + qvDevice.getCgiPort() + "/").create(Api.class);
            // Runs on the io scheduler set below, so the request is not made on the subscribing
            // thread.
            return request.send(api, qvDevice);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Nothing is emitted for a nonzero error; EmitterUtils ends the stream with that code instead.
     * For example, 5 gives an error, while 0 emits 0 and completes.
     */
    private Observable<Integer> toResult(final int error) {
        return Observable.create(emitter -> {
            if (error != 0) {
                EmitterUtils.onError(emitter, error);
                return;
            }
            emitter.onNext(error);
            emitter.onComplete();
        });
    }
}
