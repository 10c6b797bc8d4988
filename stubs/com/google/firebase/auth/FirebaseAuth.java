// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuth (a sign-in service, not rebuilt: no user is signed in).
package com.google.firebase.auth;

import com.google.firebase.FirebaseApp;
import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final Map<FirebaseApp, FirebaseAuth> INSTANCES = new HashMap<>();

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        return INSTANCES.computeIfAbsent(app, a -> new FirebaseAuth());
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }
}
