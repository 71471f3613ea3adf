package app.device.presenter;

import android.text.TextUtils;

import app.device.DeviceRegistry;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.QvUtils;
import com.taltalia.qvweb.publico.utils.SpUtil;

import app.account.session.LoginManager;

public class BaseDevicePresenter {

    /**
     * Queries device information from the device registry.
     *
     * @param umid the unique device MID.
     * @param listener the callback to receive the result.
     */
    protected void queryDevice(String umid, LoadListener<QvDevice> listener) {
        DeviceRegistry.getDevice(umid, listener);
    }

    /**
     * Runs the given user callback after checking login state and SDK mode availability.
     *
     * @param listener the listener that receives the error result if the check fails.
     * @param userCallback the callback to receive the current user.
     * @param mode the allowed SDK modes for the action.
     */
    protected <T> void runWithLogin(LoadListener<T> listener, UserCallback userCallback, int... mode) {
        runWithLoginCheck(listener, userCallback, true, mode);
    }

    /**
     * Same as {@link #runWithLogin}, but the logged-in user is only required when
     * {@code allowTokenPending} is true.
     */
    protected <T> void runWithLoginCheck(LoadListener<T> listener, UserCallback userCallback, boolean allowTokenPending, int... mode) {
        boolean enableAction = false;

        if (mode.length == 0) {
            enableAction = true;
        } else {
            for (int value : mode) {
                if (SDKConfig.getLoginMode() == value) {
                    enableAction = true;
                    break;
                }
            }
        }

        if (enableAction) {
            boolean requestPass = true;
            if (allowTokenPending && (SDKConfig.AUTH_MANAGER_V2
                    ? LoginManager.getInstance().getCurrentUser() == null
                    : QvUserAuthCore.getInstance().getQvUser() == null)) {
                requestPass = false;
            }

            if (requestPass) {
                userCallback.onUserLoaded(DeviceRegistry.getUser());
            } else {
                if (SDKConfig.isNoLoginMode()) {
                    int result = -1;
                    String userName = SpUtil.getInstance().getNoLoginUserName();
                    if (TextUtils.isEmpty(userName)) {
                        result = -10014;
                    }
                    listener.onResult(new QvResult<>(result));
                } else {
                    listener.onResult(new QvResult<>(-10005));
                }
            }
        } else {
            listener.onResult(new QvResult<>(-10013));
        }
    }

    /**
     * Forwards the final result to the listener through the shared callback helper.
     *
     * @param listener the listener to receive the result.
     * @param result the request result to dispatch.
     */
    protected <T> void dispatchResult(LoadListener<T> listener, QvResult<T> result) {
        QvUtils.dealWithCallback(listener, result);
    }
}
