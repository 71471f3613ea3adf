// Stand-in for the device (the door phone), which can't be had here, written from the SDK's calls: its HTTP CGI
// as DeviceApi, DeviceJsonApi, DeviceAudioTransApi and DeviceCgiClient call it (POST /tdkcgi with an XML or JSON
// envelope, POST /tdkfile with a multipart upload), at the base URL RetrofitUtil builds from the port
// (SDKConfig.CGI_PROTOCOL, https, with a client that trusts any certificate).
package standin.device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.Exchanges;
import standin.SelfSignedTls;
import standin.StandIn;

/**
 * Each device a loopback server of its own on {@link StandIn#host()} and an ephemeral port ({@link #port}): several
 * devices run at once, each with its own uid and state. The P2P stand-in (standin.jni.ShadowQvP2PV1Api) maps a uid's
 * ports to its device's port, and reports it online and finds it on the LAN while it runs on a network. A device's
 * state lives in memory from its start to its stop.
 */
public final class StandInDevice {
    /** The devices running, by uid (read without a lock by {@link #learned}). */
    private static final Map<String, Running> devices = new ConcurrentHashMap<>();

    private StandInDevice() {
    }

    /** A running device: its server, its threads, its state and, while it is new, its network setup. */
    private static final class Running {
        final HttpsServer server;
        final ExecutorService executor;
        final DeviceState state;
        volatile DeviceSetup setup;

        Running(HttpsServer server, ExecutorService executor, DeviceState state) {
            this.server = server;
            this.executor = executor;
            this.state = state;
        }
    }

