/*
 * Runs on a background thread, started from GoogleLoginHandler.onActivityResult, because
 * GoogleAuthUtil.getToken blocks and must not run on the main thread. It exchanges the signed-in
 * Google account for an OAuth access token with the email and profile scopes. It then builds an
 * OauthUserLoginRequest for the Google provider, with a notification channel when a GCM token is
 * stored, and starts OauthLoginTask with the handler as callback. If fetching the token fails, it
 * reports null to the handler on the UI thread so the hidden views come back.
 */
package io.jalrivik.basic.util.widget.social;

import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.login.task.OauthLoginTask;
import io.jalrivik.basic.rest.domain.ConsumerNotificationChannel;
import io.jalrivik.basic.rest.request.OauthUserLoginRequest;
import io.jalrivik.basic.util.ContextHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class GoogleTokenFetcher implements Runnable
{
    final GoogleSignInAccount account;
    final GoogleLoginHandler handler;


    GoogleTokenFetcher(GoogleLoginHandler handler, GoogleSignInAccount account)
    {
        this.handler = handler;
        this.account = account;
    }


    @Override
    public void run()
    {
        try
        {
            // The "oauth2:" prefix makes getToken return an OAuth2 access token for the listed
            // scopes rather than the ID token requested at sign-in. The context comes from the
            // Facebook SDK, so that SDK must already be initialized.
            String key = GoogleAuthUtil.getToken(FacebookSdk.getApplicationContext(), account.getAccount(), "oauth2:email profile", new Bundle());

            OauthUserLoginRequest request = new OauthUserLoginRequest();
            request.setToken(key);
            request.setProvider(handler.activity.getString(R.string.social_login_google));

            String gcmToken = ContextHelper.getGcmToken(this.handler.activity);

            // An empty GCM token leaves the request with no notification channels; otherwise the
            // request carries a single channel built from that token.
            if (!gcmToken.isEmpty())
            {
                List<ConsumerNotificationChannel> consumerNotificationChannelList = new ArrayList<>();
                consumerNotificationChannelList.add(new ConsumerNotificationChannel(gcmToken));

                request.setConsumerNotificationChannels(consumerNotificationChannelList);
            }

            OauthLoginTask loginTask = new OauthLoginTask(request, handler.activity, this.handler);
            loginTask.execute("");
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
            // The handler changes views, so the null result is posted to the UI thread instead of
            // being delivered from this worker thread.
            handler.activity.runOnUiThread(() -> handler.onTaskCompleted(null));
        }
        catch(GoogleAuthException ex)
        {
            ex.printStackTrace();
            // Authentication failures are reported the same way as I/O failures, as a null result
            // on the UI thread.
            handler.activity.runOnUiThread(() -> handler.onTaskCompleted(null));
        }
    }
}
