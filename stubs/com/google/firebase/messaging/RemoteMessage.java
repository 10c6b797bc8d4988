// Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage: the sender and the data of a message.
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    static final String FROM = "from";

    private final Bundle bundle;

    RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString(FROM);
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            // Firebase also leaves out its reserved google.-prefixed keys; this stub leaves out
            // only the sender.
            if (!FROM.equals(key) && bundle.get(key) instanceof String) {
                data.put(key, bundle.getString(key));
            }
        }
        return data;
    }
}
