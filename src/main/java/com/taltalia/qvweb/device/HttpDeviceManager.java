/*
 * Wraps the device's HTTP interface in RxJava observables, with one shared manager instance.
 * Almost every public method follows the same path: RetrofitUtil.getDeviceApi(device) supplies a
 * DeviceApi, flatMap sends a request built by DeviceRequestHelp, and a second step reads the
 * body's error code. A non-zero code ends the stream through EmitterUtils.onError; otherwise the
 * body is mapped to a Qv entity and emitted once before completion. Plain set calls share
 * getComRespFunction, which emits 0 on success. getDeviceUpgradeDirectProcess,
 * getTfCardFormatProcess and the paging loop in getRecordMessage instead use getDirectDeviceApi
 * with blocking execute(), so they must run off the Android main thread.
 */
package com.taltalia.qvweb.device;

import android.text.TextUtils;

import app.device.face.DeviceFaceService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltalia.publico.QvResetInfo;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.publico.entity.QvSetWifiRetInfo;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvnet.device.entity.AlarmEvent;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.device.api.DeviceApi;
import com.taltalia.qvweb.device.api.OnPTZRunningListener;
import com.taltalia.qvweb.device.bean.json.respond.QvBaseJsonRespond;
import com.taltalia.qvweb.device.bean.requset.AlarmProgramScheduleContent;
import com.taltalia.qvweb.device.bean.requset.DeletePTZPresetContent;
import com.taltalia.qvweb.device.bean.requset.SetCryingDetectionContent;
import com.taltalia.qvweb.device.bean.requset.SetFpsContent;
import com.taltalia.qvweb.device.bean.requset.SetPTZPresetPositionContent;
import com.taltalia.qvweb.device.bean.requset.SetTimeZoneContent;
import com.taltalia.qvweb.device.bean.requset.VideoProgramContent;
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
import com.taltalia.qvweb.device.bean.respond.GetDeviceAttachmentResp;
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
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAbilityInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCryingDetectionInfo;
import com.taltalia.qvweb.device.entity.QvDeviceFpsInfo;
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLatestVersionInfo;
import com.taltalia.qvweb.device.entity.QvDeviceMotionDetectionInfo;
import com.taltalia.qvweb.device.entity.QvDevicePanTiltControlState;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceScreenFlipState;
import com.taltalia.qvweb.device.entity.QvDeviceSmartLightInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime;
import com.taltalia.qvweb.device.entity.QvDeviceTfCardInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTimeTitleInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVideoSwitchState;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;
import com.taltalia.qvweb.publico.utils.HttpUtils;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.userauth.bean.json.response.GetSubDeviceListResp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.simpleframework.xml.core.Persister;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stateless apart from the singleton itself, so one instance serves every device: each call
 * receives its QvDevice and builds a fresh request chain. Nothing is sent until the returned
 * Observable is subscribed, because the network call sits inside flatMap on the DeviceApi
 * observable. The exceptions are setAlarmProgram, which builds its request content at call time,
 * and the synchronous methods, which send at once.
 */
public class HttpDeviceManager {

	/**
	 * Initialization-on-demand holder: the JVM creates the instance when getInstance first touches
	 * this class, and class initialization guarantees a single instance even when the first access
	 * comes from several threads.
	 */
	private static class SingletonHolder {
		private static final HttpDeviceManager instance = new HttpDeviceManager();
	}

	/**
	 * Returns the one shared manager; repeated calls return the same object.
	 */
	public static HttpDeviceManager getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * Private so that getInstance is the only way to obtain the manager.
	 */
	private HttpDeviceManager() {
	}

