/*
 * Screen where the user enters the emailed verification code or asks for it to be resent. onCreate
 * injects the service, binds the views and reads the EMAIL and trigger-point extras set by
 * EmailVerificationActivity. Sending the code shows the progress bar and runs verifyMobileNumber
 * off the main thread. VerifyCodeObserver then hides the bar and, on success, navigates to
 * BusinessStoresActivity or MainActivity. Resending goes through ResendCodeObserver, and both
 * observers add their subscriptions to the CompositeDisposable that onDestroy disposes.
 */
package io.jalrivik.basic.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.api.EmailVerificationService;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.error.EnvMobileNumberErrors;
import io.jalrivik.basic.injection.EmailVerificationSubcomponentContract;
import io.jalrivik.basic.rest.response.EmailVerificationResponse;
import io.jalrivik.basic.util.ContextHelper;

public class EmailVerificationConfirmActivity extends BaseSessionActivity {
    private static final String TAG = EmailVerificationConfirmActivity.class.getSimpleName();
    private EmailVerificationSubcomponentContract activityInjector;
    private final CompositeDisposable disposables = new CompositeDisposable();
    EmailVerificationService verificationService;
    private String triggerPoint;
    private String email;
    private Button sendCodeButton;
    private EditText codeInput;
    private LinearLayout resendLayout;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so verificationService is set before any click
        // handler can run.
        activityInjector = ((JalrivikApp) getApplicationContext()).appComponent.emailVerificationSubcomponentFactory().createEmailVerificationSubcomponent();
        activityInjector.onEmailVerificationConfirm(this);

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.email_verification_confirm);
        this.sendCodeButton = ((Button) this.findViewById(R.id.sendEmailVerificationCode));
        this.codeInput = ((EditText) this.findViewById(R.id.emailVerificationCode));
        this.resendLayout = ((LinearLayout) this.findViewById(R.id.resendVerificationCode));
        this.progressBar = (ProgressBar) findViewById(R.id.progressCircle);
        // Requires an extras bundle carrying EMAIL and EMAIL_VERIFICATION_TRIGGER_POINT. The
        // trigger point is later compared with equals, so it must not be null.
        Bundle extras = this.getIntent().getExtras();
        this.email = extras.getString("EMAIL");
        this.triggerPoint = extras.getString("EMAIL_VERIFICATION_TRIGGER_POINT");
        TextView verificationNote = (TextView) this.findViewById(R.id.verificationNote);
        // The confirm note is a format template rendered as HTML, with the email inserted into it.
        verificationNote.setText(Html.fromHtml(String.format(this.getString(R.string.email_verification_confirm_note), this.email)));
    }


    /**
     * Any error that is not an AppException becomes a validation error from EnvMobileNumberErrors
     * before it reaches handleResult.
     */
    private void showError(Throwable throwable) {
        AppException e = (throwable instanceof AppException)
                ? (AppException) throwable
                : EnvMobileNumberErrors.validateSuccessError(this, null);
        this.handleResult(e);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.disposables.dispose();
    }

    public void onMobileNumberVerificationCodeClick(View view) {
        // Tapping the code field only clears its hint text.
        this.codeInput.setHint("");
    }

    public void onResendVerificationCodeClick(View view) {
        // Resends to the email read in onCreate. The entered code and the progress bar are left
        // untouched.
        this.verificationService
                .requestEmailVerification(this.email)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResendCodeObserver(this.email));
    }

    public void onSendEmailVerificationCodeClick(View view) {
        // The code is sent exactly as typed, with no local check for empty input.
        String verificationCode = this.codeInput.getText().toString();
        // Progress is shown before subscribing, and both VerifyCodeObserver callbacks hide it
        // again.
        this.showProgress();
        this.verificationService
                .verifyMobileNumber(verificationCode)

                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new VerifyCodeObserver());
    }

    private void hideProgress() {
        this.progressBar.setVisibility(View.GONE);
    }

    private void showProgress() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Multi-store businesses go to BusinessStoresActivity and all others to MainActivity.
     */
    private void navigateAfterVerify() {
        Intent confirmIntent;
        if (ContextHelper.isMultiStoreBusiness(this)) {
            confirmIntent = new Intent(this, BusinessStoresActivity.class);
        } else {
            confirmIntent = new Intent(this, MainActivity.class);
        }

        // Only the checkout trigger is passed on to the next screen, and other values are dropped.
        // triggerPoint must be non-null here or equals cannot be called.
        if (this.triggerPoint.equals("EMAIL_VERIFICATION_FROM_CHECKOUT")) {
            confirmIntent.putExtra("EMAIL_VERIFICATION_TRIGGER_POINT", this.triggerPoint);
        }

        // Finishing first removes this screen from the back stack before the next one opens.
        this.finish();
        this.startActivity(confirmIntent);
    }

    private final class ResendCodeObserver implements SingleObserver<EmailVerificationResponse> {
        private final String email;

        ResendCodeObserver(String email) {
            this.email = email;
        }

        @Override
        public void onSuccess(EmailVerificationResponse response) {
            // The resend-success template is filled with the email captured when the observer was
            // created.
            String message = String.format(EmailVerificationConfirmActivity.this.getString(R.string.consumer_verification_resend_success), this.email);
            EmailVerificationConfirmActivity.this.showMessage(message);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onError(Throwable error) {
            Log.e(TAG, "An error occurred while resending email verification code", error);
            EmailVerificationConfirmActivity.this.showError(error);
        }

        @Override
        public void onSubscribe(Disposable d) {
            EmailVerificationConfirmActivity.this.disposables.add(d);
        }
    }

    /**
     * Handles the result of verifying the entered code
     */
    private final class VerifyCodeObserver implements CompletableObserver {
        @Override
        public void onComplete() {
            // Hides progress and shows the success message before navigateAfterVerify finishes
            // this activity.
            EmailVerificationConfirmActivity.this.hideProgress();
            String message = EmailVerificationConfirmActivity.this.getString(R.string.email_verifiy_success);
            EmailVerificationConfirmActivity.this.showMessage(message);
            EmailVerificationConfirmActivity.this.navigateAfterVerify();
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onError(Throwable error) {
            Log.e(TAG, "An error occurred while verifying msisdn", error);
            // Progress is hidden on failure as well, so the user can submit again.
            EmailVerificationConfirmActivity.this.hideProgress();
            EmailVerificationConfirmActivity.this.showError(error);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Registering the disposable lets onDestroy cancel an in-flight verification.
            EmailVerificationConfirmActivity.this.disposables.add(d);
        }
    }

}