    /** Starts the device with its uid and password (its auth code); a running device of that uid is stopped first. */
    public static synchronized void start(String uid, String password) throws IOException {
        stop(uid);
        DeviceState started = new DeviceState(uid, password, StandIn.host());
        XmlCgi xml = new XmlCgi(started);
        JsonCgi json = new JsonCgi(started);
        HttpsServer created = HttpsServer.create(new InetSocketAddress(StandIn.host(), 0), 0);
        try {
            created.setHttpsConfigurator(new HttpsConfigurator(SelfSignedTls.create("standin-device")));
        } catch (Exception e) {
            throw new IOException("no TLS for the stand-in device", e);
        }
        created.createContext("/tdkcgi", new CgiHandler(xml, json));
        created.createContext("/tdkfile", new FileHandler(json));
        ExecutorService threads = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "standin-device-" + uid);
            thread.setDaemon(true);
            return thread;
        });
        created.setExecutor(threads);
        created.start();
        started.port = created.getAddress().getPort();
        devices.put(uid, new Running(created, threads, started));
        reportToCloud(uid);
    }

    /** Starts a new device, on no network yet (see {@link DeviceSetup}): it comes online once it is given one. */
    public static synchronized void startNew(String uid, String password) throws IOException {
        start(uid, password);
        Running device = devices.get(uid);
        device.state.joined = false;
        device.setup = new DeviceSetup(device.state);
    }

    /** The uids of the devices that run and are on a network: online to the P2P server and found by a LAN search. */
    public static synchronized List<String> onNetwork() {
        List<String> uids = new ArrayList<>();
        for (Running device : devices.values()) {
            if (device.state.joined) {
                uids.add(device.state.uid);
            }
        }
        return uids;
    }

    /** The port the device of the uid listens on; 0 when it isn't running. */
    public static int port(String uid) {
        Running device = uid == null ? null : devices.get(uid);
        return device == null ? 0 : device.state.port;
    }

    /** The uid of the device that listens on the port, null if none does. */
    public static String uidAt(int port) {
        for (Running device : devices.values()) {
            if (device.state.port == port) {
                return device.state.uid;
            }
        }
        return null;
    }

    /** The device was given a network (its CGI holds the device's state then, so this takes no lock of its own). */
    static void learned(String uid, String ssid, String psk) {
        Running device = devices.get(uid);
        DeviceSetup current = device == null ? null : device.setup;
        if (current != null) {
            current.learned(ssid, psk);
        }
    }

    /** A device on a network makes itself known to the cloud (its uid and auth code). */
    static synchronized void reportToCloud(String uid) {
        Running device = devices.get(uid);
        if (device != null && device.state.joined) {
            standin.cloud.StandInCloud.deviceOnline(uid, device.state.authCode);
        }
    }

    /** Stops every device. */
    public static synchronized void stop() {
        for (String uid : new ArrayList<>(devices.keySet())) {
            stop(uid);
        }
    }

    /** Stops the device of the uid; does nothing when it isn't running. */
    public static synchronized void stop(String uid) {
        Running device = devices.remove(uid);
        if (device == null) {
            return;
        }
        if (device.setup != null) {
            device.setup.stop();
        }
        device.server.stop(0);
        device.executor.shutdownNow();
    }

    /**
     * The device's reply to a transparent command sent over its stream (StreamCommands): the command it answers as,
     * then its data; empty when it gives none, null when the device isn't running.
     */
    public static synchronized byte[] streamCommand(String uid, int command, byte[] data) {
        Running device = uid == null ? null : devices.get(uid);
        return device == null ? null : StreamCommands.answer(device.state, command, data);
    }

    /** The cloud hands the device the dynamic password it gave the app for it (a remote login's password). */
    public static synchronized void setDynamicPassword(String uid, String password) {
        Running device = devices.get(uid);
        if (device != null) {
            device.state.dynamicPassword = password;
        }
    }

    /** The abilities the device reports to the cloud (a transparent-basedata), null when it isn't running. */
    public static synchronized String ability(String uid) {
        Running device = devices.get(uid);
        return device == null ? null : device.state.transparentAbility();
    }

    /** Whether a guard station answers the device's calls to it (set.guard.call); a test sets it. */
    public static synchronized void setGuardAnswers(String uid, boolean answers) {
        Running device = devices.get(uid);
        if (device != null) {
            device.state.guardAnswers = answers;
        }
    }

    /**
     * The device rings (event 19, a call) or sees motion (2) at the given time: it keeps a picture and reports the
     * alarm (AlarmPictures). The alarm server's result, -1 when the device isn't running.
     */
    public static synchronized int ring(String uid, String time, int event) throws IOException {
        Running device = devices.get(uid);
        return device == null ? -1 : device.state.alarms.ring(uid, time, event);
    }

    /** The pictures of the device the P2P stand-in maps to this local port, null when none runs there. */
    public static synchronized AlarmPictures picturesAt(int port) {
        String uid = uidAt(port);
        Running device = uid == null ? null : devices.get(uid);
        return device == null ? null : device.state.alarms;
    }

    /** /tdkcgi: a JSON envelope (DeviceJsonApi's content type, or a body starting with '{') or an XML one. */
    private static final class CgiHandler implements HttpHandler {
        private final XmlCgi xml;
        private final JsonCgi json;

        CgiHandler(XmlCgi xml, JsonCgi json) {
            this.xml = xml;
            this.json = json;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    Exchanges.send(exchange, 405, "", "text/plain");
                    return;
                }
                byte[] request = Exchanges.readAll(exchange.getRequestBody());
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                boolean isJson = (type != null && type.contains("json")) || startsWith(request, '{');
                if (isJson) {
                    Exchanges.send(exchange, 200, json.answer(request), "application/json; charset=UTF-8");
                } else {
                    Exchanges.send(exchange, 200, xml.answer(request), "text/xml; charset=UTF-8");
                }
            } finally {
                exchange.close();
            }
        }

        private static boolean startsWith(byte[] request, char first) {
            for (byte b : request) {
                if (!Character.isWhitespace(b)) {
                    return b == first;
                }
            }
            return false;
        }
    }

    /** /tdkfile: uploads for a session the device handed out (set.audio.session). */
    private static final class FileHandler implements HttpHandler {
        private final JsonCgi json;

        FileHandler(JsonCgi json) {
            this.json = json;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    Exchanges.send(exchange, 405, "", "text/plain");
                    return;
                }
                Exchanges.send(exchange, 200, json.upload(Exchanges.readAll(exchange.getRequestBody())),
                        "application/json; charset=UTF-8");
            } finally {
                exchange.close();
            }
        }
    }
}
