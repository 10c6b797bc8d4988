// Stand-in for Firebase's com.google.firebase.FirebaseApp: named apps kept for the life of the process.
package com.google.firebase;

import android.content.Context;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseApp {
    private static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final Map<String, FirebaseApp> APPS = new LinkedHashMap<>();

    private final String name;
    private final FirebaseOptions options;

    private FirebaseApp(String name, FirebaseOptions options) {
        this.name = name;
        this.options = options;
    }

    /** The default app; made once, then handed back. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        FirebaseApp app = APPS.get(DEFAULT_APP_NAME);
        // The default app gets empty options in this stub, unlike Firebase, which reads them from
        // the app's resources.
        return app != null ? app : initializeApp(context, new FirebaseOptions.Builder().build(), DEFAULT_APP_NAME);
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        if (APPS.containsKey(name)) {
            throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
        }
        FirebaseApp app = new FirebaseApp(name, options);
        APPS.put(name, app);
        return app;
    }

    public static synchronized List<FirebaseApp> getApps(Context context) {
        return new ArrayList<>(APPS.values());
    }

    public static synchronized FirebaseApp getInstance(String name) {
        FirebaseApp app = APPS.get(name);
        if (app == null) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
        }
        return app;
    }

    public String getName() {
        return name;
    }
}
