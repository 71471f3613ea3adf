// Stand-in for Firebase's RemoteMessage (Firebase is not served);
// written from the project's calls: getMessageId(), getData(), getNotification().getBody();
// a Builder makes one (data message, no notification payload).
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String messageId;
    private final Map<String, String> data;
    private final Notification notification;

    private RemoteMessage(String messageId, Map<String, String> data, Notification notification) {
        this.messageId = messageId;
        this.data = data;
        this.notification = notification;
    }

    public String getMessageId() {
        return messageId;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    public static class Builder {
        private final Map<String, String> data = new HashMap<>();
        private String messageId;

        public Builder(String to) {
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public RemoteMessage build() {
            // The recipient passed to the Builder is dropped in this stub, so the built message
            // keeps no target, unlike Firebase, which stores the recipient in the message it
            // builds.
            return new RemoteMessage(messageId, new HashMap<>(data), null);
        }
    }
}
