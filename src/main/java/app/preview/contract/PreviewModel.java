/*
 * Model-layer contract for live preview, keyed by player index. It covers starting and stopping
 * playback and polling player status into a caller's Handler. It also toggles talk and listen
 * audio, answering through a BooleanCallback, and sends numbered transparent commands to a player.
 * Finally, it wraps a password request as an Observable and updates a device flag.
 */
package app.preview.contract;

import android.os.Handler;

import app.preview.state.PreviewState;

import com.velvelix.mvpart.mvp.IModel;
import com.taltalia.ubell.publico.entity.Device;

import io.reactivex.Observable;

public interface PreviewModel extends IModel {
    void stopPlay2(int playerIndex);

    void sendCommandFive(int playerIndex);

    void sendCommandTwo(int playerIndex);

    void sendCommandSix(int playerIndex);

    void stopGettingStatus(int playerId);

    /**
     * In PreviewModelImpl, returns -1 for a missing password and otherwise 0, while playback
     * starts asynchronously.
     */
    int startPlay2(int position, PreviewState state);

    void resetStatusFlags();

    void setConnectTypeListener(ConnectTypeListener listener);

    Observable<Integer> fetchDynamicPassword(Device device, String realPwd);

    void startStatusPolling(Handler handle, int playerIndex);

    void setTalking(boolean talking, Device device, BooleanCallback callback);

    void setListening(boolean listening, PreviewState state, BooleanCallback callback);

    void sendCommandInt(int playerIndex, int mode);

    void sendCommandFull(int playerIndex, int cmdType, int param1, boolean param2, String extData);

    void updateDeviceFlag(Device device, int flag);
}
