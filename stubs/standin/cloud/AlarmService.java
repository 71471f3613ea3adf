// Stand-in for the cloud alarm server (the server the SDK logs in to after the account login, that keeps the alarm
// records the devices report and each client's push settings per device), which can't be had here; written from the
// SDK's calls: AlarmApi (POST UserAlarm / DeviceAlarm under the alarm service's address, which QvLocationManager takes
// from the P2P service query of type 1, answered with this server, see ShadowQvP2PV1Api), AlarmRequestHelper (the
// commands and their request beans), QvAlarmCore (the replies it reads, the result 404 that makes it log in again) and
// the response beans under com.taltalia.qvweb.Alarm.bean.response.
package standin.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import standin.Exchanges;

/**
 * The alarm server: {@code /UserAlarm} for the clients (client-login opens a session, kept by cookie; the other
 * commands need it, else they answer result 404), {@code /DeviceAlarm} for the devices (dev-report-alarm-test: a
 * device reports an alarm, which becomes a record). A record is listed to a client that asks for its device, newest
 * first, in pages below the max id the first page gave; a client's push settings are kept per device, share flag and
 * channel. The same instance serves both paths.
 */
public final class AlarmService implements HttpHandler {
    private static final String COOKIE = "ALARMSESSION";
    private static volatile AlarmService current;

    /** An alarm record as the server keeps it. */
    public static final class Record {
        public final int id;
        public final String alarmId;
        public final String devId;
        public final int channel;
        public final int event;
        public final String time;
        public final int state;
        public final String info;
        public final int saveType;
        public volatile int msgState;

        Record(int id, String alarmId, String devId, int channel, int event, String time, int state, String info, int saveType) {
            this.id = id;
            this.alarmId = alarmId;
            this.devId = devId;
            this.channel = channel;
            this.event = event;
            this.time = time;
            this.state = state;
            this.info = info;
            this.saveType = saveType;
        }
    }

    /** A client logged in: its id, push token and account. */
    public static final class Client {
        public final String id;
        public final String token;
        public final String accountId;

        Client(String id, String token, String accountId) {
            this.id = id;
            this.token = token;
            this.accountId = accountId;
        }
    }

    private final List<Record> records = Collections.synchronizedList(new ArrayList<Record>());
    private final Map<String, Client> sessions = new ConcurrentHashMap<>();
    /** Push settings by account and device key (devid/ifshare/chno): {ifpush, detail or null}. */
    private final Map<String, Long[]> pushSettings = new ConcurrentHashMap<>();
    private int nextId = 1;

    public AlarmService() {
        current = this;
    }

    /** The alarm server of the running stand-in cloud. */
    public static AlarmService current() {
        return current;
    }

    /** The records the server holds now. */
    public List<Record> records() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    /** The clients logged in now. */
    public List<Client> clients() {
        return new ArrayList<>(sessions.values());
    }

