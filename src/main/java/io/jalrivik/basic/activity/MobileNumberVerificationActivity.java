/*
 * The screen shows the mobile number to verify, and its verify button asks MobileNumberVerifier to
 * send a code. The request runs on the IO scheduler and reports on the main thread to
 * CodeRequestObserver. That observer's subscription is kept in disposables, which onDestroy
 * disposes. Success finishes this screen and starts the confirm screen with msisdn and
 * verificationFlow. Failure hides the progress bar and passes an AppException to handleResult.
 */
package io.jalrivik.basic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.api.MobileNumberVerifier;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.rest.response.MobileNumberVerificationResponse;
import io.jalrivik.basic.util.ContextHelper;

/**
 * Requests an SMS code for the mobile number, then hands over to
 * MobileNumberVerificationConfirmActivity. The number comes from the MSISDN extra (after sign-up)
 * or from the session account (before a purchase).
 */
public class MobileNumberVerificationActivity extends BaseSessionActivity {
    private static final String TAG = MobileNumberVerificationActivity.class.getSimpleName();
    /**
     * The component's inject call in onCreate writes this field, so it is package-visible.
     */
    MobileNumberVerifier verificationService;
    private String msisdn;
    private String verificationFlow;
    private ProgressBar progressBar;
    /**
     * Disposing this in onDestroy cancels a code request still in flight, so its observer does not
     * run against a destroyed screen.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, as in the confirm screen.
        ((JalrivikApp) getApplicationContext()).appComponent.mobileVerificationComponentBuilder().build().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msisdn_verification_request);
        progressBar = (ProgressBar) findViewById(R.id.progressCircle);
        Intent intent = getIntent();
        msisdn = intent.getStringExtra("MSISDN");
        SessionAccount account = ContextHelper.getSessionAccount(this);
        // The extra takes priority and the account's number is only a fallback. With neither
        // source, msisdn stays null.
        if (msisdn == null && account != null) {
            msisdn = account.getMsisdn();
        }
        // The confirm screen dereferences this flow, so it is never null: checkout sends the
        // purchase value, sign-up sends none.
        verificationFlow = intent.getStringExtra("MOBILE_VERIFICATION_PURCHASE_SEND");
        // The purchase flow and the sign-up flow get different header texts.
        boolean fromPurchase = verificationFlow != null;
        if (!fromPurchase) {
            verificationFlow = "MOBILE_VERIFICATION_SEND";
        }
        ((TextView) findViewById(R.id.mobileVerificationHeaderText)).setText(fromPurchase
                ? R.string.purchase_mobile_number_not_verified_header : R.string.email_verification_account_create_success);
        ((TextView) findViewById(R.id.mobileVerificationNumber)).setText(msisdn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    /**
     * Sends the code to msisdn; on success the confirm screen opens with the number and the flow.
     */
    public void onMobileNumberVerifyClick(View view) {
        // The progress bar stays visible until either observer callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        verificationService.verifyMobileNumber(msisdn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CodeRequestObserver());
    }

    private void startConfirmActivity() {
        Intent confirmIntent = new Intent(this, MobileNumberVerificationConfirmActivity.class);
        confirmIntent.putExtra("MSISDN", msisdn);
        confirmIntent.putExtra("MOBILE_VERIFICATION_PURCHASE_SEND", verificationFlow);
        // Finishing before starting removes this screen from the back stack, so back from the
        // confirm screen does not return here.
        finish();
        startActivity(confirmIntent);
    }

    private final class CodeRequestObserver implements SingleObserver<MobileNumberVerificationResponse> {

        @Override
        public void onSuccess(MobileNumberVerificationResponse response) {
            progressBar.setVisibility(View.GONE);
            startConfirmActivity();
        }

        @Override
        public void onError(Throwable error) {
            Log.e(TAG, "Error occurred while requesting the msisdn verification code", error);
            progressBar.setVisibility(View.GONE);
            // Errors that are not an AppException are wrapped as internal errors, so handleResult
            // always receives an AppException.
            handleResult(error instanceof AppException
                    ? (AppException) error
                    : AppException.internalError(error, MobileNumberVerificationActivity.this));
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposables.add(d);
        }
    }
}
