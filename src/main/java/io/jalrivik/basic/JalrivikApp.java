/*
 * Application class that builds the dependency-injection component. On creation it records itself
 * for static access, starts Fresco and Firebase, registers the connectivity and database-update
 * receivers, and attaches the process lifecycle observer. The two listener setters write static
 * fields that those receivers read.
 */
package io.jalrivik.basic;

import android.support.multidex.MultiDexApplication;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;


import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.jalrivik.basic.injection.AppComponent;
import io.jalrivik.basic.injection.DaggerAppComponent;
import io.jalrivik.basic.util.AppProperties;
import io.jalrivik.basic.util.broadcastReceiver.ConnectivityReceiver;
import io.jalrivik.basic.util.broadcastReceiver.ConnectivityReceiver.ConnectivityListener;
import io.jalrivik.basic.util.broadcastReceiver.RealmDbUpdateReceiver;
import io.jalrivik.basic.util.broadcastReceiver.RealmDbUpdateReceiver.RealmDbListener;

public class JalrivikApp extends MultiDexApplication {
    private static final String TAG = AppProperties.analyticsTrackingId;

    public static int counter = 0;

    private static JalrivikApp instance;

    public final AppComponent appComponent;

    private FirebaseAnalytics analytics;

    private LifecycleObserver lifecycleObserver;

    public JalrivikApp() {
        // The component is built in the constructor with the application itself as context.
        // appComponent is therefore set once, before onCreate, and never replaced.
        AppComponent.Builder builder = DaggerAppComponent.builder();
        builder.setContext(this);
        this.appComponent = builder.build();
    }

    public static synchronized JalrivikApp getInstance() {
        // Returns null until onCreate has run.
        return instance;
    }

    public void setConnectivityListener(ConnectivityListener listener) {
        // The field is static, so one listener serves every ConnectivityReceiver. A later call
        // replaces the earlier listener, and passing null leaves none.
        ConnectivityReceiver.listener = listener;
    }

    public void setRealmDbListener(RealmDbListener listener) {
        RealmDbUpdateReceiver.listener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so that code run during the rest of setup can already use getInstance.
        instance = this;

        Fresco.initialize(this);

        // Both receivers pass their broadcasts to the static listeners set below.
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // One receiver handles all three database actions.
        IntentFilter realmDbFilter = new IntentFilter("io.jalrivik.realm.db.update");
        realmDbFilter.addAction("io.jalrivik.realm.db.complete");
        realmDbFilter.addAction("io.jalrivik.realm.db.failed");
        // From API 33 on, a receiver of the app's own broadcasts must say it is not exported.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(new RealmDbUpdateReceiver(), realmDbFilter, RECEIVER_NOT_EXPORTED);
        else registerReceiver(new RealmDbUpdateReceiver(), realmDbFilter);


        // Initialised before FirebaseAnalytics.getInstance below, so that the default Firebase app
        // exists when analytics is fetched.
        com.google.firebase.FirebaseApp.initializeApp(this);

        analytics = FirebaseAnalytics.getInstance(this);

        // Observe the whole process to know when the app goes to the background or foreground.
        lifecycleObserver = new AppLifecycleObserver(getApplicationContext());
        // Kept in a field so the observer stays referenced for the life of the app.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }
}
