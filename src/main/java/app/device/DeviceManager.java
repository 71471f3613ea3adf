/*
 * Coordinates device-list loading as a process-wide singleton built on BaseDevicePresenter.
 * loadDevices asks the selected DeviceService for the account's devices through runWithLogin and
 * may also fetch attachment info. It then combines devices from the local database, extra stored
 * beans in no-login mode and the server list, registering entries in DeviceRegistry before passing
 * the combined list on. The DeviceService implementation is fixed once in the constructor from
 * SDKConfig.AUTH_MANAGER_V2. Login observers are kept here, and DeviceRegistry.setUser notifies
 * them through notifyLogin.
 */
package app.device;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.db.entity.QvDeviceBean;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.entity.QvUser;

import app.account.session.LegacyDeviceService;
import app.account.session.ManagedDeviceService;
import app.account.session.UserAuthManager;
import app.device.api.DeviceService;
import app.device.face.DeviceOnlineManager;
import app.device.presenter.BaseDevicePresenter;
import app.device.presenter.UserCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceManager extends BaseDevicePresenter {

    /**
     * Holder idiom: the instance is created only when getInstance first touches this class, and
     * class initialization guarantees that happens once, even across threads.
     */
    private static class InstanceHolder {
        private final static DeviceManager instance = new DeviceManager();
    }

    public static DeviceManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Kept in registration order. addObserver does no duplicate check, so an observer added twice
     * is notified twice.
     */
    private List<DeviceObserver> observers = new ArrayList<>(1);

    /**
     * Chosen once in the constructor and never replaced, so changing SDKConfig.AUTH_MANAGER_V2
     * after the first getInstance has no effect here.
     */
    private DeviceService authManager;

    private DeviceManager() {
        if(SDKConfig.AUTH_MANAGER_V2){
            authManager = ManagedDeviceService.getInstance();
        } else {
            authManager = LegacyDeviceService.getInstance();
        }
        // The returned instance is discarded; the call is made only for whatever getInstance does
        // on first use.
        UserAuthManager.getInstance();
    }

    public String getBuildInfo() {
        // Locale.ENGLISH and UTC keep the text independent of the device's locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The timestamp is a fixed epoch-millisecond constant, so every call returns the same
        // text.
        return "version: S12064 ,build time(UTC): " + sdf.format(new Date(1623062901471L));
    }

    public void loadDevices(LoadListener<List<QvDevice>> listener) {
        if (SDKConfig.SUPPORT_AUTO_LAN_CONNECT) {
            // Sets the LAN search time to 5 before the load starts, but only when auto LAN connect
            // is enabled.
            DeviceOnlineManager.getInstance().setLanSearchTime(5);
        }
        loadDevicesWithAttachmentInfo(new LoadListener<List<QvDevice>>() {
            @Override
            public void onResult(QvResult<List<QvDevice>> result) {
                // Starts from a fresh list built from database rows, not from the server payload.
                // Each row is also added to DeviceRegistry, or merged into an existing entry.
                List<QvDevice> devices = getDevices();
                for (QvDevice d : devices) {
                    DeviceRegistry.addDevice(d);
                }
                if (SDKConfig.isNoLoginMode()) {
                    List<QvDeviceBean> deviceBeans = QvDeviceBean_Table.queryList(1, 2);
                    if (!deviceBeans.isEmpty()) {
                        // Stored no-login devices are still shown when the account fetch failed
                        // with -10014. The code is then rewritten to 0, so the caller gets the
                        // combined list as a success. Any other failure code leaves the stored
                        // beans out.
                        if (result.getCode() == -10014 || result.retSuccess()) {
                            result.setCode(0);
                            for (QvDeviceBean deviceBean : deviceBeans) {
                                QvDevice device = deviceBean.toQvDevice();
                                devices.add(device);
                                DeviceRegistry.addDevice(device);
                            }
                        }
                    }
                }
                // Server devices are appended after the database and no-login devices. This
                // combined list is not de-duplicated by umid.
                if (result.retSuccess() && result.getResult() != null) {
                    devices.addAll(result.getResult());
                }

                // With SUB_DEVICE_ALL, any device lacking attachment info gets one built from its
                // channel list. Example: a device with channels 1, 2 and 3 gets three enabled
                // channels with subType 1, codes cctv_1 to cctv_3, and Profile(3,0,3,0,0,0).
                if(SDKConfig.SUB_DEVICE_ALL){
                    for (QvDevice device : devices) {
                        if(device.getQvDeviceAttachmentInfo() == null){
                            QvDeviceAttachmentInfo deviceAttachmentInfo = new QvDeviceAttachmentInfo(true);
                            deviceAttachmentInfo.setUid(device.getUmid());
                            deviceAttachmentInfo.setSupportSimultaneousPreview(true);
                            List<QvDeviceAttachmentInfo.Channel> channelList = new ArrayList<>();
                            if(device.getChannelList() != null){
                                for (QvDevice.Channel c : device.getChannelList()) {
                                    QvDeviceAttachmentInfo.Channel channel = new QvDeviceAttachmentInfo.Channel();
                                    channel.setSubType(1);
                                    channel.setId(c.getChannel());
                                    channel.setName(c.getName());
                                    channel.setCode("cctv_" + c.getChannel());
                                    channel.setEnable(true);
                                    channel.setCctvType(-1);
                                    channelList.add(channel);
                                }
                            } else {
                                // Without a channel list, a single channel with id 1 is made and
                                // named after the device, giving Profile(1,0,1,0,0,0).
                                QvDeviceAttachmentInfo.Channel channel = new QvDeviceAttachmentInfo.Channel();
                                channel.setSubType(1);
                                channel.setId(1);
                                channel.setName(device.getDevName());
                                channel.setCode("cctv_" + 1);
                                channel.setEnable(true);
                                channel.setCctvType(-1);
                                channelList.add(channel);
                            }
                            deviceAttachmentInfo.setChannelList(channelList);
                            deviceAttachmentInfo.setProfile(new QvDeviceAttachmentInfo.Profile( channelList.size(),0, channelList.size(),0, 0, 0));
                            device.setQvDeviceAttachmentInfo(deviceAttachmentInfo);
                        }
                        // Once attachment info exists, the plain channel list is cleared, so
                        // consumers must read channels from the attachment info.
                        if(device.getQvDeviceAttachmentInfo() != null) {
                            device.setChannelList(null);
                        }
                    }
                }

                // The payload is replaced by the merged list, whatever the result carried before.
                result.setResult(devices);
                dispatchResult(listener, result);
            }
        });
    }

    public List<QvDevice> getDevices() {
        return DeviceRegistry.loadDevicesFromDb();
    }

    /**
     * Delegates to the service chosen in the constructor, which loads a dynamic password for the
     * umid and reports to the listener.
     */
    public void authorize(String umid, SimpleLoadListener listener) {
        authManager.loadDynamicPwd(umid, listener);
    }

    public QvDeviceAbility getAbility(QvDevice device) {
        return device.getQvDeviceAbility();
    }

    /**
     * Account-state callbacks. onLogin is fired by notifyLogin with the registry's current user
     * object.
     */
    public interface DeviceObserver {
        void onLogin(QvUser user);

        void onLogout();
    }

    public interface DeviceCallback {
        void onDevice(QvDevice device);
    }

    /**
     * Runs only after runWithLogin supplies a user. The service then loads attachment info for the
     * given umids and reports straight to the listener.
     */
    public void loadAttachmentInfo(List<String> umids, LoadListener<List<QvDeviceAttachmentInfo>> listener) {
        runWithLogin(listener, new UserCallback() {
            @Override
            public void onUserLoaded(QvUser user) {
                authManager.loadSubDeviceList(umids, listener);
            }
        });
    }

    /**
     * The chain is: require login, load the device list, then, when the auth version is at least
     * 2, load attachment info for devices that support it. On success only the device-list result
     * is passed on; the attachment list itself is not read here.
     */
    private void loadDevicesWithAttachmentInfo(LoadListener<List<QvDevice>> listener) {
        runWithLogin(listener, new UserCallback() {
            @Override
            public void onUserLoaded(QvUser user) {
                authManager.loadDeviceList(new LoadListener<List<QvDevice>>() {
                    @Override
                    public void onResult(QvResult<List<QvDevice>> result) {
                        // A failed list load, or an auth version below 2, ends the chain with the
                        // device-list result unchanged.
                        if (!result.retSuccess()) {
                            listener.onResult(result);
                            return;
                        }
                        if (SDKVariates.AUTH_VERSION_CODE < 2) {
                            listener.onResult(result);
                            return;
                        }
                        List<String> umids = new ArrayList<>();
                        // Umids are taken from the in-memory DeviceRegistry list, not from this
                        // result's payload. The registry must therefore already hold the devices
                        // for them to be checked.
                        List<QvDevice> devices = DeviceRegistry.getDevices();
                        for (QvDevice device : devices) {
                            if (device.getQvDeviceAbility().isSupportAttachmentInfo()) {
                                umids.add(device.getUmid());
                            }
                        }
                        // No device supports attachment info, so no second request is made.
                        if (umids.size() == 0) {
                            listener.onResult(result);
                            return;
                        }
                        loadAttachmentInfo(umids, new LoadListener<List<QvDeviceAttachmentInfo>>() {
                            @Override
                            public void onResult(QvResult<List<QvDeviceAttachmentInfo>> infoResult) {
                                if (infoResult.retSuccess()) {
                                    listener.onResult(result);
                                } else {
                                    // An attachment failure turns the whole load into a failure
                                    // that carries only its code, and the device list is dropped.
                                    listener.onResult(new QvResult<>(infoResult.getCode()));
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    public void addObserver(DeviceObserver observer) {
        observers.add(observer);
    }

    /**
     * Package-private; DeviceRegistry.setUser calls it. Observers run synchronously on the
     * caller's thread, in registration order.
     */
    void notifyLogin(QvUser user) {
        for (DeviceObserver observer : observers) {
            observer.onLogin(user);
        }
    }
}
