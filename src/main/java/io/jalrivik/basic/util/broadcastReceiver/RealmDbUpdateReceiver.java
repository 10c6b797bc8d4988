/*
 * Turns broadcasts about a Realm database job into calls on one shared listener. The update action
 * reports progress and the complete action reports completion. Every other action counts as
 * failure. Nothing is reported while the listener is null.
 */
package io.jalrivik.basic.util.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class RealmDbUpdateReceiver extends BroadcastReceiver {

    private final static String TAG = RealmDbUpdateReceiver.class.getName();
    /**
     * Static, so one listener serves all receiver instances at once, and assigning a new one
     * replaces the previous one.
     */
    public static RealmDbListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("io.jalrivik.realm.db.update")) {
            Log.d(TAG, "Realm Db Progress");
            if (listener != null) listener.onProgress();
        } else if (intent.getAction().equals("io.jalrivik.realm.db.complete")) {
            Log.d(TAG, "Realm Db Complete");
            if (listener != null) listener.onComplete();
        } else {
            Log.d(TAG, "Realm Db Failed");
            if (listener != null) listener.onFailure();
        }
    }

    public interface RealmDbListener {
        void onProgress();
        void onFailure();
        void onComplete();
    }
}
