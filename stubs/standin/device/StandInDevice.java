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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.Exchanges;
import standin.SelfSignedTls;
import standin.StandIn;

/**
 * A loopback server on {@link StandIn#host()} and an ephemeral port, put in {@link StandIn#devicePort}: the P2P
 * stand-in (standin.jni.ShadowQvP2PV1Api) maps the device's ports to it and finds the device on the LAN by the uid
 * in the system property {@code standin.device.uid}. The device's state lives in memory from start to stop.
 */
public final class StandInDevice {
    public static final String UID_PROPERTY = "standin.device.uid";

    private static HttpsServer server;
    private static ExecutorService executor;
    private static DeviceState state;
    private static volatile DeviceSetup setup;
    private static String authCode;

    private StandInDevice() {
    }

    /** Starts the device with its uid and password (its auth code); a running device is stopped first. */
    public static synchronized void start(String uid, String password) throws IOException {
        stop();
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
            Thread thread = new Thread(runnable, "standin-device");
            thread.setDaemon(true);
            return thread;
        });
        created.setExecutor(threads);
        created.start();
        server = created;
        executor = threads;
        state = started;
        StandIn.devicePort = created.getAddress().getPort();
        System.setProperty(UID_PROPERTY, uid);
        authCode = password;
        reportToCloud();
    }

    /** Starts a new device, on no network yet (see {@link DeviceSetup}): it comes online once it is given one. */
    public static synchronized void startNew(String uid, String password) throws IOException {
        start(uid, password);
        state.joined = false;
        setup = new DeviceSetup(state);
    }

    /** Whether the device runs and is on a network: online to the P2P server and found by a LAN search. */
    public static synchronized boolean isOnNetwork() {
        return state != null && state.joined;
    }

    /** The device was given a network (its CGI holds the device's state then, so this takes no lock of its own). */
    static void learned(String ssid, String psk) {
        DeviceSetup current = setup;
        if (current != null) {
            current.learned(ssid, psk);
        }
    }

    /** A device on a network makes itself known to the cloud (its uid and auth code). */
    static synchronized void reportToCloud() {
        if (isOnNetwork()) {
            standin.cloud.StandInCloud.deviceOnline(state.uid, authCode);
        }
    }

    /** Stops the device; does nothing when it isn't running. */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        StandIn.devicePort = 0;
        System.clearProperty(UID_PROPERTY);
        if (setup != null) {
            setup.stop();
            setup = null;
        }
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
        state = null;
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    /** The device's uid, null when it isn't running. */
    public static synchronized String uid() {
        return state == null ? null : state.uid;
    }

    /**
     * The device's reply to a transparent command sent over its stream (StreamCommands): the command it answers as,
     * then its data; empty when it gives none, null when the device isn't running.
     */
    public static synchronized byte[] streamCommand(int command, byte[] data) {
        return state == null ? null : StreamCommands.answer(state, command, data);
    }

    /** The cloud hands the device the dynamic password it gave the app for it (a remote login's password). */
    public static synchronized void setDynamicPassword(String uid, String password) {
        if (state != null && state.uid.equals(uid)) {
            state.dynamicPassword = password;
        }
    }

    /** The abilities the device reports to the cloud (a transparent-basedata), null when it isn't running. */
    public static synchronized String ability(String uid) {
        return state != null && state.uid.equals(uid) ? state.transparentAbility() : null;
    }

    /**
     * The device rings (event 19, a call) or sees motion (2) at the given time: it keeps a picture and reports the
     * alarm (AlarmPictures). The alarm server's result, -1 when the device isn't running.
     */
    public static synchronized int ring(String uid, String time, int event) throws IOException {
        return state != null && state.uid.equals(uid) ? state.alarms.ring(uid, time, event) : -1;
    }

    /** The pictures of the device the P2P stand-in maps to this local port, null when none runs there. */
    public static synchronized AlarmPictures picturesAt(int port) {
        return state != null && StandIn.devicePort == port ? state.alarms : null;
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
