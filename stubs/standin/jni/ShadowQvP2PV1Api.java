// Stands for the native library qv-p2p-v1 (libqv-p2p-v1.so: the P2P tunnel to the devices, LAN search, service
// address queries), which cannot be had here; written from the Java side's calls (QvP2PClientV1, QvJniApi,
// NetworkPortUtil, DeviceCache, DeviceOnlineManager, QvLocationManager) and the callbacks the native side calls
// back into (QvP2PV1Api.getServerData).
package standin.jni;

import com.taltalia.publico.entity.QvLanSearchInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.StandIn;
import standin.device.StandInDevice;

/**
 * The P2P tunnel, answered by the stand-ins: the service addresses are the stand-in cloud's, a port mapped to a
 * device is the port of the stand-in device of that uid on {@link StandIn#host()} (the Java side connects to the
 * returned local port), and a device is online and found on the LAN while the stand-in device of its uid runs on a
 * network (StandInDevice.onNetwork); a uid with no device running is offline. System.loadLibrary in
 * QvP2PV1Api's static initializer does nothing once the class is instrumented; setForceTrans, not here, returns
 * Robolectric's default, 0 (success).
 */
@Implements(className = "com.taltalia.p2pv1.QvP2PV1Api")
public class ShadowQvP2PV1Api {
    /** Connected to the UST server, as QvP2PClientV1.isConnectUst reads it. */
    private static final int STATUS_CONNECTED = 2;
    private static final int STATUS_NONE = 0;
    /** The stand-in cloud is one region. */
    private static final int GROUP_ID = 1;
    /** Device status as DeviceOnlineManager reads it: above 0 online, 0 offline, below 0 unknown. */
    private static final int DEVICE_ONLINE = 1;
    private static final int DEVICE_OFFLINE = 0;
    private static final int DEVICE_UNKNOWN = -1;

    private static int connectStatus = STATUS_NONE;
    private static String oem;
    private static String clientId;
    private static final List<Integer> mappedPorts = new ArrayList<>();
    private static final Set<String> queriedUids = new HashSet<>();
    private static boolean lanSearching;
    /** The devices a LAN search has handed out since it was last cleared. */
    private static final Set<String> lanReported = new HashSet<>();

    @Implementation
    protected static void initLog() {
    }

    @Implementation
    protected static synchronized int createP2PClient(String configUrl, int configPort, String ustUrl, int ustPort,
            String ustUrlTest, int ustTestPort, String caPath, String keyPath, String certPath, String oem,
            String connectUid, String connectUserName, String password, int p2pTestTimeOut) {
        ShadowQvP2PV1Api.oem = oem;
        clientId = connectUid;
        connectStatus = STATUS_CONNECTED;
        return 0;
    }

    @Implementation
    protected static synchronized void release() {
        connectStatus = STATUS_NONE;
        mappedPorts.clear();
        queriedUids.clear();
    }

    @Implementation
    protected static synchronized void reconnect() {
        if (clientId != null) {
            connectStatus = STATUS_CONNECTED;
        }
    }

    @Implementation
    protected static synchronized int getConnectStatus() {
        return connectStatus;
    }

    /**
     * Maps a port (0 stream, 1 CGI) of the device whose uid the Java side passes as ip (QvJniApi.addPortByP2P) to a
     * local port: the stand-in device's of that uid; -1 if there is none.
     */
    @Implementation
    protected static synchronized int addPort(String ip, int port, int type) {
        int local = StandInDevice.port(ip);
        if (connectStatus != STATUS_CONNECTED || local <= 0) {
            return -1;
        }
        mappedPorts.add(local);
        return local;
    }

    @Implementation
    protected static synchronized void deletePort(int portCode) {
        mappedPorts.remove(Integer.valueOf(portCode));
    }

    /** Answers each service type of the mask (0 auth, 1 alarm, 2 p2p, 3 upgrade) with the stand-in cloud. */
    @Implementation
    protected static int queryServiceAddress(int type, int groupId) {
        if (connectStatus != STATUS_CONNECTED) {
            return -1;
        }
        String host = StandIn.host();
        int port = StandIn.cloudPort;
        try {
            Method answer = Class.forName("com.taltalia.p2pv1.QvP2PV1Api", true,
                    ShadowQvP2PV1Api.class.getClassLoader()).getMethod("getServerData", int.class, String.class,
                    int.class, String.class, int.class, int.class, int.class);
            for (int serviceType = 0; serviceType < 32; serviceType++) {
                if ((type & (1 << serviceType)) != 0) {
                    answer.invoke(null, serviceType, host, port, host, port, groupId > 0 ? groupId : GROUP_ID,
                            GROUP_ID);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }

    @Implementation
    protected static synchronized void addDeviceStatusQuery(String connectUid) {
        queriedUids.add(connectUid);
    }

    @Implementation
    protected static synchronized void addDeviceListStatusQuery(String[] connectUids) {
        for (String uid : connectUids) {
            queriedUids.add(uid);
        }
    }

    @Implementation
    protected static synchronized void clearDeviceStatusQuery() {
        queriedUids.clear();
    }

    @Implementation
    protected static synchronized int getDeviceStatus(String connectUid) {
        return queriedUids.contains(connectUid) ? deviceStatus(connectUid) : DEVICE_UNKNOWN;
    }

    @Implementation
    protected static synchronized int getDirectDeviceStatus(String connectUid) {
        return deviceStatus(connectUid);
    }

    private static int deviceStatus(String uid) {
        if (connectStatus != STATUS_CONNECTED) {
            return DEVICE_UNKNOWN;
        }
        return StandInDevice.onNetwork().contains(uid) ? DEVICE_ONLINE : DEVICE_OFFLINE;
    }

    @Implementation
    protected static synchronized int lanSearchDeviceStart() {
        lanSearching = true;
        return 0;
    }

    @Implementation
    protected static synchronized int lanSearchDeviceStop() {
        lanSearching = false;
        return 0;
    }

    /** Forgets what was found, so that the next get reports the devices again. */
    @Implementation
    protected static synchronized void lanSearchDeviceClear() {
        lanReported.clear();
    }

    /** Each stand-in device on a network is handed out once (until cleared). */
    @Implementation
    protected static synchronized QvLanSearchInfo[] lanSearchDeviceGet() {
        List<QvLanSearchInfo> found = new ArrayList<>();
        for (String uid : lanSearching ? StandInDevice.onNetwork() : new ArrayList<String>()) {
            if (lanReported.add(uid)) {
                QvLanSearchInfo info = new QvLanSearchInfo();
                info.setUid(uid);
                info.setOemId(oem);
                info.setIpInfo(StandIn.host());
                info.setStreamPort(StandInDevice.port(uid));
                info.setCgiPort(StandInDevice.port(uid));
                found.add(info);
            }
        }
        return found.toArray(new QvLanSearchInfo[0]);
    }

    /** Robolectric calls no resetter of a shadow listed in robolectric.properties: tests call this to start anew. */
    public static synchronized void reset() {
        connectStatus = STATUS_NONE;
        oem = null;
        clientId = null;
        mappedPorts.clear();
        queriedUids.clear();
        lanSearching = false;
        lanReported.clear();
    }
}
