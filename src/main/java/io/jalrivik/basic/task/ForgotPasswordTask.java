/*
 * Sends a password-recovery email request and reports the outcome, serving two kinds of screen. On
 * ForgotPasswordActivity it swaps the reset button for a progress bar while running and opens
 * ForgotPasswordSuccessActivity on success. On any other activity it hides a resend layout when
 * done and reports by toast. onPreExecute looks up the views that updateLoadingViews later
 * changes, so both must take the same branch for the activity.
 */
package io.jalrivik.basic.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import io.applova.clermont.app.R;
import io.jalrivik.basic.activity.ForgotPasswordActivity;
import io.jalrivik.basic.activity.ForgotPasswordSuccessActivity;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.ForgotPasswordErrorResponse;
import io.jalrivik.basic.rest.response.ForgotPasswordResponse;
import io.jalrivik.basic.util.ContextHelper;

public class ForgotPasswordTask extends AsyncTask<String, Activity, Object> {

    private Activity activity;
    private String email;
    private ProgressBar progressBar;
    private Button resetButton;
    private LinearLayout resendLayout;

    public ForgotPasswordTask(Activity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    /**
     * Relies on onPreExecute having filled the fields for the same activity type; the other
     * branch's fields stay null.
     */
    private void updateLoadingViews() {
        if (activity instanceof ForgotPasswordActivity) {
            progressBar.setVisibility(View.GONE);
            resetButton.setVisibility(View.VISIBLE);
        } else {
            resendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected Object doInBackground(String... params) {
        // The app id comes from string resources and the email is placed in the path as given. Any
        // exception leaves the response null.
        Object response = null;
        String appId = activity.getString(R.string.internal_app_id);
        try {
            RestClient restClient = new RestClient(activity);
            String url = String.format("/business/%s/user/recover/channels/email/%s", appId, email);
            response = restClient.getRecoverObject(url);
        } catch (Exception e) {
            Log.e("Failed to get Response", e.getMessage());
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        updateLoadingViews();
        // -1 never reaches the last line: each path that gets there assigns a string resource
        // first, and every other path returns.
        int message = -1;

        // Null means the request failed and shows the generic recovery error. A non-null object of
        // neither response type ends without any message.
        if (o != null) {

            if (o instanceof ForgotPasswordResponse) {
                String responseMsg = ((ForgotPasswordResponse) o).getMessage();

                // Any message other than exactly "Success", including a different letter case,
                // ends silently after the views were reset.
                if (!responseMsg.equals("Success")) {
                    return;
                }

                if (activity instanceof ForgotPasswordActivity) {
                    Intent intent = new Intent(activity, ForgotPasswordSuccessActivity.class);
                    intent.putExtra("recover_email", email);
                    activity.startActivity(intent);
                    return;
                }

                message = R.string.forgot_password_send_email_success;
            } else if (o instanceof ForgotPasswordErrorResponse) {
                ForgotPasswordErrorResponse response = (ForgotPasswordErrorResponse) o;
                String internalErrMsg = activity.getString(R.string.internal_error);

                // E2101 and any unknown code show the internal error text; only E1101 gets the
                // address-not-found message.
                switch (response.getCode()) {
                    case "E2101":
                        ContextHelper.showShortMessage(internalErrMsg, activity);
                        return;
                    case "E1101":
                        message = R.string.forgot_password_not_found_email_address;
                        break;
                    default:
                        ContextHelper.showShortMessage(internalErrMsg, activity);
                        return;
                }

            } else return;

        } else {
            message = R.string.forgot_password_error_recover_accound;
        }

        ContextHelper.showShortMessage(activity.getString(message), activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (activity instanceof ForgotPasswordActivity) {
            progressBar = activity.findViewById(R.id.progressCircle);
            resetButton = activity.findViewById(R.id.resetPasswordSubmitBtn);

            progressBar.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.GONE);
        } else {
            resendLayout = activity.findViewById(R.id.resendLayout);
        }
    }
}