	/**
	 * Emits the device's QR code string, or an empty string when the device reports an error.
	 * Unlike most methods here, a non-zero device code does not end the stream with an error, so
	 * callers must treat "" as the failure case.
	 */
	public Observable<String> getDeviceQrCode(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<DeviceQrCodeResp>>() {
			@Override
			public ObservableSource<DeviceQrCodeResp> apply(DeviceApi deviceApi) throws Exception {
				return deviceApi.getQrCode(DeviceRequestHelp.getDeviceQrCode(device));
			}
		}).map(new Function<DeviceQrCodeResp, String>() {
			@Override
			public String apply(DeviceQrCodeResp deviceQrCodeResp) throws Exception {
				String qrCode = "";
				// On success the content is read without a null check, so a zero code with a
				// missing content node throws inside map and reaches the subscriber as onError.
				if (deviceQrCodeResp.getBody().getError() == 0) {
					qrCode = deviceQrCodeResp.getBody().getContent().getQrCode();
				}
				// Also maps a null QR code on success to "", so subscribers never receive null,
				// which RxJava 2 would reject in onNext.
				return qrCode != null ? qrCode : "";
			}
		});
	}

	/**
	 * Sends the SSID and password and emits a QvSetWifiRetInfo. A non-zero device code ends the
	 * stream with that code. On success the result carries a QvResetInfo only when the body holds
	 * both content and a reset code; otherwise an empty QvSetWifiRetInfo is still emitted, so
	 * success never depends on the reset code being present.
	 */
	public Observable<QvSetWifiRetInfo> setWifiInfoEx(final QvDevice device, final String ssid, final String wifiPassword) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<SetWifiInfoResp>>() {
			@Override
			public ObservableSource<SetWifiInfoResp> apply(DeviceApi deviceApi) throws Exception {
				return deviceApi.setWifiInfoEx(DeviceRequestHelp.setWifiInfo(device, ssid, wifiPassword));
			}
		}).flatMap(new Function<SetWifiInfoResp, ObservableSource<QvSetWifiRetInfo>>() {
			@Override
			public ObservableSource<QvSetWifiRetInfo> apply(@NonNull final SetWifiInfoResp setWifiInfoResp) throws Exception {
				// Observable.create is used so that the error branch can end the stream through
				// the emitter instead of throwing from the function.
				return Observable.create(new ObservableOnSubscribe<QvSetWifiRetInfo>() {
					@Override
					public void subscribe(@NonNull ObservableEmitter<QvSetWifiRetInfo> emitter) throws Exception {
						if (setWifiInfoResp.getBody().getError() != 0){
							EmitterUtils.onError(emitter, setWifiInfoResp.getBody().getError());
							return;
						}

						QvSetWifiRetInfo retInfo = new QvSetWifiRetInfo();
						if (setWifiInfoResp.getBody().getContent() != null
								&& setWifiInfoResp.getBody().getContent().getResetCode() != null) {
							retInfo.setResetCode(new QvResetInfo(setWifiInfoResp.getBody().getContent().getResetCode().getCode()));
						}

						emitter.onNext(retInfo);
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Sends the same request as setWifiInfo but emits the raw device error code as a normal value,
	 * including non-zero codes, so the stream only errors on transport or parsing failures.
	 * Callers must check the emitted integer: 0 means success.
	 */
	public Observable<Integer> setWifiInfos(final QvDevice device, final String ssid, final String wifiPassword) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) throws Exception {
				return deviceApi.setWifiInfo(DeviceRequestHelp.setWifiInfo(device, ssid, wifiPassword));
			}
		}).flatMap(new Function<ComRes, ObservableSource<Integer>>() {
			@Override
			public ObservableSource<Integer> apply(@NonNull final ComRes comRes) throws Exception {
				return Observable.create(new ObservableOnSubscribe<Integer>() {
					@Override
					public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
						// No error branch: any code, for example 3, is emitted as onNext(3)
						// followed by onComplete.
						emitter.onNext(comRes.getBody().getError());
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Pushes the device's network configuration, built by DeviceRequestHelp from the QvDevice, and
	 * emits 0 on success or ends with the device code.
	 */
	public Observable<Integer> setDeviceNetworkConfig(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) throws Exception {
				return deviceApi.setDeviceNetworkConfig(DeviceRequestHelp.setNetworkConfig(device));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Reads the wired network settings and emits a new QvDevice that carries only IP, DHCP flag,
	 * subnet mask and gateway. The passed device is used only to address the request and is not
	 * updated.
	 */
	public Observable<QvDevice> getDeviceNetworkConfig(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<GetNetworkConfigResp>>() {
			@Override
			public ObservableSource<GetNetworkConfigResp> apply(DeviceApi deviceApi) throws Exception {
				return deviceApi.getDeviceNetworkConfig(DeviceRequestHelp.GetNetworkConfig(device));
			}
		}).flatMap(new Function<GetNetworkConfigResp, ObservableSource<QvDevice>>() {
			@Override
			public ObservableSource<QvDevice> apply(@NonNull final GetNetworkConfigResp getNetworkConfigResp) throws Exception {
				return Observable.create(new ObservableOnSubscribe<QvDevice>() {
					@Override
					public void subscribe(@NonNull ObservableEmitter<QvDevice> emitter) throws Exception {
						GetNetworkConfigResp.Body body = getNetworkConfigResp.getBody();
						// A missing body is reported as -1, which keeps it apart from any code the
						// device itself returns.
						if (body == null) {
							EmitterUtils.onError(emitter, -1);
							return;
						}
						int error = body.getError();
						if (error != 0) {
							EmitterUtils.onError(emitter, error);
							return;
						}
						// Content and network are read without null checks, so a zero code with
						// missing nodes throws; Observable.create routes that exception to
						// onError.
						QvDevice resultDevice = new QvDevice();
						GetNetworkConfigResp.Content content = body.getContent();
						GetNetworkConfigResp.Network network = content.getNetwork();
						resultDevice.setIp(network.getAddress());
						resultDevice.setDhcp(network.isIdhcp());
						resultDevice.setSubmask(network.getSubmask());
						resultDevice.setGateway(network.getGateway());
						emitter.onNext(resultDevice);
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Emits MAC, firmware version, release date and model from the device's info node. A non-zero
	 * code ends the stream with that code; on success content and info are assumed present.
	 */
	public Observable<QvDeviceInfo> getDeviceInfo(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<DeviceInfoResp>>() {
			@Override
			public ObservableSource<DeviceInfoResp> apply(DeviceApi deviceApi) throws Exception {
				return deviceApi.getDeviceInfo(DeviceRequestHelp.getDeviceInfo(device));
			}
		}).flatMap(new Function<DeviceInfoResp, ObservableSource<QvDeviceInfo>>() {
			@Override
			public ObservableSource<QvDeviceInfo> apply(DeviceInfoResp deviceInfoResp) throws Exception {
				return Observable.create(new ObservableOnSubscribe<QvDeviceInfo>() {
					@Override
					public void subscribe(ObservableEmitter<QvDeviceInfo> emitter) throws Exception {
						if (deviceInfoResp.getBody().getError() != 0) {
							EmitterUtils.onError(emitter, deviceInfoResp.getBody().getError());
							return;
						}

						DeviceInfoResp.Info info = deviceInfoResp.getBody().getContent().getInfo();
						emitter.onNext(new QvDeviceInfo(info.getMac(), info.getVersion(), info.getReleaseDate(),
								info.getModel()));
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Fetches attachment info with an enqueued Retrofit callback on the raw ResponseBody rather
	 * than a typed response, because the device may answer in JSON or in XML and the format is
	 * only known after reading the text. The callback is bridged into the Observable through the
	 * captured emitter, which receives exactly one terminal event on every path.
	 */
	public Observable<QvDeviceAttachmentInfo> getAttachmentInfo(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<QvDeviceAttachmentInfo>>() {
			@Override
			public ObservableSource<QvDeviceAttachmentInfo> apply(final DeviceApi deviceApi) throws Exception {
				return Observable.create(new ObservableOnSubscribe<QvDeviceAttachmentInfo>() {
					@Override
					public void subscribe(@NonNull final ObservableEmitter<QvDeviceAttachmentInfo> emitter) throws Exception {
						deviceApi.getAttachmentInfo(DeviceRequestHelp.getAttachmentInfo(device)).enqueue(new Callback<ResponseBody>() {
							@Override
							public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
								String respContent = null;
								// response.body() is null for an unsuccessful HTTP status; the
								// resulting NullPointerException is caught here and sent to
								// onError like an I/O failure.
								try {
									respContent = response.body().string();
								} catch (Exception e) {
									emitter.onError(e);
								}

								// A null text here means the catch above has already signalled
								// onError, so the callback only returns to avoid a second terminal
								// event.
								if (respContent == null) {
									return;
								}

								// An empty body is an error as well, reported with the message
								// "info is null" instead of a numeric code.
								if (TextUtils.isEmpty(respContent)) {
									EmitterUtils.onError(emitter, "info is null");
									return;
								}

								// info and exception collect the outcome of whichever parser runs,
								// so that the emitter is signalled once, after the try block.
								QvDeviceAttachmentInfo info = null;
								Exception exception = null;
								try {
									// The first character decides the parser: text starting with
									// "{" is read as JSON, anything else, including text with
									// leading whitespace, is handed to the XML parser.
									if (respContent.startsWith("{")) {
										// JSON response carrying sub-device content
										Gson gson = new Gson();
										// The anonymous TypeToken subclass keeps the generic type
										// QvBaseJsonRespond<ContentBean> at runtime, which Gson
										// needs to build the nested content bean despite type
										// erasure.
										QvBaseJsonRespond<GetSubDeviceListResp.ContentBean> respond = gson.fromJson(respContent,
												new TypeToken<QvBaseJsonRespond<GetSubDeviceListResp.ContentBean>>() {
												}.getType());
										// A JSON reply with no body node counts as code -1; a
										// non-zero code is carried as the exception message so
										// subscribers see the device's number.
										if (respond.getBody() == null) {
											exception = new Exception(String.valueOf(-1));
										} else if (respond.getBody().getError() != 0) {
											exception = new Exception(String.valueOf(respond.getBody().getError()));
										} else {
											// On success the content bean is turned into a
											// QvDeviceAttachmentInfo by QvDeviceHelper; the false
											// argument is passed as is.
											info = QvDeviceHelper.getInstance().getAttachmentInfo(respond.getBody().getContent(), false);
										}
									} else {
										// XML response
										Persister serializer = new Persister();
										// Simple XML's Persister maps the text onto the annotated
										// GetDeviceAttachmentResp; malformed XML throws and lands
										// in the catch below.
										GetDeviceAttachmentResp getInfoResp = serializer.read(GetDeviceAttachmentResp.class, respContent);
										GetDeviceAttachmentResp.Body body = getInfoResp.getBody();
										// The body is read without a null check; a missing body
										// node throws a NullPointerException, which the catch also
										// turns into onError.
										if (body.getError() != 0) {
											exception = new Exception(String.valueOf(body.getError()));
										} else {
											info = QvDeviceHelper.getInstance().getDeviceAttachmentInfoEx(body);
										}
									}
								} catch (Exception e) {
									// Any parser or mapping failure becomes the single error that
									// is emitted below.
									exception = e;
								}

								// Exactly one terminal path runs: a recorded exception, a parsed
								// info followed by completion, or, when neither was set (a helper
								// returned null), error code -1 after logging.
								if (exception != null) {
									emitter.onError(exception);
								} else if (info != null) {
									emitter.onNext(info);
									emitter.onComplete();
								} else {
									LogUtil.e("info is null");
									EmitterUtils.onError(emitter, -1);
								}
							}

							@Override
							public void onFailure(Call<ResponseBody> call, Throwable t) {
								emitter.onError(t);
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Reads a combined snapshot of the device and flattens it into one QvDeviceAllInfo. Most
	 * sections are optional: each is null-checked and skipped or given a default when absent, so
	 * one request fills what would otherwise take many calls. Only a non-zero device code ends the
	 * stream with an error; a zero code with unexpected nested nulls in the unguarded fields
	 * throws and reaches the subscriber as onError.
	 */
	public Observable<QvDeviceAllInfo> getDeviceAllInfo(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<DeviceAllInfoResp>>() {
			@Override
			public ObservableSource<DeviceAllInfoResp> apply(DeviceApi deviceApi) {
				return deviceApi.getAllInfo(DeviceRequestHelp.getDeviceAllInfo(device));
			}
		}).flatMap(new Function<DeviceAllInfoResp, ObservableSource<QvDeviceAllInfo>>() {
			@Override
			public ObservableSource<QvDeviceAllInfo> apply(final DeviceAllInfoResp deviceAllInfoResp) {
				return Observable.create(new ObservableOnSubscribe<QvDeviceAllInfo>() {
					@Override
					public void subscribe(ObservableEmitter<QvDeviceAllInfo> emitter) {
						if (deviceAllInfoResp.getBody().getError() != 0) {
							EmitterUtils.onError(emitter, deviceAllInfoResp.getBody().getError());
							return;
						}

						QvDeviceAllInfo info = new QvDeviceAllInfo();

						DeviceAllInfoResp.Content content = deviceAllInfoResp.getBody().getContent();
						// A missing mirror node is passed on as "", which getScreenFlipState maps
						// to 0, the same value as "close".
						info.setScreenFilpState(getScreenFlipState(content.getMirror() != null ? content.getMirror().getValue() : ""));

						// Rotation strings map to degrees: "r90" gives 90, "r180" gives 180,
						// "r270" gives 270. Anything else, including a missing node (""), gives 0.
						String rotate = content.getRotate() == null ? "" : content.getRotate().getValue();
						if (rotate.equals("r90")) {
							info.setScreenFilpAngle(90);
						} else if (rotate.equals("r180")) {
							info.setScreenFilpAngle(180);
						} else if (rotate.equals("r270")) {
							info.setScreenFilpAngle(270);
						} else {
							info.setScreenFilpAngle(0);
						}


						// A missing vionoff node becomes "", which getVideoSwitchState maps to 0,
						// the same as "video_off".
						String vionoff = content.getVionoff() == null ? "" : content.getVionoff().getValue();
						info.setVideoSwitchState(getVideoSwitchState(vionoff));

						// Only the exact string "true" counts as formatting. While the card is
						// formatting, the per-disk list is left unset because disk states are not
						// read, but the total and free sums are still copied.
						if (content.getTfCard() != null) {
							boolean formatting = content.getTfCard().getFormatting().equals("true");
							info.setFormatting(formatting);
							if (!formatting) {
								List<QvDeviceAllInfo.Info> infoList = new ArrayList<>();
								// Each disk becomes one Info entry in device order: exist is true
								// only for "true", and the status word is turned into a number by
								// getTfCardState, for example "normal" gives 4.
								for (DeviceAllInfoResp.Data data : content.getTfCard().getDataList().getDataList()) {
									infoList.add(new QvDeviceAllInfo.Info(
											data.getExist().equals("true"),
											data.getDiskId(),
											getTfCardState(data.getStatus()),
											data.getTotal(),
											data.getFree()
									));
								}
								info.setTfCardInfoList(infoList);
							}
							info.setTotalSum(content.getTfCard().getTotalSum());
							info.setFreeSum(content.getTfCard().getFreeSum());
						}

						if (content.getInfo() != null) {
							info.setMac(content.getInfo().getMac());
							info.setVersion(content.getInfo().getVersion());
							info.setReleaseDate(content.getInfo().getReleaseDate());
							info.setModel(content.getInfo().getModel());
						}

						// FPS and FPS mode are copied as received, with no conversion.
						info.setFps(content.getFps());
						info.setFpsMode(content.getFpsMode());

						DeviceAllInfoResp.Time timeContent = content.getTime();
						if (timeContent != null) {
							// A null or empty time zone is stored as "", so the field is never
							// null once the time node exists.
							String timeZoneStr = timeContent.getTimeZone();
							timeContent.getDatetime();
							DeviceAllInfoResp.Dstset dstSettingInfo = timeContent.getDstset();
							info.setTimeZone(TextUtils.isEmpty(timeZoneStr) ? "" : timeZoneStr);
							// Summer-time settings are copied only when the dstset node is
							// present; type and supported come from its type sub-node, and the
							// start and end fields only when those sub-nodes exist, so absent
							// parts keep QvDeviceSummerTime's defaults.
							if (dstSettingInfo != null) {
								QvDeviceSummerTime qvDeviceSummerTime = new QvDeviceSummerTime();
								qvDeviceSummerTime.setEnabled(dstSettingInfo.isEnabled());
								if (dstSettingInfo.getType() != null) {
									qvDeviceSummerTime.setType(dstSettingInfo.getType().getValue());
									qvDeviceSummerTime.setSupported(dstSettingInfo.getType().getSupported());
								}

								if (dstSettingInfo.getStart() != null) {
									DeviceAllInfoResp.Start start = dstSettingInfo.getStart();
									qvDeviceSummerTime.setStartYear(start.getYear());
									qvDeviceSummerTime.setStartMonth(dstSettingInfo.getStart().getMonth());
									qvDeviceSummerTime.setStartDay(start.getDay());
									qvDeviceSummerTime.setStartWeek(start.getWeek());
									qvDeviceSummerTime.setStartHour(start.getHour());
									qvDeviceSummerTime.setStartMinute(start.getMinute());
									qvDeviceSummerTime.setStartWeekday(start.getDay());
								}
								if (dstSettingInfo.getEnd() != null) {
									DeviceAllInfoResp.End end = dstSettingInfo.getEnd();
									qvDeviceSummerTime.setEndYear(end.getYear());
									qvDeviceSummerTime.setEndMonth(end.getMonth());
									qvDeviceSummerTime.setEndDay(end.getDay());
									qvDeviceSummerTime.setEndWeek(end.getWeek());
									qvDeviceSummerTime.setEndHour(end.getHour());
									qvDeviceSummerTime.setEndMinute(end.getMinute());
									qvDeviceSummerTime.setEndWeekday(end.getDay());
								}
								info.setQvDeviceSummerTime(qvDeviceSummerTime);
							}
						}

						// The separate summertime value is stored as "" when its node is missing.
						String summertimeXx = content.getSummertime() != null ? content.getSummertime().getValue() : "";
						info.setSummerTime(summertimeXx);

						// Channel-level settings (motion detection and recording schedule) are
						// read only when the channel node exists; otherwise those fields of info
						// keep their defaults.
						if (content.getChannel() != null) {
							info.setChannelId(content.getChannel().getId());

							DeviceAllInfoResp.MotionDetection motionDetection = content.getChannel().getMotionDetection();
							if (motionDetection != null) {
								// Enabled is true only for the exact string "true", and the same
								// test feeds the motion alarm config, which also carries the
								// whistle and alarm-light flags as received.
								info.setMotionDetectionEnabled(motionDetection.getEnabled().equals("true"));
								info.setMotionDetectionSensitivity(motionDetection.getSensitivity());
								info.setMotionDetectionRange(motionDetection.getRange());
								info.setMotionAlarmConfig(new QvAlarmConfig(motionDetection.getEnabled().equals("true")
										, motionDetection.getSensitivity(), motionDetection.getWhistleEnable()
										, motionDetection.getAlarmLightEnable()));
							} else {
								// Without a motion-detection node the alarm config is explicitly
								// disabled with sensitivity 0 and no whistle or light flags, so
								// callers never read a null config once a channel exists.
								info.setMotionAlarmConfig(new QvAlarmConfig(false, 0, null, null));
							}

							DeviceAllInfoResp.RecordConfig recordconfig = content.getChannel().getRecordconfig();
							if (recordconfig != null) {
								String recordcontrol = recordconfig.getRecordcontrol();
								// "manual", or any value other than "schedule", sets video program
								// 0. "schedule" builds a seven-entry list in which index i holds
								// day i+1 (Monday 1 through Sunday 7) and a missing day is a null
								// entry, so positions stay fixed.
								switch (recordcontrol) {
									case "manual":
										info.setVideoProgram(0);
										break;
									case "schedule":
										DeviceAllInfoResp.Schedule schedule = content.getChannel().getRecordconfig().getSchedule();
										DeviceAllInfoResp.Monday monday = schedule.getMonday();
										DeviceAllInfoResp.Tuesday tuesday = schedule.getTuesday();
										DeviceAllInfoResp.Wednesday wednesday = schedule.getWednesday();
										DeviceAllInfoResp.Thursday thursday = schedule.getThursday();
										DeviceAllInfoResp.Friday friday = schedule.getFriday();
										DeviceAllInfoResp.Saturday saturday = schedule.getSaturday();
										DeviceAllInfoResp.Sunday sunday = schedule.getSunday();
										List<QvDeviceVideoProgramInfo> videoProgramInfos = new ArrayList<>();
										// Each present day calls setVideoProgramTime, which also
										// overwrites info's single video program value, so the
										// last present day in Monday-to-Sunday order decides it.
										// Example: Monday "standard" and Sunday "md,alarm" leave
										// the value at 1.
										if (monday != null) {
											DeviceAllInfoResp.VideoTime mondayTime = monday.getTime();
											videoProgramInfos.add(setVideoProgramTime(info, mondayTime, 1));
										} else {
											videoProgramInfos.add(null);
										}
										if (tuesday != null) {
											DeviceAllInfoResp.VideoTime tuesdayTime = tuesday.getTime();
											videoProgramInfos.add(setVideoProgramTime(info, tuesdayTime, 2));
										} else {
											videoProgramInfos.add(null);
										}
										if (wednesday != null) {
											DeviceAllInfoResp.VideoTime wednesdayTime = wednesday.getTime();
											videoProgramInfos.add(setVideoProgramTime(info, wednesdayTime, 3));
										} else {
											videoProgramInfos.add(null);
										}
										if (thursday != null) {
											DeviceAllInfoResp.VideoTime thursdayTime = thursday.getTime();
											videoProgramInfos.add(setVideoProgramTime(info, thursdayTime, 4));
										} else {
											videoProgramInfos.add(null);
										}
										if (friday != null) {
											DeviceAllInfoResp.VideoTime fridayTime = friday.getTime();
											videoProgramInfos.add(setVideoProgramTime(info, fridayTime, 5));
										} else {
											videoProgramInfos.add(null);
										}
										if (saturday != null) {
											DeviceAllInfoResp.VideoTime saturdayTime = saturday.getTime();
											videoProgramInfos.add(setVideoProgramTime(info, saturdayTime, 6));
										} else {
											videoProgramInfos.add(null);
										}
										if (sunday != null) {
											DeviceAllInfoResp.VideoTime sundayTime = sunday.getTime();
											videoProgramInfos.add(setVideoProgramTime(info, sundayTime, 7));
										} else {
											videoProgramInfos.add(null);
										}
										info.setVideoProgramInfos(videoProgramInfos);
										break;
									default:
										info.setVideoProgram(0);
										break;
								}
							}
						}

						// Upgrade status is copied; a null latest version or release time is
						// stored as "" so that those fields are never null.
						info.setUpgradeStatus(content.getUpgradeStatus());
						String latestVersionXx = content.getLatestVersion() != null ? content.getLatestVersion() : "";
						info.setLatestVersion(latestVersionXx);
						String latestReleaseDateXx = content.getLatestReleaseTime() != null ? content.getLatestReleaseTime() : "";
						info.setLatestReleaseDate(latestReleaseDateXx);
						// The data encode key is copied as received, which may be null.
						info.setDataEncodeKey(content.getKey());

						info.setDevAbility(content.getDevability());

						DeviceAllInfoResp.MoveDetection moveDetection = content.getMoveDetection();
						// Move detection defaults to false when the node is missing.
						boolean moveDetectionEn = moveDetection != null && moveDetection.isEnabled();
						info.setMoveDetection(moveDetectionEn);

						DeviceAllInfoResp.Crydetection crydetection = content.getCrydetection();
						// Without a crying-detection node both crying fields keep
						// QvDeviceAllInfo's defaults; no explicit value is written.
						if (crydetection != null) {
							info.setCryingDetection(crydetection.isEnabled());
							info.setCryDetectionSensitivity(crydetection.getSensitivity());
						}

						DeviceAllInfoResp.Humandetection humandetection = content.getHumandetection();
						// Human detection, when present, also yields an alarm config with no
						// sensitivity (null) and the device's whistle and light flags; when
						// absent, a disabled config with all-null flags is stored instead.
						if (humandetection != null) {
							info.setHumanDetection(humandetection.isEnabled());
							info.setHumanDetectionAlarmConfig(new QvAlarmConfig(humandetection.isEnabled()
									, null, humandetection.getWhistleEnable(), humandetection.getAlarmLightEnable()));
						} else {
							info.setHumanDetectionAlarmConfig(new QvAlarmConfig(false, null, null, null));
						}

						DeviceAllInfoResp.HumanTrace humetrace = content.getHumantrace();
						// Human tracing defaults to false when the node is missing.
						boolean humanTraceInfo = humetrace != null && humetrace.isEnabled();
						info.setHumanTraceInfo(humanTraceInfo);

						DeviceAllInfoResp.LedStatus ledStatus = content.getLedstatus();
						// Only the value "led_on" counts as on; any other value or a missing node
						// gives false.
						boolean ledEnabled = ledStatus != null && ledStatus.getValue().equals("led_on");
						info.setLedStatus(ledEnabled);

						if (content.getNetWork() != null) {
							QvNetworkConfigInfo networkConfigInfo = new QvNetworkConfigInfo();
							// DHCP mode is true for "true" in any letter case; address, gateway
							// and mask are copied as strings.
							networkConfigInfo.setDHCPMode("true".equalsIgnoreCase(content.getNetWork().getDhcp()));
							networkConfigInfo.setIp(content.getNetWork().getAddress());
							networkConfigInfo.setGatWay(content.getNetWork().getGateWay());
							networkConfigInfo.setSubMask(content.getNetWork().getSubMask());
							info.setNetworkConfigInfo(networkConfigInfo);
						}

						if (content.getWifiInfo() != null) {
							info.setSsid(content.getWifiInfo().getSsid());

							String mode = content.getWifiInfo().getMode();
							// The connection counts as wired only when the Wi-Fi mode is "lan";
							// the SSID is stored either way.
							info.setCurrentNetworkWired("lan".equals(mode));
							// A non-numeric or null RSSI only logs the exception and leaves the
							// RSSI at its default, so one bad field does not fail the whole
							// snapshot.
							try {
								info.setRssi(Integer.parseInt(content.getWifiInfo().getRssi()));
							} catch (Exception e) {
								LogUtil.i(e.toString());
							}
						}

						if (content.getInfraredLight() != null && content.getInfraredLight().getMode() != null) {
							String infraredModeStr = content.getInfraredLight().getMode();
							// Infrared modes map to "on" 0, "off" 1, "auto" 2; any other string
							// leaves the field at its default.
							switch (infraredModeStr) {
								case "on":
									info.setInfraredLightMode(0);
									break;
								case "off":
									info.setInfraredLightMode(1);
									break;
								case "auto":
									info.setInfraredLightMode(2);
									break;
							}
						}

						if (content.getStatus() != null) {
							// Each capability flag goes through getBooleanValue, so a missing
							// (null) Boolean reads as false instead of failing on unboxing.
							info.setSupportVolumeConfig(getBooleanValue(content.getStatus().getVolume()));
							info.setSupportHumanDetection(getBooleanValue(content.getStatus().getHumandete()));
							info.setSupportMotionDetection(getBooleanValue(content.getStatus().getDetetionInfo()));
							info.setSupportCallConfig(getBooleanValue(content.getStatus().getCalling()));
							info.setSupportLockTime(getBooleanValue(content.getStatus().getLockstatus()));
						}

						emitter.onNext(info);
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Turns one schedule day into a QvDeviceVideoProgramInfo and, as a side effect, sets info's
	 * video program from the record type: "standard" gives 2, "md,alarm" gives 1, and anything
	 * else gives 0. The returned entry carries only day, start and end; the type is not stored on
	 * it. time must be non-null.
	 */
	private QvDeviceVideoProgramInfo setVideoProgramTime(QvDeviceAllInfo info, DeviceAllInfoResp.VideoTime time, int day) {
		String type = time.getType();
		if ("standard".equals(type)) {
			info.setVideoProgram(2);
		} else if ("md,alarm".equals(type)) {
			info.setVideoProgram(1);
		} else {
			info.setVideoProgram(0);
		}
		QvDeviceVideoProgramInfo videoProgramInfo = new QvDeviceVideoProgramInfo();
		videoProgramInfo.setDay(day);
		videoProgramInfo.setStartTime(time.getStart());
		videoProgramInfo.setEndTime(time.getEnd());
		return videoProgramInfo;
	}

	/**
	 * Sends the enabled flag and sensitivity for one channel id and emits 0 on success or ends
	 * with the device code.
	 */
	public Observable<Integer> setMotionDetectionSensitivity(final QvDevice device, final int id,
															 final boolean enabled, final int sensitivity) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) {
				return deviceApi.setMotionDetectionSensitivity(
						DeviceRequestHelp.setMotionDetectionSensitivity(device, id, enabled, sensitivity));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Variant that builds the same kind of request from a QvAlarmConfig instead of separate
	 * values.
	 */
	public Observable<Integer> setMotionDetectionSensitivity(final QvDevice device, final QvAlarmConfig config) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) {
				return deviceApi.setMotionDetectionSensitivity(DeviceRequestHelp.setMotionDetectionSensitivity(device, config));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Emits the motion-detection state of the channel the device returns. Channel and
	 * motion-detection nodes are assumed present on success; enabled is true only for the exact
	 * string "true".
	 */
	public Observable<QvDeviceMotionDetectionInfo> getMotionDetectionState(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<GetMotionDetectionResp>>() {
			@Override
			public ObservableSource<GetMotionDetectionResp> apply(DeviceApi deviceApi) {
				return deviceApi.getMotionDetectionState(DeviceRequestHelp.getMotionDetection(device));
			}
		}).flatMap(new Function<GetMotionDetectionResp, ObservableSource<QvDeviceMotionDetectionInfo>>() {
			@Override
			public ObservableSource<QvDeviceMotionDetectionInfo> apply(final GetMotionDetectionResp getMotionDetectionResp) {
				return Observable.create(new ObservableOnSubscribe<QvDeviceMotionDetectionInfo>() {
					@Override
					public void subscribe(ObservableEmitter<QvDeviceMotionDetectionInfo> emitter) {
						if (getMotionDetectionResp.getBody().getError() != 0) {
							EmitterUtils.onError(emitter, getMotionDetectionResp.getBody().getError());
							return;
						}

						GetMotionDetectionResp.Channel channel = getMotionDetectionResp.getBody().getContent().getChannel();
						QvDeviceMotionDetectionInfo info = new QvDeviceMotionDetectionInfo();
						info.setEnabled(channel.getMotionDetection().getEnabled().equals("true"));
						info.setId(channel.getId());
						info.setSensitivity(channel.getMotionDetection().getSensitivity());
						info.setRange(channel.getMotionDetection().getRange());

						emitter.onNext(info);
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Sends setMotionDetectionState with the channel id and enabled flag, so it changes the device
	 * state, and emits 0 on success or ends with the device code.
	 */
	public Observable<Integer> getMotionDetectionState(final QvDevice device, final int id, final boolean enabled) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) {
				return deviceApi.setMotionDetectionState(DeviceRequestHelp.setMotionDetection(device, id, enabled));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Asks the device to start a firmware upgrade; emits 0 when the device accepts the request.
	 */
	public Observable<Integer> setDeviceUpgrade(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) {
				return deviceApi.setDeviceUpgrade(DeviceRequestHelp.setDeviceUpgrade(device));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Emits the upgrade state, version and time exactly as reported; a non-zero code ends the
	 * stream.
	 */
	public Observable<QvDeviceUpgradeStatusInfo> getDeviceUpgradeStatus(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<DeviceUpgradeStatusResp>>() {
			@Override
			public ObservableSource<DeviceUpgradeStatusResp> apply(DeviceApi deviceApi) {
				return deviceApi.getDeviceUpgradeStatus(DeviceRequestHelp.getDeviceUpgradeStatus(device));
			}
		}).flatMap(new Function<DeviceUpgradeStatusResp, ObservableSource<QvDeviceUpgradeStatusInfo>>() {
			@Override
			public ObservableSource<QvDeviceUpgradeStatusInfo> apply(final DeviceUpgradeStatusResp deviceUpgradeStatusResp) {
				return Observable.create(new ObservableOnSubscribe<QvDeviceUpgradeStatusInfo>() {
					@Override
					public void subscribe(ObservableEmitter<QvDeviceUpgradeStatusInfo> emitter) {
						if (deviceUpgradeStatusResp.getBody().getError() != 0) {
							EmitterUtils.onError(emitter, deviceUpgradeStatusResp.getBody().getError());
							return;
						}

						DeviceUpgradeStatusResp.Content content = deviceUpgradeStatusResp.getBody().getContent();
						emitter.onNext(new QvDeviceUpgradeStatusInfo(content.getState(), content.getVersion(), content.getTime()));
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Emits the latest firmware version with its release time, reading the time from the time
	 * field and falling back to the time-vsu field when the former is null or empty.
	 */
	public Observable<QvDeviceLatestVersionInfo> getDeviceLatestVersion(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<DeviceUpgradeVersionResp>>() {
			@Override
			public ObservableSource<DeviceUpgradeVersionResp> apply(DeviceApi deviceApi) {
				return deviceApi.getDeviceLatestVersion(DeviceRequestHelp.getDeviceLatestVersion(device));
			}
		}).flatMap(new Function<DeviceUpgradeVersionResp, ObservableSource<QvDeviceLatestVersionInfo>>() {
			@Override
			public ObservableSource<QvDeviceLatestVersionInfo> apply(final DeviceUpgradeVersionResp deviceUpgradeVersionResp) {
				return Observable.create(new ObservableOnSubscribe<QvDeviceLatestVersionInfo>() {
					@Override
					public void subscribe(ObservableEmitter<QvDeviceLatestVersionInfo> emitter) {
						if (deviceUpgradeVersionResp.getBody().getError() != 0) {
							EmitterUtils.onError(emitter, deviceUpgradeVersionResp.getBody().getError());
							return;
						}

						DeviceUpgradeVersionResp.Content content = deviceUpgradeVersionResp.getBody().getContent();
						String timeInfo = TextUtils.isEmpty(content.getTime()) ? content.getTimeVsu() : content.getTime();
						emitter.onNext(new QvDeviceLatestVersionInfo(deviceUpgradeVersionResp.getBody().getContent().getVersion(), timeInfo));
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Synchronous: execute() blocks the calling thread, so this must not run on the Android main
	 * thread, and I/O failures are thrown as IOException. The result mixes status codes and
	 * progress in one int: -101 when there is no parsed body (Retrofit returns null for an
	 * unsuccessful HTTP status), -100 for any non-zero device code, otherwise the progress value
	 * as reported.
	 */
	public int getDeviceUpgradeDirectProcess(final QvDevice device) throws IOException {
		DeviceUpgradeProcessResp resp = RetrofitUtil.getDirectDeviceApi(device)
				.getDeviceUpgradeDirectProcess(DeviceRequestHelp.getDeviceUpgradeProcess(device)).execute().body();

		if (resp == null) {
			return -101;
		}
		if (resp.getBody().getError() != 0) {
			return -100;
		}
		return resp.getBody().getContent().getProcess();
	}

	/**
	 * Asynchronous counterpart of getDeviceUpgradeDirectProcess: it goes through getDeviceApi, and
	 * a non-zero device code ends the stream with that code instead of being folded into -100.
	 */
	public Observable<Integer> getDeviceUpgradeProcess(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<DeviceUpgradeProcessResp>>() {
			@Override
			public ObservableSource<DeviceUpgradeProcessResp> apply(DeviceApi deviceApi) {
				return deviceApi.getDeviceUpgradeProcess(DeviceRequestHelp.getDeviceUpgradeProcess(device));
			}
		}).flatMap(new Function<DeviceUpgradeProcessResp, ObservableSource<Integer>>() {
			@Override
			public ObservableSource<Integer> apply(final DeviceUpgradeProcessResp deviceUpgradeProcessResp) {
				return Observable.create(new ObservableOnSubscribe<Integer>() {
					@Override
					public void subscribe(ObservableEmitter<Integer> emitter) {
						if (deviceUpgradeProcessResp.getBody().getError() != 0) {
							EmitterUtils.onError(emitter, deviceUpgradeProcessResp.getBody().getError());
							return;
						}

						emitter.onNext(deviceUpgradeProcessResp.getBody().getContent().getProcess());
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Reads the motion-detection alarm schedule. Every level from body down to schedule is
	 * checked, and a missing one ends the stream with -1. The emitted list always has seven
	 * entries ordered Sunday first, so index equals day (Sunday 0 through Saturday 6), with null
	 * for days the device omitted. This numbering differs from the video schedules, which use
	 * Monday 1 through Sunday 7.
	 */
	public Observable<List<QvDeviceAlarmProgramInfo>> getAlarmMotiondetectionSchedule(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<GetAlarmProgramResp>>() {
			@Override
			public ObservableSource<GetAlarmProgramResp> apply(@NonNull DeviceApi deviceApi) throws Exception {
				return deviceApi.getAlarmProgramSchedule(DeviceRequestHelp.getAlarmProgram(device));
			}
		}).flatMap(new Function<GetAlarmProgramResp, ObservableSource<List<QvDeviceAlarmProgramInfo>>>() {
			@Override
			public ObservableSource<List<QvDeviceAlarmProgramInfo>> apply(@NonNull final GetAlarmProgramResp getAlarmProgramResp) throws Exception {
				return Observable.create(new ObservableOnSubscribe<List<QvDeviceAlarmProgramInfo>>() {
					@Override
					public void subscribe(@NonNull ObservableEmitter<List<QvDeviceAlarmProgramInfo>> emitter) throws Exception {

						GetAlarmProgramResp.Body body = getAlarmProgramResp.getBody();
						if (body == null) {
							EmitterUtils.onError(emitter, -1);
							return;
						}
						GetAlarmProgramResp.Content content = body.getContent();
						if (content == null) {
							EmitterUtils.onError(emitter, -1);
							return;
						}
						GetAlarmProgramResp.Channel channel = content.getChannel();
						if (channel == null) {
							EmitterUtils.onError(emitter, -1);
							return;
						}
						GetAlarmProgramResp.Motiondetection motiondetection = channel.getMotiondetection();
						if (motiondetection == null) {
							EmitterUtils.onError(emitter, -1);
							return;
						}
						GetAlarmProgramResp.Schedule schedule = motiondetection.getSchedule();
						if (schedule == null) {
							EmitterUtils.onError(emitter, -1);
							return;
						}

						List<QvDeviceAlarmProgramInfo> deviceAlarmProgramInfos = new ArrayList<>();
						GetAlarmProgramResp.Monday monday = schedule.getMonday();
						GetAlarmProgramResp.Tuesday tuesday = schedule.getTuesday();
						GetAlarmProgramResp.Wednesday wednesday = schedule.getWednesday();
						GetAlarmProgramResp.Thursday thursday = schedule.getThursday();
						GetAlarmProgramResp.Friday friday = schedule.getFriday();
						GetAlarmProgramResp.Saturday saturday = schedule.getSaturday();
						GetAlarmProgramResp.Sunday sunday = schedule.getSunday();
						// Sunday is added first so that its position, 0, matches the day number
						// that setAlarmProgram expects back.
						if (sunday != null) {
							GetAlarmProgramResp.AlarmProgramTime alarmProgramTime = sunday.getTime();
							deviceAlarmProgramInfos.add(getDeviceAlarmProgramInfo(alarmProgramTime, 0));
						} else {
							deviceAlarmProgramInfos.add(null);
						}
						if (monday != null) {
							GetAlarmProgramResp.AlarmProgramTime alarmProgramTime = monday.getTime();
							deviceAlarmProgramInfos.add(getDeviceAlarmProgramInfo(alarmProgramTime, 1));
						} else {
							deviceAlarmProgramInfos.add(null);
						}
						if (tuesday != null) {
							GetAlarmProgramResp.AlarmProgramTime alarmProgramTime = tuesday.getTime();
							deviceAlarmProgramInfos.add(getDeviceAlarmProgramInfo(alarmProgramTime, 2));
						} else {
							deviceAlarmProgramInfos.add(null);
						}
						if (wednesday != null) {
							GetAlarmProgramResp.AlarmProgramTime alarmProgramTime = wednesday.getTime();
							deviceAlarmProgramInfos.add(getDeviceAlarmProgramInfo(alarmProgramTime, 3));
						} else {
							deviceAlarmProgramInfos.add(null);
						}
						if (thursday != null) {
							GetAlarmProgramResp.AlarmProgramTime alarmProgramTime = thursday.getTime();
							deviceAlarmProgramInfos.add(getDeviceAlarmProgramInfo(alarmProgramTime, 4));
						} else {
							deviceAlarmProgramInfos.add(null);
						}
						if (friday != null) {
							GetAlarmProgramResp.AlarmProgramTime alarmProgramTime = friday.getTime();
							deviceAlarmProgramInfos.add(getDeviceAlarmProgramInfo(alarmProgramTime, 5));
						} else {
							deviceAlarmProgramInfos.add(null);
						}
						if (saturday != null) {
							GetAlarmProgramResp.AlarmProgramTime alarmProgramTime = saturday.getTime();
							deviceAlarmProgramInfos.add(getDeviceAlarmProgramInfo(alarmProgramTime, 6));
						} else {
							deviceAlarmProgramInfos.add(null);
						}
						emitter.onNext(deviceAlarmProgramInfos);
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Builds one day's alarm entry. enabled is true when the device string contains "true"
	 * anywhere, so "true" and, for example, "true,1" both count. alarmProgramTime and its enabled
	 * string must be non-null.
	 */
	private QvDeviceAlarmProgramInfo getDeviceAlarmProgramInfo(GetAlarmProgramResp.AlarmProgramTime alarmProgramTime,
															   int day) {
		QvDeviceAlarmProgramInfo deviceAlarmProgramInfo = new QvDeviceAlarmProgramInfo();
		deviceAlarmProgramInfo.setDay(day);
		deviceAlarmProgramInfo.setStartTime(alarmProgramTime.getStart());
		deviceAlarmProgramInfo.setEndTime(alarmProgramTime.getEnd());
        deviceAlarmProgramInfo.setEnabled(alarmProgramTime.getEnabled().contains("true"));
		return deviceAlarmProgramInfo;
	}

	/**
	 * Builds the schedule request immediately, at call time rather than at subscription, so later
	 * changes to infoList do not affect the returned Observable. Days use the same numbering as
	 * getAlarmMotiondetectionSchedule: 0 is Sunday and 1 to 6 are Monday to Saturday. Entries with
	 * another day number are skipped, and when two entries share a day the later one overwrites
	 * the earlier. infoList must not be null or hold null entries; an empty list sends a schedule
	 * with no days.
	 */
	public Observable<Integer> setAlarmProgram(final QvDevice device, final List<QvDeviceAlarmProgramInfo> infoList) {
		final AlarmProgramScheduleContent content = new AlarmProgramScheduleContent();
		AlarmProgramScheduleContent.Channel channel = new AlarmProgramScheduleContent.Channel();
		AlarmProgramScheduleContent.Motiondetection motiondetection = new AlarmProgramScheduleContent.Motiondetection();
		AlarmProgramScheduleContent.Schedule schedule = new AlarmProgramScheduleContent.Schedule();
		motiondetection.setSchedule(schedule);
		channel.setMotiondetection(motiondetection);
		content.setChannel(channel);
		for (int i = 0; i < infoList.size(); i++) {
			QvDeviceAlarmProgramInfo qvDeviceAlarmProgramInfo = infoList.get(i);
			int day = qvDeviceAlarmProgramInfo.getDay();
			if (day == 1) {
				AlarmProgramScheduleContent.Monday monday = new AlarmProgramScheduleContent.Monday();
				// enabled is sent as the string form of getEnabled(), for example "true", next to
				// the start and end times as given.
				AlarmProgramScheduleContent.AlarmProgramTime time = new AlarmProgramScheduleContent.AlarmProgramTime
						(qvDeviceAlarmProgramInfo.getEnabled() + "", qvDeviceAlarmProgramInfo.getStartTime()
								, qvDeviceAlarmProgramInfo.getEndTime());
				monday.setTime(time);
				schedule.setMonday(monday);
			} else if (day == 2) {
				AlarmProgramScheduleContent.Tuesday tuesday = new AlarmProgramScheduleContent.Tuesday();
				AlarmProgramScheduleContent.AlarmProgramTime time = new AlarmProgramScheduleContent.AlarmProgramTime
						(qvDeviceAlarmProgramInfo.getEnabled() + "", qvDeviceAlarmProgramInfo.getStartTime()
								, qvDeviceAlarmProgramInfo.getEndTime());
				tuesday.setTime(time);
				schedule.setTuesday(tuesday);
			} else if (day == 3) {
				AlarmProgramScheduleContent.Wednesday wednesday = new AlarmProgramScheduleContent.Wednesday();
				AlarmProgramScheduleContent.AlarmProgramTime time = new AlarmProgramScheduleContent.AlarmProgramTime
						(qvDeviceAlarmProgramInfo.getEnabled() + "", qvDeviceAlarmProgramInfo.getStartTime()
								, qvDeviceAlarmProgramInfo.getEndTime());
				wednesday.setTime(time);
				schedule.setWednesday(wednesday);
			} else if (day == 4) {
				AlarmProgramScheduleContent.Thursday thursday = new AlarmProgramScheduleContent.Thursday();
				AlarmProgramScheduleContent.AlarmProgramTime time = new AlarmProgramScheduleContent.AlarmProgramTime
						(qvDeviceAlarmProgramInfo.getEnabled() + "", qvDeviceAlarmProgramInfo.getStartTime()
								, qvDeviceAlarmProgramInfo.getEndTime());
				thursday.setTime(time);
				schedule.setThursday(thursday);
			} else if (day == 5) {
				AlarmProgramScheduleContent.Friday friday = new AlarmProgramScheduleContent.Friday();
				AlarmProgramScheduleContent.AlarmProgramTime time = new AlarmProgramScheduleContent.AlarmProgramTime
						(qvDeviceAlarmProgramInfo.getEnabled() + "", qvDeviceAlarmProgramInfo.getStartTime()
								, qvDeviceAlarmProgramInfo.getEndTime());
				friday.setTime(time);
				schedule.setFriday(friday);
			} else if (day == 6) {
				AlarmProgramScheduleContent.Saturday saturday = new AlarmProgramScheduleContent.Saturday();
				AlarmProgramScheduleContent.AlarmProgramTime time = new AlarmProgramScheduleContent.AlarmProgramTime
						(qvDeviceAlarmProgramInfo.getEnabled() + "", qvDeviceAlarmProgramInfo.getStartTime()
								, qvDeviceAlarmProgramInfo.getEndTime());
				saturday.setTime(time);
				schedule.setSaturday(saturday);
			} else if (day == 0) {
				AlarmProgramScheduleContent.Sunday sunday = new AlarmProgramScheduleContent.Sunday();
				AlarmProgramScheduleContent.AlarmProgramTime time = new AlarmProgramScheduleContent.AlarmProgramTime
						(qvDeviceAlarmProgramInfo.getEnabled() + "", qvDeviceAlarmProgramInfo.getStartTime()
								, qvDeviceAlarmProgramInfo.getEndTime());
				sunday.setTime(time);
				schedule.setSunday(sunday);
			}
		}
		// Only the send happens per subscription; every subscription reuses the same prebuilt
		// content.
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) {
				return deviceApi.setAlarmProgram(DeviceRequestHelp.setAlarmProgram(device, content));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Reads the recording schedule, ending with -1 when any level from body to schedule is
	 * missing. The emitted list has seven entries ordered Monday first with days 1 to 7, so index
	 * i holds day i+1, and null stands for an omitted day.
	 */
	public Observable<List<QvDeviceVideoProgramInfo>> getVideoProgram(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<VideoProgramResp>>() {
			@Override
			public ObservableSource<VideoProgramResp> apply(DeviceApi deviceApi) {
				return deviceApi.getVideoProgram(DeviceRequestHelp.getDeviceVideoProgram(device));
			}
		}).flatMap(new Function<VideoProgramResp, ObservableSource<List<QvDeviceVideoProgramInfo>>>() {
			@Override
			public ObservableSource<List<QvDeviceVideoProgramInfo>> apply(@NonNull final VideoProgramResp videoProgramResp) throws Exception {
				return Observable.create(new ObservableOnSubscribe<List<QvDeviceVideoProgramInfo>>() {
					@Override
					public void subscribe(@NonNull ObservableEmitter<List<QvDeviceVideoProgramInfo>> emitter) throws Exception {

						VideoProgramResp.Body body = videoProgramResp.getBody();
						if (body == null) {
							EmitterUtils.onError(emitter, -1);
							return;
						}
						VideoProgramResp.Content content = body.getContent();
						if (content == null) {
							EmitterUtils.onError(emitter, -1);
							return;
						}
						VideoProgramResp.Channel channel = content.getChannel();
						if (channel == null) {
							EmitterUtils.onError(emitter, -1);
							return;
						}
						VideoProgramResp.Recordconfig recordconfig = channel.getRecordconfig();
						if (recordconfig == null) {
							EmitterUtils.onError(emitter, -1);
							return;
						}
						VideoProgramResp.Schedule schedule = recordconfig.getSchedule();
						if (schedule == null) {
							EmitterUtils.onError(emitter, -1);
							return;
						}

						List<QvDeviceVideoProgramInfo> deviceVideoProgramInfos = new ArrayList<>();
						VideoProgramResp.Monday monday = schedule.getMonday();
						VideoProgramResp.Tuesday tuesday = schedule.getTuesday();
						VideoProgramResp.Wednesday wednesday = schedule.getWednesday();
						VideoProgramResp.Thursday thursday = schedule.getThursday();
						VideoProgramResp.Friday friday = schedule.getFriday();
						VideoProgramResp.Saturday saturday = schedule.getSaturday();
						VideoProgramResp.Sunday sunday = schedule.getSunday();
						if (monday != null) {
							VideoProgramResp.VideoTime videoTime = monday.getTime();
							deviceVideoProgramInfos.add(getVideoProgramInfo(videoTime, 1));
						} else {
							deviceVideoProgramInfos.add(null);
						}
						if (tuesday != null) {
							VideoProgramResp.VideoTime videoTime = tuesday.getTime();
							deviceVideoProgramInfos.add(getVideoProgramInfo(videoTime, 2));
						} else {
							deviceVideoProgramInfos.add(null);
						}
						if (wednesday != null) {
							VideoProgramResp.VideoTime videoTime = wednesday.getTime();
							deviceVideoProgramInfos.add(getVideoProgramInfo(videoTime, 3));
						} else {
							deviceVideoProgramInfos.add(null);
						}
						if (thursday != null) {
							VideoProgramResp.VideoTime videoTime = thursday.getTime();
							deviceVideoProgramInfos.add(getVideoProgramInfo(videoTime, 4));
						} else {
							deviceVideoProgramInfos.add(null);
						}
						if (friday != null) {
							VideoProgramResp.VideoTime videoTime = friday.getTime();
							deviceVideoProgramInfos.add(getVideoProgramInfo(videoTime, 5));
						} else {
							deviceVideoProgramInfos.add(null);
						}
						if (saturday != null) {
							VideoProgramResp.VideoTime videoTime = saturday.getTime();
							deviceVideoProgramInfos.add(getVideoProgramInfo(videoTime, 6));
						} else {
							deviceVideoProgramInfos.add(null);
						}
						if (sunday != null) {
							VideoProgramResp.VideoTime videoTime = sunday.getTime();
							deviceVideoProgramInfos.add(getVideoProgramInfo(videoTime, 7));
						} else {
							deviceVideoProgramInfos.add(null);
						}
						emitter.onNext(deviceVideoProgramInfos);
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Builds one recording-schedule entry. The type "standard" gives 2; every other value,
	 * "md,alarm" included, gives 1. The 0 that setVideoProgramTime produces for unknown types does
	 * not arise here. videoTime must be non-null.
	 */
	private QvDeviceVideoProgramInfo getVideoProgramInfo(VideoProgramResp.VideoTime videoTime, int day) {
		QvDeviceVideoProgramInfo deviceVideoProgramInfo = new QvDeviceVideoProgramInfo();
		deviceVideoProgramInfo.setDay(day);
		deviceVideoProgramInfo.setStartTime(videoTime.getStart());
		deviceVideoProgramInfo.setEndTime(videoTime.getEnd());
		String type = videoTime.getType();
		if ("standard".equals(type)) {
			deviceVideoProgramInfo.setType(2);
		} else if ("md,alarm".equals(type)) {
			deviceVideoProgramInfo.setType(1);
		} else {
			deviceVideoProgramInfo.setType(1);
		}
		return deviceVideoProgramInfo;
	}

	/**
	 * Sends a prebuilt VideoProgramContent; emits 0 on success or ends with the device code.
	 */
	public Observable<Integer> setVideoProgram(final QvDevice device, final VideoProgramContent content) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) {
				return deviceApi.setVideoProgram(DeviceRequestHelp.setDeviceVideoProgram(device, content));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Emits the Wi-Fi networks the device reports. Entries with a null or empty SSID are dropped,
	 * so the list can be shorter than the device's list, whose size is only used as the initial
	 * capacity.
	 */
	public Observable<List<QvDeviceWifiInfo>> getWifiList(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<GetWifiListResp>>() {
			@Override
			public ObservableSource<GetWifiListResp> apply(DeviceApi deviceApi) throws Exception {
				return deviceApi.getWifiList(DeviceRequestHelp.getWifiList(device));
			}
		}).flatMap(new Function<GetWifiListResp, ObservableSource<List<QvDeviceWifiInfo>>>() {
			@Override
			public ObservableSource<List<QvDeviceWifiInfo>> apply(final GetWifiListResp resp) throws Exception {
				return Observable.create(new ObservableOnSubscribe<List<QvDeviceWifiInfo>>() {
					@Override
					public void subscribe(ObservableEmitter<List<QvDeviceWifiInfo>> emitter) throws Exception {
						GetWifiListResp.Body body = resp.getBody();

						if (body.getError() != 0) {
							EmitterUtils.onError(emitter, body.getError());
							return;
						}

						GetWifiListResp.Content content = body.getContent();
						List<QvDeviceWifiInfo> infoList = new ArrayList<>(content.getWifiList().size());
						for (GetWifiListResp.Wifi wifi : content.getWifiList()) {
							if (TextUtils.isEmpty(wifi.getSsid())) {
								continue;
							}
							QvDeviceWifiInfo info = new QvDeviceWifiInfo();
							info.setId(wifi.getId());
							info.setSsid(wifi.getSsid());
							// An RSSI that does not parse as an integer is logged and left at the
							// default, keeping the network in the list.
							try {
								info.setRssi(Integer.parseInt(wifi.getRssi()));
							} catch (Exception e) {
								LogUtil.i(e.toString());
							}
							// The encrypt flag is inverted from the device's value: "1" in any
							// case means not encrypted, and any other value, including null, means
							// encrypted. Example: "1" gives false, "0" gives true.
							info.setEncrypt(!"1".equalsIgnoreCase(wifi.getEncrypt()));
							infoList.add(info);
						}

						emitter.onNext(infoList);
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Same request as setWifiInfos, but a non-zero device code ends the stream with an error
	 * instead of being emitted as a value.
	 */
	public Observable<Integer> setWifiInfo(final QvDevice device, final String ssid, final String wifiPassword) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) throws Exception {
				return deviceApi.setWifiInfo(DeviceRequestHelp.setWifiInfo(device, ssid, wifiPassword));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Synchronous progress check for formatting one card, which blocks and throws IOException like
	 * getDeviceUpgradeDirectProcess. It sends the card-info request and folds the outcome into one
	 * int: -101 for no parsed body, the device's own code when non-zero, 100 while the device
	 * still reports formatting, -102 when no disk has diskId, 101 when that disk's status is
	 * "normal", and -103 for any other status.
	 */
	public int getTfCardFormatProcess(final QvDevice device, final int diskId) throws IOException {
		TfCardInfoResp resp = RetrofitUtil.getDirectDeviceApi(device)
				.getTfCardFormatProcess(DeviceRequestHelp.getTfCardInfo(device)).execute().body();
		if (resp == null) {
			return -101;
		}
		if (resp.getBody().getError() != 0) {
			return resp.getBody().getError();
		}
		if (resp.getBody().getContent().getFormatting().equals("true")) {
			return 100;
		}
		// The first disk whose id equals diskId wins; index stays -1 when none matches.
		int index = -1;
		List<TfCardInfoResp.Data> datas = resp.getBody().getContent().getDataList().getDataList();
		for (int i = 0; i < datas.size(); i++) {
			if (datas.get(i).getDiskId() == diskId) {
				index = i;
				break;
			}
		}
		if (index == -1) {
            // diskId not found
			return -102;
		}
		//如果传来的sdId存在，查看它的状态。
		if (resp.getBody().getContent().getDataList().getDataList().get(index).getStatus().equals("normal")) {
			return 101;
		} else {
            // 其他状态均失败
			return -103;
		}
	}

	/**
	 * Emits the card summary. While formatting, the per-disk list is left unset and only the flag
	 * and the total and free sums are filled; otherwise each disk is mapped as in
	 * getDeviceAllInfo.
	 */
	public Observable<QvDeviceTfCardInfo> getTfCardInfo(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<TfCardInfoResp>>() {
			@Override
			public ObservableSource<TfCardInfoResp> apply(DeviceApi deviceApi) {
				return deviceApi.getTfCardInfo(DeviceRequestHelp.getTfCardInfo(device));
			}
		}).flatMap(new Function<TfCardInfoResp, ObservableSource<QvDeviceTfCardInfo>>() {
			@Override
			public ObservableSource<QvDeviceTfCardInfo> apply(final TfCardInfoResp tfCardInfoResp) {
				return Observable.create(new ObservableOnSubscribe<QvDeviceTfCardInfo>() {
					@Override
					public void subscribe(ObservableEmitter<QvDeviceTfCardInfo> emitter) {
						if (tfCardInfoResp.getBody().getError() != 0) {
							EmitterUtils.onError(emitter, tfCardInfoResp.getBody().getError());
							return;
						}

						QvDeviceTfCardInfo info = new QvDeviceTfCardInfo();
						boolean formatting = tfCardInfoResp.getBody().getContent().getFormatting().equals("true");

						if (!formatting) {
							List<QvDeviceTfCardInfo.Info> infoList = new ArrayList<>();
							for (TfCardInfoResp.Data data : tfCardInfoResp.getBody().getContent().getDataList().getDataList()) {
								infoList.add(new QvDeviceTfCardInfo.Info(
										data.getExist().equals("true"),
										data.getDiskId(),
										getTfCardState(data.getStatus()),
										data.getTotal(),
										data.getFree()
								));
							}
							info.setInfoList(infoList);
						}

						info.setFormatting(formatting);
						info.setTotalSum(tfCardInfoResp.getBody().getContent().getTotalSum());
						info.setFreeSum(tfCardInfoResp.getBody().getContent().getFreeSum());

						emitter.onNext(info);
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Starts formatting one disk and emits 1 when the reply reports formatting as "true",
	 * otherwise 0; a non-zero device code ends the stream.
	 */
	public Observable<Integer> setDeviceTfCardFormat(final QvDevice device, final int diskId) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<SetTfCardFormatResp>>() {
			@Override
			public ObservableSource<SetTfCardFormatResp> apply(DeviceApi deviceApi) {
				return deviceApi.setTfCardFormat(DeviceRequestHelp.setDeviceTfCardFormat(device, diskId));
			}
		}).flatMap(new Function<SetTfCardFormatResp, ObservableSource<Integer>>() {
			@Override
			public ObservableSource<Integer> apply(final SetTfCardFormatResp setTfCardFormatResp) {
				return Observable.create(new ObservableOnSubscribe<Integer>() {
					@Override
					public void subscribe(ObservableEmitter<Integer> emitter) {
						if (setTfCardFormatResp.getBody().getError() != 0) {
							EmitterUtils.onError(emitter, setTfCardFormatResp.getBody().getError());
							return;
						}
						emitter.onNext(setTfCardFormatResp.getBody().getContent().getFormatting().equals("true") ? 1 : 0);
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Emits the time zone and the device date-time joined by a comma, so zone "A" and time "B"
	 * come out as "A,B". Callers split the string to get the two parts back.
	 */
	public Observable<String> getTimeZone(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<GetTimeZoneResp>>() {
			@Override
			public ObservableSource<GetTimeZoneResp> apply(DeviceApi deviceApi) {
				return deviceApi.getTimeZone(DeviceRequestHelp.getTimeZone(device));
			}
		}).flatMap(new Function<GetTimeZoneResp, ObservableSource<String>>() {
			@Override
			public ObservableSource<String> apply(final GetTimeZoneResp getTimeZoneResp) {
				return Observable.create(new ObservableOnSubscribe<String>() {
					@Override
					public void subscribe(ObservableEmitter<String> emitter) {
						if (getTimeZoneResp.getBody().getError() != 0) {
							EmitterUtils.onError(emitter, getTimeZoneResp.getBody().getError());
							return;
						}

						GetTimeZoneResp.Time content = getTimeZoneResp.getBody().getContent().getTime();
						emitter.onNext(content.getTimeZone() + "," + content.getDatetime());
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Sets time zone and time from plain strings; emits 0 on success.
	 */
	public Observable<Integer> setTimeZone(final QvDevice device, final String timeZone, final String time) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) {
				return deviceApi.setTimeZone(DeviceRequestHelp.setTimeZone(device, timeZone, time));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Overload that sends summer-time settings through the same setTimeZone endpoint.
	 */
	public Observable<Integer> setTimeZone(final QvDevice device, final SetTimeZoneContent.Dstset dstset) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) {
				return deviceApi.setTimeZone(DeviceRequestHelp.setTimeZone(device, dstset));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Sends two timestamped requests in sequence: a "send" request stamped before it goes out,
	 * then, only after that succeeds, a "recv" request stamped when the first reply arrives. Both
	 * use the millisecond format built here, and the final reply passes through
	 * getComRespFunction.
	 */
	public Observable<Integer> setDebugSyncTime(final QvDevice device) {
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.ENGLISH);
		// keeps the api of the "send" request for the following "recv" request
		final DeviceApi[] sendApi = new DeviceApi[1];
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) {
				String sendTime = format.format(new Date());
				sendApi[0] = deviceApi;
				return deviceApi.setDebugSyncTime(DeviceRequestHelp.setDebugSyncTime(device, "send", sendTime));
			}
		}).flatMap(new Function<ComRes, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(ComRes comRes) {
				// A failed first step ends the chain with a plain Throwable whose message is the
				// code, so the "recv" request is never sent.
				if (comRes.getBody().getError() != 0) {
					return Observable.error(new Throwable(String.valueOf(comRes.getBody().getError())));
				}
				String recvTime = format.format(new Date());
				return sendApi[0].setDebugSyncTime(DeviceRequestHelp.setDebugSyncTime(device, "recv", recvTime));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Sets the device connect mode to the given int, passed as is; emits 0 on success.
	 */
	public Observable<Integer> setDeviceConnectMode(final QvDevice device, final int mode) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) {
				return deviceApi.setDeviceConnectMode(DeviceRequestHelp.setConnectMode(device, mode));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Searches recordings in two stages. First a session request returns a record id. Then, inside
	 * subscribe, page requests are sent synchronously with that id and their lists are appended
	 * until the device reports page 0. The merged list is turned into a sorted QvSearchMedia, and
	 * results are delivered on the Android main thread.
	 */
	public Observable<QvSearchMedia> getRecordMessage(final QvDevice device, final QvSearchParam param) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<RecordSessionRes>>() {
			@Override
			public ObservableSource<RecordSessionRes> apply(DeviceApi deviceApi) {
				return deviceApi.getRecordSession(DeviceRequestHelp.getRecordSession(device, param));
			}
		}).flatMap(new Function<RecordSessionRes, ObservableSource<List<RecordMessageRes.FileRecord>>>() {
			@Override
			public ObservableSource<List<RecordMessageRes.FileRecord>> apply(final RecordSessionRes recordSessionRes) {
				return Observable.create(new ObservableOnSubscribe<List<RecordMessageRes.FileRecord>>() {
					@Override
					public void subscribe(ObservableEmitter<List<RecordMessageRes.FileRecord>> emitter) {
						if (recordSessionRes.getBody().getError() != 0) {
							EmitterUtils.onError(emitter, recordSessionRes.getBody().getError());
							return;
						}

						List<RecordMessageRes.FileRecord> records = new ArrayList<>();
						RecordMessageRes resp;
						// The direct API allows blocking execute() calls inside the loop; this
						// runs on whichever thread the session response arrives on.
						DeviceApi deviceApi = RetrofitUtil.getDirectDeviceApi(device);
						try {
							// The same request is sent each time, so the loop ends only when a
							// reply's page value reaches 0, or when a null body stops it early and
							// emits whatever was gathered so far.
							do {
								resp = deviceApi.getRecordMessage(DeviceRequestHelp.getRecordMessage(device,
										recordSessionRes.getBody().getContent().getRecord().getId())).execute().body();
								if (resp == null) {
									break;
								}
								records.addAll(resp.getBody().getContent().getRecord().getList());
							} while (resp.getBody().getContent().getRecord().getPage() != 0);
						} catch (Exception e) {
							EmitterUtils.onError(emitter, e);
							return;
						}

						emitter.onNext(records);
						emitter.onComplete();
					}
				});
			}
		}).map(new Function<List<RecordMessageRes.FileRecord>, QvSearchMedia>() {
			@Override
			public QvSearchMedia apply(List<RecordMessageRes.FileRecord> records) {
				return generateQvSearchMedia(device, records);
			}
		}).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Alarm-record search in a single request, subscribed on the IO scheduler. There is no device
	 * error-code check: the record list is read directly, so a reply without it fails inside map
	 * and reaches the subscriber as onError.
	 */
	public Observable<QvSearchMedia> getRecordAlarmMessage(final QvDevice device, final QvSearchParam param) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<RecordMessageRes>>() {
			@Override
			public ObservableSource<RecordMessageRes> apply(DeviceApi deviceApi) {
				return deviceApi.getRecordAlarmInfo(DeviceRequestHelp.getRecordAlarm(device, param));
			}
		}).map(new Function<RecordMessageRes, QvSearchMedia>() {
			@Override
			public QvSearchMedia apply(RecordMessageRes recordMessageRes) {
				return generateQvSearchMedia(device, recordMessageRes.getBody().getContent().getRecord().getList());
			}
		}).subscribeOn(Schedulers.io());
	}

	/**
	 * Turns device file records into QvMediaFile entries and sorts them by start time, oldest
	 * first. The URL comes from HttpUtils.generateCgiUrl, and media, stream and record types are
	 * converted through CgiUtils.
	 */
	private QvSearchMedia generateQvSearchMedia(QvDevice device, List<RecordMessageRes.FileRecord> records) {
		QvSearchMedia media = new QvSearchMedia();
		List<QvMediaFile> files = new ArrayList<>();
		for (RecordMessageRes.FileRecord item : records) {
			QvMediaFile file = new QvMediaFile();
			file.setUrl(HttpUtils.generateCgiUrl(device, item));
			file.setStartTime(new QvDateTime(item.getStartTime()));
			file.setEndTime(new QvDateTime(item.getEndTime()));
			// The reported size is multiplied by 1024 before storing; for example 2048 becomes
			// 2097152.
			file.setFileSize(item.getFileSize() * 1024);
			file.setMediaType((short) CgiUtils.getComMediaType(item.getFileType()));
			file.setStreamType((short) item.getAddress().getIds());
			file.setChNo(item.getChannel());
			file.setRecordType(CgiUtils.getRecordType(item.getOccurType()));
			file.setVideoFrameRate(item.getAddress().getIdf());
			file.setDescribe(item.getDescribe());
			// Newlines are removed from the file name, and the save name appends ".mp4" for video
			// and ".jpg" otherwise. Records without a name keep both fields unset.
			if (!TextUtils.isEmpty(item.getFileName())) {
				file.setFileName(item.getFileName().replace("\n", ""));
				file.setSaveFileName(file.getFileName() + (file.isVideo() ? ".mp4" : ".jpg"));
			}
			files.add(file);
		}

		// Collections.sort is stable, so records with equal start times keep the device's order.
		Collections.sort(files, new Comparator<QvMediaFile>() {
			@Override
			public int compare(QvMediaFile o1, QvMediaFile o2) {
				Calendar calendar1 = o1.getStartTime().toCalendar();
				Calendar calendar2 = o2.getStartTime().toCalendar();

				if (calendar1.before(calendar2)) {
					return -1;
				}
				if (calendar1.after(calendar2)) {
					return 1;
				}
				return 0;
			}
		});
		media.setFileList(files);
		return media;
	}

	/**
	 * Reads the recording config of one channel; validation and conversion happen in
	 * dealGetRecordConfigResp.
	 */
	public Observable<QvDeviceRecordConfigInfo> getDeviceRecordConfigInfo(final QvDevice device, final int channelId) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<GetRecordConfigResp>>() {
			@Override
			public ObservableSource<GetRecordConfigResp> apply(@NonNull DeviceApi deviceApi) throws Exception {
				return deviceApi.getDeviceRecordConfigInfo(DeviceRequestHelp.getDeviceRecordConfigInfo(device, channelId));
			}
		}).flatMap(new Function<GetRecordConfigResp, ObservableSource<QvDeviceRecordConfigInfo>>() {
			@Override
			public ObservableSource<QvDeviceRecordConfigInfo> apply(final GetRecordConfigResp resp) {
				return Observable.create(new ObservableOnSubscribe<QvDeviceRecordConfigInfo>() {
					@Override
					public void subscribe(ObservableEmitter<QvDeviceRecordConfigInfo> emitter) {
						dealGetRecordConfigResp(emitter, resp);
					}
				});
			}
		});
	}

	/**
	 * Writes the recording config; passing true makes non-zero codes go through convertCgiError
	 * before they are emitted as errors.
	 */
	public Observable<Integer> setDeviceRecordConfigInfo(final QvDevice device, final QvDeviceRecordConfigInfo info) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(@NonNull DeviceApi deviceApi) throws Exception {
				return deviceApi.setDeviceRecordConfigInfo(DeviceRequestHelp.setDeviceRecordConfigInfo(device, info));
			}
		}).flatMap(getComRespFunction(true));
	}

	/**
	 * Emits the time-title overlay entries. The list is built eagerly when the response arrives,
	 * and any non-zero code or missing content or data list yields an empty list rather than an
	 * error, so an empty result can mean either no titles or a failed request.
	 */
	public Observable<List<QvDeviceTimeTitleInfo>> getDeviceTimeTitle(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<DeviceTimeTileResp>>() {
			@Override
			public ObservableSource<DeviceTimeTileResp> apply(DeviceApi deviceApi) {
				return deviceApi.getDeviceTimeTitle(DeviceRequestHelp.GetTimeTitle(device));
			}
		}).flatMap(new Function<DeviceTimeTileResp, ObservableSource<List<QvDeviceTimeTitleInfo>>>() {
			@Override
			public ObservableSource<List<QvDeviceTimeTitleInfo>> apply(@NonNull final DeviceTimeTileResp resp) throws Exception {
				final List<QvDeviceTimeTitleInfo> deviceTimeTitleInfos = new ArrayList<>();
				if (resp.getBody().getError() == 0) {
					DeviceTimeTileResp.Content content = resp.getBody().getContent();
					if (content != null) {
						DeviceTimeTileResp.DataList datasList = content.getDatasList();
						if (datasList != null) {
							List<DeviceTimeTileResp.Data> dataList = datasList.getDatas();

							for (int i = 0; i < dataList.size(); i++) {
								DeviceTimeTileResp.Data data = dataList.get(i);
								QvDeviceTimeTitleInfo deviceTimeTitleInfo = new QvDeviceTimeTitleInfo();
								deviceTimeTitleInfo.setLocationX(data.getLocationX());
								deviceTimeTitleInfo.setLocationY(data.getLocationY());
								deviceTimeTitleInfo.setStreamType(data.getStreamType());
								deviceTimeTitleInfo.setTitleHeight(data.getTitleHeight());
								deviceTimeTitleInfo.setTitleWidth(data.getTitleWidth());
								deviceTimeTitleInfo.setVideoHeight(data.getVideoHeight());
								deviceTimeTitleInfo.setVideoWidth(data.getVideoWidth());
								deviceTimeTitleInfos.add(deviceTimeTitleInfo);
							}
						}
					}
				}

				return Observable.create(new ObservableOnSubscribe<List<QvDeviceTimeTitleInfo>>() {
					@Override
					public void subscribe(@NonNull ObservableEmitter<List<QvDeviceTimeTitleInfo>> emitter)
							throws Exception {
						emitter.onNext(deviceTimeTitleInfos);
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Emits a new QvDevice that carries only the password, from tdc with a null or empty value
	 * stored as "", and the data encode key as received.
	 */
	public Observable<QvDevice> getDeviceSecret(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<GetDeviceSecretResp>>() {
			@Override
			public ObservableSource<GetDeviceSecretResp> apply(DeviceApi deviceApi) {
				return deviceApi.getDeviceSecret(DeviceRequestHelp.getSecret(device));
			}
		}).flatMap(new Function<GetDeviceSecretResp, ObservableSource<QvDevice>>() {
			@Override
			public ObservableSource<QvDevice> apply(@NonNull final GetDeviceSecretResp getDeviceSecretResp) throws Exception {
				return Observable.create(new ObservableOnSubscribe<QvDevice>() {
					@Override
					public void subscribe(@NonNull ObservableEmitter<QvDevice> emitter) throws Exception {
						GetDeviceSecretResp.Body body = getDeviceSecretResp.getBody();
						int error = body.getError();
						if (error != 0) {
							EmitterUtils.onError(emitter, error);
							return;
						}
						GetDeviceSecretResp.Content content = body.getContent();
						QvDevice resultDevice = new QvDevice();
						resultDevice.setPassword(TextUtils.isEmpty(content.getTdc()) ? "" : content.getTdc());
						resultDevice.setDataEncodeKey(content.getKey());
						emitter.onNext(resultDevice);
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Sends the unlock command with the chosen lock, the timeout and a new password; emits 0 on
	 * success.
	 */
	public Observable<Integer> deviceUnlock(final QvDevice device, final int selectLock, final int outTime, final String newPwd) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) {
				return deviceApi.deviceUnlock(DeviceRequestHelp.deviceUnlock(device, selectLock, outTime, newPwd));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Changes the unlock password from oldPwd to newPwd; emits 0 on success or ends with the
	 * device code.
	 */
	public Observable<Integer> setUnlockPassword(final QvDevice device, final String oldPwd, final String newPwd) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) {
				return deviceApi.setUnlockPassword(DeviceRequestHelp.SetUnlockPassword(device, oldPwd, newPwd));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Emits the device code as a value instead of failing on a non-zero one, so a wrong password
	 * arrives as a non-zero onNext, not as onError.
	 */
	public Observable<Integer> checkUnlockPassword(final QvDevice device, final String mPwd) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) {
				return deviceApi.checkUnlockPassword(DeviceRequestHelp.CheckUnlockPassword(device, mPwd));
			}
		}).map(new Function<ComRes, Integer>() {
			@Override
			public Integer apply(ComRes comRes) {
				return comRes.getBody().getError();
			}
		});
	}

	/**
	 * Opens the selected lock with the given password; emits 0 on success.
	 */
	public Observable<Integer> openLock(final QvDevice device, final int selectLock, final String mPwd) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) {
				return deviceApi.openLock(DeviceRequestHelp.openLock(device, selectLock, mPwd));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Emits the PTZ presets. A non-zero code ends the stream, while a missing content or
	 * preset-list node yields an empty list, so success with no presets and success without that
	 * node look the same.
	 */
	public Observable<List<GetPTZPresetResp.Preset>> getPTZPreset(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<GetPTZPresetResp>>() {
			@Override
			public ObservableSource<GetPTZPresetResp> apply(DeviceApi deviceApi) {
				return deviceApi.getPTZPreset(DeviceRequestHelp.getPTZPreset(device));
			}
		}).flatMap(new Function<GetPTZPresetResp, ObservableSource<List<GetPTZPresetResp.Preset>>>() {
			@Override
			public ObservableSource<List<GetPTZPresetResp.Preset>> apply(final GetPTZPresetResp getPTZPresetResp) {
				return Observable.create(new ObservableOnSubscribe<List<GetPTZPresetResp.Preset>>() {
					@Override
					public void subscribe(ObservableEmitter<List<GetPTZPresetResp.Preset>> emitter) {
						int error = getPTZPresetResp.getBody().getError();
						List<GetPTZPresetResp.Preset> presets = new ArrayList<>();
						if (error != 0) {
							EmitterUtils.onError(emitter, error);
						} else {
							GetPTZPresetResp.Content content = getPTZPresetResp.getBody().getContent();
							if (content != null) {
								GetPTZPresetResp.Presetlist presetList = content.getPresetList();
								if (presetList != null) {
									presets.addAll(presetList.getPresetsList());
								}
							}
							emitter.onNext(presets);
							emitter.onComplete();
						}
					}
				});
			}
		});
	}

	/**
	 * Emits the pan/tilt position and its limits, delivered on the Android main thread. The
	 * position nodes are read without null checks.
	 */
	public Observable<QvDevicePanTiltControlState> getPTZState(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<PanTiltControlStateResp>>() {
			@Override
			public ObservableSource<PanTiltControlStateResp> apply(DeviceApi deviceApi) {
				return deviceApi.getPTZState(DeviceRequestHelp.getPTZ(device));
			}
		}).flatMap(new Function<PanTiltControlStateResp, ObservableSource<QvDevicePanTiltControlState>>() {
			@Override
			public ObservableSource<QvDevicePanTiltControlState> apply(final PanTiltControlStateResp panTiltControlStateResp) {
				return Observable.create(new ObservableOnSubscribe<QvDevicePanTiltControlState>() {
					@Override
					public void subscribe(ObservableEmitter<QvDevicePanTiltControlState> emitter) {
						if (panTiltControlStateResp.getBody().getError() != 0) {
							EmitterUtils.onError(emitter, panTiltControlStateResp.getBody().getError());
							return;
						}
						QvDevicePanTiltControlState state = new QvDevicePanTiltControlState();
						state.setPositionX(panTiltControlStateResp.getBody().getContent().getPosition().getPositionX().getValue());
						state.setPositionY(panTiltControlStateResp.getBody().getContent().getPosition().getPositionY().getValue());
						// ranges come as "min,max"
						String[] rangeX = panTiltControlStateResp.getBody().getContent().getPosition().getPositionX()
								.getRange().split(",");
						state.setMinX(Integer.valueOf(rangeX[0]));
						state.setMaxX(Integer.valueOf(rangeX[1]));
						String[] rangeY = panTiltControlStateResp.getBody().getContent().getPosition().getPositionY()
								.getRange().split(",");
						state.setMinY(Integer.valueOf(rangeY[0]));
						state.setMaxY(Integer.valueOf(rangeY[1]));
						emitter.onNext(state);
						emitter.onComplete();
					}
				});
			}
		}).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Wraps name in a Ptz content object and sends it; emits 0 on success.
	 */
	public Observable<Integer> setPTZPresetPosition(final QvDevice device, final String name) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) {
				SetPTZPresetPositionContent.Ptz ptz = new SetPTZPresetPositionContent.Ptz(name);
				return deviceApi.setPTZPresetPosition(DeviceRequestHelp.setPTZPresetPosition(device, ptz));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Saves a preset under name and emits 0 on success; setPTZPresetEx sends the same request but
	 * returns the new preset id.
	 */
	public Observable<Integer> setPTZPreset(final QvDevice device, final String name) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) {
				return deviceApi.setPTZPreset(DeviceRequestHelp.setPTZPreset(device, name));
			}
		}).flatMap(getComRespFunction());
	}

	public Observable<String> setPTZPresetEx(final QvDevice device, final String name) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<SetPTZPresetResp>>() {
			@Override
			public ObservableSource<SetPTZPresetResp> apply(DeviceApi deviceApi) {
				return deviceApi.setPTZPresetEx(DeviceRequestHelp.setPTZPreset(device, name));
			}
		}).flatMap(new Function<SetPTZPresetResp, ObservableSource<String>>() {
			@Override
			public ObservableSource<String> apply(@NonNull final SetPTZPresetResp resp) throws Exception {
				return Observable.create(new ObservableOnSubscribe<String>() {
					@Override
					public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
						if (resp.getBody().getError() != 0) {
							EmitterUtils.onError(emitter, resp.getBody().getError());
							return;
						}
						// A successful reply without a preset id ends the stream with -1, so
						// subscribers only ever receive a non-null id.
						if (resp.getBody().getContent() == null || resp.getBody().getContent().getPresetId() == null) {
							EmitterUtils.onError(emitter, -1);
							return;
						}
						emitter.onNext(resp.getBody().getContent().getPresetId());
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Builds one Preset entry per id when the request is sent, so the list is read at subscription
	 * time; an empty list sends a delete with no presets.
	 */
	public Observable<Integer> deletePTZPreset(final QvDevice device, final List<String> presetIds) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) {
				List<DeletePTZPresetContent.Preset> presetList = new ArrayList<>();
				for (String id : presetIds) {
					presetList.add(new DeletePTZPresetContent.Preset(id));
				}
				return deviceApi.deletePTZPreset(DeviceRequestHelp.deletePTZPreset(device, presetList));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Starts pan/tilt motion through the PTZHelper singleton, with no Observable involved. type 0
	 * to 3 selects up, down, left, right; any other value selects stop. The device and listener
	 * are registered with PTZHelper before any command is passed to it. With isStrokeOnce,
	 * movieOnce receives both the move request and a "stop" request; otherwise setPtz receives
	 * only the move. Example: type 2 with isStrokeOnce passes "left" and "stop".
	 */
	public void setPTZ(QvDevice device, int type, boolean isStrokeOnce, OnPTZRunningListener listener) {
		String ptzType;
		switch (type) {
			case 0:
				ptzType = "up";
				break;
			case 1:
				ptzType = "down";
				break;
			case 2:
				ptzType = "left";
				break;
			case 3:
				ptzType = "right";
				break;
			default:
				ptzType = "stop";
				break;
		}
		PTZHelper.getInstance().setDevice(device, listener);
		if (isStrokeOnce) {
			PTZHelper.getInstance().movieOnce(DeviceRequestHelp.setPTZ(device, ptzType), DeviceRequestHelp.setPTZ(device, "stop"));
		} else {
			PTZHelper.getInstance().setPtz(DeviceRequestHelp.setPTZ(device, ptzType));
		}
	}

	public void stopPTZ() {
	}

	/**
	 * Emits mirror state and rotation. The mirror node is assumed present; the angle is set only
	 * when rotate exists and is non-empty, using the same "r90"/"r180"/"r270" mapping as
	 * getDeviceAllInfo, and otherwise keeps QvDeviceScreenFlipState's default.
	 */
	public Observable<QvDeviceScreenFlipState> getScreenFlipState(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ScreenFlipStateGetRes>>() {
			@Override
			public ObservableSource<ScreenFlipStateGetRes> apply(DeviceApi deviceApi) {
				return deviceApi.getScreenFlipState(DeviceRequestHelp.getScreenFlipState(device));
			}
		}).flatMap(new Function<ScreenFlipStateGetRes, ObservableSource<QvDeviceScreenFlipState>>() {
			@Override
			public ObservableSource<QvDeviceScreenFlipState> apply(final ScreenFlipStateGetRes screenFlipStateGetRes) {
				return Observable.create(new ObservableOnSubscribe<QvDeviceScreenFlipState>() {
					@Override
					public void subscribe(ObservableEmitter<QvDeviceScreenFlipState> emitter) {
						if (screenFlipStateGetRes.getBody().getError() != 0) {
							EmitterUtils.onError(emitter, screenFlipStateGetRes.getBody().getError());
							return;
						}
						QvDeviceScreenFlipState state = new QvDeviceScreenFlipState();
						state.setState(getScreenFlipState(screenFlipStateGetRes.getBody().getContent().getMirror().getValue()));
						if (screenFlipStateGetRes.getBody().getContent().getRotate() != null) {
							String rotate = screenFlipStateGetRes.getBody().getContent().getRotate().getValue();
							if (!TextUtils.isEmpty(rotate)) {
								if (rotate.equals("r90")) {
									state.setAngle(90);
								} else if (rotate.equals("r180")) {
									state.setAngle(180);
								} else if (rotate.equals("r270")) {
									state.setAngle(270);
								} else {
									state.setAngle(0);
								}
							}
						}
						emitter.onNext(state);
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Same as the three-argument overload with angle -1.
	 */
	public Observable<Integer> setScreenFlipState(final QvDevice device, final int type) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) {
				return deviceApi.setScreenFlipState(DeviceRequestHelp.setScreenFlipState(device, type, -1));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Sends mirror type and rotation angle together; emits 0 on success.
	 */
	public Observable<Integer> setScreenFlipState(final QvDevice device, final int type, final int angle) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) {
				return deviceApi.setScreenFlipState(DeviceRequestHelp.setScreenFlipState(device, type, angle));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Emits the video on/off state, mapped by getVideoSwitchState ("video_on" 1, anything else 0);
	 * the vionoff node is assumed present.
	 */
	public Observable<QvDeviceVideoSwitchState> getVideoSwitchState(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<VideoSwitchStateRes>>() {
			@Override
			public ObservableSource<VideoSwitchStateRes> apply(DeviceApi deviceApi) {
				return deviceApi.getVideoSwitch(DeviceRequestHelp.getVideoSwitch(device));
			}
		}).flatMap(new Function<VideoSwitchStateRes, ObservableSource<QvDeviceVideoSwitchState>>() {
			@Override
			public ObservableSource<QvDeviceVideoSwitchState> apply(final VideoSwitchStateRes videoSwitchStateRes) {
				return Observable.create(new ObservableOnSubscribe<QvDeviceVideoSwitchState>() {
					@Override
					public void subscribe(ObservableEmitter<QvDeviceVideoSwitchState> emitter) {
						if (videoSwitchStateRes.getBody().getError() != 0) {
							EmitterUtils.onError(emitter, videoSwitchStateRes.getBody().getError());
							return;
						}
						QvDeviceVideoSwitchState state = new QvDeviceVideoSwitchState();
						state.setState(getVideoSwitchState(videoSwitchStateRes.getBody().getContent().getVionoff().getValue()));
						emitter.onNext(state);
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Sets the video switch to type, passed as is; emits 0 on success.
	 */
	public Observable<Integer> setVideoSwitchState(final QvDevice device, final int type) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) {
				return deviceApi.setVideoSwitch(DeviceRequestHelp.setVideoSwitch(device, type));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Copies each channel's id, stream and fps into request objects when the request is sent, then
	 * applies them together with fpsMode.
	 */
	public Observable<Integer> setFps(final QvDevice device, final QvDeviceFpsInfo info, final int fpsMode) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) {
				ArrayList<SetFpsContent.Channel> channels = new ArrayList<>();
				for (QvDeviceFpsInfo.Channel channel : info.getChannelList()) {
					channels.add(new SetFpsContent.Channel(channel.getId(), channel.getStream(), channel.getFps()));
				}
				return deviceApi.setFps(DeviceRequestHelp.setFps(device, channels, fpsMode));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Reads frame rates where -1 in channelId or stream means all. The four cases decide how the
	 * reply's per-channel fps arrays become flat (channel, stream, fps) entries; in the
	 * all-channels cases the channel number is the list position, not an id from the device.
	 */
	public Observable<QvDeviceFpsInfo> getFps(final QvDevice device, final int channelId, final int stream) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<DeviceFpsResp>>() {
			@Override
			public ObservableSource<DeviceFpsResp> apply(DeviceApi deviceApi) {
				return deviceApi.getFps(DeviceRequestHelp.getFps(device, channelId, stream));
			}
		}).flatMap(new Function<DeviceFpsResp, ObservableSource<QvDeviceFpsInfo>>() {
			@Override
			public ObservableSource<QvDeviceFpsInfo> apply(final DeviceFpsResp deviceFpsResp) {
				return Observable.create(new ObservableOnSubscribe<QvDeviceFpsInfo>() {
					@Override
					public void subscribe(ObservableEmitter<QvDeviceFpsInfo> emitter) {
						if (deviceFpsResp.getBody().getError() != 0) {
							EmitterUtils.onError(emitter, deviceFpsResp.getBody().getError());
							return;
						}

						QvDeviceFpsInfo info = new QvDeviceFpsInfo();
						List<QvDeviceFpsInfo.Channel> channelList = new ArrayList<>();
						List<DeviceFpsResp.Channel> channels = deviceFpsResp.getBody().getContent().getChannels();
						// Both -1: every fps of every channel. Example: channels [[25,15],[30]]
						// give (0,0,25), (0,1,15), (1,0,30).
						if (channelId == -1 && stream == -1) {
							for (int itemChannel = 0; itemChannel < channels.size(); itemChannel++) {
								for (int i = 0; i < channels.get(itemChannel).getFps().length; i++) {
									QvDeviceFpsInfo.Channel channel = new QvDeviceFpsInfo.Channel(itemChannel, i,
											channels.get(itemChannel).getFps()[i]);
									channelList.add(channel);
								}
							}
						} else if (channelId != -1 && stream == -1) {
							for (int i = 0; i < channels.get(0).getFps().length; i++) {
								QvDeviceFpsInfo.Channel channel = new QvDeviceFpsInfo.Channel(channelId, i,
										channels.get(0).getFps()[i]);
								channelList.add(channel);
							}
						} else if (channelId == -1) {
							for (int itemChannel = 0; itemChannel < channels.size(); itemChannel++) {
								QvDeviceFpsInfo.Channel channel = new QvDeviceFpsInfo.Channel(itemChannel, stream,
										channels.get(itemChannel).getFps()[0]);
								channelList.add(channel);
							}
						} else {
							// Both given: a single entry from the first value of the first
							// channel.
							channelList.add(new QvDeviceFpsInfo.Channel(channelId, stream, channels.get(0).getFps()[0]));
						}

						info.setChannelList(channelList);
						emitter.onNext(info);
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Sends the smart-light registration values as given; emits 0 on success.
	 */
	public Observable<Integer> setSmartLightInfo(final QvDevice device, final String userName,
												 final int room, final int num, final long sigMesh) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) throws Exception {
				return deviceApi.setSmartLightInfo(
						DeviceRequestHelp.setSmartLightInfo(device, userName, room, num, sigMesh));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Sets the mode of light num in room; emits 0 on success.
	 */
	public Observable<Integer> setSmartLightMode(final QvDevice device, final int mode,
												 final int room, final int num) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) throws Exception {
				return deviceApi.setSmartLightMode(DeviceRequestHelp.setSmartLightMode(device, mode, room, num));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Emits room count, light count and the per-light name, state and number list. The room count
	 * is only the initial list capacity; the list length follows the device's light list.
	 */
	public Observable<QvDeviceSmartLightInfo> getSmartLightInfo(final QvDevice device, final int mode) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<GetSmartLightInfoResp>>() {
			@Override
			public ObservableSource<GetSmartLightInfoResp> apply(DeviceApi deviceApi) throws Exception {
				return deviceApi.getSmartLightInfo(DeviceRequestHelp.getSmartLightInfo(device, mode));
			}
		}).flatMap(new Function<GetSmartLightInfoResp, ObservableSource<QvDeviceSmartLightInfo>>() {
			@Override
			public ObservableSource<QvDeviceSmartLightInfo> apply(final GetSmartLightInfoResp getSmartLightInfoResp) throws Exception {
				return Observable.create(new ObservableOnSubscribe<QvDeviceSmartLightInfo>() {
					@Override
					public void subscribe(ObservableEmitter<QvDeviceSmartLightInfo> emitter) throws Exception {
						GetSmartLightInfoResp.Body body = getSmartLightInfoResp.getBody();
						if (body.getError() != 0) {
							EmitterUtils.onError(emitter, body.getError());
							return;
						}
						GetSmartLightInfoResp.Content content = body.getContent();

						List<QvDeviceSmartLightInfo.LightInfo> lightInfoList = new ArrayList<>(content.getRoom());
						for (GetSmartLightInfoResp.LightInfo info : content.getList()) {
							QvDeviceSmartLightInfo.LightInfo light = new QvDeviceSmartLightInfo.LightInfo(info.getName(),
									info.getState(), info.getNum());
							lightInfoList.add(light);
						}

						emitter.onNext(new QvDeviceSmartLightInfo(content.getRoom(), content.getLightNum(), lightInfoList));
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Writes general settings; true converts non-zero codes with convertCgiError before emitting
	 * them as errors.
	 */
	public Observable<Integer> setDeviceGeneralSettingInfo(final QvDevice device, final QvDeviceGeneralSettingInfo info) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(@NonNull DeviceApi deviceApi) throws Exception {
				return deviceApi.setDeviceGeneralInfo(DeviceRequestHelp.setDeviceGeneralSettingInfo(device, info));
			}
		}).flatMap(getComRespFunction(true));
	}

	/**
	 * Enables or disables move detection; emits 0 on success.
	 */
	public Observable<Integer> setMoveDetectionInfo(final QvDevice device, final boolean enabled) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) throws Exception {
				return deviceApi.setMoveDetectionInfo(DeviceRequestHelp.setMoveDetectionInfo(device, enabled));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Emits false instead of an error when the body is missing or the code is non-zero, so a
	 * failed query cannot be told apart from detection being off. The content node is read without
	 * a check on success.
	 */
	public Observable<Boolean> getMoveDetectionInfo(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<GetMoveDetectionInfoResp>>() {
			@Override
			public ObservableSource<GetMoveDetectionInfoResp> apply(DeviceApi deviceApi) throws Exception {
				return deviceApi.getMoveDetectionInfo(DeviceRequestHelp.getMoveDetectionInfo(device));
			}
		}).flatMap(new Function<GetMoveDetectionInfoResp, ObservableSource<Boolean>>() {
			@Override
			public ObservableSource<Boolean> apply(GetMoveDetectionInfoResp comRes) throws Exception {
				GetMoveDetectionInfoResp.Body body = comRes.getBody();

				boolean enable = false;
				if (body != null && body.getError() == 0) {
					enable = body.getContent().isEnabled();
				}
				final boolean finalEnable = enable;
				return Observable.create(new ObservableOnSubscribe<Boolean>() {
					@Override
					public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
						emitter.onNext(finalEnable);
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Reads the device ability set; validation and conversion happen in
	 * dealGetSystemAbilityInfoResp.
	 */
	public Observable<QvDeviceAbilityInfo> getSystemAbilityInfo(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<SystemAbilityInfoResp>>() {
			@Override
			public ObservableSource<SystemAbilityInfoResp> apply(DeviceApi deviceApi) {
				return deviceApi.getSystemAbilityInfo(DeviceRequestHelp.getSystemAbilityInfo(device));
			}
		}).flatMap(new Function<SystemAbilityInfoResp, ObservableSource<QvDeviceAbilityInfo>>() {
			@Override
			public ObservableSource<QvDeviceAbilityInfo> apply(@NonNull final SystemAbilityInfoResp resp) throws Exception {
				return Observable.create(new ObservableOnSubscribe<QvDeviceAbilityInfo>() {
					@Override
					public void subscribe(ObservableEmitter<QvDeviceAbilityInfo> emitter) throws Exception {
						dealGetSystemAbilityInfoResp(emitter, resp);
					}
				});
			}
		});
	}

	/**
	 * Reads general settings; validation and conversion happen in dealGetSystemGeneralResp.
	 */
	public Observable<QvDeviceGeneralSettingInfo> getDeviceGeneralSettingInfo(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<GetSystemGeneralResp>>() {
			@Override
			public ObservableSource<GetSystemGeneralResp> apply(@NonNull DeviceApi deviceApi) throws Exception {
				return deviceApi.getDeviceGeneralInfo(DeviceRequestHelp.getDeviceGeneralSettingInfo(device));
			}
		}).flatMap(new Function<GetSystemGeneralResp, ObservableSource<QvDeviceGeneralSettingInfo>>() {
			@Override
			public ObservableSource<QvDeviceGeneralSettingInfo> apply(@NonNull final GetSystemGeneralResp resp) throws Exception {
				return Observable.create(new ObservableOnSubscribe<QvDeviceGeneralSettingInfo>() {
					@Override
					public void subscribe(ObservableEmitter<QvDeviceGeneralSettingInfo> emitter) throws Exception {
						dealGetSystemGeneralResp(emitter, resp);
					}
				});
			}
		});
	}

	/**
	 * Sends setSummerTime with isOpen, so it changes the device setting, and emits 0 on success or
	 * ends with the device code.
	 */
	public Observable<Integer> getSummerTimeState(final QvDevice device, final int isOpen) {
		return RetrofitUtil.getDeviceApi(device)
				.flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
					@Override
					public ObservableSource<ComRes> apply(DeviceApi deviceApi) {
						return deviceApi.setSummerTimeState(DeviceRequestHelp.setSummerTime(device, isOpen));
					}
				})
				.flatMap(getComRespFunction());
	}


	/**
	 * Emits the human-tracing flag. A missing body ends with -1 and a non-zero code ends with that
	 * code; on success the content node is assumed present.
	 */
	public Observable<Boolean> getHumanTraceInfo(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<GetHumantraceInfoResp>>() {
			@Override
			public ObservableSource<GetHumantraceInfoResp> apply(DeviceApi deviceApi) throws Exception {
				return deviceApi.getHumanTraceInfo(DeviceRequestHelp.getHumanTraceInfo(device));
			}
		}).flatMap(new Function<GetHumantraceInfoResp, ObservableSource<Boolean>>() {
			@Override
			public ObservableSource<Boolean> apply(GetHumantraceInfoResp comRes) throws Exception {

				return Observable.create(new ObservableOnSubscribe<Boolean>() {
					@Override
					public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
						GetHumantraceInfoResp.Body body = comRes.getBody();
						if (body == null) {
							EmitterUtils.onError(emitter, -1);
							return;
						}
						int error = body.getError();
						if (error == 0) {
							emitter.onNext(body.getContent().isEnabled());
						} else {
							EmitterUtils.onError(emitter, error);
							return;
						}
						emitter.onComplete();
					}
				});
			}
		});
	}

	public Observable<Integer> setHumanTraceInfo(final QvDevice device, final boolean enabled) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) throws Exception {
				return deviceApi.setHumanTraceInfo(DeviceRequestHelp.setHumanTraceInfo(device, enabled));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Emits the human-detection flag; a missing content or humandetection node ends the stream
	 * with -1 rather than defaulting to false.
	 */
	public Observable<Boolean> getHumanDetection(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<GetHumanDetectionResp>>() {
			@Override
			public ObservableSource<GetHumanDetectionResp> apply(DeviceApi deviceApi) throws Exception {
				return deviceApi.getHumanDetection(DeviceRequestHelp.getHumanDetection(device));
			}
		}).flatMap(new Function<GetHumanDetectionResp, ObservableSource<Boolean>>() {
			@Override
			public ObservableSource<Boolean> apply(GetHumanDetectionResp getHumanDetectionResp) throws Exception {

				return Observable.create(new ObservableOnSubscribe<Boolean>() {
					@Override
					public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
						int error = getHumanDetectionResp.getBody().getError();
						if (error == 0) {
							GetHumanDetectionResp.Content content = getHumanDetectionResp.getBody().getContent();
							if (content != null) {
								GetHumanDetectionResp.Humandetection humandetection = content.getHumandetection();
								if (humandetection != null) {
									emitter.onNext(humandetection.isEnabled());
								} else {
									EmitterUtils.onError(emitter, -1);
									return;
								}
							} else {
								EmitterUtils.onError(emitter, -1);
								return;
							}
						} else {
							EmitterUtils.onError(emitter, error);
							return;
						}
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Turns human detection on or off; emits 0 on success.
	 */
	public Observable<Integer> setHumanDetection(final QvDevice device, final boolean enabled) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) throws Exception {
				return deviceApi.setHumanDetection(DeviceRequestHelp.setHumanDetection(device, enabled));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Overload that sends the whole alarm config, including whistle and light flags, for human
	 * detection.
	 */
	public Observable<Integer> setHumanDetection(final QvDevice device, final QvAlarmConfig config) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) throws Exception {
				return deviceApi.setHumanDetection(DeviceRequestHelp.setHumanDetection(device, config));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Builds on getSystemAbilityInfo, so its errors, including -7 for a missing ability node, pass
	 * straight through; on success the ability info converts itself to the alarm-event list.
	 */
	public Observable<List<AlarmEvent>> getDeviceAlarmEventList(final QvDevice device) {
		return getSystemAbilityInfo(device).flatMap(new Function<QvDeviceAbilityInfo, ObservableSource<List<AlarmEvent>>>() {
			@Override
			public ObservableSource<List<AlarmEvent>> apply(@NonNull final QvDeviceAbilityInfo info) throws Exception {
				return Observable.create(new ObservableOnSubscribe<List<AlarmEvent>>() {
					@Override
					public void subscribe(ObservableEmitter<List<AlarmEvent>> emitter) throws Exception {
						emitter.onNext(info.parseToQvAlarmEventList());
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Emits crying-detection settings, starting from disabled with sensitivity 1. When content or
	 * the crydetection node is missing, that default is emitted as a success; only a non-zero
	 * device code ends the stream.
	 */
	public Observable<QvDeviceCryingDetectionInfo> getCryingDetection(final QvDevice device) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<GetCryingDetectionResp>>() {
			@Override
			public ObservableSource<GetCryingDetectionResp> apply(DeviceApi deviceApi) throws Exception {
				return deviceApi.getCryingDetection(DeviceRequestHelp.getCryingDetection(device));
			}
		}).flatMap(new Function<GetCryingDetectionResp, ObservableSource<QvDeviceCryingDetectionInfo>>() {
			@Override
			public ObservableSource<QvDeviceCryingDetectionInfo> apply(final GetCryingDetectionResp getCryingDetectionResp) throws Exception {
				return Observable.create(new ObservableOnSubscribe<QvDeviceCryingDetectionInfo>() {
					@Override
					public void subscribe(ObservableEmitter<QvDeviceCryingDetectionInfo> emitter) throws Exception {
						QvDeviceCryingDetectionInfo info = new QvDeviceCryingDetectionInfo(false, 1);
						int error = getCryingDetectionResp.getBody().getError();
						if (error == 0) {
							GetCryingDetectionResp.Content content = getCryingDetectionResp.getBody().getContent();
							if (content != null) {
								GetCryingDetectionResp.Crydetection crydetection = content.getCrydetection();
								if (crydetection != null) {
									info.setEnabled(crydetection.isEnabled());
									info.setSensitivity(crydetection.getSensitivity());
								}
							}
							emitter.onNext(info);
							emitter.onComplete();
						} else {
							EmitterUtils.onError(emitter, error);
						}
					}
				});
			}
		});
	}

	/**
	 * Wraps enabled and sensitivity in the request content; emits 0 on success.
	 */
	public Observable<Integer> setCryingDetection(final QvDevice device, final boolean enabled, final int sensitivity) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(DeviceApi deviceApi) throws Exception {
				SetCryingDetectionContent.Crydetection crydetection = new SetCryingDetectionContent.Crydetection(enabled, sensitivity);
				SetCryingDetectionContent setCryingDetectionContent = new SetCryingDetectionContent(crydetection);
				return deviceApi.setCryingDetection(DeviceRequestHelp.setCryingDetection(device, setCryingDetectionContent));
			}
		}).flatMap(getComRespFunction());
	}

	/**
	 * Updates the outer auth code and emits 0 on success; any non-zero code ends the stream.
	 */
	public Observable<Integer> modifyDevOuterAuthCode(final QvDevice device, final String userId, final String para, final String now) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ModifyDevOuterAuthCodeResp>>() {
			@Override
			public ObservableSource<ModifyDevOuterAuthCodeResp> apply(DeviceApi deviceApi) throws Exception {
				return deviceApi.modifyDevOuterAuthCode(DeviceRequestHelp.modifyDevOuterAuthCode(device, userId, para, now));
			}
		}).flatMap(new Function<ModifyDevOuterAuthCodeResp, ObservableSource<Integer>>() {
			@Override
			public ObservableSource<Integer> apply(@NonNull final ModifyDevOuterAuthCodeResp modifyDevOuterAuthCodeResp) throws Exception {
				return Observable.create(new ObservableOnSubscribe<Integer>() {
					@Override
					public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
						int error = modifyDevOuterAuthCodeResp.getBody().getError();
						if (error != 0) {
							EmitterUtils.onError(emitter, error);
							return;
						}
						emitter.onNext(error);
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Overload with the isSupportMd5 flag that emits a new QvDevice holding the data encode key
	 * and password returned by the device, each stored as "" when null or empty. The content node
	 * is assumed present on success.
	 */
	public Observable<QvDevice> modifyDevOuterAuthCode(final QvDevice device, final String userId, final String para, final String now, final boolean isSupportMd5) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ModifyDevOuterAuthCodeResp>>() {
			@Override
			public ObservableSource<ModifyDevOuterAuthCodeResp> apply(DeviceApi deviceApi) throws Exception {
				return deviceApi.modifyDevOuterAuthCode(DeviceRequestHelp.modifyDevOuterAuthCode(device, userId, para, now, isSupportMd5));
			}
		}).flatMap(new Function<ModifyDevOuterAuthCodeResp, ObservableSource<QvDevice>>() {
			@Override
			public ObservableSource<QvDevice> apply(@NonNull final ModifyDevOuterAuthCodeResp modifyDevOuterAuthCodeResp) throws Exception {
				return Observable.create(new ObservableOnSubscribe<QvDevice>() {
					@Override
					public void subscribe(@NonNull ObservableEmitter<QvDevice> emitter) throws Exception {
						ModifyDevOuterAuthCodeResp.Body body = modifyDevOuterAuthCodeResp.getBody();
						int error = body.getError();
						if (error != 0) {
							EmitterUtils.onError(emitter, error);
							return;
						}
						QvDevice resultDevice = new QvDevice();
						String key = body.getContent().getKey();
						String tdc = body.getContent().getTdc();
						resultDevice.setDataEncodeKey(TextUtils.isEmpty(key) ? "" : key);
						resultDevice.setPassword(TextUtils.isEmpty(tdc) ? "" : tdc);
						emitter.onNext(resultDevice);
						emitter.onComplete();
					}
				});
			}
		});
	}

	/**
	 * Reads the video-lost alarm settings of one channel; validation happens in
	 * dealGetAlarmVideoLostVResp.
	 */
	public Observable<QvAlarmVideoLostVInfo> getAlarmVideoLostV(final QvDevice device, final int channelNo) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<GetAlarmVideoLostVResp>>() {
			@Override
			public ObservableSource<GetAlarmVideoLostVResp> apply(@NonNull DeviceApi deviceApi) throws Exception {
				return deviceApi.getAlarmVideoLostV(DeviceRequestHelp.getAlarmVideoLostV(device, channelNo));
			}
		}).flatMap(new Function<GetAlarmVideoLostVResp, ObservableSource<QvAlarmVideoLostVInfo>>() {
			@Override
			public ObservableSource<QvAlarmVideoLostVInfo> apply(final GetAlarmVideoLostVResp resp) throws Exception {
				return Observable.create(new ObservableOnSubscribe<QvAlarmVideoLostVInfo>() {
					@Override
					public void subscribe(ObservableEmitter<QvAlarmVideoLostVInfo> emitter) throws Exception {
						dealGetAlarmVideoLostVResp(emitter, resp);
					}
				});
			}
		});
	}

	/**
	 * Writes video-lost alarm settings; non-zero codes are converted with convertCgiError before
	 * being emitted.
	 */
	public Observable<Integer> setAlarmVideoLostV(final QvDevice device, final QvAlarmVideoLostVInfo info) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(@NonNull DeviceApi deviceApi) throws Exception {
				return deviceApi.setAlarmVideoLostV(DeviceRequestHelp.setAlarmVideoLostV(device, info));
			}
		}).flatMap(getComRespFunction(true));
	}

	/**
	 * Shared check for video-lost replies: a non-zero code is converted with convertCgiError, then
	 * a missing content or channel node overrides it with -7, so a missing node always reports -7
	 * even when the device also sent an error. Example: device code 5 with no content ends with
	 * -7. Only a zero code with a channel present reaches the conversion.
	 */
	private void dealGetAlarmVideoLostVResp(ObservableEmitter<QvAlarmVideoLostVInfo> emitter, GetAlarmVideoLostVResp resp) {
		GetAlarmVideoLostVResp.Body body = resp.getBody();

		int error = body.getError();
		if (error != 0) {
			error = DeviceFaceService.convertCgiError(body.getError());
		}
		if (body.getContent() == null || body.getContent().getChannel() == null) {
			error = -7;
		}
		if (error != 0) {
			EmitterUtils.onError(emitter, error);
		} else {
			QvAlarmVideoLostVInfo alarmVideoLostVInfo = resp.convertToQvAlarmVideoLostVInfo();
			emitter.onNext(alarmVideoLostVInfo);
			emitter.onComplete();
		}
	}

	/**
	 * Reads the motion-detection alarm settings of one channel; validation happens in
	 * dealGetAlarmMotionDetectionVResp.
	 */
	public Observable<QvAlarmMotionDetectionVInfo> getAlarmMotionDetectionV(final QvDevice device, final int channelNo) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<GetAlarmMotionDetectionVResp>>() {
			@Override
			public ObservableSource<GetAlarmMotionDetectionVResp> apply(@NonNull DeviceApi deviceApi) throws Exception {
				return deviceApi.getAlarmMotionDetectionV(DeviceRequestHelp.getAlarmMotionDetectionV(device, channelNo));
			}
		}).flatMap(new Function<GetAlarmMotionDetectionVResp, ObservableSource<QvAlarmMotionDetectionVInfo>>() {
			@Override
			public ObservableSource<QvAlarmMotionDetectionVInfo> apply(final GetAlarmMotionDetectionVResp resp) throws Exception {
				return Observable.create(new ObservableOnSubscribe<QvAlarmMotionDetectionVInfo>() {
					@Override
					public void subscribe(ObservableEmitter<QvAlarmMotionDetectionVInfo> emitter) throws Exception {
						dealGetAlarmMotionDetectionVResp(emitter, resp);
					}
				});
			}
		});
	}

	/**
	 * Same rules as dealGetAlarmVideoLostVResp: a converted device code, overridden by -7 when
	 * content or channel is missing, with conversion only when both checks pass.
	 */
	private void dealGetAlarmMotionDetectionVResp(ObservableEmitter<QvAlarmMotionDetectionVInfo> emitter, GetAlarmMotionDetectionVResp resp) {
		GetAlarmMotionDetectionVResp.Body body = resp.getBody();
		int error = body.getError();
		if (error != 0) {
			error = DeviceFaceService.convertCgiError(body.getError());
		}
		if (body.getContent() == null || body.getContent().getChannel() == null) {
			error = -7;
		}
		if (error != 0) {
			EmitterUtils.onError(emitter, error);
		} else {
			QvAlarmMotionDetectionVInfo alarmMotionDetectionVInfo = resp.convertToQvAlarmMotionDetectionVInfo();
			emitter.onNext(alarmMotionDetectionVInfo);
			emitter.onComplete();
		}
	}

	/**
	 * Writes motion-detection alarm settings, converting non-zero codes before emitting them.
	 */
	public Observable<Integer> setAlarmMotionDetectionV(final QvDevice device, final QvAlarmMotionDetectionVInfo info) {
		return RetrofitUtil.getDeviceApi(device).flatMap(new Function<DeviceApi, ObservableSource<ComRes>>() {
			@Override
			public ObservableSource<ComRes> apply(@NonNull DeviceApi deviceApi) throws Exception {
				return deviceApi.setAlarmMotionDetectionV(DeviceRequestHelp.setAlarmMotionDetectionV(device, info));
			}
		}).flatMap(getComRespFunction(true));
	}

	/**
	 * Maps a common response to its error code, emitting an error when it is not 0.
	 *
	 * @param isNeedChangeErrorCode whether a non-zero code is converted before it is emitted
	 */
	private Function<ComRes, ObservableSource<Integer>> getComRespFunction(final boolean isNeedChangeErrorCode) {
		return new Function<ComRes, ObservableSource<Integer>>() {
			@Override
			public ObservableSource<Integer> apply(@NonNull final ComRes comRes) throws Exception {
				return Observable.create(new ObservableOnSubscribe<Integer>() {
					@Override
					public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
						// On success the emitted value is the code itself, always 0, so
						// subscribers of the set methods receive onNext(0) and then completion.
						int error = comRes.getBody().getError();
						if (error != 0) {
							EmitterUtils.onError(emitter, isNeedChangeErrorCode ? DeviceFaceService.convertCgiError(error) : error);
							return;
						}
						emitter.onNext(error);
						emitter.onComplete();
					}
				});
			}
		};
	}

	/**
	 * Default variant used by most set calls: non-zero device codes are emitted unchanged.
	 */
	private Function<ComRes, ObservableSource<Integer>> getComRespFunction() {
		return getComRespFunction(false);
	}

	/**
	 * Validates recording-config replies with the same precedence as the other deal methods; here
	 * the recordconfig node under the channel must also be present, or the result is -7.
	 */
	private void dealGetRecordConfigResp(ObservableEmitter<QvDeviceRecordConfigInfo> emitter, GetRecordConfigResp resp) {
		GetRecordConfigResp.Body body = resp.getBody();
		int error = body.getError();
		if (error != 0) {
			error = DeviceFaceService.convertCgiError(body.getError());
		}
		if (body.getContent() == null || body.getContent().getChannel() == null || body.getContent().getChannel().getRecordconfig() == null) {
			error = -7;
		}
		if (error != 0) {
			EmitterUtils.onError(emitter, error);
		} else {
			QvDeviceRecordConfigInfo recordConfigInfo = resp.convertToQvDeviceRecordConfigInfo();
			emitter.onNext(recordConfigInfo);
			emitter.onComplete();
		}
	}

	/**
	 * Unboxes safely for missing capability flags: null gives false, as does Boolean.FALSE.
	 */
	private boolean getBooleanValue(Boolean value) {
		return value != null && value;
	}

	/**
	 * Maps card status words to numbers: "notformatted" 1, "error" 2, "sleep" 3, "normal" 4,
	 * "nodisk" 5, and any other word -1. status must not be null, since a switch on a null String
	 * throws NullPointerException.
	 */
	private int getTfCardState(String status) {
		int state = -1;
		switch (status) {
			case "notformatted":
				state = 1;
				break;
			case "error":
				state = 2;
				break;
			case "sleep":
				state = 3;
				break;
			case "normal":
				state = 4;
				break;
			case "nodisk":
				state = 5;
				break;
			default:
				break;
		}
		return state;
	}

	/**
	 * Returns -1 for null and otherwise parses the string, so a non-numeric value throws
	 * NumberFormatException.
	 */
	private int getValue(String value) {
		return value == null ? -1 : Integer.valueOf(value);
	}

	/**
	 * "up_down" gives 1; "close" and every other non-null value give 0. value must not be null for
	 * the switch.
	 */
	private int getScreenFlipState(String value) {
		int state = 0;
		switch (value) {
			case "close":
				state = 0;
				break;
			case "up_down":
				state = 1;
				break;
		}

		return state;
	}


	/**
	 * "video_on" gives 1; "video_off" and every other non-null value give 0. value must not be
	 * null for the switch.
	 */
	private int getVideoSwitchState(String value) {

		int state = 0;
		switch (value) {
			case "video_off":
				state = 0;
				break;
			case "video_on":
				state = 1;
				break;
		}

		return state;
	}

	/**
	 * Validates ability replies: a non-zero code is converted, then a missing content, system or
	 * ability node overrides the result with -7; only a clean reply is converted to
	 * QvDeviceAbilityInfo.
	 */
	private void dealGetSystemAbilityInfoResp(ObservableEmitter<QvDeviceAbilityInfo> emitter, SystemAbilityInfoResp resp) {
		SystemAbilityInfoResp.Body body = resp.getBody();

		int error = body.getError();
		if (error != 0) {
			error = DeviceFaceService.convertCgiError(body.getError());
		}
		if (body.getContent() == null || body.getContent().getSystem() == null || body.getContent().getSystem().getAbility() == null) {
			error = -7;
		}
		if (error != 0) {
			EmitterUtils.onError(emitter, error);
		} else {
			QvDeviceAbilityInfo qvDeviceAbilityInfo = resp.convertToQvDeviceAbilityInfo();
			emitter.onNext(qvDeviceAbilityInfo);
			emitter.onComplete();
		}
	}

	/**
	 * Same validation for general settings, requiring content, system and general nodes before
	 * converting to QvDeviceGeneralSettingInfo.
	 */
	private void dealGetSystemGeneralResp(ObservableEmitter<QvDeviceGeneralSettingInfo> emitter, GetSystemGeneralResp resp) {
		GetSystemGeneralResp.Body body = resp.getBody();
		int error = body.getError();
		if (error != 0) {
			error = DeviceFaceService.convertCgiError(body.getError());
		}
		if (body.getContent() == null || body.getContent().getSystem() == null || body.getContent().getSystem().getGeneral() == null) {
			error = -7;
		}
		if (error != 0) {
			EmitterUtils.onError(emitter, error);
		} else {
			QvDeviceGeneralSettingInfo generalSettingInfo = resp.convertToQvDeviceGeneralSettingInfo();
			emitter.onNext(generalSettingInfo);
			emitter.onComplete();
		}
	}

}
