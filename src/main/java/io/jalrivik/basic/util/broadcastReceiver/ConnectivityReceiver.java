/*
 * Receives system broadcasts, checks whether there is a connected active network and passes that
 * flag to a single static listener; the no-argument check uses the app instance as its context.
 */
package io.jalrivik.basic.util.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.jalrivik.basic.JalrivikApp;

/**
 * Passes network changes to one static listener, like RealmDbUpdateReceiver.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Only one listener at a time: assigning replaces the previous one, and null makes broadcasts
     * do nothing.
     */
    public static ConnectivityListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) listener.onConnectivityChanged(isConnected(context));
    }

    public static boolean isConnected() {
        return isConnected(JalrivikApp.getInstance());
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }
}
