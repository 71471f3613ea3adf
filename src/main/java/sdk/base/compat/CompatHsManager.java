/*
 * Declares what the app needs from HS devices: LAN search (start, stop, read results, clear),
 * online-state queries by uid, correction of a device's parameters, port mapping and the alarm
 * login. Results come back three ways: plain return values, a LoadListener callback from
 * correctDeviceParam, and an RxJava Observable from authorize. AuthResult is the getter-only value
 * that authorize emits, made of the AlarmApi to log in with plus any HS parameters.
 */
package sdk.base.compat;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvLanSearchInfo;
import com.taltalia.qvweb.Alarm.api.AlarmApi;

import io.reactivex.Observable;

/**
 * Support for HS devices (cloud type 2), which are reached through their own SDK
 * instead of the P2P client: LAN search, online states, port mapping and the alarm login.
 */
public interface CompatHsManager {

    boolean isCompatHs();

    void startLanSearch();

    void stopLanSearch();

    QvLanSearchInfo[] getLanSearchResults();

    void clearLanSearch();

    boolean isConnected();

    void addStateQuery(String uid);

    void startStateQuery();

    /**
     * DefaultCompatHsManager answers -1 here for every uid.
     */
    int getDeviceState(String uid);

    /**
     * The corrected device comes back through loadListener, not as a return value; the default
     * implementation passes it on unchanged.
     */
    void correctDeviceParam(QvDevice device, LoadListener<QvDevice> loadListener);

    /**
     * DefaultCompatHsManager returns -1 from this and maps nothing.
     */
    int addCompatPort(String uid, int port);

    void deleteCompatPort(int port);

    /**
     * authorizes the alarm login; the result carries the api to log in with and the HS parameters, if any
     */
    Observable<AuthResult> authorize(AlarmApi alarmApi, int pushTokenType, String accountId);

    void updateHs(String record, String serviceIp, String custom, int type, int servicePort);

    /**
     * Only api is final. The one-argument constructor leaves id, custom, platform and serviceIp
     * null and lang, type and servicePort at zero, which is what a login without HS parameters
     * carries.
     */
    class AuthResult {
        private final AlarmApi api;
        private String id;
        private int lang;
        private int type;
        private String custom;
        private String platform;
        private String serviceIp;
        private int servicePort;

        public AuthResult(AlarmApi api) {
            this.api = api;
        }

        public AuthResult(AlarmApi api, String id, int lang, int type, String custom, String platform,
                          String serviceIp, int servicePort) {
            this.api = api;
            this.id = id;
            this.lang = lang;
            this.type = type;
            this.custom = custom;
            this.platform = platform;
            this.serviceIp = serviceIp;
            this.servicePort = servicePort;
        }

        public AlarmApi getApi() {
            return api;
        }

        public String getId() {
            return id;
        }

        public int getLang() {
            return lang;
        }

        public int getType() {
            return type;
        }

        public String getCustom() {
            return custom;
        }

        public String getPlatform() {
            return platform;
        }

        public String getServiceIp() {
            return serviceIp;
        }

        public int getServicePort() {
            return servicePort;
        }
    }
}
