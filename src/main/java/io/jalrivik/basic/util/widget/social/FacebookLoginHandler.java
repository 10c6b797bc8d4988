/*
 * Connects a Facebook login button to an activity and acts on the server's reply to the OAuth
 * login. initialize must run before any click or result: it creates the CallbackManager, starts a
 * FacebookTokenTracker that updates currentToken, looks up the views and attaches
 * FacebookLoginClickListener. The activity has to forward its results to onActivityResult so the
 * SDK can deliver the login to FacebookLoginCallback, which sends the token through OauthLoginTask
 * back to onTaskCompleted. That method either opens the main or stores screen, sends the user to
 * SocialUserUpdateActivity, or shows an error and brings the hidden buttons back.
 */
package io.jalrivik.basic.util.widget.social;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.BusinessStoresActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.SocialUserUpdateActivity;
import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.SignUpResponse;
import io.jalrivik.basic.util.ContextHelper;

public class FacebookLoginHandler implements TaskCallback
{
    private AccessTokenTracker tokenTracker;
    /**
     * Created in initialize; onActivityResult dereferences it, so it needs initialize to have run
     * first.
     */
    CallbackManager callbackManager;

    /**
     * Starts as the SDK's current token, and FacebookTokenTracker replaces it whenever a non-null
     * token arrives.
     */
    AccessToken currentToken;
    Activity activity;

    private LinearLayout socialLoginView;
    /**
     * The separator and buttonSet are hidden by the click listener and shown again by showButtons
     * or by the callback's cancel and error paths.
     */
    LinearLayout separator;
    LinearLayout buttonSet;

    static final String logTag = "d";
    /**
     * Static, so every handler shares it; clearInstance sets it to null.
     */
    private static FacebookLoginHandler instance;

    public FacebookLoginHandler(Activity activity)
    {
        this.activity = activity;
    }

    public static FacebookLoginHandler create(Activity activity)
    {
        return new FacebookLoginHandler(activity);
    }

    /**
     * Passes the server token to SocialUserUpdateActivity as an intent extra and finishes the
     * current activity so it leaves the back stack.
     */
    private void startSocialUserUpdate(String token)
    {
        Intent intent = new Intent(this.activity, SocialUserUpdateActivity.class);
        intent.putExtra("SOCIAL_OAUTH_USER_TOKEN_INTENT", token);

        this.activity.finish();
        this.activity.startActivity(intent);
    }

    final void clearInstance()
    {
        instance = null;
    }

    private void showButtons()
    {
        this.buttonSet.setVisibility(View.VISIBLE);
        this.separator.setVisibility(View.VISIBLE);
    }

    /**
     * Opens BusinessStoresActivity when ContextHelper reports a multi-store business and
     * MainActivity otherwise, then finishes the login activity.
     */
    private void openMainScreen()
    {
        Intent intent = ContextHelper.isMultiStoreBusiness(FacebookSdk.getApplicationContext())? new Intent(activity, BusinessStoresActivity.class) : new Intent(activity, MainActivity.class);

        this.activity.finish();
        this.activity.startActivity(intent);

    }

    /**
     * Call this from the hosting activity's onActivityResult so the Facebook SDK can route the
     * login result to the registered FacebookLoginCallback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void initialize()
    {
        this.callbackManager = CallbackManager.Factory.create();
        // Constructing the tracker starts tracking at once, so stopTracking must be called later
        // to end it.
        this.tokenTracker = new FacebookTokenTracker(this);

        this.currentToken = AccessToken.getCurrentAccessToken();

        RelativeLayout facebookLoginBtn = this.activity.findViewById(R.id.facebookLoginBtn);
        this.socialLoginView = this.activity.findViewById(R.id.social_login_view);
        this.separator = this.activity.findViewById(R.id.socialSeparator);
        this.buttonSet = this.activity.findViewById(R.id.buttonSet);

        facebookLoginBtn.setVisibility(View.VISIBLE);
        // Each call to initialize attaches a new listener and creates a new CallbackManager.
        facebookLoginBtn.setOnClickListener(new FacebookLoginClickListener(this));
    }

    public void stopTracking()
    {
        this.tokenTracker.stopTracking();
    }

    /**
     * Receives the result of OauthLoginTask: a SignUpResponse, an ErrorResponse for any other
     * non-null object, or null when the task failed.
     */
    @Override
    public void onTaskCompleted(Object result)
    {
        if (result != null)
        {
            if (result instanceof SignUpResponse)
            {
                SignUpResponse response = (SignUpResponse) result;
                Log.d(FacebookLoginHandler.logTag, "Sign Up Token Received >> " + (response.getToken() != null ? "<hidden>" : "null"));
                // A token means the server accepted the login; the account is saved before the
                // next screen is chosen.
                if (response.getToken() != null)
                {
                    ContextHelper.saveSessionAccount(this.activity, response.getAccount());
                    // Example: when msisdn and email are both set, the token is stored and the
                    // main screen opens. When either is null, the token is not stored and goes to
                    // SocialUserUpdateActivity instead. Both paths return early, which skips
                    // showButtons while the activity finishes.
                    if(response.getAccount().getMsisdn() != null && response.getAccount().getEmail() != null)
                    {
                        ContextHelper.setUserToken(this.activity, response.getToken());
                        openMainScreen();
                        return;
                    }
                    else
                    {
                        startSocialUserUpdate(response.getToken());
                        return;
                    }
                }
                else
                {
                    ContextHelper.showErrorMessage(this.activity);
                }
            }
            else
            {
                // Every result that is not a SignUpResponse is cast to ErrorResponse, and its code
                // picks the message.
                ErrorResponse response = (ErrorResponse) result;
                String errorMessage;
                // E1201 shows the server's additional error details. E1102, E1103 and E1114 map to
                // fixed string resources, and any other code falls back to the default sign-up
                // message.
                if ("E1201".equals(response.getCode()))
                {
                    errorMessage = response.getAdditionalErrorDetails();
                }
                else if ("E1102".equals(response.getCode()))
                {
                    errorMessage = this.activity.getString(R.string.already_have_account);
                }
                else if ("E1103".equals(response.getCode()))
                {
                    errorMessage = this.activity.getString(R.string.msisdn_already_exists);
                }
                else if ("E1114".equals(response.getCode()))
                {
                    errorMessage = this.activity.getString(R.string.msisdn_invalid);
                }

                else {
                    errorMessage = this.activity.getString(R.string.sign_up_default_error_message);
                }
                ContextHelper.showShortMessage(errorMessage, this.activity);

            }
            // Runs for a SignUpResponse with no token and for every error response, so the user
            // can try again.
            showButtons();
        }
        else
        {
            // A null result means the task produced no response at all; the generic error message
            // is shown after the buttons return.
            Log.d(FacebookLoginHandler.logTag, "Error occurred Sign Up Aync Task");
            showButtons();
            ContextHelper.showErrorMessage(this.activity);
        }
    }

}
