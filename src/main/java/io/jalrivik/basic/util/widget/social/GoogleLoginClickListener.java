/*
 * Starts Google sign-in when the Google button is tapped. It hides the social login view and
 * button set, shows the loading view, and launches the sign-in intent from the handler's
 * GoogleSignInClient for a result. GoogleLoginHandler.showButtons reverses these view changes when
 * sign-in or the server login fails.
 */
package io.jalrivik.basic.util.widget.social;

import android.content.Intent;
import android.view.View;

class GoogleLoginClickListener implements View.OnClickListener
{

    final GoogleLoginHandler handler;


    GoogleLoginClickListener(GoogleLoginHandler handler)
    {
        this.handler = handler;
    }


    @Override
    public void onClick(View view)
    {
        this.handler.socialLoginView.setVisibility(View.GONE);
        this.handler.buttonSet.setVisibility(View.GONE);
        this.handler.loadingView.setVisibility(View.VISIBLE);

        Intent googleLoginIntent = this.handler.signInClient.getSignInIntent();
        // The result comes back to GoogleLoginHandler.onActivityResult with this request code
        this.handler.activity.startActivityForResult(googleLoginIntent, 1991);
    }
}
