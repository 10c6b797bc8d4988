/*
 * Requests a verification PIN for a mobile number and moves the user on to code entry on success.
 * A cancelable progress dialog covers the request, and doInBackground sends the number and app id
 * as query parameters. onPostExecute maps the response status to stored number state, navigation
 * or a toast. On success the number is saved as JSON with status pending verification.
 */
package io.jalrivik.basic.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import io.applova.clermont.app.R;
import io.jalrivik.basic.activity.AccessVerificationActivity;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.NumberStatus;
import io.jalrivik.basic.rest.domain.ResponseStatus;
import io.jalrivik.basic.rest.request.NumberVerificationRequest;
import io.jalrivik.basic.rest.response.NumberVerificationResponse;
import io.jalrivik.basic.util.ContextHelper;

public class NumberVerificationTask extends AsyncTask<String, Activity, Object> {
    Activity activity;
    NumberVerificationRequest request;
    ProgressDialog progressDialog;

    public NumberVerificationTask(NumberVerificationRequest request, Activity activity) {
        this.request = request;
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(String... params) {
        // Any exception leaves the object null, which onPostExecute treats as an error.
        Object object = null;

        try {
            RestClient client = new RestClient(activity);

            // The app id is sent as appId, as the PIN check sends it (no store is chosen on a first start).
            String endPoint = "/jalrivik/user/register/requestPin?" + "msisdn=" + request.getMobileNumber() +
                    "&appId=" + activity.getString(R.string.internal_app_id);

            object = client.getObject(endPoint, NumberVerificationResponse.class);
            Log.d("NumberVerificationAsyncTask", "Sending Request To [" + object + "]");
        } catch (Exception e) {
            Log.d("NumberVerificationAsyncTask", e.getMessage(), e.fillInStackTrace());
        }
        Log.d("JSON", "JSON object recieved in Async Task  \n >> " + object);
        return object;
    }

    @Override
    protected void onPreExecute() {

        // Cancelable, so the user can close it early. The request still runs, and onPostExecute
        // still calls dismiss.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.async_task_executing));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        progressDialog.dismiss();

        String message;
        if (result != null) {

            if (result instanceof NumberVerificationResponse) {

                NumberVerificationResponse response = (NumberVerificationResponse) result;

                Log.d("NumberVerificationAsyncTask", "Number Verification Response Status >> " + response.getStatus());

                // The status is compared to the enum constant's name exactly, so "success" in
                // lower case goes to the internal error branch.
                if (ResponseStatus.SUCCESS.name().equals(response.getStatus())) {

                    NumberStatus numberStatus = new NumberStatus();

                    numberStatus.setMobileNumber(request.getMobileNumber());
                    numberStatus.setStatus(NumberStatus.Status.PENDING_VERIFICATION);
                    String numberStatusJSON = new Gson().toJson(numberStatus);

                    // Clearing first means the new JSON replaces any number stored earlier.
                    ContextHelper.clearUserNumber(activity);
                    ContextHelper.storeUserNumber(activity, numberStatusJSON);


                    // A first request finishes this activity and opens AccessVerificationActivity
                    // without a toast. A retry stays on the screen and shows the resend success
                    // message.
                    if(!request.isRetry()) {
                        Intent startAccessActivity = new Intent(activity, AccessVerificationActivity.class);
                        activity.finish();
                        activity.startActivity(startAccessActivity);
                        return;
                    }
                    message = activity.getResources().getString(R.string.access_verification_screen_resend_code_success_msg);
                } else if (ResponseStatus.NOT_EXISTING_APP.name().equals(response.getStatus())) {
                    message = activity.getResources().getString(R.string.non_existing_app);
                } else {
                    message = activity.getResources().getString(R.string.internal_error);
                }

                ContextHelper.showShortMessage(message, activity);

                return;
            }
        } else {
            Log.d("NumberVerificationAsyncTask", "Error occurred PreOrder Aync Task");
        }

        // Reached on a null result or on one of another type; only null is logged above.
        ContextHelper.showErrorMessage(activity);

    }
}