    /** The push setting an account holds for a device (own device, channel not given): {ifpush, detail}, or null. */
    public Long[] pushSetting(String accountId, String devId) {
        return pushSettings.get(accountId + "/" + devId + "/0/");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Element envelope;
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(Exchanges.readAll(exchange.getRequestBody())));
            envelope = document.getDocumentElement();
        } catch (Exception e) {
            send(exchange, 400, "");
            return;
        }
        Element header = child(envelope, "header");
        Element content = child(envelope, "content");
        String command = text(child(header, "command"));
        String seq = text(child(header, "seq"));
        StringBuilder out = new StringBuilder();
        int result;
        if (path.startsWith("/DeviceAlarm")) {
            result = "dev-report-alarm-test".equals(command) ? report(content) : 400;
        } else if ("client-login".equals(command)) {
            result = login(exchange, content);
        } else {
            Client client = sessionOf(exchange);
            result = client == null ? 404 : answer(client, command, content, out);
        }
        String reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><envelope><header><flag>tdkcloud</flag>"
                + "<command>" + command + "</command><seq>" + (seq.isEmpty() ? "0" : seq) + "</seq><result>" + result
                + "</result></header>" + (out.length() > 0 ? "<content>" + out + "</content>" : "") + "</envelope>";
        send(exchange, 200, reply);
    }

    private int answer(Client client, String command, Element content, StringBuilder out) {
        switch (command) {
            case "client-logout":
                sessions.values().removeIf(c -> c.id.equals(text(child(content, "clientid"))));
                return 0;
            case "client-query-recordlist":
                return query(content, out);
            case "client-delete_record":
                return delete(content, out);
            case "client-update_record_readed":
                for (Record record : matching(content)) {
                    record.msgState = 1;
                }
                out.append("<unreadcnt>").append(unread()).append("</unreadcnt>");
                return 0;
            case "client-set_record_state":
                for (Element item : children(content, "record")) {
                    for (Record record : records()) {
                        if (record.devId.equals(text(child(item, "devid"))) && record.alarmId.equals(text(child(item, "alarmid")))) {
                            record.msgState = Integer.parseInt(text(child(content, "state")));
                        }
                    }
                }
                return 0;
            case "client-query-dev": {
                Long[] setting = pushSettings.get(settingKey(client, content));
                // a device never set pushes everything
                out.append("<ifpush>").append(setting == null ? 1 : setting[0]).append("</ifpush>");
                if (setting != null && setting[1] != null && "1".equals(text(child(content, "ifdetail")))) {
                    out.append("<detail>").append(setting[1]).append("</detail>");
                }
                return 0;
            }
            case "client-update-dev": {
                String detail = text(child(content, "detail"));
                pushSettings.put(settingKey(client, content), new Long[]{Long.parseLong(text(child(content, "ifpush"))),
                        detail.isEmpty() ? null : Long.parseLong(detail)});
                return 0;
            }
            default:
                return 400;
        }
    }

    private int login(HttpExchange exchange, Element content) {
        Element client = child(content, "client");
        String accountId = text(child(child(content, "account"), "id"));
        String clientId = text(child(client, "id"));
        if (clientId.isEmpty() || accountId.isEmpty()) {
            return 400;
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.values().removeIf(c -> c.id.equals(clientId));
        sessions.put(session, new Client(clientId, text(child(client, "token")), accountId));
        exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session + "; Path=/");
        return 0;
    }

    private int report(Element content) {
        Element msg = child(content, "msg");
        String devId = text(child(msg, "devid"));
        if (devId.isEmpty()) {
            return 400;
        }
        synchronized (records) {
            records.add(new Record(nextId++, text(child(msg, "id")), devId, number(text(child(msg, "ch"))),
                    number(text(child(msg, "event"))), text(child(msg, "time")), number(text(child(msg, "state"))),
                    text(child(msg, "info")), number(text(child(msg, "savetype")))));
        }
        return 0;
    }

    private int query(Element content, StringBuilder out) {
        List<Record> found = matching(content);
        Collections.reverse(found);
        String maxId = text(child(content, "maxid"));
        int max = number(maxId);
        if (max <= 0) {
            max = found.isEmpty() ? 0 : found.get(0).id;
        }
        List<Record> below = new ArrayList<>();
        for (Record record : found) {
            if (record.id <= max) {
                below.add(record);
            }
        }
        int size = Math.max(1, number(text(child(content, "pagelinenum"))));
        int from = Math.min(below.size(), number(text(child(content, "pageno"))) * size);
        out.append("<unreadcnt>").append(unread()).append("</unreadcnt><totoalcnt>").append(below.size())
                .append("</totoalcnt><maxid>").append(max).append("</maxid><record>");
        for (Record record : below.subList(from, Math.min(below.size(), from + size))) {
            out.append("<data><id>").append(record.id).append("</id><alarmid>").append(StandInCloud.escape(record.alarmId))
                    .append("</alarmid><devid>").append(StandInCloud.escape(record.devId)).append("</devid><chno>").append(record.channel)
                    .append("</chno><chname>").append(StandInCloud.escape(record.devId)).append("</chname><event>").append(record.event)
                    .append("</event><time>").append(StandInCloud.escape(record.time)).append("</time><alarmstate>").append(record.state)
                    .append("</alarmstate><alarminfo>").append(StandInCloud.escape(record.info)).append("</alarminfo><msgstate>")
                    .append(record.msgState).append("</msgstate><msgsavetype>").append(record.saveType)
                    .append("</msgsavetype></data>");
        }
        out.append("</record>");
        return 0;
    }

    private int delete(Element content, StringBuilder out) {
        records.removeAll(matching(content));
        out.append("<unreadcnt>").append(unread()).append("</unreadcnt>");
        return 0;
    }

    /**
     * The records a request names: by record id (recordid entries; "0" alone means all), then by its filter's devices,
     * event types and period.
     */
    private List<Record> matching(Element content) {
        List<String> ids = texts(children(content, "recordid"));
        Element filter = child(content, "filter");
        List<String> devIds = texts(children(child(filter, "devid"), "id"));
        List<String> events = texts(children(child(filter, "event"), "type"));
        Element period = child(filter, "peroid");
        String start = text(child(period, "start"));
        String end = text(child(period, "end"));
        boolean all = ids.isEmpty() || (ids.size() == 1 && "0".equals(ids.get(0)));
        List<Record> found = new ArrayList<>();
        for (Record record : records()) {
            if ((all || ids.contains(String.valueOf(record.id)))
                    && (devIds.isEmpty() || devIds.contains(record.devId))
                    && (events.isEmpty() || events.contains(String.valueOf(record.event)))
                    && (start.isEmpty() || record.time.compareTo(start) >= 0)
                    && (end.isEmpty() || record.time.compareTo(end) <= 0)) {
                found.add(record);
            }
        }
        return found;
    }

    private int unread() {
        int count = 0;
        for (Record record : records()) {
            if (record.msgState == 0) {
                count++;
            }
        }
        return count;
    }

    private static String settingKey(Client client, Element content) {
        return client.accountId + "/" + text(child(content, "devid")) + "/" + text(child(content, "ifshare")) + "/"
                + text(child(content, "chno"));
    }

    private Client sessionOf(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && COOKIE.equals(pair[0]) && sessions.containsKey(pair[1])) {
                        return sessions.get(pair[1]);
                    }
                }
            }
        }
        return null;
    }

    private static Element child(Element parent, String name) {
        List<Element> found = children(parent, name);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> found = new ArrayList<>();
        if (parent != null) {
            for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node instanceof Element && name.equals(node.getNodeName())) {
                    found.add((Element) node);
                }
            }
        }
        return found;
    }

    private static List<String> texts(List<Element> elements) {
        List<String> texts = new ArrayList<>();
        for (Element element : elements) {
            texts.add(text(element));
        }
        return texts;
    }

    private static String text(Element element) {
        return element == null ? "" : element.getTextContent().trim();
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        Exchanges.send(exchange, code, body, "application/xml;charset=utf-8");
    }
}
