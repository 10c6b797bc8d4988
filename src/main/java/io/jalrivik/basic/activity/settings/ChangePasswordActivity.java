/*
 * Changes the user's password. The button handler checks, in order, that all three fields are
 * filled, that the new and confirm entries match, and that the new password has at least eight
 * characters with a letter and a digit. It then sends the current and new password through
 * ConsumerService.changePassword. PasswordChangeObserver hides the progress and either reports
 * success and leaves the screen or passes the error to handleError. Text watchers are attached to
 * the new and confirm fields in onCreate.
 */
package io.jalrivik.basic.activity.settings;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.activity.BaseSessionActivity;
import io.jalrivik.basic.api.ConsumerService;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.injection.ActivityInjector;
import io.jalrivik.basic.rest.request.ChangePasswordRequest;

public class ChangePasswordActivity extends BaseSessionActivity {
    LinearLayout progressCircleArea;
    RelativeLayout statusDisplayArea;
    ImageView statusIndicatorImg;
    TextView statusIndicatorText;
    EditText currentPasswordText;
    EditText newPasswordText;
    EditText confirmPasswordText;
    ConsumerService apiService;
    String existingPassword;
    String newPassword;
    private ActivityInjector injector;
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Styles the status row as an error, with the info icon and the message both tinted in the
     * error colour. Making statusDisplayArea visible is left to the caller.
     */
    void showErrorStatus(final int errorMessageResId) {
        statusIndicatorImg.setImageResource(R.drawable.ic_info_icon);
        statusIndicatorImg.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.password_status_error_color));
        statusIndicatorText.setText(errorMessageResId);
        statusIndicatorText.setTextColor(getResources().getColor(R.color.password_status_error_color));
    }

    // Return true if password contains letter(s)
    private boolean containsLetter(String str) {
        // matches() tests the whole string, so the leading and trailing .* let the letter sit
        // anywhere. Only ASCII a-z and A-Z count, so an accented letter alone does not satisfy it.
        final String LETTER_PATTERN = ".*[a-zA-Z]+.*";

        return str.matches(LETTER_PATTERN);
    }

    // Return true if password contains a digit(s)
    private boolean containsDigit(String str) {
        // In Java regex, \d matches only 0-9 by default, so digits from other scripts do not
        // count.
        final String DIGIT_PATTERN = ".*\\d+.*";

        return str.matches(DIGIT_PATTERN);
    }

    // Return true if NewPassword and ConfirmPassword matches
    private boolean passwordsMatch() {
        final String newPass = newPasswordText.getText().toString();
        final String confirmPass = confirmPasswordText.getText().toString();

        // Exact, case-sensitive comparison with no trimming, so "Abc12345" and "abc12345" do not
        // match.
        return newPass.equals(confirmPass);
    }

    // Build data to be submitted to the backend
    private ChangePasswordRequest buildChangeRequest() {
        // Read from the fields at submit time; the local newPassword shadows the field of the same
        // name.
        final String oldPassword = currentPasswordText.getText().toString();
        final String newPassword = newPasswordText.getText().toString();

        ChangePasswordRequest changeReq = new ChangePasswordRequest();
        changeReq.setExistingPassword(oldPassword);
        changeReq.setNewPassword(newPassword);

        return changeReq;
    }

    // Check for EMPTY fields.
    // return false if any field is EMPTY, else
    // return true
    private boolean allFieldsFilled() {
        String currentPassword = currentPasswordText.getText().toString();
        String newPassword = newPasswordText.getText().toString();
        String confirmPassword = confirmPasswordText.getText().toString();

        // Whitespace counts as content, so a field holding only spaces passes.
        return
                currentPassword != null && !currentPassword.isEmpty() &&
                        newPassword != null && !newPassword.isEmpty() &&
                        confirmPassword != null && !confirmPassword.isEmpty();
    }

    // Return true if password length >= 8 AND contains both letter and digits
    // else
    // return false
    private boolean isValidPassword() {
        final String passwd = newPasswordText.getText().toString();
        // "abcdefg1" passes (8 characters, a letter and a digit); "abcdefgh" fails for lack of a
        // digit; "abc1234" fails at 7 characters.
        return (passwd.length() >= 8) && containsLetter(passwd) && containsDigit(passwd);
    }

    /**
     * Checks run in this order and only the first failure is reported. A mismatch returns without
     * touching the status row. On the request path the progress circle is shown, and both observer
     * callbacks hide it again.
     */
    public void onChangePasswordBtnClicked(View view) {
        if (allFieldsFilled()) {
            if (!passwordsMatch()) {
                return;
            }

            if (isValidPassword()) {
                progressCircleArea.setVisibility(View.VISIBLE);
                apiService.changePassword(buildChangeRequest())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PasswordChangeObserver());
            } else {
                statusDisplayArea.setVisibility(View.VISIBLE);
                showErrorStatus(R.string.invalid_password_error_txt);
            }

        } else {
            statusDisplayArea.setVisibility(View.VISIBLE);
            showErrorStatus(R.string.password_fileds_empty_error_message);
        }
    }

    /**
     * Success counterpart of showErrorStatus, using the check icon and the success colour.
     */
    void showSuccessStatus(final int successMessageResId) {
        statusIndicatorImg.setImageResource(R.drawable.ic_check_circle);
        statusIndicatorImg.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.password_status_success_color));
        statusIndicatorText.setText(successMessageResId);
        statusIndicatorText.setTextColor(getResources().getColor(R.color.password_status_success_color));
    }

    private void handleError(Throwable error) {
        AppException exception = (AppException) error;

        // Assumes an AppException. "CU-E-1003" (wrong current password) is shown as the password mismatch message, and
        // every other code goes to handleResult.
        if (exception.getCode().equals("CU-E-1003")) {
            showErrorStatus(R.string.password_missmatch_error_message);
        } else {
            handleResult(exception);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so apiService is set before base-class setup.
        JalrivikApp app = (JalrivikApp) getApplicationContext();
        injector = app.appComponent.activityInjectorFactory().create();
        injector.injectChangePassword(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.change_password_layout);

        // The back-arrow drawable is tinted with the app-bar text colour using SRC_ATOP before it
        // becomes the up indicator.
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.app_bar_text_color), PorterDuff.Mode.SRC_ATOP);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(upArrow);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show or hide the default home button
        progressCircleArea = findViewById(R.id.progressCircleArea);
        statusDisplayArea = findViewById(R.id.passwordStatusDisplayArea);
        statusIndicatorImg = findViewById(R.id.passwordStatusIndicatorImg);
        statusIndicatorText = findViewById(R.id.passwordStatusIndicatorText);
        currentPasswordText = findViewById(R.id.currentPasswordText);
        newPasswordText = findViewById(R.id.newPasswordText);
        confirmPasswordText = findViewById(R.id.confirmPasswordText);


        // Each watcher receives this activity.
        newPasswordText.addTextChangedListener(new NewPasswordWatcher(this));
        confirmPasswordText.addTextChangedListener(new ConfirmPasswordWatcher(this));
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels a change request that is still pending, because PasswordChangeObserver
        // added its disposable here.
        super.onDestroy();
        disposables.dispose();
    }

    private final class PasswordChangeObserver implements CompletableObserver {
        @Override
        public void onSubscribe(Disposable d) {
            disposables.add(d);
        }

        @Override
        public void onComplete() {
            progressCircleArea.setVisibility(View.GONE);

            // Shows the success status and leaves through onBackPressed. The toast uses the
            // application context, which stays valid after the activity closes.
            showSuccessStatus(R.string.password_update_success_message);
            onBackPressed();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.password_update_success_message), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Throwable e) {
            // Logs the failure, hides progress, then maps the error through handleError.
            Log.e("ChangePasswordActivity", "An error occurred while changing the password", e);
            progressCircleArea.setVisibility(View.GONE);
            handleError(e);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate; it finishes this activity directly.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
