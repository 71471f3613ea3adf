/*
 * Manages the cloud account session: login by account or token, requests sent up over HTTP
 * endpoints chosen by login mode, and replies that arrive later on a separate down channel.
 * dispatchTask registers a Task before sending. handleDownChannelResponse finds that task again by
 * the sequence number in the reply, parses the body into the task's type and hands it to a
 * ResponseObserver, which may trigger reLogin and a resend. Login state sits in isLogin and
 * mCurrUser, which ResponseObserver also reads and writes. handleDevDynamicPwd merges dynamic
 * device passwords, whether requested or pushed, into DeviceRegistry.
 */
package app.account.session;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvweb.publico.common.UpChannelManager;
import com.taltalia.qvweb.publico.entity.QvAccountInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.qvweb.userauth.UserAuthJsonRequestHelper;
import com.taltalia.qvweb.userauth.UserAuthRequestHelper;
import com.taltalia.qvweb.userauth.api.UserApi;
import com.taltalia.qvweb.userauth.api.UserJsonApi;
import com.taltalia.qvweb.userauth.bean.QvRequestBody;
import com.taltalia.qvweb.userauth.bean.request.Envelope;
import com.taltalia.qvweb.userauth.bean.response.DevDynamicPwdResp;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;
import com.taltalia.qvweb.userauth.bean.response.UserLoginResp;

import app.device.DeviceManager;
import app.device.DeviceRegistry;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.simpleframework.xml.core.Persister;

/**
 * Singleton class for Cloud service,
 * can easily call the functions provided by cloud
 */
