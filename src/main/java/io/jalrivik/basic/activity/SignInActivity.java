/*
 * Email and password sign-in screen. onCreate injects services from two components, reads an
 * optional target-fragment extra, binds views and applies the theme. On submit it calls signIn off
 * the main thread and shows a spinner. On success it navigates, or, when the store-front config
 * asks for terms to be re-accepted, it fetches the current terms and passes them to
 * SignInTermsDialogObserver with this activity. autoSignIn, navigateAfterSignIn and
 * onTermsDeclined are package-visible, so code outside this class that holds the activity, such as
 * those observers, can drive the next step.
 */
package io.jalrivik.basic.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.api.ConsumerService;
import io.jalrivik.basic.api.SignInSignUpService;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.injection.ActivityInjector;
import io.jalrivik.basic.injection.AuthComponent;
import io.jalrivik.basic.service.AuthService;
import io.jalrivik.basic.rest.response.SignInResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.ImageLoaderHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;

public class SignInActivity extends BaseSessionActivity {

    static final String TAG = SignInActivity.class.getSimpleName();

    AuthService termsService;

    EditText emailEditText;
    EditText passwordEditText;

    ProgressBar progressBar;
    Button submitButton;

    /**
     * Taken from the SIGN_IN_ACTIVITY_FRAG_INTENT extra; null when the screen was opened without
     * it. A non-null value skips the store list and is forwarded to the main and registration
     * screens.
     */
    String fragmentIntent;
    ImageView backgroundImage;
    LinearLayout signInLayout;

    TextView welcomeTextView;
    TextView emailTextView;
    TextView passwordTextView;
    TextView dontHaveAccountTextView;
    TextView forgotPasswordTextView;

    Activity activity;

    @Inject
    SignInSignUpService signInService;

    private AuthComponent injector;

    @Inject
    ConsumerService storeService;
    private ActivityInjector sessionInjector;

    final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Sends the consumer-terms acceptance request that ContextHelper builds; the result goes to
     * SignInTermsSuccessObserver, which receives this activity.
     */
    final void autoSignIn() {
        storeService
                .acceptConsumerTerms(ContextHelper.createUpdateConsumerTermsRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SignInTermsSuccessObserver(this));
    }

