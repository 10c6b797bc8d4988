/*
 * Starts a Facebook login when the Facebook button is tapped. It hides the handler's separator and
 * button set, asks for email and public profile read permissions, and registers a
 * FacebookLoginCallback on the handler's callback manager, which only fires once the activity
 * forwards its result.
 */
package io.jalrivik.basic.util.widget.social;

import android.view.View;

import com.facebook.login.LoginManager;

import java.util.Arrays;

class FacebookLoginClickListener implements View.OnClickListener
{

    final FacebookLoginHandler handler;


    FacebookLoginClickListener(FacebookLoginHandler handler)
    {
        this.handler = handler;
    }


    @Override
    public void onClick(View view)
    {
        this.handler.separator.setVisibility(View.GONE);
        this.handler.buttonSet.setVisibility(View.GONE);

        LoginManager.getInstance().logInWithReadPermissions(this.handler.activity, Arrays.asList("email","public_profile"));
        LoginManager.getInstance().registerCallback(this.handler.callbackManager, new FacebookLoginCallback(this));
    }
}
