// Stand-in for the device, which can't be had here, written from the SDK's calls: the JSON envelopes of
// DeviceJsonRequestHelp (QvBaseJsonRequest, QvCommonJsonRequest, QvJsonHeader) answered as QvBaseJsonRespond /
// QvCommonJsonResp read them, and the /tdkfile uploads of HttpDeviceJsonManager.addVoiceFile (QvTransCommonResp).
package standin.device;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers {"header":{username,password,passwordencode,security},"body":{command,content}} with
 * {"body":{command,error,content}}. A set.* command's content is merged into what the device keeps for its
 * module, and the get.* of the module answers what is kept (starting from the device's defaults).
 */
final class JsonCgi {
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final DeviceState state;

    JsonCgi(DeviceState state) {
        this.state = state;
        state.jsonSettings.put("audio.outvolume", parse("{\"talk\":{\"max_level\":10,\"min_level\":0,\"level\":6},"
                + "\"prompt\":{\"max_level\":10,\"min_level\":0,\"level\":6}}"));
        state.jsonSettings.put("lock.status", parse("{\"lock\":[{\"id\":0,\"name\":\"Door\",\"time\":"
                + "{\"min\":1,\"max\":10,\"value\":3}}]}"));
        state.jsonSettings.put("alarm.detailInfo", parse("{\"alarmtype\":0,\"config\":{\"channel\":{\"id\":0,"
                + "\"enabled\":1,\"sensitivity\":50,\"whistle_enabled\":0,\"alarmlight_enabled\":0,"
                + "\"move_enabled\":0}}}"));
    }

    String answer(byte[] request) {
        JsonObject envelope;
        try {
            envelope = JsonParser.parseString(new String(request, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return respond(null, DeviceState.ERROR_PARAMETER, null);
        }
        JsonObject header = object(envelope, "header");
        JsonObject body = object(envelope, "body");
        String command = body != null && body.has("command") ? body.get("command").getAsString() : null;
        String password = header != null && header.has("password") && !header.get("password").isJsonNull()
                ? header.get("password").getAsString() : null;
        boolean encoded = header != null && header.has("passwordencode") && header.get("passwordencode").getAsInt() == 1;
        if (!state.checkPassword(password, encoded)) {
            return respond(command, DeviceState.ERROR_AUTH, null);
        }
        if (command == null) {
            return respond(null, DeviceState.ERROR_PARAMETER, null);
        }
        JsonElement content = body.get("content");
        synchronized (state) {
            return answer(command, content instanceof JsonObject ? (JsonObject) content : null);
        }
    }

    private String answer(String command, JsonObject content) {
        if ("set.audio.session".equals(command) || "get.audio.session".equals(command)) {
            String session = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            state.audioSessions.add(session);
            JsonObject answer = new JsonObject();
            answer.addProperty("session", session);
            answer.addProperty("fileid", String.valueOf(state.uploads.size()));
            return respond(command, 0, answer);
        }
        int dot = command.indexOf('.');
        String verb = dot < 0 ? command : command.substring(0, dot);
        String module = dot < 0 ? command : command.substring(dot + 1);
        if ("set".equals(verb)) {
            JsonObject kept = state.jsonSettings.get(module);
            if (kept == null) {
                kept = new JsonObject();
                state.jsonSettings.put(module, kept);
            }
            if (content != null) {
                merge(kept, content);
            }
            return respond(command, 0, null);
        }
        JsonObject kept = state.jsonSettings.get(module);
        return respond(command, 0, kept == null ? new JsonObject() : kept.deepCopy());
    }

    /** A multipart upload with the part "session" (one the device handed out) and the file. */
    String upload(byte[] request) {
        String text = new String(request, StandardCharsets.ISO_8859_1);
        String session = null;
        String fileName = null;
        for (String part : text.split("\r\n--")) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            Matcher name = PART_NAME.matcher(headers);
            Matcher file = FILE_NAME.matcher(headers);
            if (file.find()) {
                fileName = new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            } else if (name.find() && "session".equals(name.group(1))) {
                session = part.substring(split + 4).trim();
            }
        }
        JsonObject answer = new JsonObject();
        synchronized (state) {
            boolean accepted = session != null && state.audioSessions.remove(session) && fileName != null;
            if (accepted) {
                state.uploads.put(fileName, (long) request.length);
            }
            answer.addProperty("error", accepted ? 0 : DeviceState.ERROR_PARAMETER);
        }
        return answer.toString();
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            JsonElement old = into.get(entry.getKey());
            if (old instanceof JsonObject && entry.getValue() instanceof JsonObject) {
                merge((JsonObject) old, (JsonObject) entry.getValue());
            } else {
                into.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
    }

    static String respond(String command, int error, JsonObject content) {
        JsonObject body = new JsonObject();
        if (command != null) {
            body.addProperty("command", command);
        }
        body.addProperty("error", error);
        if (content != null) {
            body.add("content", content);
        }
        JsonObject envelope = new JsonObject();
        envelope.add("body", body);
        return envelope.toString();
    }

    private static JsonObject object(JsonObject parent, String name) {
        JsonElement element = parent.get(name);
        return element instanceof JsonObject ? (JsonObject) element : null;
    }

    private static JsonObject parse(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }
}