    /**
     * Fetches the current consumer terms; SignInTermsDialogObserver gets the result together with
     * this activity.
     */
    private void fetchTermsConditions() {
        storeService
                .getConsumerTerms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SignInTermsDialogObserver(this));
    }

    private void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // Forwarded even when null; the main screen's getStringExtra then returns null, the same
        // as if no extra had been put.
        intent.putExtra("MAIN_ACTIVITY_FRAG_INTENT", fragmentIntent);
        finish();
        startActivity(intent);
    }

    private void goToBusinessStores() {
        Intent intent = new Intent(this, BusinessStoresActivity.class);
        intent.putExtra("STORE_ACTIVITY_SIGN_IN_FRAG_INTENT", "STORE_ACTIVITY_SIGN_IN_FRAG_INTENT");
        // Keeps the target fragment with the store list too, so it can be passed on later.
        intent.putExtra("MAIN_ACTIVITY_FRAG_INTENT", fragmentIntent);
        finish();
        startActivity(intent);
    }

    final void navigateAfterSignIn() {
        boolean isMultiStore  = ContextHelper.isMultiStoreBusiness(getApplicationContext());
        // Cases: multi-store and no target goes to the store list; multi-store with a target goes
        // to the main screen with that target; single-store always goes to the main screen.
        if (isMultiStore && fragmentIntent == null) {
            goToBusinessStores();
        } else {
            goToMainActivity();
        }
    }

    private void applyTheme() {

        backgroundImage = (ImageView) findViewById(R.id.sign_in_screen_background);
        welcomeTextView = (TextView) findViewById(R.id.welcomeTextView);
        emailTextView = (TextView) findViewById(R.id.emailTextView);
        passwordTextView = (TextView) findViewById(R.id.passwordTextView);
        dontHaveAccountTextView = (TextView) findViewById(R.id.dontHaveAccountTextView);
        forgotPasswordTextView = (TextView) findViewById(R.id.forgotPasswordTextView);

        signInLayout = (LinearLayout) findViewById(R.id.signInScreenLayout);

        // Only the exact resource value "light" switches to light colours and background; any
        // other value keeps the defaults.
        if (this.getResources().getString(R.string.starter_screen_background).equals("light")) {
            signInLayout.setBackgroundColor(ContextCompat.getColor(SignInActivity.this, R.color.theme_dark_10_perc_shade_bg));
            welcomeTextView.setTextColor(ContextCompat.getColor(SignInActivity.this, R.color.light_theme_text_color));
            emailTextView.setTextColor(ContextCompat.getColor(SignInActivity.this, R.color.light_theme_text_color));
            passwordTextView.setTextColor(ContextCompat.getColor(SignInActivity.this, R.color.light_theme_text_color));
            dontHaveAccountTextView.setTextColor(ContextCompat.getColor(SignInActivity.this, R.color.light_theme_text_color));
            forgotPasswordTextView.setTextColor(ContextCompat.getColor(SignInActivity.this, R.color.light_theme_text_color));

            ImageLoaderHelper.loadResourceImage(this, R.drawable.starter_screen_bg_light, backgroundImage);
            // The integer resource is used as the drawable's alpha, which Android takes in the
            // range 0 to 255.
            emailEditText.getBackground().setAlpha(this.getResources().getInteger(R.integer.light_theme_input_opacity));
            emailEditText.setTextColor(ContextCompat.getColor(SignInActivity.this, R.color.light_theme_text_color));
            passwordEditText.getBackground().setAlpha(this.getResources().getInteger(R.integer.light_theme_input_opacity));
            passwordEditText.setTextColor(ContextCompat.getColor(SignInActivity.this, R.color.light_theme_text_color));
        } else {
            ImageLoaderHelper.loadResourceImage(this, R.drawable.starter_screen_bg, backgroundImage);
        }

    }

    private void showSubmitButton() {
        submitButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Declining the new terms undoes the sign-in: the stored token and account are cleared and the
     * form can be sent again.
     */
    final void onTermsDeclined() {
        ContextHelper.clearUserToken(this);
        ContextHelper.clearSessionAccount(this);
        showSubmitButton();
    }

    private void showProgress() {

        submitButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both components inject before super.onCreate, so the @Inject fields are filled before
        // the base class's setup runs.
        injector = ((JalrivikApp) getApplicationContext()).appComponent.authComponentBuilder().build();
        injector.inject(this);

        sessionInjector = ((JalrivikApp) getApplicationContext()).appComponent.activityInjectorFactory().create();
        sessionInjector.injectSignIn(this);

        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_standalone_signin_screen);

        // Portrait is forced only below API 26.
        if (Build.VERSION.SDK_INT < 26)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        this.emailEditText = (EditText) findViewById(R.id.emailEditText);
        this.passwordEditText = (EditText) findViewById(R.id.passwordEditText);

        progressBar = (ProgressBar) findViewById(R.id.progressCircle);
        submitButton = (Button) findViewById(R.id.registerSubmitBtn);
        // Read before any submit, so navigation after sign-in can use it.
        fragmentIntent = getIntent().getStringExtra("SIGN_IN_ACTIVITY_FRAG_INTENT");

        applyTheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.dispose();
    }

    public void onSignInSubmit(View submitView) {
        String email = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        // The spinner replaces the button so the form cannot be sent twice while the request runs.
        showProgress();
        signInService
                .signIn(email, password)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SignInCallback());

    }

    public void startForgotPasswordActivity(View view) {
        // No finish here, so Back from the forgot-password screen returns to this form.
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        startActivity(intent);
    }

    public void startRegistrationActivity(View view) {
        Intent intent = new Intent(this, SignUpActivity.class);
        // Passes the target fragment to sign-up under the same key, then finishes, so this screen
        // is not left underneath.
        intent.putExtra("SIGN_IN_ACTIVITY_FRAG_INTENT", fragmentIntent);
        finish();
        startActivity(intent);
    }

    private final class SignInCallback implements SingleObserver<SignInResponse> {

        @Override
        public void onSuccess(SignInResponse returned) {
            // The button comes back before either branch, so the form is ready again if the terms
            // step ends in a decline.
            showSubmitButton();
            // The store-front config decides whether a successful sign-in must first go through
            // the terms step.
            if (BusinessHelper.StoreFrontConfigs.isTermsConditionsReAcceptEnabled(getApplicationContext())) {
                fetchTermsConditions();
            } else {
                navigateAfterSignIn();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            Log.e(TAG, "An error occurred while signing in.", throwable);
            showSubmitButton();
            AppException exception;
            // Errors other than AppException are wrapped as an internal error, so handleResult
            // always gets an AppException.
            if (throwable instanceof AppException)
                exception = (AppException) throwable;
            else
                exception = AppException.internalError(throwable, SignInActivity.this);
            handleResult(exception);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Registering the subscription lets onDestroy cancel a sign-in still in progress.
            subscriptions.add(d);
        }
    }
}
