/*
 * Second step of mobile number verification: shows the number from the MSISDN extra and lets the
 * user either submit the received code or ask for a new one. Both requests go through the injected
 * MobileNumberVerifier on the io scheduler and report back on the main thread to the inner
 * observers, which add their subscriptions to a shared CompositeDisposable that onDestroy
 * disposes. An accepted code leads to the store list or the main screen and carries the purchase
 * flow marker along; errors are shown through handleResult.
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

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.injection.MobileVerificationComponent;
import io.jalrivik.basic.api.MobileNumberVerifier;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.rest.response.MobileNumberVerificationResponse;
import io.jalrivik.basic.util.ContextHelper;

public class MobileNumberVerificationConfirmActivity extends BaseSessionActivity {

    private MobileVerificationComponent activityComponent;

    /**
     * Set by activityComponent.inject in onCreate and null before that call.
     */
    MobileNumberVerifier verificationService;
    /**
     * Collects every subscription the observers register in onSubscribe, so onDestroy can cancel
     * requests still running and stop callbacks from reaching a destroyed screen.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private String msisdn;
    /**
     * Value of the MOBILE_VERIFICATION_PURCHASE_SEND extra; navigateToHome compares it with that
     * same key string.
     */
    private String verificationFlow;
    private Button sendCodeButton;
    private EditText codeInput;
    private LinearLayout resendLayout;
    private ProgressBar progressBar;

    /**
     * Any throwable that is not already an AppException is turned into a generic error
     * through AppException.internalError before it is shown.
     */
    private void handleError(Throwable e1) {
        handleResult(e1 instanceof AppException
            ? (AppException)e1
            : AppException.internalError(null, this));
    }

    private void navigateToHome() {
        Intent intent;
        // Multi-store businesses go to the store list, all others straight to the main screen.
        if(ContextHelper.isMultiStoreBusiness(this)) {
            intent = new Intent(this, BusinessStoresActivity.class);
        }
        else {
            intent = new Intent(this, MainActivity.class);
        }
        // The flow value is forwarded only when it equals the key name, so the next screen
        // receives the marker for the purchase flow alone.
        if(this.verificationFlow.equals(
            "MOBILE_VERIFICATION_PURCHASE_SEND")) {
            intent.putExtra(
                "MOBILE_VERIFICATION_PURCHASE_SEND",
                this.verificationFlow);
        }
        // This screen is finished before the next one starts, so it is not left on the back stack
        // behind the home screen.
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

        // Injection runs before super.onCreate, so verificationService is already set when the
        // base class starts up.
        activityComponent = ((JalrivikApp)getApplicationContext())
            .appComponent.mobileVerificationComponentBuilder()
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

        // getExtras is assumed to be non-null: this screen must be started with the MSISDN and
        // flow extras.
        Bundle extras =
            getIntent().getExtras();
        this.msisdn =
            extras.getString("MSISDN");
        this.verificationFlow =
            extras.getString(
                "MOBILE_VERIFICATION_PURCHASE_SEND");

        TextView verificationNote = (TextView)findViewById(
            R.id.verificationNote);

        // The note resource is a format string with one slot for the number; the result is parsed
        // as HTML so markup in the resource is rendered.
        verificationNote.setText(Html.fromHtml(String.format(getString(
            R.string.mobile_verification_confirm_note),
            this.msisdn)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any verify or resend request that is still pending when the screen goes away.
        disposables.dispose();
    }

    public void onMobileNumberVerificationCodeClick(
        View view) {
        // Clears the hint once the code field is tapped.
        codeInput.setHint("");
    }

    public void onResendVerificationCodeClick(View view) {

        // Resend does not show the progress bar; only the success message or the error tells the
        // user that it finished.
        verificationService.verifyMobileNumber(this.msisdn)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new ResendCodeObserver(this.msisdn));
    }

    public void onSendMobileVerificationCodeClick(View view) {

        // The code is sent exactly as typed, with no trimming or length check, so an empty field
        // is sent as an empty string.
        String code = codeInput.getText().toString();

        // VerifyCodeObserver hides this progress bar in both onComplete and onError.
        showProgress();

        verificationService.sendVerificationCode(code)

            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new VerifyCodeObserver());
    }

    /**
     * Receives the result of a resend; the response body is ignored and only success or failure
     * matters.
     */
    private final class ResendCodeObserver implements SingleObserver<MobileNumberVerificationResponse> {

        private final String msisdn;

        ResendCodeObserver(String msisdn) {
            this.msisdn = msisdn;
        }

        @Override
        public void onSuccess(
            MobileNumberVerificationResponse response) {

            // The resend success resource takes the number as its single format argument, naming
            // the number the new code was sent to.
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
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            MobileNumberVerificationConfirmActivity.this.disposables.add(disposable);
        }
    }

    /**
     * Completes when the service accepts the code; success shows a message and then leaves for the
     * home screen.
     */
    private final class VerifyCodeObserver implements CompletableObserver {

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
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            MobileNumberVerificationConfirmActivity.this.disposables.add(disposable);
        }
    }
}
