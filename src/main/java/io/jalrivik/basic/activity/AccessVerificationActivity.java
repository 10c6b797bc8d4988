/*
 * Handles the PIN step of phone-number verification, using the number saved earlier through
 * ContextHelper. The user can ask for the PIN to be sent again, which goes through
 * NumberVerificationTask with retry set, or submit the entered PIN to the validatePin endpoint
 * through the inner PinVerificationTask. That task shows a progress dialog, runs the REST call in
 * the background, then dismisses the dialog on the main thread and acts on the response status.
 * onCreate must run before onClickVerifyCode, because it binds pinEditText.
 */
package io.jalrivik.basic.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.task.NumberVerificationTask;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.NumberStatus;
import io.jalrivik.basic.rest.domain.ResponseStatus;
import io.jalrivik.basic.rest.request.NumberVerificationRequest;
import io.jalrivik.basic.rest.request.PinVerificationRequest;
import io.jalrivik.basic.rest.response.PinVerificationResponse;
import io.jalrivik.basic.util.ContextHelper;

public class AccessVerificationActivity extends BaseSessionActivity {

    private EditText pinEditText;
    private Button submitButton;

    /**
     * Builds a resend request for the stored number only. If ContextHelper has no stored number,
     * it only logs and sends nothing.
     */
    public void OnClickRetryVerificationCode(View v)
    {
        // GET NUMBER FROM CONTEXT
        // VERIFY IF NUMBER IS VALID
        // SEND A REQUEST WITH A FLAG TO SEND PIN AGAIN TO THE USER
        NumberStatus numberStatus = ContextHelper.getUserNumber(this);
        Log.d(AccessVerificationActivity.class.getSimpleName(), "Received User Number - " + numberStatus);
        if(numberStatus != null)
        {
            Log.d(AccessVerificationActivity.class.getSimpleName(), "Received Number Status - " + numberStatus.toString());
            NumberVerificationRequest verificationRequest = new NumberVerificationRequest();
            verificationRequest.setMobileNumber(numberStatus.getMobileNumber());
            verificationRequest.setRetry(true);

            new NumberVerificationTask(verificationRequest, this).execute("");

        }
        else
        {
            Log.d(AccessVerificationActivity.class.getSimpleName(), "Invalid Number " + numberStatus);
        }
    }

    /**
     * Called by PinVerificationTask after a successful check. It finishes this screen so Back does
     * not return to it, then opens MainActivity.
     */
    public void showConnectionError() {
        Intent mainAct = new Intent(this, MainActivity.class);
        finish();
        startActivity(mainAct);
    }

