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

import e.a.c_2;
import e.a.s;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.di.ActivityComponent;
import io.jalrivik.basic.error.JalrivikException;
import io.jalrivik.basic.error.ErrorFactory;
import io.jalrivik.basic.rest.response.MobileNumberVerificationResponse;
import io.jalrivik.basic.service.MobileVerificationService;
import io.jalrivik.basic.util.ContextHelper;

/**
 * Screen where the user enters the code sent to msisdn. On success it routes to the store list or
 * to the main screen.
 */
public class MobileNumberVerificationConfirmActivity extends BaseActivity {

    private ActivityComponent activityComponent;

    MobileVerificationService verificationService;
    /**
     * Holds every subscription started here. Both observers add to it in onSubscribe, and
     * onDestroy calls b() on it, which ties request lifetime to this activity.
     */
    private final e.a.b.a_2 disposables = new e.a.b.a_2();
    private String msisdn;
    private String verificationFlow;
    private Button sendCodeButton;
    private EditText codeInput;
    private LinearLayout resendLayout;
    private ProgressBar progressBar;

    /**
     * Any throwable that is not already an JalrivikException is turned into a generic error
     * through ErrorFactory before it is shown.
     */
    private void handleError(Throwable e1) {
        showError(e1 instanceof JalrivikException
            ? (JalrivikException)e1
            : ErrorFactory.fromThrowable(this, null));
    }

    private void navigateToHome() {
        Intent intent;
        // Accounts with several stores go to the store picker first. Everyone else goes straight
        // to the main screen.
        if(ContextHelper.hasMultipleStores(this)) {
            intent = new Intent(this, BusinessStoresActivity.class);
        }
        else {
            intent = new Intent(this, MainActivity.class);
        }
        // The flow marker is forwarded only when it equals the purchase value. Other flows start
        // the next screen without it.
        if(this.verificationFlow.equals(
            "MOBILE_VERIFICATION_PURCHASE_SEND")) {
            intent.putExtra(
                "MOBILE_VERIFICATION_PURCHASE_SEND",
                this.verificationFlow);
        }
        // finish() only schedules the close, so the startActivity below still runs from this
        // context.
        finish();
        startActivity(intent);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(
        Bundle savedInstanceState) {

        // Injection runs before super.onCreate, so verificationService is set before any
        // base-class startup code runs.
        activityComponent = ((JalrivikApp)getApplicationContext())
            .appComponent.activityComponentBuilder()
            .build();
        activityComponent.inject(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.msisdn_verification_confirm);

        sendCodeButton = (Button)findViewById(
            R.id.sendMobileVerificationCode);
        codeInput = (EditText)findViewById(
            R.id.mobileNumberVerificationCode);
        resendLayout = (LinearLayout)findViewById(
            R.id.resendVerificationCode);
        progressBar = (ProgressBar)findViewById(
            R.id.progressCircle);

        Bundle extras =
            getIntent().getExtras();
        this.msisdn =
            extras.getString("MSISDN");
        // navigateToHome dereferences this value, so the starting intent must carry this extra.
        this.verificationFlow =
            extras.getString(
                "MOBILE_VERIFICATION_PURCHASE_SEND");

        TextView verificationNote = (TextView)findViewById(
            R.id.verificationNote);

        // The number is substituted into the resource before HTML parsing, so the template's
        // markup applies around it.
        verificationNote.setText(Html.fromHtml(String.format(getString(
            R.string.mobile_verification_confirm_note),
            this.msisdn)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.b();
    }

    public void onMobileNumberVerificationCodeClick(
        View view) {
        // Clears the hint once the field is tapped. Nothing restores it.
        codeInput.setHint("");
    }

    public void onResendVerificationCodeClick(View view) {

        // No progress indicator is shown for a resend, so neither callback has one to hide.
        verificationService.resendVerificationCode(this.msisdn)
            .b(e.a.g.b_2.a())
            .a(e.a.a.b.b_2.a())
            .a(new ResendCodeObserver(this.msisdn));
    }

    public void onSendMobileVerificationCodeClick(View view) {

        // Sent exactly as typed. No trimming or empty check happens before the request.
        String code = codeInput.getText().toString();

        // Both VerifyCodeObserver outcomes hide this again.
        showProgress();

        verificationService.verifyCode(code)
            .b(e.a.g.b_2.a())
            .a(e.a.a.b.b_2.a())
            .a(new VerifyCodeObserver());
    }

    private final class ResendCodeObserver implements s<MobileNumberVerificationResponse> {

        /**
         * Kept from request time so the success message names the number the code went to.
         */
        private final String msisdn;

        ResendCodeObserver(String msisdn) {
            this.msisdn = msisdn;
        }

        @Override
        public void onSuccess(
            MobileNumberVerificationResponse response) {

            String message = String.format(
                getString(
                    R.string.consumer_verification_resend_success),
                msisdn);

            showMessage(message);
        }

        @Override
        @SuppressLint("LongLogTag")
        public void onError(Throwable e) {
            Log.e("MobileNumberVerificationConfirmActivity",
                "An error occurred while resending msisdn verification code",
                e);

            handleError(e);
        }

        @Override
        public void onSubscribe(e.a.b.b_2 disposable) {
            MobileNumberVerificationConfirmActivity.this.disposables.b(disposable);
        }
    }

    private final class VerifyCodeObserver implements c_2 {

        @Override
        public void onComplete() {
            hideProgress();
            showMessage(
                getString(R.string.mobile_number_verifiy_success));
            navigateToHome();
        }

        @Override
        @SuppressLint("LongLogTag")
        public void onError(Throwable e) {
            Log.e("MobileNumberVerificationConfirmActivity",
                "An error occurred while verifying msisdn",
                e);

            hideProgress();

            handleError(e);
        }

        @Override
        public void onSubscribe(e.a.b.b_2 disposable) {
            MobileNumberVerificationConfirmActivity.this.disposables.b(disposable);
        }
    }
}
