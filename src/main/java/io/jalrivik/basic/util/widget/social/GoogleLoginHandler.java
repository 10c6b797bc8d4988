/*
 * Sets up Google sign-in through a named Firebase app and handles the server's reply to the
 * resulting OAuth login. initialize must run first: it builds Firebase options from string
 * resources, reuses or creates the Firebase app, and looks up the views. It also builds a
 * GoogleSignInClient that asks for an ID token and email, and attaches GoogleLoginClickListener to
 * the button. The click launches the sign-in intent, and the activity must forward its results to
 * onActivityResult, which runs GoogleTokenFetcher off the main thread. The fetcher gets an OAuth
 * token and starts OauthLoginTask, and onTaskCompleted then either leaves the screen or restores
 * the hidden views and shows an error.
 */
package io.jalrivik.basic.util.widget.social;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.FirebaseAuth;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.BusinessStoresActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.SocialUserUpdateActivity;
import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.SignUpResponse;
import io.jalrivik.basic.util.ContextHelper;

public class GoogleLoginHandler implements TaskCallback
{
    private LinearLayout separator;
    /**
     * Hidden together with buttonSet on click while loadingView is shown; showButtons reverses all
     * four views.
     */
    LinearLayout socialLoginView;

    Activity activity;
    LinearLayout buttonSet;
    LinearLayout loadingView;
    /**
     * Created in initialize and read by GoogleLoginClickListener to get the sign-in intent, so
     * initialize must run before the button can work.
     */
    GoogleSignInClient signInClient;

    private FirebaseAuth firebaseAuth;
    /**
     * Kept across initialize calls, so once it is set the lookup by name is skipped on later
     * calls.
     */
    private FirebaseApp firebaseApp;

    private static final String logTag = "g";

    public GoogleLoginHandler(Activity activity)
    {
        this.activity = activity;
    }

    public static GoogleLoginHandler create(Activity activity)
    {
        return new GoogleLoginHandler(activity);
    }

    /**
     * Passes the server token to SocialUserUpdateActivity as an intent extra and finishes the
     * current activity.
     */
    private void startSocialUserUpdate(String token)
    {
        Intent intent = new Intent(this.activity, SocialUserUpdateActivity.class);
        intent.putExtra("SOCIAL_OAUTH_USER_TOKEN_INTENT", token);

        this.activity.finish();
        this.activity.startActivity(intent);
    }

    /**
     * Reverses GoogleLoginClickListener.onClick: the button set, separator and social login view
     * come back and the loading view is hidden.
     */
    private void showButtons()
    {
        this.buttonSet.setVisibility(View.VISIBLE);
        this.separator.setVisibility(View.VISIBLE);
        this.socialLoginView.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
    }

    /**
     * Opens BusinessStoresActivity for a multi-store business and MainActivity otherwise. The
     * business check gets its context from the Facebook SDK, so that SDK must already be
     * initialized.
     */
    private void openMainScreen()
    {
        Intent intent = ContextHelper.isMultiStoreBusiness(FacebookSdk.getApplicationContext())? new Intent(activity, BusinessStoresActivity.class) : new Intent(activity, MainActivity.class);

        this.activity.finish();
        this.activity.startActivity(intent);

    }