    /**
     * The PIN is sent exactly as typed, with no length or empty check, so an empty field posts an
     * empty PIN. A missing stored number only logs.
     */
    public void onClickVerifyCode(View v)
    {
        // GET PIN FROM THE FORM
        // GET NUMBER FROM CONTEXT
        // VERIFY IF NUMBER IS VALID
        // SEND A REQUEST

        String pin = pinEditText.getText().toString();
        Log.d(AccessVerificationActivity.class.getSimpleName(), "Received Pin");
        NumberStatus numberStatus = ContextHelper.getUserNumber(this);
        Log.d(AccessVerificationActivity.class.getSimpleName(), "Received User Number - " + numberStatus);
        if(numberStatus != null)
        {
            Log.d(AccessVerificationActivity.class.getSimpleName(), "Received Number Status - " + numberStatus.toString());
            PinVerificationRequest pinVerificationRequest = new PinVerificationRequest();
            pinVerificationRequest.setMsisdn(numberStatus.getMobileNumber());
            pinVerificationRequest.setPin(pin);
            // The app id comes from the internal_app_id string resource, the same value the topic
            // requests send.
            pinVerificationRequest.setAppId(getResources().getString(R.string.internal_app_id));

            // doInBackground ignores the string passed to execute. The request reaches the task
            // only through its constructor.
            new PinVerificationTask(pinVerificationRequest, this).execute("");

        }
        else
        {
            Log.d(AccessVerificationActivity.class.getSimpleName(), "Invalid Number " + numberStatus);
        }
    }
	
	    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_verification);

        // pinEditText is bound here, and onClickVerifyCode reads it later.
        pinEditText = (EditText) findViewById(R.id.pinVerificationEditText);
        submitButton = (Button) findViewById(R.id.pinVerificationSubmitButton);

    }
	
	    /**
	     * An inner, non-static class, so onPostExecute can call getResources and
	     * showConnectionError on the enclosing activity. The result is typed Object so that either
	     * a PinVerificationResponse or null can come back.
	     */
	    public class PinVerificationTask extends AsyncTask<String, Activity, Object> {

        PinVerificationRequest request;
        Activity activity;
        ProgressDialog progressDialog;

        public PinVerificationTask(PinVerificationRequest request, Activity activity) {
            this.request = request;
            this.activity = activity;
        }

        @Override
        protected Object doInBackground(String... params) {
            // Stays null if the call throws, and onPostExecute then takes the generic error
            // branch.
            Object pinVerificationResponse = null;
            try {
                // Posts the request and passes PinVerificationResponse.class as the expected
                // response type.
                pinVerificationResponse = new RestClient(activity).postObject("/jalrivik/user/register/validatePin", request, PinVerificationResponse.class);
                Log.d("PinVerificationAsyncTask", "Sending Request To [" + pinVerificationResponse.toString() + "]");

            } catch (Exception e) {
                // Any exception is logged and swallowed rather than rethrown, so a failure reaches
                // onPostExecute only as a null result.
                Log.d("PinVerificationAsyncTask", e.getMessage(), e.fillInStackTrace());
            }
            Log.d("JSON", "JSON object recieved in Async Task  \n >> " + null);
            return pinVerificationResponse;
        }

        @Override
        protected void onPostExecute(Object response) {
            super.onPostExecute(response);
            // progressDialog was created in onPreExecute, which AsyncTask runs on the main thread
            // before doInBackground, so it is set by the time this runs.
            progressDialog.dismiss();
            if(response instanceof PinVerificationResponse) {
                PinVerificationResponse pinVerificationResponse = (PinVerificationResponse) response;

                // Status is compared as a string against enum names. A response whose status is
                // neither SUCCESS nor INCORRECT_PIN, including null, dismisses the dialog and
                // shows nothing.
                if (ResponseStatus.SUCCESS.name().equals(pinVerificationResponse.getStatus()))
                {
                    // The stored number is replaced with a Gson-serialized NumberStatus marked
                    // VERIFIED. The number is taken from the request's msisdn, not from the
                    // response.
                    ContextHelper.clearUserNumber(activity);

                    NumberStatus storedNumberStatus = new NumberStatus();
                    storedNumberStatus.setMobileNumber(request.getMsisdn());
                    storedNumberStatus.setStatus(NumberStatus.Status.VERIFIED);
                    String storedNumberStatusString = new Gson().toJson(storedNumberStatus);
                    // Also Verified the number
                    ContextHelper.storeUserNumber(activity, storedNumberStatusString);
                    showConnectionError();
                }
                else if (ResponseStatus.INCORRECT_PIN.name().equals(pinVerificationResponse.getStatus()))
                {
                    ContextHelper.showShortMessage(getResources().getString(R.string.invalid_pin), activity);
                }
            }
            else
            {
                ContextHelper.showErrorMessage(activity);
            }
        }

        /**
         * Runs on the main thread before the request. The dialog can be cancelled with Back, but
         * no cancel listener is set, so the task itself keeps running.
         */
        @Override
        protected void onPreExecute() {
            // initiate an instance of the Progress Dialog
            progressDialog = new ProgressDialog(activity);
            // set the message to be shown inside the progress dialog
            progressDialog.setMessage(getString(R.string.async_task_executing));
            // make the progress dialog indeterminate
            progressDialog.setIndeterminate(true);
            // make the progress dialog cancelable
            progressDialog.setCancelable(true);
            // show the progress dialog
            progressDialog.show();
        }

    }

}
