package io.jalrivik.basic;

import a.b.f.b_2;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.ProcessLifecycleOwner;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.jalrivik.basic.injection.AppComponent;
import io.jalrivik.basic.injection.DaggerAppComponent;
import io.jalrivik.basic.util.AppProperties;
import io.jalrivik.basic.util.broadcastReceiver.ConnectivityReceiver;
import io.jalrivik.basic.util.broadcastReceiver.ConnectivityReceiver.ConnectivityListener;
import io.jalrivik.basic.util.broadcastReceiver.RealmDbUpdateReceiver;
import io.jalrivik.basic.util.broadcastReceiver.RealmDbUpdateReceiver.RealmDbListener;

public class JalrivikApp extends b_2 {
    private static final String TAG = AppProperties.analyticsTrackingId;

    public static int counter = 0;

    private static JalrivikApp instance;

    public final AppComponent appComponent;

    private FirebaseAnalytics analytics;

    private LifecycleObserver lifecycleObserver;

    /**
     * The component is built in the constructor, before onCreate, so appComponent can be final and
     * is set before any other code uses the app.
     */
    public JalrivikApp() {
        AppComponent.Builder builder = DaggerAppComponent.builder();
        builder.setContext(this);
        this.appComponent = builder.build();
    }

    public static synchronized JalrivikApp getInstance() {
        return instance;
    }

    public void setConnectivityListener(ConnectivityListener listener) {
        ConnectivityReceiver.listener = listener;
    }

    public void setRealmDbListener(RealmDbListener listener) {
        RealmDbUpdateReceiver.listener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // getInstance returns null until onCreate has run.
        instance = this;

        Fresco.initialize(this);

        c.f.b.a_2.b(this);

        analytics = FirebaseAnalytics.getInstance(this);

        // Observe the whole process to know when the app goes to the background or foreground.
        lifecycleObserver = new AppLifecycleObserver(getApplicationContext());
        ProcessLifecycleOwner.get().getLifecycle().a(lifecycleObserver);
    }
}
