// Stand-in for the app version server (the one the app asks at start whether a newer version is out), which can't
// be had here; written from the app's calls: VersionManager.requestVersion (GET webs/version/app/version_check.jsp
// with os, appid and version) and VersionEnvelope (the XML answer it reads: header, content with code, version, url,
// description).
package standin.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.Exchanges;

/**
 * The version service of the stand-in cloud ({@code /webs/version/}): it holds the version offered for each app id
 * (set with {@link #offer}) and answers a check with code 0 (the asked version is the latest), 1 (a newer one is
 * offered) or 2 (a newer one is offered and required), with the offered version's name, url and description.
 */
public final class VersionService implements HttpHandler {
    private static volatile VersionService current;

    /** The offered version by app id. */
    private final Map<Integer, Offer> offers = new ConcurrentHashMap<>();

    VersionService() {
        current = this;
    }

    private static final class Offer {
        final int code;
        final String name;
        final String url;
        final String description;
        final boolean required;

        Offer(int code, String name, String url, String description, boolean required) {
            this.code = code;
            this.name = name;
            this.url = url;
            this.description = description;
            this.required = required;
        }
    }

    /** Offers, to the app with this id, the version with this version code and name (the cloud must be started). */
    public static void offer(int appId, int versionCode, String name, String url, String description,
            boolean required) {
        current.offers.put(appId, new Offer(versionCode, name, url, description, required));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        int code = 404;
        String body = "";
        if (exchange.getRequestURI().getPath().endsWith("/app/version_check.jsp") && query.containsKey("appid")
                && query.containsKey("version")) {
            code = 200;
            Offer offer = offers.get(Integer.valueOf(query.get("appid")));
            int asked = Integer.parseInt(query.get("version"));
            StringBuilder content = new StringBuilder();
            if (offer == null || offer.code <= asked) {
                content.append("<code>0</code>");
            } else {
                content.append("<code>").append(offer.required ? 2 : 1).append("</code>")
                        .append("<version>").append(StandInCloud.escape(offer.name)).append("</version>")
                        .append("<url>").append(StandInCloud.escape(offer.url)).append("</url>")
                        .append("<description>").append(StandInCloud.escape(offer.description)).append("</description>");
            }
            body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><envelope><header></header><content>" + content
                    + "</content></envelope>";
        }
        Exchanges.send(exchange, code, body, "text/xml; charset=utf-8");
    }
}
