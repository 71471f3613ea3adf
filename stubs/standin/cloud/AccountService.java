package standin.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

import standin.StandIn;

/**
 * What the stand-in cloud knows, in memory, and the commands it answers from it: accounts (a free register from a
 * device bind makes one, login opens it on the session), devices with their dynamic passwords, bindings, device names
 * and memos, and the no-login share groups of a device (a share code lets another account, new or logged in, see the
 * device). The command names and the content elements are those of the SDK's requests (UserAuthRequestHelper and
 * the request beans), the replies those its response beans read; other commands answer a plain success.
 */
final class AccountService {
    // results, as the SDK's SDKStatus names them
    static final int OK = 0;
    static final int REQUEST_PARSE_FAIL = 100_004;
    static final int NOT_LOGGED_IN = 100_100_000;
    static final int ACCOUNT_NOT_EXIST = 100_100_002;
    static final int PASSWORD_ERROR = 100_100_003;
    static final int NO_POWER_SHARE_GROUP = 100_101_129;
    static final int SHARE_GROUP_FULL = 100_101_127;
    static final int SHARE_BIND_FAILED = 100_101_125;
    static final int EXPIRED_OR_ILLEGAL_INVITATION = 100_151_007;
    static final int DEVICE_BOUND = 100_152_002;
    static final int DEVICE_AUTH_CODE = 100_152_003;
    static final int NO_DEVICE = 100_152_004;

    /** How long a dynamic password of a device lasts. */
    private static final long PASSWORD_LIFE = 24L * 60 * 60 * 1000;
    /** How long a share code lasts. */
    private static final int SHARE_CODE_MINUTES = 24 * 60;
    private static final int SHARE_GROUP_LIMITS = 10;
    private static final int SESSION_TIMEOUT = 3600;
    private static final String XML = "application/xml;charset=utf-8";
    private static final String JSON = "application/json;charset=utf-8";

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accountsById = new HashMap<>();
    private final Map<String, Account> accountsByName = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, ShareGroup> shareGroups = new LinkedHashMap<>();
    /** The account logged in on each session (the down/up channel cookie). */
    private final Map<String, String> loggedIn = new HashMap<>();
    private int nextAccount = 1;
    private int nextShareGroup = 1;

    static final class Account {
        String id;
        String name;
        String password;
        String token;
        /** Names this account gave to devices (own or shared), by device id. */
        final Map<String, String> memos = new HashMap<>();
    }

    static final class Device {
        String id;
        String name;
        String authCode;
        String ownerId;
        String dynamicPassword;
        long passwordExpires;
        String dataEncodeKey;
    }

    static final class ShareGroup {
        String id;
        String deviceId;
        String memo;
        String powers;
        String code;
        long codeExpires;
        final Set<String> members = new LinkedHashSet<>();
    }

    /** A parsed up-channel request. */
    static final class Request {
        boolean json;
        String flag;
        String version;
        String command;
        int seq;
        final Map<String, String> content = new HashMap<>();

        String get(String name) {
            return content.get(name);
        }
    }

    /** Answers one up-channel body; the reply goes down to the session. */
    synchronized StandInCloud.Reply handle(String session, String body) {
        Request request = parse(body);
        if (request == null) {
            return null;
        }
        if (request.json) {
            JsonObject header = new JsonObject();
            header.addProperty("command", request.command);
            header.addProperty("seq", request.seq);
            header.addProperty("result", OK);
            JsonObject reply = new JsonObject();
            reply.add("header", header);
            return new StandInCloud.Reply(reply.toString(), JSON);
        }
        Xml content = new Xml();
        int result;
        try {
            result = answer(session, request, content);
        } catch (RuntimeException e) {
            e.printStackTrace();
            result = REQUEST_PARSE_FAIL;
        }
        return envelope(session, request, result, content);
    }

