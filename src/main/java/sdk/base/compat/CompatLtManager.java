package sdk.base.compat;

import com.taltalia.publico.entity.QvDeviceOnlineStatus;

import app.device.face.DeviceOnlineManager;

import java.util.List;

/**
 * Support for LT devices (cloud type 3), whose online states come from their own SDK,
 * and the client parameters the alarm login sends for them.
 */
public interface CompatLtManager {

    boolean isCompatLt();

    void setOnlineListeners(List<DeviceOnlineManager.OnlineListener> listeners);

    void addDevice(String uid);

    void removeDevice(String uid);

    void clear();

    QvDeviceOnlineStatus getDeviceStatus(String uid);

    /**
     * @return the LT parameters of the alarm login, null when there are none
     */
    ClientInfo getClientInfo(String accountId);

    class ClientInfo {
        private final String companyId;
        private final Integer cloudSecurity;
        private final String logSysId;
        private final String phoneImei;
        private final String account;
        private final String key;
        private final String token;

        public ClientInfo(String companyId, Integer cloudSecurity, String logSysId, String phoneImei,
                          String account, String key, String token) {
            this.companyId = companyId;
            this.cloudSecurity = cloudSecurity;
            this.logSysId = logSysId;
            this.phoneImei = phoneImei;
            this.account = account;
            this.key = key;
            this.token = token;
        }

        public String getCompanyId() {
            return companyId;
        }

        public Integer getCloudSecurity() {
            return cloudSecurity;
        }

        public String getLogSysId() {
            return logSysId;
        }

        public String getPhoneImei() {
            return phoneImei;
        }

        public String getAccount() {
            return account;
        }

        public String getKey() {
            return key;
        }

        public String getToken() {
            return token;
        }
    }
}