    public void initialize()
    {
        // The options are built on every call, even when an existing app is reused and they go
        // unused.
        FirebaseOptions.Builder builder = new FirebaseOptions.Builder();
        builder.setApiKey(this.activity.getString(R.string.google_auth_api_key));
        builder.setApplicationId(this.activity.getString(R.string.google_auth_application_id));
        builder.setProjectId(this.activity.getString(R.string.google_auth_project_id));
        builder.setStorageBucket(this.activity.getString(R.string.google_auth_storage_bucket));

        FirebaseOptions firebaseOptions = builder.build();

        boolean isAppAvailable = false;
        // Scanning FirebaseApp.getApps for the name avoids calling initializeApp with a name that
        // is already registered, which Firebase rejects with an exception.
        if ( this.firebaseApp == null ) {
            // Reuse the named Firebase app when it has already been initialized
            for (FirebaseApp app : FirebaseApp.getApps(this.activity)) {
                if( app.getName().equals("App for google auth")){
                    isAppAvailable = true;
                }
            }

            if( isAppAvailable == false ){
                this.firebaseApp = FirebaseApp.initializeApp(this.activity, firebaseOptions, "App for google auth");
            }
            else{
                // Takes the already registered app, whose options may differ from the ones just
                // built.
                this.firebaseApp = FirebaseApp.getInstance("App for google auth");
            }
        }

        // Auth is bound to the named app and not to the default Firebase app.
        this.firebaseAuth = FirebaseAuth.getInstance(this.firebaseApp);

        RelativeLayout googleLoginBtn = this.activity.findViewById(R.id.googleSignIn);
        this.separator = this.activity.findViewById(R.id.socialSeparator);
        this.buttonSet = this.activity.findViewById(R.id.buttonSet);
        this.loadingView = this.activity.findViewById(R.id.socialLoadingView);
        this.socialLoginView = this.activity.findViewById(R.id.social_login_view);
        googleLoginBtn.setVisibility(View.VISIBLE);


        GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // requestIdToken asks for an ID token for the client ID held in the google_auth_app_token
        // resource, and requestEmail adds the email scope to the sign-in.
        optionsBuilder.requestIdToken(this.activity.getString(R.string.google_auth_app_token));
        optionsBuilder.requestEmail();

        GoogleSignInOptions googleSignInOptions = optionsBuilder.build();

        // An existing Google or Firebase sign-in is only logged here; the button is still shown
        // and sign-in still goes through the click.
        GoogleSignInAccount alreadySignedIn = GoogleSignIn.getLastSignedInAccount(this.activity);
        com.google.firebase.auth.FirebaseUser currentUser = this.firebaseAuth.getCurrentUser();
        if(alreadySignedIn != null)
        {
            Log.d(GoogleLoginHandler.logTag, "Already signed in google user");
        }

        if(currentUser != null)
        {
            Log.d(GoogleLoginHandler.logTag, "Already signed in firebase user");
        }

        this.signInClient = GoogleSignIn.getClient(this.activity, googleSignInOptions);

        googleLoginBtn.setOnClickListener(new io.jalrivik.basic.util.widget.social.GoogleLoginClickListener(this));
    }

    /**
     * Call this from the hosting activity's onActivityResult. Results with other request codes are
     * ignored, so other handlers can share the same activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code used by GoogleLoginClickListener for the sign-in intent
        if (requestCode == 1991)
        {
            // getResult throws ApiException when the sign-in intent reports a failure, for example
            // when the user backs out.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try
            {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // The token fetch runs off the main thread. Its outcome returns through
                // OauthLoginTask to onTaskCompleted, or as null there when the fetch fails.
                AsyncTask.execute(new GoogleTokenFetcher(this, account));
            }
            catch (ApiException ex)
            {
                Log.d(GoogleLoginHandler.logTag, "ERROR IN CREATING GOOGLE ACCOUNT");
                Log.d(GoogleLoginHandler.logTag, ex.getMessage());
                ex.printStackTrace();

                // No server call is made on this path; the hidden views come back and the default
                // sign-up message is shown.
                showButtons();
                ContextHelper.showShortMessage(this.activity.getString(R.string.sign_up_default_error_message), this.activity);
            }
        }
    }

    /**
     * Reached from OauthLoginTask with its response, or from GoogleTokenFetcher with null when the
     * token could not be fetched.
     */
    @Override
    public void onTaskCompleted(Object result)
    {
        Log.d(GoogleLoginHandler.logTag, "ERROR IN CREATING GOOGLE ACCOUNT Ontask start");

        if (result != null)
        {
            if (result instanceof SignUpResponse)
            {
                SignUpResponse response = (SignUpResponse) result;
                Log.d(GoogleLoginHandler.logTag, "Sign Up Token Received >> " + (response.getToken() != null ? "<hidden>" : "null"));
                // A token means the server accepted the login; the account is saved before the
                // next screen is chosen.
                if (response.getToken() != null)
                {
                    ContextHelper.saveSessionAccount(this.activity, response.getAccount());
                    // Example: when msisdn and email are both set, the token is stored and the
                    // main screen opens. When either is null, the token goes to
                    // SocialUserUpdateActivity without being stored. Both paths return early,
                    // skipping showButtons while the activity finishes.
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
                Log.d(GoogleLoginHandler.logTag, "ERROR IN CREATING GOOGLE ACCOUNT Ontask error");
                // Every result that is not a SignUpResponse is treated as an ErrorResponse, and
                // its message is logged before its code picks what the user sees.
                ErrorResponse response = (ErrorResponse) result;
                Log.d(GoogleLoginHandler.logTag, response.getMessage());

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
            // Runs for a SignUpResponse with no token and for every error response, so the loading
            // view is hidden and the user can try again.
            showButtons();
        }
        else
        {
            // A null result comes from a failed task or a failed token fetch; the views are
            // restored before the generic error message is shown.
            Log.d(GoogleLoginHandler.logTag, "Error occurred Sign Up Aync Task");
            showButtons();
            ContextHelper.showErrorMessage(this.activity);
        }
    }
}