    /** The reply's envelope: its header (the request's command and seq, the session, the result) and content. */
    private StandInCloud.Reply envelope(String session, Request request, int result, Xml content) {
        Xml reply = new Xml();
        reply.open("envelope").open("header")
                .el("flag", request.flag).el("version", request.version).el("command", request.command)
                .el("seq", request.seq);
        String account = loggedIn.get(session);
        if (account != null) {
            reply.open("session").el("id", session).el("timeout", SESSION_TIMEOUT).close("session");
        }
        reply.el("result", result).close("header");
        if (result == OK && content.length() > 0) {
            reply.open("content").raw(content).close("content");
        }
        reply.close("envelope");
        return new StandInCloud.Reply("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + reply, XML);
    }

    private int answer(String session, Request request, Xml out) {
        Account me = accountsById.get(loggedIn.get(session));
        switch (request.command) {
            case "login":
                return login(session, request, out);
            case "auth-login":
                return tokenLogin(session, request, out);
            case "dev-bind-register":
                return freeRegister(request, out);
            case "accept-nologin-share-invitation":
                return acceptShare(session, me, request, out);
            case "get-share-link":
                out.el("invite-page", invitePage());
                return OK;
            default:
                break;
        }
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        switch (request.command) {
            case "device-bind":
                return bind(me, request, out);
            case "device-bind-check":
                return bindCheck(me, request, out);
            case "device-unbind":
                return unbind(me, request.get("device-id"));
            case "get-device-list":
                return deviceList(me, out);
            case "get-device-token":
                return deviceToken(me, request.get("device-id"), out);
            case "edit-device-name":
                return rename(me, request.get("device-id"), request.get("device-name"));
            case "edit-device-memo":
                return memo(me, request.get("device-id"), request.get("memo-name"));
            case "generate-nologin-share-invitation":
                return createShare(me, request, out);
            case "get-share-group-list":
                return shareList(me, request.get("device-id"), out);
            case "update-share-group-config":
                return updateShare(me, request);
            case "delete-share-group":
                return deleteShare(me, request.get("share-group-id"));
            case "unbind-share-device":
                return unbindShares(me, request.get("device-id"));
            default:
                return OK;
        }
    }

    // accounts

    private Account newAccount(String password) {
        Account account = new Account();
        account.id = String.valueOf(10000000 + nextAccount);
        account.name = "standin" + nextAccount;
        nextAccount++;
        account.password = password == null ? "" : password;
        accountsById.put(account.id, account);
        accountsByName.put(account.name, account);
        return account;
    }

    /** The phone's account: the free register knows it by its password only (a secret the phone made); else new. */
    private Account accountWithPassword(String password) {
        for (Account account : accountsById.values()) {
            if (!password.isEmpty() && account.password.equals(password)) {
                return account;
            }
        }
        return newAccount(password);
    }

    private int login(String session, Request request, Xml out) {
        Account account = accountsByName.get(request.get("account"));
        if (account == null) {
            account = accountsById.get(request.get("account"));
        }
        if (account == null) {
            return ACCOUNT_NOT_EXIST;
        }
        if (!account.password.equals(nonNull(request.get("password")))) {
            return PASSWORD_ERROR;
        }
        return openSession(session, account, out);
    }

    private int tokenLogin(String session, Request request, Xml out) {
        Account account = accountsById.get(request.get("account-id"));
        if (account == null) {
            return ACCOUNT_NOT_EXIST;
        }
        if (account.token == null || !account.token.equals(request.get("token"))) {
            return PASSWORD_ERROR;
        }
        return openSession(session, account, out);
    }

    private int openSession(String session, Account account, Xml out) {
        loggedIn.put(session, account.id);
        account.token = randomHex(16);
        out.el("account-id", account.id).el("nick", account.name).el("token", account.token)
                .el("expire", utc(System.currentTimeMillis() + SESSION_TIMEOUT * 1000L));
        return OK;
    }

    /** A device bind without an account: the device's owner again if the password is its, else the phone's account. */
    private int freeRegister(Request request, Xml out) {
        String deviceId = request.get("device-id");
        if (isEmpty(deviceId)) {
            return REQUEST_PARSE_FAIL;
        }
        Device device = known(deviceId);
        if (device != null && !authCodeMatches(device, request.get("out-auth-code"))) {
            return DEVICE_AUTH_CODE;
        }
        Account owner = device == null ? null : accountsById.get(device.ownerId);
        String password = nonNull(request.get("password"));
        Account account;
        if (owner == null) {
            account = accountWithPassword(password);
        } else if (owner.password.equals(password)) {
            account = owner;
        } else {
            return DEVICE_BOUND;
        }
        device = bindTo(account, deviceId, request.get("device-name"), request.get("out-auth-code"));
        out.el("account", account.name);
        bindContent(device, out);
        return OK;
    }

    // devices

    private int bind(Account me, Request request, Xml out) {
        String deviceId = request.get("device-id");
        if (isEmpty(deviceId)) {
            return REQUEST_PARSE_FAIL;
        }
        Device device = known(deviceId);
        if (device != null && device.ownerId != null && !device.ownerId.equals(me.id)) {
            return DEVICE_BOUND;
        }
        if (device != null && !authCodeMatches(device, request.get("auth-code"))) {
            return DEVICE_AUTH_CODE;
        }
        device = bindTo(me, deviceId, request.get("device-name"), request.get("auth-code"));
        bindContent(device, out);
        return OK;
    }

    /** The device, also one never bound that has made itself known (StandInCloud.deviceOnline), with its auth code. */
    private Device known(String deviceId) {
        String authCode = StandInCloud.onlineDevices.get(deviceId);
        if (!devices.containsKey(deviceId) && authCode != null) {
            Device device = new Device();
            device.id = deviceId;
            device.authCode = authCode;
            device.dataEncodeKey = randomHex(16);
            devices.put(deviceId, device);
        }
        return devices.get(deviceId);
    }

        private Device bindTo(Account account, String deviceId, String name, String authCode) {
        Device device = devices.get(deviceId);
        if (device == null) {
            device = new Device();
            device.id = deviceId;
            device.dataEncodeKey = randomHex(16);
            devices.put(deviceId, device);
        }
        if (isEmpty(device.authCode)) {
            device.authCode = authCode;
        }
        device.ownerId = account.id;
        device.name = isEmpty(name) ? (isEmpty(device.name) ? deviceId : device.name) : name;
        refreshPassword(device);
        return device;
    }

    private void bindContent(Device device, Xml out) {
        out.el("dynamic-password", device.dynamicPassword).el("password-expired", utc(device.passwordExpires))
                .el("data-encode-key", device.dataEncodeKey).el("is-default-out-authcode", 0)
                .el("out-auth-code", device.authCode).el("channel-num", 1)
                .el("default-out-auth-code", StandInCloud.factoryCodes.get(device.id))
                .el("transparent-basedata", standin.device.StandInDevice.ability(device.id));
    }

    private int bindCheck(Account me, Request request, Xml out) {
        Device device = devices.get(request.get("device-id"));
        int owned = 0;
        for (Device each : devices.values()) {
            if (me.id.equals(each.ownerId)) {
                owned++;
            }
        }
        out.el("status", device != null && device.ownerId != null ? 1 : 0).el("current", owned)
                .el("limits", 100).el("is-registered", device != null ? 1 : 0);
        return OK;
    }

    private int unbind(Account me, String deviceId) {
        Device device = devices.get(deviceId);
        if (device == null) {
            return NO_DEVICE;
        }
        if (me.id.equals(device.ownerId)) {
            device.ownerId = null;
            me.memos.remove(deviceId);
            Iterator<ShareGroup> groups = shareGroups.values().iterator();
            while (groups.hasNext()) {
                if (groups.next().deviceId.equals(deviceId)) {
                    groups.remove();
                }
            }
            return OK;
        }
        return leaveShares(me, deviceId);
    }

    private int deviceList(Account me, Xml out) {
        Xml list = new Xml();
        int count = 0;
        for (Device device : devices.values()) {
            ShareGroup share = shareOf(me, device);
            if (!me.id.equals(device.ownerId) && share == null) {
                continue;
            }
            refreshPasswordIfExpired(device);
            count++;
            list.open("device").el("id", device.id).el("name", device.name)
                    .el("dynamic-password", device.dynamicPassword)
                    .el("password-expired", utc(device.passwordExpires))
                    .el("data-encode-key", device.dataEncodeKey).el("is-default-out-authcode", 0)
                    .el("from-share", share == null ? 0 : 1).el("account-id", device.ownerId)
                    .el("memo-name", me.memos.get(device.id));
            if (share != null) {
                list.el("powers", share.powers);
            } else {
                list.el("share-num", membersOf(device)).el("share-limits", SHARE_GROUP_LIMITS);
            }
            list.el("channel-num", 1).el("out-auth-code", share == null ? device.authCode : null)
                    .el("default-out-auth-code", share == null ? StandInCloud.factoryCodes.get(device.id) : null)
                    .el("transparent-basedata", standin.device.StandInDevice.ability(device.id))
                    .close("device");
        }
        out.el("count", count).raw(list);
        return OK;
    }

    private int deviceToken(Account me, String deviceId, Xml out) {
        Device device = devices.get(deviceId);
        ShareGroup share = device == null ? null : shareOf(me, device);
        if (device == null || (!me.id.equals(device.ownerId) && share == null)) {
            return NO_DEVICE;
        }
        refreshPasswordIfExpired(device);
        out.el("device-id", device.id).el("dynamic-password", device.dynamicPassword)
                .el("password-expired", utc(device.passwordExpires)).el("data-encode-key", device.dataEncodeKey)
                .el("is-default-out-authcode", 0).el("powers", share == null ? null : share.powers)
                .el("out-auth-code", share == null ? device.authCode : null).el("channel-num", 1);
        return OK;
    }

    /**
     * The device's auth code was changed on it: the cloud keeps the new one, gives the device a new dynamic password
     * and returns, for each session of an account the device is bound to, the device's token (get-device-token) as
     * the SDK takes it when it comes unasked (QvUserAuthCore.receiveDevDynamicPwd).
     */
    synchronized Map<String, StandInCloud.Reply> authCodeChanged(String deviceId, String authCode) {
        Map<String, StandInCloud.Reply> pushes = new HashMap<>();
        Device device = devices.get(deviceId);
        if (device == null) {
            return pushes;
        }
        device.authCode = authCode;
        refreshPassword(device);
        for (Map.Entry<String, String> session : loggedIn.entrySet()) {
            Request request = new Request();
            request.command = "get-device-token";
            Xml content = new Xml();
            if (deviceToken(accountsById.get(session.getValue()), deviceId, content) == OK) {
                pushes.put(session.getKey(), envelope(session.getKey(), request, OK, content));
            }
        }
        return pushes;
    }

    private int rename(Account me, String deviceId, String name) {
        Device device = devices.get(deviceId);
        if (device == null || !me.id.equals(device.ownerId)) {
            return NO_DEVICE;
        }
        device.name = name;
        return OK;
    }

    private int memo(Account me, String deviceId, String memo) {
        Device device = devices.get(deviceId);
        if (device == null || (!me.id.equals(device.ownerId) && shareOf(me, device) == null)) {
            return NO_DEVICE;
        }
        me.memos.put(deviceId, memo);
        return OK;
    }

    private void refreshPasswordIfExpired(Device device) {
        if (device.passwordExpires <= System.currentTimeMillis()) {
            refreshPassword(device);
        }
    }

    private void refreshPassword(Device device) {
        device.dynamicPassword = randomHex(8);
        device.passwordExpires = System.currentTimeMillis() + PASSWORD_LIFE;
        standin.device.StandInDevice.setDynamicPassword(device.id, device.dynamicPassword);
    }

    private boolean authCodeMatches(Device device, String given) {
        if (isEmpty(device.authCode) || isEmpty(given)) {
            return true;
        }
        return device.authCode.equals(given) || sha256(device.authCode).equalsIgnoreCase(given);
    }

    // no-login shares

    private int createShare(Account me, Request request, Xml out) {
        Device device = devices.get(request.get("device-id"));
        if (device == null || !me.id.equals(device.ownerId)) {
            return NO_POWER_SHARE_GROUP;
        }
        ShareGroup group = shareGroups.get(request.get("share-group-id"));
        if (group != null && !group.deviceId.equals(device.id)) {
            return NO_POWER_SHARE_GROUP;
        }
        if (group == null) {
            group = new ShareGroup();
            group.id = String.valueOf(nextShareGroup++);
            group.deviceId = device.id;
            shareGroups.put(group.id, group);
        }
        if (request.get("share-group-memo") != null) {
            group.memo = request.get("share-group-memo");
        }
        if (request.get("powers") != null) {
            group.powers = request.get("powers");
        }
        group.code = String.valueOf(100000 + random.nextInt(900000));
        group.codeExpires = System.currentTimeMillis() + SHARE_CODE_MINUTES * 60L * 1000;
        out.el("device-id", device.id).el("share-group-id", group.id).el("share-code", group.code)
                .el("expire-time", utc(group.codeExpires)).el("invite-page", invitePage())
                .el("expire-minutes", SHARE_CODE_MINUTES);
        return OK;
    }

    private int acceptShare(String session, Account me, Request request, Xml out) {
        Device device = devices.get(request.get("device-id"));
        ShareGroup group = null;
        for (ShareGroup each : shareGroups.values()) {
            if (device != null && each.deviceId.equals(device.id) && each.code != null
                    && each.code.equals(request.get("share-code"))
                    && each.codeExpires > System.currentTimeMillis()) {
                group = each;
            }
        }
        if (group == null || device.ownerId == null) {
            return EXPIRED_OR_ILLEGAL_INVITATION;
        }
        Account account = me;
        if ("1".equals(request.get("need-create")) || account == null) {
            if (!"1".equals(request.get("need-create"))) {
                return NOT_LOGGED_IN;
            }
            if (group.members.size() >= SHARE_GROUP_LIMITS) {
                return SHARE_GROUP_FULL;
            }
            account = newAccount(isEmpty(request.get("password")) ? randomHex(8) : request.get("password"));
        }
        if (account.id.equals(device.ownerId)) {
            return SHARE_BIND_FAILED;
        }
        if (!group.members.contains(account.id) && group.members.size() >= SHARE_GROUP_LIMITS) {
            return SHARE_GROUP_FULL;
        }
        group.members.add(account.id);
        if (!isEmpty(request.get("share-device-memo"))) {
            account.memos.put(device.id, request.get("share-device-memo"));
        }
        refreshPasswordIfExpired(device);
        out.el("account", account.name).el("data-encode-key", device.dataEncodeKey)
                .el("dynamic-password", device.dynamicPassword).el("password-expired", utc(device.passwordExpires))
                .el("powers", group.powers).el("channel-num", 1)
                .el("transparent-basedata", standin.device.StandInDevice.ability(device.id));
        return OK;
    }

    private int shareList(Account me, String deviceId, Xml out) {
        Device device = devices.get(deviceId);
        if (device == null || !me.id.equals(device.ownerId)) {
            return NO_POWER_SHARE_GROUP;
        }
        int count = 0;
        Xml list = new Xml();
        for (ShareGroup group : shareGroups.values()) {
            if (!group.deviceId.equals(deviceId)) {
                continue;
            }
            count++;
            list.open("share-group").el("share-group-id", group.id).el("share-group-memo", group.memo)
                    .el("share-group-count", group.members.size()).el("share-group-limits", SHARE_GROUP_LIMITS)
                    .el("powers", group.powers).el("share-code", group.code)
                    .el("expire-time", utc(group.codeExpires)).close("share-group");
        }
        out.raw(list).el("count", count).el("invite-page", invitePage());
        return OK;
    }

    private int updateShare(Account me, Request request) {
        ShareGroup group = ownGroup(me, request.get("share-group-id"));
        if (group == null) {
            return NO_POWER_SHARE_GROUP;
        }
        if (request.get("powers") != null) {
            group.powers = request.get("powers");
        }
        if (request.get("share-group-memo") != null) {
            group.memo = request.get("share-group-memo");
        }
        return OK;
    }

    private int deleteShare(Account me, String groupId) {
        ShareGroup group = ownGroup(me, groupId);
        if (group == null) {
            return NO_POWER_SHARE_GROUP;
        }
        shareGroups.remove(group.id);
        return OK;
    }

    /** The owner unbinds everyone the device is shared with; one it is shared with leaves it. */
    private int unbindShares(Account me, String deviceId) {
        Device device = devices.get(deviceId);
        if (device == null || !me.id.equals(device.ownerId)) {
            return leaveShares(me, deviceId);
        }
        for (ShareGroup group : shareGroups.values()) {
            if (group.deviceId.equals(deviceId)) {
                group.members.clear();
            }
        }
        return OK;
    }

    private int leaveShares(Account me, String deviceId) {
        boolean left = false;
        for (ShareGroup group : shareGroups.values()) {
            if (group.deviceId.equals(deviceId)) {
                left |= group.members.remove(me.id);
            }
        }
        if (!left) {
            return NO_DEVICE;
        }
        me.memos.remove(deviceId);
        return OK;
    }

    private ShareGroup ownGroup(Account me, String groupId) {
        ShareGroup group = shareGroups.get(groupId);
        if (group == null) {
            return null;
        }
        Device device = devices.get(group.deviceId);
        return device != null && me.id.equals(device.ownerId) ? group : null;
    }

    private ShareGroup shareOf(Account me, Device device) {
        if (device.ownerId == null) {
            return null;
        }
        for (ShareGroup group : shareGroups.values()) {
            if (group.deviceId.equals(device.id) && group.members.contains(me.id)) {
                return group;
            }
        }
        return null;
    }

    private int membersOf(Device device) {
        int count = 0;
        for (ShareGroup group : shareGroups.values()) {
            if (group.deviceId.equals(device.id)) {
                count += group.members.size();
            }
        }
        return count;
    }

    private static String invitePage() {
        return "https://" + StandIn.host() + ":" + StandIn.cloudPort + "/share";
    }

    // parsing and helpers

    private static Request parse(String body) {
        String text = body.trim();
        if (text.isEmpty()) {
            return null;
        }
        Request request = new Request();
        try {
            if (text.startsWith("{")) {
                request.json = true;
                JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
                JsonObject header = envelope.getAsJsonObject("header");
                request.command = string(header.get("command"));
                request.flag = string(header.get("flag"));
                request.version = string(header.get("version"));
                request.seq = header.has("seq") ? header.get("seq").getAsInt() : 0;
                JsonElement content = envelope.get("content");
                if (content != null && content.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> entry : content.getAsJsonObject().entrySet()) {
                        request.content.put(entry.getKey(), string(entry.getValue()));
                    }
                }
                return request;
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Document document = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
            Element envelope = document.getDocumentElement();
            Element header = child(envelope, "header");
            if (header == null) {
                return null;
            }
            request.command = text(child(header, "command"));
            request.flag = text(child(header, "flag"));
            request.version = text(child(header, "version"));
            String seq = text(child(header, "seq"));
            request.seq = isEmpty(seq) ? 0 : Integer.parseInt(seq.trim());
            Element content = child(envelope, "content");
            if (content != null) {
                for (Node node = content.getFirstChild(); node != null; node = node.getNextSibling()) {
                    if (node instanceof Element) {
                        request.content.put(node.getNodeName(), node.getTextContent());
                    }
                }
            }
            return request.command == null ? null : request;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String string(JsonElement element) {
        return element == null || element.isJsonNull() ? null
                : element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static Element child(Element parent, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(node.getNodeName())) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String text(Element element) {
        return element == null ? null : element.getTextContent();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    private String randomHex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return hex(value);
    }

    private static String sha256(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    /** UTC time as the SDK reads it (QvDateUtil.getStringToUtcDate). */
    private static String utc(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** A small XML writer: elements whose value is null are left out. */
    static final class Xml {
        private final StringBuilder text = new StringBuilder();

        Xml open(String name) {
            text.append('<').append(name).append('>');
            return this;
        }

        Xml close(String name) {
            text.append("</").append(name).append('>');
            return this;
        }

        Xml el(String name, Object value) {
            if (value != null) {
                open(name);
                String string = String.valueOf(value);
                for (int i = 0; i < string.length(); i++) {
                    char c = string.charAt(i);
                    switch (c) {
                        case '<':
                            text.append("&lt;");
                            break;
                        case '>':
                            text.append("&gt;");
                            break;
                        case '&':
                            text.append("&amp;");
                            break;
                        default:
                            text.append(c);
                            break;
                    }
                }
                close(name);
            }
            return this;
        }

        Xml raw(Xml other) {
            text.append(other.text);
            return this;
        }

        int length() {
            return text.length();
        }

        @Override
        public String toString() {
            return text.toString();
        }
    }
}
