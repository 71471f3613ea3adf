/*
 * Runs device commands through the device core library and reports each outcome to a
 * SimpleLoadListener as an integer code. sendCommand reaches a device by address and port through
 * getDeviceSecret. Preset commands go through runCgiOperation, which opens a CGI control core for
 * one call and releases it before the caller hears back. Password checks and unlocks hand an
 * Observable to the inherited execute.
 */
package app.account.session;

import com.taltalia.core.QvDeviceCgiCtrlCore;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvlib.util.QvEncrypt;

import app.device.DeviceManager;
import app.device.api.DeviceControlApi;
import app.device.presenter.BaseRequestPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class DeviceControlManager extends BaseRequestPresenter implements DeviceControlApi {

	private DeviceControlManager() {
	}

	/**
	 * InstanceHolder is initialised by the JVM on first access, so the single instance is created
	 * lazily and once; the private constructor keeps it the only one.
	 */
	public static DeviceControlManager getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * Builds a temporary QvDevice from the address, CGI port, a fixed username and the password
	 * encoded with EncodeDevicePassword, then asks the core for the device secret. Callbacks run
	 * on the Android main thread. The listener gets 0 for each emitted device, 401 when the error
	 * message is exactly "401", and -1 for any other error. Subscription and completion report
	 * nothing.
	 */
	@Override
	public void sendCommand(String ipAddr, int port, String pwd, final SimpleLoadListener loadListener) {
		final QvDevice device = new QvDevice();
		device.setIp(ipAddr);
		device.setUsername("adminapp2");
		device.setPassword(QvEncrypt.EncodeDevicePassword(pwd));
		device.setCgiPort(port);
		QvDeviceCore.getInstance().getDeviceSecret(device)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<QvDevice>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(QvDevice device) {
						loadListener.onResult(0);
					}

					@Override
					public void onError(Throwable e) {
						if ("401".equals(e.getMessage())) {
							LogUtil.i("auth code error");
							loadListener.onResult(401);
						} else {
							LogUtil.printStackTrace(e);
							loadListener.onResult(-1);
						}
					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * Adds a preset for the given preset and channel ids through a CGI control core that lives
	 * only for this call.
	 */
	@Override
	public void configDevice(QvDevice device, final int presetId, final int channelId, final SimpleLoadListener loadListener) {
		runCgiOperation(device, loadListener, new CgiOperation() {
			@Override
			public void run(QvDeviceCgiCtrlCore core, SimpleLoadListener listener) {
				core.addPreset(presetId, channelId, listener);
			}
		});

	}

	/**
	 * Uses the same core lifecycle as configDevice, but deletes the preset.
	 */
	@Override
	public void controlDevice(QvDevice device, final int presetId, final int channelId, final SimpleLoadListener loadListener) {
		runCgiOperation(device, loadListener, new CgiOperation() {
			@Override
			public void run(QvDeviceCgiCtrlCore core, SimpleLoadListener listener) {
				core.deletePreset(presetId, channelId, listener);
			}
		});
	}

	@Override
	public void modifyDevice(QvDevice device, final String value, final SimpleLoadListener loadListener) {
		Observable<Integer> observable = QvDeviceCore.getInstance().checkUnlockPassword(device, value);

		runObservable(device, loadListener, observable);
	}

	/**
	 * The password is encoded only when the device's ability record says so; with no ability
	 * record the raw value is sent.
	 */
	@Override
	public void configDeviceWithValue(QvDevice device, final int cmd, int encode_flag, final String value, final SimpleLoadListener loadListener) {
		final QvDeviceAbility ability = DeviceManager.getInstance().getAbility(device);
		// ability 24: device accepts an encoded unlock password
		final boolean isSupportDevicePassEncrypt = ability != null && ability.getSupportStatus(24);
		final String devicePwd = isSupportDevicePassEncrypt ? QvEncrypt.EncodeDevicePassword(value) : value;

		// Remaps two unlock failure codes before forwarding: -3 becomes -10028 and -4 becomes
		// -10029. Zero and every other code pass through unchanged.
		final SimpleLoadListener simpleLoadListener = new SimpleLoadListener() {
			@Override
			public void onResult(int result) {
				switch (result) {
					case -3:
						loadListener.onResult(-10028);
						break;
					case -4:
						loadListener.onResult(-10029);
						break;
					default:
						loadListener.onResult(result);
						break;
				}
			}
		};
		Observable<Integer> observable = QvDeviceCore.getInstance().deviceUnlock(device, cmd, encode_flag, devicePwd);

		runObservable(device, simpleLoadListener, observable);
	}

	private void runObservable(final QvDevice device, SimpleLoadListener loadListener, Observable<Integer> observable) {
		execute(loadListener, observable);
	}

	/**
	 * If createCgiCtrl returns nonzero, the core is deleted at once and that code goes to the
	 * listener. Otherwise the operation gets a wrapping listener that deletes the core before
	 * forwarding the result, so the core is freed on both paths.
	 */
	private void runCgiOperation(final QvDevice device, final SimpleLoadListener loadListener, final CgiOperation operation) {
		final QvDeviceCgiCtrlCore core = new QvDeviceCgiCtrlCore(device);
		int ret = core.createCgiCtrl();
		if (ret != 0) {
			core.deleteDeviceCtrlCore();
			loadListener.onResult(ret);
		} else {
			operation.run(core, new SimpleLoadListener() {
				@Override
				public void onResult(int result) {
					core.deleteDeviceCtrlCore();
					loadListener.onResult(result);
				}
			});
		}
	}

	private static class InstanceHolder {
		private static final DeviceControlManager instance = new DeviceControlManager();
	}

	/**
	 * Callback that runs one command on an open core and reports through the listener it is given.
	 */
	interface CgiOperation {
		void run(QvDeviceCgiCtrlCore core, SimpleLoadListener listener);
	}
}
