/*
 * Screen where the signed-in user requests an email verification code; once the request succeeds,
 * it replaces itself with EmailVerificationConfirmActivity. onCreate injects the service through a
 * subcomponent, reads the trigger point from the launching intent and picks the header text from
 * it. onEmailNumberVerifyClick sends the request on the io scheduler and delivers the result on
 * the main thread to VerificationObserver. The observer either shows a resend message or opens the
 * confirm screen. Each subscription goes into a CompositeDisposable that onDestroy disposes.
 */
package io.jalrivik.basic.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.api.EmailVerificationService;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.error.EnvMobileNumberErrors;
import io.jalrivik.basic.injection.EmailVerificationSubcomponentContract;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.rest.response.EmailVerificationResponse;
import io.jalrivik.basic.util.ContextHelper;

public class EmailVerificationActivity extends BaseSessionActivity {
    private static final String TAG = EmailVerificationActivity.class.getSimpleName();
    /**
     * Package-private so that EmailVerificationActivityInjector can assign it during injection.
     */
    EmailVerificationService verificationService;
    private String accountEmail;
    private String triggerPoint;
    EmailVerificationSubcomponentContract activityInjector;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so verificationService is already set by the time
        // the activity is created and any click can use it.
        this.activityInjector = ((JalrivikApp) getApplicationContext()).appComponent.emailVerificationSubcomponentFactory().createEmailVerificationSubcomponent();
        this.activityInjector.onEmailVerification(this);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.email_verification_selector_layout);
        Button confirmButton = ((Button) this.findViewById(R.id.confirmEmailNumberVerification));
        TextView confirmNote = (TextView) this.findViewById(R.id.emailConfirmNote);
        TextView headerText = (TextView) this.findViewById(R.id.emailVerificationHeaderText);
        // getExtras returns null when the intent has no extras, so this screen must be started
        // with an extras bundle or the getString call below throws.
        Bundle extras = this.getIntent().getExtras();
        SessionAccount sessionAccount = ContextHelper.getSessionAccount(this);
        // Falls back to an empty string when there is no session, so the email shown and sent to
        // the service is never null.
        this.accountEmail = (sessionAccount != null) ? sessionAccount.getUsername() : "";
        this.triggerPoint = extras.getString("EMAIL_VERIFICATION_TRIGGER_POINT");
        String msgText = this.getString(R.string.email_verification_initiate_note);
        String message;
        // Checkout and startup triggers get the not-verified header. Any other value, including
        // null, gets the account-created header.
        if (this.triggerPoint != null && (this.triggerPoint.equals("EMAIL_VERIFICATION_FROM_CHECKOUT") || this.triggerPoint.equals("EMAIL_VERIFICATION_FROM_STARTUP"))) {
            headerText.setText(this.getString(R.string.purchase_email_not_verified_header));
            // Reads the session account again with no null check, so these two triggers assume a
            // signed-in session exists.
            message = String.format(msgText, ContextHelper.getSessionAccount(getApplicationContext()).getUsername());
        } else {
            headerText.setText(this.getString(R.string.email_verification_account_create_success));
            message = String.format(msgText, this.accountEmail);
        }
        // The note string is a format template rendered as HTML, so markup in the template styles
        // the inserted email.
        confirmNote.setText(Html.fromHtml(message));
    }

    /**
     * Any error that is not an AppException is replaced by a retry error from
     * EnvMobileNumberErrors. As a result, handleResult receives an AppException in every case.
     */
    private void showError(Throwable throwable) {
        AppException e = throwable instanceof AppException
                ? (AppException) throwable
                : EnvMobileNumberErrors.retrySuccessError(this, null);
        this.handleResult(e);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels any pending request, so its observer does not call back into a
        // destroyed activity.
        this.disposables.dispose();
    }

    public void onEmailNumberVerifyClick(View view) {
        // The action is computed at click time from triggerPoint and travels with the observer,
        // where it decides what onSuccess does.
        String action = this.resolveVerificationType();
        this.verificationService
                .requestEmailVerification(this.accountEmail)

                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new VerificationObserver(action, this.accountEmail));
    }


    /**
     * Maps the trigger point to the observer's action. The checkout and startup values pass
     * through unchanged; null or any other value becomes MOBILE_VERIFICATION_SEND.
     */
    private String resolveVerificationType() {
        if (this.triggerPoint != null && this.triggerPoint.equals("EMAIL_VERIFICATION_FROM_CHECKOUT"))
            return "EMAIL_VERIFICATION_FROM_CHECKOUT";

        if (this.triggerPoint != null && this.triggerPoint.equals("EMAIL_VERIFICATION_FROM_STARTUP"))
            return "EMAIL_VERIFICATION_FROM_STARTUP";

        return "MOBILE_VERIFICATION_SEND";
    }

    /**
     * The mobilePhone parameter carries the email address. It is stored under the EMAIL key that
     * the confirm screen reads, with the action as its trigger point.
     */
    private void startConfirmActivity(String mobilePhone, String action) {
        Intent confirmIntent = new Intent(this, EmailVerificationConfirmActivity.class);
        confirmIntent.putExtra("EMAIL", mobilePhone);
        confirmIntent.putExtra("EMAIL_VERIFICATION_TRIGGER_POINT", action);
        // finish runs before the next screen starts, so this one leaves the back stack and Back
        // does not return to it.
        this.finish();
        this.startActivity(confirmIntent);
    }

    /**
     * Observer for one request, holding the action and email that were captured at click time.
     */
    private final class VerificationObserver implements SingleObserver<EmailVerificationResponse> {
        private final String action;
        private final String email;

        private VerificationObserver(String action, String email){
            this.action = action;
            this.email = email;
        }

        @Override
        public void onSuccess(EmailVerificationResponse response) {
            // A RESEND action shows the resend-success message with the email filled in and stays
            // on this screen. Any other action moves on to the confirm screen.
            if (this.action.equals("RESEND")) {
                String message = String.format(EmailVerificationActivity.this.getString(R.string.consumer_verification_resend_success), this.email);
                EmailVerificationActivity.this.showMessage(message);
            } else {
                EmailVerificationActivity.this.startConfirmActivity(this.email, this.action);
            }
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onError(Throwable error) {
            Log.e(TAG, "Error occurred while sending verification code", error);
            EmailVerificationActivity.this.showError(error);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Registering the disposable lets onDestroy cancel this request.
            EmailVerificationActivity.this.disposables.add(d);
        }
    }

}
