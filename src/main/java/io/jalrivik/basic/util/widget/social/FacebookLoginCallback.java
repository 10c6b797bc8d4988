/*
 * Handles the outcome of a Facebook login started by FacebookLoginClickListener, and reaches the
 * shared FacebookLoginHandler through that listener's handler field. On success it wraps the
 * Facebook access token in an OauthUserLoginRequest and adds a notification channel when a GCM
 * token is stored. It then passes the request to OauthLoginTask with the handler as callback, so
 * the server reply lands in FacebookLoginHandler.onTaskCompleted. On cancel or error it shows the
 * separator and button set again, since the click hid them, and shows the default sign-up error
 * message.
 */
package io.jalrivik.basic.util.widget.social;

import android.util.Log;
import android.view.View;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.login.task.OauthLoginTask;
import io.jalrivik.basic.rest.domain.ConsumerNotificationChannel;
import io.jalrivik.basic.rest.request.OauthUserLoginRequest;
import io.jalrivik.basic.util.ContextHelper;

import java.util.ArrayList;
import java.util.List;

class FacebookLoginCallback implements FacebookCallback<LoginResult>
{

    final FacebookLoginClickListener handler;


    FacebookLoginCallback(FacebookLoginClickListener handler)
    {
        this.handler = handler;
    }


    @Override
    public void onSuccess(LoginResult loginResult)
    {
        Log.d(FacebookLoginHandler.logTag, "Facebook login Success");

        // Resets the static instance reference on FacebookLoginHandler before the server login
        // starts.
        this.handler.handler.clearInstance();

        String token = loginResult.getAccessToken().getToken();

        OauthUserLoginRequest request = new OauthUserLoginRequest();
        request.setToken(token);
        // The provider name comes from a string resource, so the server tells Facebook tokens
        // apart from Google ones by this value.
        request.setProvider(this.handler.handler.activity.getString(R.string.social_login_facebook));

        String gcmToken = ContextHelper.getGcmToken(this.handler.handler.activity);

        // An empty GCM token leaves the request with no notification channels; otherwise the
        // request carries a single channel built from that token.
        if (!gcmToken.isEmpty())
        {
            List<ConsumerNotificationChannel> consumerNotificationChannelList = new ArrayList<>();
            consumerNotificationChannelList.add(new ConsumerNotificationChannel(gcmToken));

            request.setConsumerNotificationChannels(consumerNotificationChannelList);
        }

        OauthLoginTask loginTask = new OauthLoginTask(request, this.handler.handler.activity, this.handler.handler);
        // The task runs asynchronously and reports back through
        // FacebookLoginHandler.onTaskCompleted, which either leaves the screen or shows the
        // buttons again.
        loginTask.execute("");
    }

    @Override
    public void onCancel()
    {
        Log.d(FacebookLoginHandler.logTag, "Facebook login cancelled");

        // Reverses the GONE set in FacebookLoginClickListener.onClick so the user can pick a login
        // option again.
        this.handler.handler.separator.setVisibility(View.VISIBLE);
        this.handler.handler.buttonSet.setVisibility(View.VISIBLE);

        ContextHelper.showShortMessage(this.handler.handler.activity.getString(R.string.sign_up_default_error_message), this.handler.handler.activity);
    }

    @Override
    public void onError(FacebookException exception)
    {
        Log.d(FacebookLoginHandler.logTag, "Facebook login failed");
        Log.e(FacebookLoginHandler.logTag, exception.getMessage());

        this.handler.handler.separator.setVisibility(View.VISIBLE);
        this.handler.handler.buttonSet.setVisibility(View.VISIBLE);

        ContextHelper.showShortMessage(this.handler.handler.activity.getString(R.string.sign_up_default_error_message), this.handler.handler.activity);
    }
}
