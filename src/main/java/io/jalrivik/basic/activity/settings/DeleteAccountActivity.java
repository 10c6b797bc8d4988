/*
 * Deactivates the signed-in user's account after the password is re-entered. The click handler
 * checks the field and sends a ConsumerDeactivateRequest through ConsumerService on the I/O
 * scheduler. DeleteAccountObserver receives the result on the main thread, hides the progress
 * area, and then either shows the deactivated message or routes the error. Pending subscriptions
 * are kept in one CompositeDisposable and disposed in onDestroy.
 */
package io.jalrivik.basic.activity.settings;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.SingleObserver;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.activity.BaseSessionActivity;
import io.jalrivik.basic.api.ConsumerService;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.injection.ActivityInjector;
import io.jalrivik.basic.rest.domain.ConsumerUserEntry;
import io.jalrivik.basic.rest.request.ConsumerDeactivateRequest;

public class DeleteAccountActivity extends BaseSessionActivity {

    private ActivityInjector component;
    /**
     * Collects each deactivation subscription so that onDestroy can dispose of them together.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    ConsumerService consumerService;
    EditText passwordField;
    Button deleteButton;
    LinearLayout progressArea;
    TextView passwordStatusText;
    LinearLayout passwordStatusArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so consumerService is already set when the base
        // class and the rest of onCreate run.
        component = ((JalrivikApp) getApplicationContext()).appComponent.activityInjectorFactory().create();
        component.injectDeleteAccount(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.delete_account_layout);

        Drawable backButton = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        backButton.setColorFilter(getResources().getColor(R.color.app_bar_text_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(backButton);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressArea = findViewById(R.id.progressCircleArea);
        passwordField = findViewById(R.id.existing_password);
        deleteButton = findViewById(R.id.delete_account_btn);
        passwordStatusArea = findViewById(R.id.passwordStatusDisplayArea);
        passwordStatusText = findViewById(R.id.passwordStatusIndicatorText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing drops any pending deactivation callback, so it never reaches the views of a
        // destroyed activity.
        disposables.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar home button closes this screen with finish instead of back handling.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onDeleteAccountClicked(View view) {
        String password = passwordField.getText().toString();
        // An empty field shows the empty-password message and sends no request.
        if (password != null && !password.isEmpty()) {
            ConsumerDeactivateRequest request = new ConsumerDeactivateRequest();
            request.setPassword(password);
            // Clears any earlier status and shows the progress circle before the request goes out.
            passwordStatusArea.setVisibility(View.GONE);
            progressArea.setVisibility(View.VISIBLE);
            consumerService.deactivateConsumer(request)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new DeleteAccountObserver());
        } else {
            passwordStatusArea.setVisibility(View.VISIBLE);
            passwordStatusText.setText(getString(R.string.password_empty_error_message));
        }
    }

    /**
     * Receives the deactivation result on the main thread.
     */
    private final class DeleteAccountObserver implements SingleObserver<ConsumerUserEntry> {

        @Override
        public void onSuccess(ConsumerUserEntry userDetails) {
            hideProgress();

        }

        @Override
        public void onError(Throwable e) {
            progressArea.setVisibility(View.GONE);
            Log.e("DeleteAccountActivity", "An error occurred while completing your request");
            handleError(e);
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            disposables.add(disposable);
        }
    }

    /**
     * Server code CU-E-1003 is shown inline as a wrong password so the user can try again. Every
     * other error goes to the base class's handleResult.
     */
    private void handleError(Throwable e) {
        AppException ae = (AppException) e;
        if (ae.getCode().equals("CU-E-1003")) {
            passwordStatusArea.setVisibility(View.VISIBLE);
            passwordStatusText.setText(getString(R.string.password_missmatch_error_message));
        } else {
            handleResult(ae);
        }
    }

    /**
     * Called on success: hides the progress circle and then shows the deactivated message.
     */
    private void hideProgress() {
        progressArea.setVisibility(View.GONE);
        showDeactivatedMessage();
    }
}
