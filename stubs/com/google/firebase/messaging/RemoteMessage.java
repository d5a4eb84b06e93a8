// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served by Maven Central): a pushed message
// with its data map and its optional notification part (title, body, sound, icon).
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data == null ? new HashMap<String, String>() : data;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String sound;
        private final String icon;

        public Notification(String title, String body, String sound, String icon) {
            this.title = title;
            this.body = body;
            this.sound = sound;
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getSound() {
            return sound;
        }

        public String getIcon() {
            return icon;
        }
    }
}
