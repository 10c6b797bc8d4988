/*
 * Ties a background service to the app's visibility. When the process lifecycle stops, the service
 * is stopped; when it starts, the service is started again and the last-accessed date is updated.
 * The stored context builds both intents, so it must outlive this observer.
 */
package io.jalrivik.basic;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import io.jalrivik.basic.util.helper.BusinessCacheService;
import io.jalrivik.basic.util.helper.UserHelper;

class AppLifecycleObserver implements LifecycleObserver {
    private final Context context;

    AppLifecycleObserver(Context context) {
        this.context = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackgrounded() {
        Log.i("JalrivikApp", "Application has been backgrounded");
        context.stopService(new Intent(context, BusinessCacheService.class));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForegrounded() {
        Log.i("JalrivikApp", "Application has been foregrounded");
        context.startService(new Intent(context, BusinessCacheService.class));
        UserHelper.updateLastAccessedDate(context);
    }
}
