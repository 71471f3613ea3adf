// Stand-in for the device, which can't be had here, written from the SDK's calls: the XML envelopes of
// DeviceRequestHelp (and DeviceCgiClient's F1 commands and guard call) and the response beans of bean/respond that
// read the answers.
package standin.device;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Answers the XML envelopes POSTed at /tdkcgi: {@code <envelope><header>auth</header><body><command/><content/>
 * </body></envelope>}, answered with {@code <envelope><body><error/><content/></body></envelope>} (only the body:
 * some response beans read the envelope strictly). Answers come from the {@link DeviceState}.
 */
final class XmlCgi {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private final DeviceState state;

    XmlCgi(DeviceState state) {
        this.state = state;
    }

    String answer(byte[] request) {
        Element envelope;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request));
            envelope = document.getDocumentElement();
        } catch (Exception e) {
            return envelope(DeviceState.ERROR_PARAMETER, "");
        }
        Element header = child(envelope, "header");
        Element body = child(envelope, "body");
        String command = text(body, "command");
        Element content = child(body, "content");
        if (header == null || !state.checkPassword(text(header, "password"), "1".equals(text(header,
                "passwordencode")))) {
            return envelope(DeviceState.ERROR_AUTH, "");
        }
        synchronized (state) {
            return command == null ? envelope(DeviceState.ERROR_PARAMETER, "") : answer(command, content);
        }
    }

    private String answer(String command, Element content) {
        DeviceState s = state;
        switch (command) {
            case "get.device.info":
                return ok(el("info", info()));
            case "get.device.allinfo":
                return ok(allInfo());
            case "get.device.secret":
                return ok(el("key", s.dataKey));
            case "get.device.qrcode":
                return ok(elText("qrcode", s.uid));
            case "set.device.authcode": {
                boolean encoded = "true".equals(text(content, "bencode"));
                String newCode = text(content, "new");
                if (!s.checkPassword(text(content, "old"), encoded) || newCode == null || newCode.isEmpty()) {
                    return envelope(DeviceState.ERROR_AUTH, "");
                }
                s.passwordHash = encoded ? newCode.toLowerCase(Locale.US)
                        : com.taltalia.qvlib.util.QvEncrypt.EncodeDevicePassword(newCode);
                s.authCode = newCode;
                // the device tells the cloud its new code, which passes it on to the accounts it is bound to
                standin.cloud.StandInCloud.deviceAuthCodeChanged(s.uid, newCode);
                return ok(el("tdc", s.passwordHash) + el("key", s.dataKey)
                        + el("synctime", String.valueOf(s.now() / 1000)));
            }
            case "set.guard.call":
                // 0: a guard station answered the call; 2: none did
                return ok(el("errorcode", s.guardAnswers ? "0" : "2"));
            case "get.wifi.list": {
                StringBuilder list = new StringBuilder();
                int id = 0;
                for (Map.Entry<String, String[]> wifi : s.wifiAround.entrySet()) {
                    list.append(el("wifi", el("id", String.valueOf(id++)) + elText("ssid", wifi.getKey())
                            + el("rssi", wifi.getValue()[0]) + el("encry", wifi.getValue()[1])));
                }
                return ok(el("wifilist", list.toString()));
            }
            case "set.wifi.info": {
                String ssid = text(content, "info/ssid");
                if (ssid == null || ssid.isEmpty()) {
                    return envelope(DeviceState.ERROR_PARAMETER, "");
                }
                s.wifiSsid = ssid;
                s.wifiPsk = text(content, "info/psk");
                s.wifiMode = "wifi";
                if (!s.joined) {
                    StandInDevice.learned(s.uid, ssid, s.wifiPsk);
                }
                if (!s.wifiAround.containsKey(ssid)) {
                    s.wifiAround.put(ssid, new String[]{"-60", s.wifiPsk == null || s.wifiPsk.isEmpty() ? "1" : "0"});
                }
                return ok(el("resetcode", el("code", s.dataKey.substring(0, 8))));
            }
            case "get.network.config":
                return ok(network());
            case "set.network.config": {
                String dhcp = text(content, "network/dhcp");
                if (dhcp == null) {
                    dhcp = text(content, "network/idhcp");
                }
                if (dhcp != null) {
                    s.dhcp = "true".equalsIgnoreCase(dhcp);
                }
                s.address = or(text(content, "network/address"), s.address);
                s.subMask = or(text(content, "network/submask"), s.subMask);
                s.gateway = or(text(content, "network/gateway"), s.gateway);
                return ok("");
            }
            case "set.network.connectmode":
                s.connectMode = toInt(text(content, "mode"), s.connectMode);
                return ok("");
            case "get.system.ability":
                return ok(ability());
            case "get.system.general":
                return ok(el("system", el("general", general())));
            case "set.system.general": {
                Element general = find(content, "system/general");
                if (general == null) {
                    return envelope(DeviceState.ERROR_PARAMETER, "");
                }
                s.name = or(text(general, "hostname"), s.name);
                setTime(text(general, "timezone"), text(general, "datetime"));
                String autoSync = text(general, "autosynctime");
                if (autoSync != null) {
                    s.autoSyncTime = "true".equals(autoSync);
                }
                String dst = text(general, "dstset/enabled");
                if (dst != null) {
                    s.dstEnabled = "true".equals(dst);
                }
                return ok("");
            }
            case "get.system.time":
                return ok(time());
            case "set.system.time": {
                setTime(text(content, "time/timezone"), text(content, "time/datetime"));
                String dst = text(content, "time/dstset/enabled");
                if (dst != null) {
                    s.dstEnabled = "true".equals(dst);
                }
                return ok("");
            }
            case "set.system.summertime":
                s.summerTime = or(text(content, "summertime/value"), s.summerTime);
                s.dstEnabled = "on".equals(s.summerTime);
                return ok("");
            case "set.debug.synctime":
                setTime(null, text(content, "time"));
                return ok("");
            case "get.video.timetitle":
                return ok(el("channel", el("id", "0") + el("timetitle", el("enabled", "true"))));
            case "get.video.flip":
                return ok(el("mirror", el("value", s.mirror)) + el("rotate", el("value", s.rotate)));
            case "set.video.flip":
                s.mirror = or(text(content, "mirror/value"), s.mirror);
                s.rotate = or(text(content, "rotate/value"), s.rotate);
                return ok("");
            case "get.video.switch":
                return ok(el("vionoff", el("value", s.videoSwitch)));
            case "set.video.switch":
                s.videoSwitch = or(text(content, "vionoff/value"), s.videoSwitch);
                return ok("");
            case "get.video.fps":
                return fps(toInt(text(content, "channel/id"), -1), toInt(text(content, "channel/stream"), -1));
            case "set.video.fps": {
                List<Element> channels = children(content, "channel");
                if (channels.isEmpty()) {
                    return envelope(DeviceState.ERROR_PARAMETER, "");
                }
                for (Element channel : channels) {
                    int id = toInt(text(channel, "id"), -1);
                    int stream = toInt(text(channel, "stream"), -1);
                    int value = toInt(text(channel, "fps"), -1);
                    if (value <= 0 || id >= s.fps.length || stream >= s.fps[0].length) {
                        return envelope(DeviceState.ERROR_PARAMETER, "");
                    }
                    for (int c = 0; c < s.fps.length; c++) {
                        for (int t = 0; t < s.fps[c].length; t++) {
                            if ((id < 0 || id == c) && (stream < 0 || stream == t)) {
                                s.fps[c][t] = value;
                            }
                        }
                    }
                }
                s.fpsMode = toInt(text(content, "fpsmode"), s.fpsMode);
                return ok("");
            }
            case "set.f1function.time": {
                int time = toInt(text(content, "enabletime"), -1);
                if (time < 0) {
                    return envelope(DeviceState.ERROR_PARAMETER, "");
                }
                s.f1EnableTime = time;
                return ok("");
            }
            case "set.f1function.enable":
                if (!s.checkUnlockPassword(text(content, "password"))) {
                    return envelope(DeviceState.ERROR_UNLOCK_PASSWORD, "");
                }
                s.f1Enabled = true;
                return ok("");
            case "get.f1function.time":
                return ok(el("f1function", el("enabletime", String.valueOf(s.f1EnableTime))));
            case "set.lock.password": {
                String newPassword = text(content, "new");
                if (!s.checkUnlockPassword(text(content, "old"))) {
                    return envelope(DeviceState.ERROR_UNLOCK_PASSWORD, "");
                }
                if (newPassword == null || newPassword.isEmpty()) {
                    return envelope(DeviceState.ERROR_PARAMETER, "");
                }
                s.unlockPassword = newPassword;
                return ok("");
            }
            case "set.lock.checkpassword":
                return s.checkUnlockPassword(text(content, "password")) ? ok("")
                        : envelope(DeviceState.ERROR_UNLOCK_PASSWORD, "");
            case "set.lock.unlock":
            case "set.lock.open":
                if (!s.checkUnlockPassword(text(content, "password"))) {
                    return envelope(DeviceState.ERROR_UNLOCK_PASSWORD, "");
                }
                s.unlockCount++;
                s.lastUnlockedDoor = toInt(text(content, "door"), 0);
                return ok("");
            case "set.upgrade.start":
                if (s.upgradeStatus != DeviceState.UPGRADE_AVAILABLE && s.upgradeStatus != DeviceState.UPGRADE_RUNNING) {
                    return envelope(DeviceState.ERROR_PARAMETER, "");
                }
                if (s.upgradeStatus != DeviceState.UPGRADE_RUNNING) {
                    s.upgradeStatus = DeviceState.UPGRADE_RUNNING;
                    s.upgradeProcess = 0;
                }
                return ok("");
            case "get.upgrade.status":
                s.advanceUpgrade();
                return ok(el("upgradestatus", String.valueOf(s.upgradeStatus)) + el("version", s.latestVersion)
                        + el("time", s.latestReleaseDate));
            case "get.upgrade.version":
                return ok(el("version", s.latestVersion) + el("releasetime", s.latestReleaseDate)
                        + el("time", s.latestReleaseDate));
            case "get.upgrade.process": {
                int process;
                if (s.upgradeStatus == DeviceState.UPGRADE_RUNNING) {
                    s.advanceUpgrade();
                    process = s.upgradeProcess;
                } else {
                    process = s.upgradeProcess >= 100 ? DeviceState.PROCESS_DONE : s.upgradeProcess;
                }
                return ok(el("process", String.valueOf(process)));
            }
            case "get.alarm.motiondetection":
                return ok(el("channel", el("id", "0") + motionDetection()));
            case "set.alarm.motiondetection": {
                Element motion = find(content, "channel/motiondetection");
                if (motion == null) {
                    return envelope(DeviceState.ERROR_PARAMETER, "");
                }
                s.motionEnabled = or(text(motion, "enabled"), s.motionEnabled);
                s.motionSensitivity = toInt(text(motion, "sensitivity"), s.motionSensitivity);
                s.motionWhistle = toBoolean(text(motion, "whistle_enabled"), s.motionWhistle);
                s.motionAlarmLight = toBoolean(text(motion, "alarmlight_enabled"), s.motionAlarmLight);
                return ok("");
            }
            case "get.alarm.humandetection":
                // GetHumanDetectionResp reads its humandetection strictly: only enabled
                return ok(el("humandetection", el("enabled", String.valueOf(s.humanDetection))));
            case "set.alarm.humandetection":
                s.humanDetection = toBoolean(text(content, "humandetection/enabled"), s.humanDetection);
                s.humanWhistle = toBoolean(text(content, "humandetection/whistle_enabled"), s.humanWhistle);
                s.humanAlarmLight = toBoolean(text(content, "humandetection/alarmlight_enabled"), s.humanAlarmLight);
                return ok("");
            case "get.alarm.movedetection":
                return ok(el("enabled", String.valueOf(s.moveDetection)));
            case "set.alarm.movedetection":
                s.moveDetection = toBoolean(text(content, "enabled"), s.moveDetection);
                return ok("");
            case "get.alarm.crydetection":
                return ok(el("crydetection", el("enabled", String.valueOf(s.cryDetection))
                        + el("sensitivity", String.valueOf(s.crySensitivity))));
            case "set.alarm.crydetection":
                s.cryDetection = toBoolean(text(content, "crydetection/enabled"), s.cryDetection);
                s.crySensitivity = toInt(text(content, "crydetection/sensitivity"), s.crySensitivity);
                return ok("");
            case "get.ptz.humantrace":
                return ok(el("enabled", String.valueOf(s.humanTrace)));
            case "set.ptz.humantrace":
                s.humanTrace = toBoolean(text(content, "enabled"), s.humanTrace);
                return ok("");
            default:
                return generic(command, content);
        }
    }

    /** Other set.* commands keep their content, and the get.* of the same module hands it back. */
    private String generic(String command, Element content) {
        int dot = command.indexOf('.');
        String verb = dot < 0 ? command : command.substring(0, dot);
        String module = dot < 0 ? command : command.substring(dot + 1);
        if ("set".equals(verb) && content != null) {
            state.settings.put(module, inner(content));
            return ok("");
        }
        Object kept = "get".equals(verb) ? state.settings.get(module) : null;
        return ok(kept == null ? "" : kept.toString());
    }

    private String info() {
        DeviceState s = state;
        return el("mac", s.mac) + el("version", s.version) + el("releasedate", s.releaseDate) + el("model", s.model)
                + elText("name", s.name) + elText("uid", s.uid);
    }

    private String allInfo() {
        DeviceState s = state;
        return el("info", info())
                + el("key", s.dataKey)
                + el("upgradestatus", String.valueOf(s.upgradeStatus))
                + el("version", s.latestVersion)
                + el("releasetime", s.latestReleaseDate)
                + time()
                + el("summertime", el("value", s.summerTime))
                + el("mirror", el("value", s.mirror))
                + el("rotate", el("value", s.rotate))
                + el("vionoff", el("value", s.videoSwitch))
                + el("fps", String.valueOf(s.fps[0][0]))
                + el("fpsmode", String.valueOf(s.fpsMode))
                + el("channel", el("id", "0") + motionDetection())
                + el("f1function", el("enabletime", String.valueOf(s.f1EnableTime)))
                + humanDetection()
                + el("movedetection", el("enabled", String.valueOf(s.moveDetection)))
                + el("crydetection", el("enabled", String.valueOf(s.cryDetection))
                        + el("sensitivity", String.valueOf(s.crySensitivity)))
                + el("humantrace", el("enabled", String.valueOf(s.humanTrace)))
                + el("ledstatus", el("value", s.ledStatus))
                + el("IRMode", el("mode", s.infraredMode))
                + network()
                + el("wifiinfo", el("mode", s.wifiMode) + elText("ssid", s.wifiSsid)
                        + el("rssi", s.wifiAround.containsKey(s.wifiSsid) ? s.wifiAround.get(s.wifiSsid)[0] : "-60"));
    }

    private String network() {
        DeviceState s = state;
        return el("network", el("idhcp", String.valueOf(s.dhcp)) + elText("address", s.address)
                + el("submask", s.subMask) + el("gateway", s.gateway)
                + el("httpport", String.valueOf(s.port))
                + el("httpsport", String.valueOf(s.port)));
    }

    private String time() {
        DeviceState s = state;
        return el("time", elText("timezone", s.timeZone) + el("datetime", formatNow())
                + el("dstset", el("enabled", String.valueOf(s.dstEnabled))
                        + el("type", el("value", "week") + el("supported", "week,date"))));
    }

    private String general() {
        DeviceState s = state;
        return el("autosynctime", String.valueOf(s.autoSyncTime)) + elText("timezone", s.timeZone)
                + el("datetime", formatNow()) + elText("deviceid", s.uid) + elText("hostname", s.name)
                + el("dstset", el("enabled", String.valueOf(s.dstEnabled)));
    }

    private String motionDetection() {
        DeviceState s = state;
        return el("motiondetection", el("enabled", s.motionEnabled)
                + el("sensitivity", String.valueOf(s.motionSensitivity)) + elText("range", s.motionRange)
                + el("whistle_enabled", String.valueOf(s.motionWhistle))
                + el("alarmlight_enabled", String.valueOf(s.motionAlarmLight)));
    }

    private String humanDetection() {
        DeviceState s = state;
        return el("humandetection", el("enabled", String.valueOf(s.humanDetection))
                + el("whistle_enabled", String.valueOf(s.humanWhistle))
                + el("alarmlight_enabled", String.valueOf(s.humanAlarmLight)));
    }

    private String ability() {
        return el("system", el("ability",
                el("optional", el("mask_0", el("ability_cloud_upgrade", "true") + el("ability_ntp", "true")
                        + el("ability_snap", "true") + el("ability_wifi", "true") + el("ability_https", "true")
                        + el("ability_ptz", "false") + el("ability_ptz_preset", "false")))
                        + el("talk", el("talkin", "true") + el("talkout", "true"))));
    }

    /** DeviceFpsResp: a channel element per channel, each with the array of its streams' frame rates. */
    private String fps(int channelId, int stream) {
        DeviceState s = state;
        if (channelId >= s.fps.length || stream >= s.fps[0].length) {
            return envelope(DeviceState.ERROR_PARAMETER, "");
        }
        StringBuilder channels = new StringBuilder();
        for (int c = 0; c < s.fps.length; c++) {
            if (channelId >= 0 && channelId != c) {
                continue;
            }
            StringBuilder values = new StringBuilder();
            int count = 0;
            for (int t = 0; t < s.fps[c].length; t++) {
                if (stream < 0 || stream == t) {
                    values.append(el("fps", String.valueOf(s.fps[c][t])));
                    count++;
                }
            }
            channels.append(el("channel", "<fps length=\"" + count + "\">" + values + "</fps>"));
        }
        return ok(channels.toString());
    }

    private void setTime(String timeZone, String dateTime) {
        if (timeZone != null && !timeZone.isEmpty()) {
            state.timeZone = timeZone;
        }
        if (dateTime != null && !dateTime.isEmpty()) {
            try {
                long given = format().parse(dateTime).getTime();
                state.clockOffset = given - System.currentTimeMillis();
            } catch (java.text.ParseException e) {
                // not a time the device reads: it keeps its clock
            }
        }
    }

    private String formatNow() {
        return format().format(new Date(state.now()));
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String ok(String content) {
        return envelope(0, content);
    }

    static String envelope(int error, String content) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><envelope><body><error>" + error + "</error>"
                + el("content", content) + "</body></envelope>";
    }

    private static String el(String name, String inner) {
        return "<" + name + ">" + (inner == null ? "" : inner) + "</" + name + ">";
    }

    /** An element whose text is a value (escaped). */
    private static String elText(String name, String value) {
        return el(name, escape(value));
    }

    static String escape(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String or(String value, String otherwise) {
        return value == null ? otherwise : value;
    }

    private static int toInt(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Boolean toBoolean(String value, Boolean otherwise) {
        return value == null || value.isEmpty() ? otherwise : Boolean.valueOf("true".equalsIgnoreCase(value.trim())
                || "1".equals(value.trim()));
    }

    private static boolean toBoolean(String value, boolean otherwise) {
        return toBoolean(value, Boolean.valueOf(otherwise));
    }

    private static Element child(Element parent, String name) {
        if (parent == null) {
            return null;
        }
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(node.getNodeName())) {
                return (Element) node;
            }
        }
        return null;
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> found = new ArrayList<>();
        if (parent != null) {
            NodeList nodes = parent.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                if (nodes.item(i) instanceof Element && name.equals(nodes.item(i).getNodeName())) {
                    found.add((Element) nodes.item(i));
                }
            }
        }
        return found;
    }

    private static Element find(Element parent, String path) {
        Element at = parent;
        for (String name : path.split("/")) {
            at = child(at, name);
        }
        return at;
    }

    private static String text(Element parent, String path) {
        Element found = find(parent, path);
        return found == null ? null : found.getTextContent().trim();
    }

    /** The content's children written back out, as the device keeps them. */
    private static String inner(Element content) {
        StringBuilder out = new StringBuilder();
        NodeList nodes = content.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            write(nodes.item(i), out);
        }
        return out.toString();
    }

    private static void write(Node node, StringBuilder out) {
        if (node instanceof Element) {
            out.append('<').append(node.getNodeName()).append('>');
            NodeList nodes = node.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                write(nodes.item(i), out);
            }
            out.append("</").append(node.getNodeName()).append('>');
        } else if (node.getNodeType() == Node.TEXT_NODE) {
            out.append(escape(node.getNodeValue()));
        }
    }
}
