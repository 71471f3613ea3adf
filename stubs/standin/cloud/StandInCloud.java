// Stand-in for the cloud account service (the auth server the SDK logs in to, binds devices with and shares them
// through), which can't be had here; written from the SDK's calls: UserApi / UserJsonApi (the up channel),
// DownChannelManager (the down channel), HttpUserAuthManager, UserAuthRequestHelper / UserAuthJsonRequestHelper (the
// commands and their request beans), QvUserAuthCore (the replies it reads and the response beans it reads them into),
// QvLocationManager (the address: https://<host>:<port>/ from the P2P service query, see ShadowQvP2PV1Api).
package standin.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.Exchanges;
import standin.SelfSignedTls;
import standin.StandIn;

/**
 * The account service on {@link StandIn#host()}, on a port of its own ({@link StandIn#cloudPort}).
 * <p>
 * The SDK speaks to it over two channels that share a session cookie: every job is posted on the up channel
 * ({@code auth/user;jus_duplex=up}, also {@code auth/nologin}, {@code auth/user/deli}), which answers at once with an
 * empty body; the reply (same command and seq, with a result) comes back on the down channel
 * ({@code ...;jus_duplex=down}), a request the SDK keeps open in a loop: it is held until a reply is queued for the
 * session or {@link #DOWN_WAIT_SECONDS} pass, then answered (empty if nothing came, which the SDK skips). A request
 * without a known session cookie opens a session: the down channel then answers at once (the SDK counts its first
 * answer as "channel ready").
 * <p>
 * The SDK only builds {@code https://} addresses for this service (QvLocationManager.init, the service query
 * listener), so this listens with TLS, with a self-signed certificate (see {@link SelfSignedTls}).
 */
public final class StandInCloud {
    /** How long the down channel is held before it answers empty (the SDK's auth client reads for 120 s). */
    static final int DOWN_WAIT_SECONDS = 30;
    private static final String COOKIE = "STANDINSESSION";

    private static HttpsServer server;
    private static ExecutorService executor;
    private static AccountService accounts;
    private static final Map<String, LinkedBlockingQueue<Reply>> sessions = new ConcurrentHashMap<>();
    /** The devices that came online (uid to auth code), as each makes itself known; kept across starts. */
    static final Map<String, String> onlineDevices = new ConcurrentHashMap<>();
    /** The auth code each device first came online with, its factory ("default out") auth code; kept across starts. */
    static final Map<String, String> factoryCodes = new ConcurrentHashMap<>();
    /** The other services on this server, by the start of their path. */
    private static final Map<String, HttpHandler> services = new ConcurrentHashMap<>();

    private StandInCloud() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(StandIn.host(), 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(SelfSignedTls.create("standin-cloud")));
            https.createContext("/", new Handler());
            executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "standin-cloud");
                thread.setDaemon(true);
                return thread;
            });
            https.setExecutor(executor);
            accounts = new AccountService();
            sessions.clear();
            services.clear();
            // the other services
            services.put("/webs/version/", new VersionService()); services.put("/logserver/", new LogService());
            services.put("/UserAlarm", new AlarmService()); services.put("/DeviceAlarm", AlarmService.current());
            https.start();
            server = https;
            StandIn.cloudPort = https.getAddress().getPort();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in cloud did not start", e);
        }
    }

    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
        accounts = null;
        sessions.clear();
        StandIn.cloudPort = 0;
    }

    /** A device (the stand-in device) tells the cloud it is online, with its auth code. */
    public static void deviceOnline(String uid, String authCode) {
        onlineDevices.put(uid, authCode);
        factoryCodes.putIfAbsent(uid, authCode);
    }

    /**
     * A device tells the cloud its auth code was changed on it: the cloud keeps the new code and sends each session of
     * an account the device is bound to the device's new dynamic password (on the cloud's own threads).
     */
    public static synchronized void deviceAuthCodeChanged(String uid, String authCode) {
        onlineDevices.put(uid, authCode);
        AccountService service = accounts;
        if (service == null) {
            return;
        }
        executor.execute(() -> {
            for (Map.Entry<String, Reply> push : service.authCodeChanged(uid, authCode).entrySet()) {
                LinkedBlockingQueue<Reply> queue = sessions.get(push.getKey());
                if (queue != null) {
                    queue.add(push.getValue());
                }
            }
        });
    }

    /** A reply on its way down: the body and its content type. */
    static final class Reply {
        final String body;
        final String contentType;

        Reply(String body, String contentType) {
            this.body = body;
            this.contentType = contentType;
        }
    }

    private static final class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String path = exchange.getRequestURI().getRawPath();
                if (!path.startsWith("/auth/")) {
                    for (Map.Entry<String, HttpHandler> service : services.entrySet()) {
                        if (path.startsWith(service.getKey())) {
                            service.getValue().handle(exchange);
                            return;
                        }
                    }
                    send(exchange, 404, null);
                    return;
                }
                String session = sessionOf(exchange);
                boolean opened = false;
                if (session == null) {
                    session = UUID.randomUUID().toString().replace("-", "");
                    sessions.put(session, new LinkedBlockingQueue<Reply>());
                    exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session + "; Path=/");
                    opened = true;
                }
                if (path.endsWith(";jus_duplex=up")) {
                    String body = new String(Exchanges.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                    AccountService service = accounts;
                    Reply reply = service == null ? null : service.handle(session, body);
                    if (reply != null) {
                        sessions.get(session).add(reply);
                    }
                    send(exchange, 200, null);
                } else if (path.endsWith(";jus_duplex=down")) {
                    Reply reply = opened ? null : sessions.get(session).poll(DOWN_WAIT_SECONDS, TimeUnit.SECONDS);
                    send(exchange, 200, reply);
                } else {
                    send(exchange, 404, null);
                }
            } catch (InterruptedException e) {
                exchange.close();
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, null);
            }
        }

        /** The session the request's cookie names, if this server knows it. */
        private static String sessionOf(HttpExchange exchange) {
            List<String> cookies = exchange.getRequestHeaders().get("Cookie");
            if (cookies == null) {
                return null;
            }
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && COOKIE.equals(pair[0]) && sessions.containsKey(pair[1])) {
                        return pair[1];
                    }
                }
            }
            return null;
        }

        private static void send(HttpExchange exchange, int code, Reply reply) throws IOException {
            Exchanges.send(exchange, code, reply == null ? "" : reply.body, reply == null ? null : reply.contentType);
        }
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
