/*
 * Runs a local HTTP server that answers the first request with 404 and every later one with 200,
 * holding each request from the third on until released. It checks that the DownChannelManager
 * singleton, pointed at that server, reports connected within 10 seconds. Cleanup stops the
 * channel first, then releases the held handlers, then stops the server at once.
 */
package com.taltalia.qvweb.userauth;

import static com.taltalia.ubell.ProgramStart.waitFor;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;
import standin.StandIn;

/** The account down channel, against a service that ends the session once (404): the channel opens again. */
@RunWith(RobolectricTestRunner.class)
public class DownChannelManagerTest {

    @Test
    public void aDownChannelWhoseSessionEndedConnectsAgainWithinSeconds() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        CountDownLatch release = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress(StandIn.host(), 0), 0);
        server.createContext("/", exchange -> {
            // The counter is shared by all handler threads; the cached pool lets held requests
            // wait without blocking new ones.
            int request = requests.incrementAndGet();
            try {
                // after the new session's first answer, the service holds the channel until it has something
                if (request > 2) release.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            // Length -1 sends the headers with no body; request 1 is the 404 that ends the first
            // session.
            exchange.sendResponseHeaders(request == 1 ? 404 : 200, -1);
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        DownChannelManager channel = DownChannelManager.getInstance();
        try {
            channel.init(RuntimeEnvironment.getApplication(), new DownChannelManager.OnDownChannelListener() {
                @Override
                public void onReceiveMessage(ResponseBody body) {
                    // Each received body is closed so its connection is released.
                    body.close();
                }

                @Override
                public void onCookieClear() {
                }
            });
            // Port 0 at creation let the system pick a free port, which is read back here for the
            // service URL.
            channel.changeService("http://" + StandIn.host() + ":" + server.getAddress().getPort() + "/", 0);
            assertTrue(waitFor(channel::isConnected, 10));
        } finally {
            channel.stop();
            // Without this, each held handler would wait up to 30 seconds after the test ends.
            release.countDown();
            server.stop(0);
        }
    }
}
