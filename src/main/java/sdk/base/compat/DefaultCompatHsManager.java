/*
 * A CompatHsManager that does nothing for HS devices. Each query reports nothing (false, an empty
 * array or -1), the start, stop, add and update calls do nothing, and the two calls that answer
 * asynchronously hand back their input unchanged.
 */
package sdk.base.compat;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.Alarm.api.AlarmApi;

import io.reactivex.Observable;

/**
 * No HS support: finds no HS device, maps no port, and logs in to the alarm server as it is.
 */
public class DefaultCompatHsManager implements CompatHsManager {

    @Override
    public boolean isCompatHs() {
        return false;
    }

    @Override
    public void startLanSearch() {
    }

    @Override
    public void stopLanSearch() {
    }

    @Override
    public QvLanSearchInfo[] getLanSearchResults() {
        // An empty array, never null, so callers can loop over the results without a null check.
        return new QvLanSearchInfo[0];
    }

    @Override
    public void clearLanSearch() {
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void addStateQuery(String uid) {
    }

    @Override
    public void startStateQuery() {
    }

    @Override
    public int getDeviceState(String uid) {
        return -1;
    }

    @Override
    public void correctDeviceParam(QvDevice device, LoadListener<QvDevice> loadListener) {
        // Calls back synchronously, before this method returns, with the device wrapped as it
        // came; loadListener must not be null.
        loadListener.onResult(new QvResult<>(device));
    }

    @Override
    public int addCompatPort(String uid, int port) {
        return -1;
    }

    @Override
    public void deleteCompatPort(int port) {
    }

    @Override
    public Observable<AuthResult> authorize(AlarmApi alarmApi, int pushTokenType, String accountId) {
        // Emits one AuthResult carrying only the caller's AlarmApi, so the login goes on with no
        // HS parameters.
        return Observable.just(new AuthResult(alarmApi));
    }

    @Override
    public void updateHs(String record, String serviceIp, String custom, int type, int servicePort) {
    }
}