public class LoginManager extends UpChannelManager implements DownChannelManager.OnCheckLoginListener,
		DownChannelManager.onDownChannelInitListener {
	/**
	 * Each thread lazily gets its own XML Persister and Gson through getXmlPersister and getGson,
	 * because reply parsing runs on the main thread or on IO threads depending on the task.
	 */
	private ThreadLocal<Persister> xmlPersister = new ThreadLocal<>();
	private ThreadLocal<Gson> gsonCache = new ThreadLocal<>();

	/**
	 * Set false at the start of every login attempt and on a 100100001 reply, and true only after
	 * a successful login. mCurrUser is replaced only on success, so it keeps the last logged-in
	 * user across failures.
	 */
	boolean isLogin;
	QvUser mCurrUser;

	private Persister getXmlPersister() {
		if (xmlPersister.get() == null) {
			xmlPersister.set(new Persister());
		}
		return xmlPersister.get();
	}

	/**
	 * Runs once the down channel finishes initialising and logs the saved user in again. A result
	 * other than 0, -999 or 100100003 schedules one more reLogin after five seconds on the main
	 * thread. The outcome of that second attempt is ignored, so no further retry follows.
	 */
	@Override
	public void initComplete() {
		if (null == mCurrUser) {
			LogUtil.i("no user");
			return;
		}
		LogUtil.i("reLogin");
		//reloginWhenConnectSuccess
		reLogin(new SimpleLoadListener() {
			@Override
			public void onResult(int ret) {
				if (ret != 0 && ret != -999 && ret != 100100003) {
					LogUtil.e("try again");
					Observable.timer(5, TimeUnit.SECONDS)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Observer<Long>() {
								@Override
								public void onSubscribe(Disposable d) {
								}

								@Override
								public void onNext(Long aLong) {
									reLogin(new SimpleLoadListener() {
										@Override
										public void onResult(int ret) {
										}
									});
								}

								@Override
								public void onError(Throwable e) {
									LogUtil.e(e.toString());
								}

								@Override
								public void onComplete() {
								}
							});
				}
			}
		});
	}

	@Override
	public boolean isLogin() {
		return isLogin;
	}

	public void setOnDeviceInfoChangeListener(DeviceManager.DeviceCallback listener) {
		deviceInfoListener = listener;
	}

	private DeviceManager.DeviceCallback deviceInfoListener;

	public static LoginManager getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * Wraps the task body in a JSON envelope tagged with the task id and posts it to the endpoint
	 * for the login mode. Modes 2, 1 and 3 each have their own endpoint, and any other mode uses
	 * upChannel. The HTTP reply body is discarded and mapped to 0, because the real answer arrives
	 * on the down channel.
	 */
	private Observable<Integer> sendJsonRequest(final Task task) {
		return RetrofitUtil
				.getUserJsonApi()
				.flatMap(new Function<UserJsonApi, ObservableSource<ResponseBody>>() {
					@Override
					public ObservableSource<ResponseBody> apply(UserJsonApi jsonApi)
							throws Exception {
						QvRequestBody body = task.getRequestBody();
						Envelope requestBody = UserAuthJsonRequestHelper
								.getRequestBody(body.getRequestBody(), task.getId());
						switch (SDKConfig.getLoginMode()) {
							case 2: {
								return jsonApi.upChannelForThird(requestBody);
							}
							case 1:
								return jsonApi.upChannelForFreeLogin(requestBody);
							case 3:
								return jsonApi.upChannelForDeli(requestBody);
						}
						return jsonApi.upChannel(requestBody);
					}
				})
				.map(new Function<ResponseBody, Integer>() {
					@Override
					public Integer apply(ResponseBody body) throws Exception {
						return 0;
					}
				});
	}

	/**
	 * Form-encoded twin of sendJsonRequest, with the same mode-to-endpoint choice and the same
	 * discarded reply.
	 */
	private Observable<Integer> sendFormRequest(final Task task) {
		return RetrofitUtil
				.getUserApi()
				.flatMap(new Function<UserApi, ObservableSource<ResponseBody>>() {
					@Override
					public ObservableSource<ResponseBody> apply(UserApi api) throws Exception {
						QvRequestBody body = task.getRequestBody();
						RequestBody requestBody = UserAuthRequestHelper
								.getRequestBody(body.getRequestBody(), task.getId());
						switch (SDKConfig.getLoginMode()) {
							case 2: {
								return api.upChannelForThird(requestBody);
							}
							case 1:
								return api.upChannelForFreeLogin(requestBody);
							case 3:
								return api.upChannelForDeli(requestBody);
						}
						return api.upChannel(requestBody);
					}
				})
				.map(new Function<ResponseBody, Integer>() {
					@Override
					public Integer apply(ResponseBody body) throws Exception {
						return 0;
					}
				});
	}

	/**
	 * Starts the down channel with a listener that feeds each non-null message to
	 * handleDownChannelResponse, and registers this object so initComplete runs once the channel
	 * is up.
	 */
	public void initDownChannel() {
		DownChannelManager.getInstance().init(SDKVariates.applicationContext,
				new DownChannelManager.OnDownChannelListener() {
					@Override
					public void onCookieClear() {
						LogUtil.e("onCookieClear");
					}

					@Override
					public void onReceiveMessage(ResponseBody response) {
						if (response == null) {
							LogUtil.i("response is null");
							return;
						}
						handleDownChannelResponse(response);
					}
				});
		DownChannelManager.getInstance().setDownChannelInitListener(this);
	}

	/**
	 * When a group id is stored for this account from an earlier login, the client switches to
	 * that group before sending, so the login goes to the region recorded for the account.
	 */
	void loginByAccount(final QvUser u, final LoadListener<QvUser> listener) {
		isLogin = false;
		QvAccountInfo accountInfo = SpUtil.getInstance().getAccountInfo(u.getAccount());
		if (null != accountInfo) {
			int nowGroupId = SpUtil.getInstance().getAddressGroupId();
			int accountGroupId = accountInfo.getGroupId();
			LogUtil.i("now group id = " + nowGroupId + " , account group id = " + accountGroupId);
			QvLocationManager.getInstance().switchToTargetGroup(accountGroupId);
		}

		final Task<UserLoginResp, QvUser> task;
		task = createTask(UserAuthRequestHelper.getLoginReq(u), UserLoginResp.class, listener,
				new LoadListener<UserLoginResp>() {
					@Override
					public void onResult(QvResult<UserLoginResp> result) {
						handleLoginResult(u, result.getResult(), listener);
					}
				});
		// needLogin is what dispatchTask passes to checkConnect; it is false here because this
		// request is itself the login.
		task.setNeedLogin(false);
		dispatchTask(task);
	}

	private Gson getGson() {
		if (gsonCache.get() == null) {
			gsonCache.set(new Gson());
		}
		return gsonCache.get();
	}

	public QvUser getCurrentUser() {
		return mCurrUser;
	}

	/**
	 * Repeats the login for mCurrUser and reports only the result code. With no user it reports -1
	 * at once. In login mode 3 with a stored token it uses token login; otherwise it uses account
	 * login.
	 */
	public void reLogin(SimpleLoadListener listener) {
		if (mCurrUser == null) {
			LogUtil.i("no user, not reLogin");
			listener.onResult(-1);
			return;
		}

		LoadListener<QvUser> resultListener = new LoadListener<QvUser>() {
			@Override
			public void onResult(QvResult<QvUser> result) {
				LogUtil.i("reLogin ret = " + result.getCode());
				listener.onResult(result.getCode());
			}
		};

		if (SDKConfig.getLoginMode() == 3 &&
				!TextUtils.isEmpty(mCurrUser.getToken())) {
			loginByToken(mCurrUser, resultListener);
		} else {
			loginByAccount(mCurrUser, resultListener);
		}
	}

	<T extends UserAuthComResp, V> void dispatchTask(final Task<T, V> task) {
		// The task is registered before sending so a down-channel reply can be matched to it by
		// sequence id. It switches to the current group first when the task asks for that. The
		// HTTP step only proves delivery: onNext does nothing, and on any error the task is
		// removed and its order listener gets -1.
		LogUtil.d("send data: " + task.getId());
		if (task.isNeedUseCurrentGroup()) {
			QvLocationManager.getInstance().switchToCurrent();
		}
		addTask(task);
		DownChannelManager
				.getInstance()
				.checkConnect(task.isNeedLogin(), LoginManager.this)
				.flatMap(new Function<Long, ObservableSource<Integer>>() {
					@Override
					public ObservableSource<Integer> apply(Long things) throws Exception {
						return task.getRequestBody().isJsonProtocol()
								? sendJsonRequest(task)
								: sendFormRequest(task);
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Integer>() {
					@Override
					public void onSubscribe(Disposable d) { }

					@Override
					public void onNext(Integer integer) { }

					@Override
					public void onError(Throwable e) {
						LogUtil.printStackTrace(e);
						removeTask(task);
						task.getOrderListener().onResult(new QvResult<V>(-1));
					}

					@Override
					public void onComplete() { }
				});
	}

	/**
	 * Token-based counterpart of loginByAccount, without the stored-group switch; its result also
	 * goes through handleLoginResult.
	 */
	public void loginByToken(final QvUser user, final LoadListener<QvUser> listener) {
		isLogin = false;
		Task<UserLoginResp, QvUser> task = createTask(
				UserAuthRequestHelper.getAuthorizeTokenLoginReq(user),
				UserLoginResp.class, listener,
				new LoadListener<UserLoginResp>() {
					@Override
					public void onResult(QvResult<UserLoginResp> result) {
						handleLoginResult(user, result.getResult(), listener);
					}
				});
		task.setNeedLogin(false);
		dispatchTask(task);
	}

	private void handleLoginResult(QvUser u, UserLoginResp resp,
	                               LoadListener<QvUser> listener) {
		LogUtil.i("login result: " + resp.getHeader().getResult());
		// Session id and account id are copied into SDKVariates whenever present, even when the
		// result is a failure.
		if (resp.getHeader().getSession() != null) {
			SDKVariates.SESSION_ID = resp.getHeader().getSession().getId();
		}
		if (resp.getContent() != null) {
			SDKVariates.ACCOUNT_ID = resp.getContent().getAccountId();
		}
		int result = resp.getHeader().getResult();
		// On success the user gets its id, nick and, when returned, token and expiry. The user is
		// then stored as current, and the current region is recorded for the account. After that
		// the alarm service is cleared and logged in. The listener is called right away, and the
		// alarm login result is only logged.
		if (result == 0) {
			isLogin = true;
			mCurrUser = u;
			u.setId(resp.getContent().getAccountId());
			u.setNick(resp.getContent().getNick());
			if (!TextUtils.isEmpty(resp.getContent().getToken())) {
				u.setToken(resp.getContent().getToken());
				u.setExpire(resp.getContent().getExpire());
			}
			DeviceRegistry.setUser(u);

			QvAccountInfo accountInfo = new QvAccountInfo();
			accountInfo.setAccount(u.getAccount());
			accountInfo.setGroupId(QvLocationManager.getInstance().getCurrentRegionId());
			//记录这个用户所有地址在哪个组上面的，下次登录时可以直接切到该组登录
			SpUtil.getInstance().setAccountInfo(accountInfo);

			QvAlarmCore.getInstance().clear();
			QvAlarmCore.getInstance().loginAlarm().subscribe(new Observer<Integer>() {
				@Override
				public void onSubscribe(Disposable d) { }

				@Override
				public void onNext(Integer integer) { LogUtil.i("报警服务器初始化成功 " + integer); }

				@Override
				public void onError(Throwable e) { LogUtil.i("报警服务器初始化失败: " + e.getMessage()); }

				@Override
				public void onComplete() { }
			});

			//成功
			listener.onResult(new QvResult<>(u));
		} else if (result == 100101000) {
			// Saves the region id returned for this account, switches to it and logs in again by
			// account; loginByAccount then reads that saved region.
			int regionId = resp.getContent().getIpRegionId();
			SpUtil.getInstance().setAccountInfo(new QvAccountInfo(u.getAccount(), regionId));
			QvLocationManager.getInstance().switchToTargetGroup(regionId);
			//提示更改地址，请重新登录
			loginByAccount(u, listener);
		} else {
			//失败
			listener.onResult(new QvResult<QvUser>(result));
		}
	}

	<T extends UserAuthComResp, V> void sendRequest(QvRequestBody request,
	                                                Class<T> clazz, LoadListener<V> orderListener,
	                                                LoadListener<T> loadListener) {
		sendRequestWithOption(request, true, clazz, orderListener, loadListener);
	}

	<T extends UserAuthComResp, V> void sendRequestWithOption(QvRequestBody request, boolean needLogin,
	                                                Class<T> clazz, LoadListener<V> orderListener,
	                                                LoadListener<T> loadListener) {
		Task<T, V> task = createTask(request, clazz, needLogin, orderListener, loadListener);
		dispatchTask(task);
	}

	<T extends UserAuthComResp, V> void sendNewTask(Task<T, V> task) {
		// A fresh request id makes the reply match under a new sequence number; RetryListener
		// relies on this to resend a task after reLogin.
		task.setId(getRequestID());
		dispatchTask(task);
	}

	/**
	 * Asks the cloud for a device's dynamic password by uid. deviceListener is both the task's
	 * order listener, which receives failure codes, and the sink for handleDevDynamicPwd, so the
	 * caller gets one integer code either way.
	 */
	public void requestDevDynamicPwd(String uid, final SimpleLoadListener listener) {
		QvDevice dev = new QvDevice();
		dev.setUmid(uid);
		final LoadListener<QvDevice> deviceListener = new LoadListener<QvDevice>() {
			@Override
			public void onResult(QvResult<QvDevice> result) {
				listener.onResult(result.getCode());
			}
		};
		final LoadListener<DevDynamicPwdResp> loadListener = new LoadListener<DevDynamicPwdResp>() {
			@Override
			public void onResult(QvResult<DevDynamicPwdResp> result) {
				handleDevDynamicPwd(result.getResult(), deviceListener);
			}
		};
		sendRequest(UserAuthRequestHelper.getDevDynamicPwd(dev), DevDynamicPwdResp.class,
				deviceListener, loadListener);

	}

	/**
	 * Builds a fresh device from the reply and reports it; a reply without content reports -1.
	 */
	private void handleDevDynamicPwd(DevDynamicPwdResp resp, LoadListener<QvDevice> listener) {
		DevDynamicPwdResp.Content content = resp.getContent();
		if (content != null) {
			LogUtil.i("DevDynamicPwdResp:" + content.getDeviceid());
			QvDevice dev = new QvDevice();
			dev.setUmid(content.getDeviceid());
			dev.setDataEncodeKey(content.getDataEncodeKey());
			dev.setPwdExpiredTime(content.getPwdExpired());
			dev.setTransparentBasedata(content.getTransparentBasedata());
			dev.setIsDefaultOutAuthcode(content.getIsDefaultOutAuthcode());
			dev.setDefaultOutAuthcode(content.getDefaultOutAuthCode());
			dev.setPowers(content.getPowers());
			dev.setWeekdays(content.getWeekdays());
			dev.setPeriods(content.getPeriods());
			dev.setAuthCode(content.getAuthCode());

			QvDevice oldDevice = DeviceRegistry.findDevice(content.getDeviceid());
			// Cloud type comes from the reply's isHsDevice value when present, otherwise from the
			// registered device, and defaults to 1 when the device is unknown.
			if (content.getIsHsDevice() != null) {
				dev.setDeviceCloudTypeInfo(content.getIsHsDevice());
			} else if (oldDevice == null) {
				LogUtil.i("old device is null");
				dev.setCloudType(1);
			} else {
				LogUtil.i("old device :" + oldDevice.getCloudType());
				dev.setCloudType(oldDevice.getCloudType());
			}

			LogUtil.i("device type:" + dev.getCloudType());
			// Types 2 and 3 derive their details from the dynamic password through QvDeviceHelper;
			// other types store it as the password.
			if (dev.getCloudType() == 2 ||
					dev.getCloudType() == 3) {
				QvDeviceHelper.getInstance().setHsDeviceInfoFromDynamicPassword(dev, content.getDynamicPwd());
			} else {
				dev.setPassword(content.getDynamicPwd());
			}

			// An update is flagged only for a registered device whose encode key or password is
			// missing or differs from the new values.
			boolean isUpdate = false;
			if (oldDevice != null) {
				if (oldDevice.getDataEncodeKey() == null ||
						!oldDevice.getDataEncodeKey().equals(content.getDataEncodeKey()) ||
						oldDevice.getPassword() == null ||
						!oldDevice.getPassword().equals(dev.getPassword())) {
					isUpdate = true;
				}
			}
			// A type 1 device without a password is removed from the registry. Otherwise the new
			// values are merged into an existing entry, and an unregistered device is not added.
			if (dev.getCloudType() == 1 && TextUtils.isEmpty(dev.getPassword())) {
				// 不保存
				DeviceRegistry.removeDevice(dev);
			} else if (oldDevice != null) {
				DeviceRegistry.mergeDevice(oldDevice, dev, true);
			}

			//查询设备是否修改设备密码，修改则更新现有连接SDK层密码
			if (isUpdate) {
				// oldDevice is non-null here, because isUpdate is set only inside the oldDevice
				// check.
				QvDeviceHelper.getInstance().updateDeviceInfo(oldDevice.getUmid());
			}

			listener.onResult(new QvResult<>(dev));
		} else {
			listener.onResult(new QvResult<QvDevice>(-1));
		}
	}

	private static class InstanceHolder {
		private static final LoginManager instance = new LoginManager();
	}

	/**
	 * Matches a down-channel message to its pending task. A reply starting with { is treated as
	 * JSON, and a header-only parse gives the sequence number. Anything else is treated as XML,
	 * and the number is read from between the seq tags. Any exception in this stage is logged and
	 * the message is dropped, so a matching task stays registered.
	 */
	private void handleDownChannelResponse(ResponseBody response) {
		String str;
		final Task task;
		final UserAuthComResp result;
		final boolean isJson;
		try {
			str = response.string();
			if (TextUtils.isEmpty(str)) return;

			LogUtil.i("handleDownChannelResponse");

			if (str.startsWith("{")) {
				isJson = true;
				result = getGson().fromJson(str, UserAuthComResp.class);
				if (result == null || result.getHeader() == null) {
					LogUtil.i("json resp is null");
					task = null;
				} else {
					task = getTask(result.getHeader().getSeq());
				}
			} else {
				isJson = false;
				result = null;
				// For "<seq>42</seq>", start lands just past "<seq>" and end at "</seq>", so the
				// substring is "42".
				int start = str.indexOf("<seq") + "<seq>".length();
				int end = str.indexOf("</seq>");
				if (start < 0 || end < 0) {
					// With no closing seq tag the message matches no task. A get-device-token
					// message is a pushed dynamic password; it is handled like a requested one,
					// and deviceInfoListener gets the device on success.
					if (str.contains("<command>get-device-token</command>")) {
						DevDynamicPwdResp dynamicPwdResp = getXmlPersister()
								.read(DevDynamicPwdResp.class, str);
						LoadListener<QvDevice> loadListener = new LoadListener<QvDevice>() {
							@Override
							public void onResult(QvResult<QvDevice> result) {
								if (result.retSuccess()) {
									if (deviceInfoListener != null) {
										deviceInfoListener.onDevice(result.getResult());
									}
								}
							}
						};

						handleDevDynamicPwd(dynamicPwdResp, loadListener);
					}
					task = null;
				} else {
					String seqString = str.substring(start, end);
					task = getTask(Integer.parseInt(seqString));
				}
			}
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
			return;
		}

		if (task != null) {
			// Removing the task first means a second reply with the same sequence number finds
			// nothing.
			removeTask(task);

			Observable
					.create(new ObservableOnSubscribe<UserAuthComResp>() {
						@Override
						public void subscribe(ObservableEmitter<UserAuthComResp> e)
								throws Exception {
							UserAuthComResp ret;
							try {
								// A JSON reply with a nonzero header result is passed on as the
								// header-only object. A successful JSON reply is parsed again into
								// the task's type, and XML is always parsed into the task's type.
								// A parse failure goes to EmitterUtils.onError with -1. Parsing
								// and delivery run on the main thread or an IO thread, as the task
								// asks.
								ret = isJson
										? result.getHeader().getResult() != 0
											? result
											: ((UserAuthComResp) (getGson().fromJson(str, task.getType())))
										: ((UserAuthComResp) (getXmlPersister().read(task.getType(), str)));
							} catch (Exception ex) {
								LogUtil.printStackTrace(ex);
								EmitterUtils.onError(e, -1);
								return;
							}
							e.onNext(ret);
							e.onComplete();
						}
					})
					.subscribeOn(task.isRunInMainThread() ? AndroidSchedulers.mainThread() : Schedulers.io())
					.observeOn(task.isRunInMainThread() ? AndroidSchedulers.mainThread() : Schedulers.io())
					.subscribe(new ResponseObserver(this, task));
		}
	}

	/**
	 * Sends a bare result code to the task's order listener, deferred through RxJavaUtils.Wait
	 * with zero delay instead of being called inline.
	 */
	protected void notifyResult(final Task task, final int result) {
		RxJavaUtils.Wait(0, new RxJavaUtils.WaitCallBack() {
			@Override
			public void onWait() {
				task.getOrderListener().onResult(new QvResult<>(result));
			}
		});
	}

}
