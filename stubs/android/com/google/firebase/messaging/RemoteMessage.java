// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), which no registry serves
// for the support library: one received message, holding its data payload.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    /**
     * Only the data payload, with no sender, id or notification as in Firebase.
     */
    private final Map<String, String> data;

    RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
