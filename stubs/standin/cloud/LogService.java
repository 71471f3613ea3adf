// Stand-in for the cloud's log service (where the app uploads its zipped logs when the service asked a client for
// them), which can't be had here; written from the SDK's calls: QvReportApi (GET logserver/v1/app/log/demand/{clientId},
// multipart POST logserver/v1/app/log/report with logDemandId and file), QvReportCommonResp and GetReportStatus (the
// JSON answers it reads: code 0 success; data with status 1 when a log is asked for, clientId, logDemandId).
package standin.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import standin.Exchanges;

/**
 * The log service of the stand-in cloud ({@code /logserver/v1/app/log/}): it holds the log demands made for clients
 * ({@link #demand}), tells a client whether a log is asked of it, and keeps the file uploaded for a demand, which then
 * is met ({@link #received}).
 */
public final class LogService implements HttpHandler {
    private static final String PATH = "/logserver/v1/app/log/";
    /** The code of an answer to an upload for no open demand. */
    private static final int NO_DEMAND = 1;
    private static volatile LogService current;

    /** The open demand by client id. */
    private final Map<String, String> demands = new ConcurrentHashMap<>();
    /** The uploaded file by demand id. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    LogService() {
        current = this;
    }

    /** Asks the client with this id for its log; returns the demand's id (the cloud must be started). */
    public static String demand(String clientId) {
        String id = UUID.randomUUID().toString();
        current.demands.put(clientId, id);
        return id;
    }

    /** The file uploaded for the demand, or null while none came. */
    public static byte[] received(String demandId) {
        return current.files.get(demandId);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String answer = null;
        if ("GET".equals(exchange.getRequestMethod()) && path.startsWith(PATH + "demand/")) {
            String clientId = path.substring((PATH + "demand/").length());
            String demandId = demands.get(clientId);
            answer = "{\"code\":0,\"data\":{\"status\":" + (demandId == null ? 0 : 1) + ",\"clientId\":\"" + clientId
                    + "\"" + (demandId == null ? "" : ",\"logDemandId\":\"" + demandId + "\"") + "}}";
        } else if ("POST".equals(exchange.getRequestMethod()) && path.equals(PATH + "report")) {
            answer = "{\"code\":" + upload(exchange) + "}";
        }
        Exchanges.send(exchange, answer == null ? 404 : 200, answer == null ? "" : answer,
                "application/json;charset=UTF-8");
    }

    /** Reads the multipart upload and keeps its file for its open demand; returns the answer's code. */
    private int upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return NO_DEMAND;
        }
        // ISO-8859-1 maps each byte to one char and back, so the file's bytes survive the split
        String body = new String(Exchanges.readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        String demandId = null;
        byte[] file = null;
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
        for (String part : body.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            String content = part.substring(headersEnd + 4, Math.max(headersEnd + 4, part.length() - 2));
            if (headers.contains("name=\"logDemandId\"")) {
                demandId = content;
            } else if (headers.contains("name=\"file\"")) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        if (demandId == null || file == null || !demands.values().remove(demandId)) {
            return NO_DEMAND;
        }
        files.put(demandId, file);
        return 0;
    }
}
