package com.taltalia.publico.utils;

import com.taltalia.qvplayer.jni.QvJniApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Local ports the P2P layer maps to a device: one for the media stream, one for the CGI.
 * A port is asked for once and kept until it is deleted (e.g. after a time-out), so that the
 * players and CGI clients of one device share it.
 */
public class NetworkPortUtil {

    private static final int TYPE_STREAM = 0;
    private static final int TYPE_CGI = 1;

    private static final Map<String, Integer> streamPorts = new HashMap<>();
    private static final Map<String, Integer> cgiPorts = new HashMap<>();

    /**
     * @param loop true when the device is online over P2P, so the caller polls until a port comes
     * @return the stream port of the device, null while the P2P layer has none for it
     */
    public static Integer getDevicePort(String uid, boolean loop) {
        return getPort(streamPorts, uid, TYPE_STREAM, loop);
    }

    /**
     * @return the CGI port of the device, null while the P2P layer has none for it
     */
    public static Integer getDevCgiPort(String uid, boolean loop) {
        return getPort(cgiPorts, uid, TYPE_CGI, loop);
    }

    public static void deletePort(String uid) {
        deletePort(streamPorts, uid);
    }

    public static void deleteCgiPort(String uid) {
        deletePort(cgiPorts, uid);
    }

    /**
     * Deletes both ports of the device, so that the next request maps new ones.
     *
     * @return true if the device had a port
     */
    public static boolean resetPort(String uid) {
        boolean hadPort = deletePort(streamPorts, uid);
        return deletePort(cgiPorts, uid) || hadPort;
    }

    private static Integer getPort(Map<String, Integer> ports, String uid, int type, boolean loop) {
        synchronized (ports) {
            Integer port = ports.get(uid);
            if (port != null) {
                return port;
            }
            int newPort = QvJniApi.addPortByP2P(uid, type, 0);
            LogUtil.i("add port: " + uid + " type: " + type + " = " + newPort + (loop ? "" : " (p2p offline)"));
            if (newPort <= 0) {
                return null;
            }
            ports.put(uid, newPort);
            return newPort;
        }
    }

    private static boolean deletePort(Map<String, Integer> ports, String uid) {
        Integer port;
        synchronized (ports) {
            port = ports.remove(uid);
        }
        if (port == null) {
            return false;
        }
        LogUtil.i("delete port: " + uid + " = " + port);
        QvJniApi.deletePortByP2P(uid, port);
        return true;
    }
}
