/*
 * Refreshes the signed-in user's last-accessed record: it sends the app id and username through
 * UpdateLastAccessedTask and, when the response is a ConsumerUserEntry, stores its email and
 * mobile verification flags through ContextHelper.
 */
package io.jalrivik.basic.util.helper;

import android.content.Context;
import android.util.Log;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.task.UpdateLastAccessedTask;
import io.jalrivik.basic.rest.domain.ConsumerUserEntry;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.util.ContextHelper;

public class UserHelper {
    private static String TAG = UserHelper.class.getSimpleName();

    public static void updateLastAccessedDate( final Context applicationContext) {
        try {
            SessionAccount sessionAccount = ContextHelper.getSessionAccount(applicationContext);

            // Nothing is sent when there is no session or when the username is null or empty.
            if(sessionAccount != null && sessionAccount.getUsername() != null && !sessionAccount.getUsername().equalsIgnoreCase(""))
            new UpdateLastAccessedTask(applicationContext.getResources().getString(R.string.internal_app_id),
                    sessionAccount.getUsername(), applicationContext, response -> {
                    // Any other response type is ignored, leaving the stored flags unchanged.
                    if(response instanceof ConsumerUserEntry){
                        ContextHelper.setEmailVerified(applicationContext, ((ConsumerUserEntry) response).isEmailVerified());
                        ContextHelper.setMobileNumberVerified(applicationContext, ((ConsumerUserEntry) response).isMsisdnVerified());
                        Log.d(TAG, ((ConsumerUserEntry) response).toString());
                    }
            }).execute();
        } catch (Exception e) {
            // Exceptions thrown while reading the session or starting the task are printed and
            // swallowed here rather than passed to the caller.
            e.printStackTrace();
        }
    }
}
