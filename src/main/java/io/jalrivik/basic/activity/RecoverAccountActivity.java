/*
 * Screen opened from a recovery deep link, where the user sets a new password. onCreate reads the
 * code and user query parameters from the link, binds the two password fields and applies the
 * light or dark theme. On submit it sends code, user and both passwords to the sign-in service off
 * the main thread and shows a spinner in place of the button. On success it goes to the store list
 * or the main screen, depending on whether the business has several stores; on failure it passes
 * an AppException to the base class. Pending requests live in a composite that onDestroy disposes.
 */
package io.jalrivik.basic.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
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
import io.jalrivik.basic.api.SignInSignUpService;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.injection.AuthComponent;
import io.jalrivik.basic.rest.response.SignInResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.ImageLoaderHelper;

public class RecoverAccountActivity extends BaseSessionActivity {

    private Button recoverAccountSubmitButton;

    private EditText newPasswordEditText;
    private EditText reEnterPasswordEditText;

    private String newPasswordText;
    /**
     * Set in onCreate from the link's query parameters; Uri.getQueryParameter gives null when a
     * parameter is absent, and that null is sent as is.
     */
    private String recoveryCode;
    private String recoveryUser;

    @Inject
    SignInSignUpService recoveryService;

    private ProgressBar progressBar;
    private AuthComponent injector;

    /**
     * Holds each submit's subscription so onDestroy can cancel a request that is still running.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    private void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // Finishing before starting the next screen drops this form from the back stack, so Back
        // does not return to the recovery form.
        finish();
        startActivity(intent);
    }

    private void goToBusinessStores() {
        Intent intent = new Intent(this, BusinessStoresActivity.class);
        // Same marker extra, with key and value equal, that the sign-in screen puts when it opens
        // the store list.
        intent.putExtra("STORE_ACTIVITY_SIGN_IN_FRAG_INTENT", "STORE_ACTIVITY_SIGN_IN_FRAG_INTENT");
        finish();
        startActivity(intent);
    }

    private void navigateAfterRecovery() {
        // Multi-store businesses go to the store list first; single-store businesses go straight
        // to the main screen.
        boolean isMultiStore = ContextHelper.isMultiStoreBusiness(getApplicationContext());
        if (isMultiStore) {
            goToBusinessStores();
        } else {
            goToMainActivity();
        }
    }

    private void applyTheme() {
        ImageView backgroundImage = (ImageView) findViewById(R.id.recover_account_screen_background);
        TextView welcomeTextView = (TextView) findViewById(R.id.welcomeTextView);
        TextView newPasswordTextView = (TextView) findViewById(R.id.newPasswordTextView);
        TextView reEnterPasswordTextView = (TextView) findViewById(R.id.reEnterPasswordTextView);
        LinearLayout recoverAccountLayout = (LinearLayout) findViewById(R.id.recover_account_screen_layout);

        // Only the exact resource value "light" switches to light colours; any other value keeps
        // the layout's colours and loads the dark background.
        if (this.getResources().getString(R.string.starter_screen_background).equals("light")) {
            recoverAccountLayout.setBackgroundColor(ContextCompat.getColor(RecoverAccountActivity.this, R.color.theme_dark_10_perc_shade_bg));
            welcomeTextView.setTextColor(ContextCompat.getColor(RecoverAccountActivity.this, R.color.light_theme_text_color));
            newPasswordTextView.setTextColor(ContextCompat.getColor(RecoverAccountActivity.this, R.color.light_theme_text_color));
            reEnterPasswordTextView.setTextColor(ContextCompat.getColor(RecoverAccountActivity.this, R.color.light_theme_text_color));

            ImageLoaderHelper.loadResourceImage(this, R.drawable.starter_screen_bg_light, backgroundImage);
            // The integer resource is applied as the drawable's alpha, which Android takes in the
            // range 0 to 255.
            newPasswordEditText.getBackground().setAlpha(this.getResources().getInteger(R.integer.light_theme_input_opacity));
            newPasswordEditText.setTextColor(ContextCompat.getColor(RecoverAccountActivity.this, R.color.light_theme_text_color));

            reEnterPasswordEditText.getBackground().setAlpha(this.getResources().getInteger(R.integer.light_theme_input_opacity));
            reEnterPasswordEditText.setTextColor(ContextCompat.getColor(RecoverAccountActivity.this, R.color.light_theme_text_color));
        } else {
            ImageLoaderHelper.loadResourceImage(this, R.drawable.starter_screen_bg, backgroundImage);
        }

    }

    private void showSubmitButton() {
        recoverAccountSubmitButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void showProgress() {
        recoverAccountSubmitButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so recoveryService is already set when the base
        // class's setup runs.
        injector = ((JalrivikApp) getApplicationContext()).appComponent.authComponentBuilder().build();
        injector.inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standlone_recover_account_screen);

        // Portrait is forced only below API 26; on newer devices the orientation is left as
        // declared elsewhere.
        if (Build.VERSION.SDK_INT < 26)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Requires the launching intent to carry a data URI; the code and user parameters come
        // from it.
        Uri deepLinkData = getIntent().getData();

        this.recoveryCode = deepLinkData.getQueryParameter("code");
        this.recoveryUser = deepLinkData.getQueryParameter("user");

        this.newPasswordEditText = (EditText) findViewById(R.id.newPassword);
        this.reEnterPasswordEditText = (EditText) findViewById(R.id.reEnterPassword);
        recoverAccountSubmitButton = (Button) findViewById(R.id.recoverAccountSubmitBtn);
        progressBar = (ProgressBar) findViewById(R.id.progressCircle);
        applyTheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.dispose();
    }

    public void onRecoverLinkLogin(View view) {
        // Both entries are trimmed and sent as typed; this class does not check that they match.
        this.newPasswordText = newPasswordEditText.getText().toString().trim();
        String reEnteredPassword = reEnterPasswordEditText.getText().toString().trim();
        // Hiding the button while the request runs prevents a second submit.
        showProgress();
        recoveryService.signInWithConfirmation(

                this.recoveryCode,
                this.recoveryUser,
                this.newPasswordText,
                reEnteredPassword
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecoveryCallback());
    }

    /**
     * observeOn puts these callbacks on the main thread, so they can change views directly.
     */
    private final class RecoveryCallback implements SingleObserver<SignInResponse> {

        @Override
        public void onSuccess(SignInResponse returned) {
            showSubmitButton();
            navigateAfterRecovery();
        }

        @Override
        public void onError(Throwable throwable) {
            Log.e("RecoverAccountActivity", "An error occurred while recovering password.", throwable);
            showSubmitButton();
            AppException exception;
            // Errors other than AppException are wrapped as an internal error, so handleResult
            // always gets an AppException.
            if (throwable instanceof AppException)
                exception = (AppException) throwable;
            else
                exception = AppException.internalError(throwable, RecoverAccountActivity.this);
            handleResult(exception);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Registering the subscription lets onDestroy cancel it.
            subscriptions.add(d);
        }
    }
}
