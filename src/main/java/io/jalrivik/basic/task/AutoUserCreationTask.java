/*
 * Registers a new user in the background and, on success, stores the returned token and account
 * and opens MainActivity. onPreExecute looks up the loading views on the activity and shows the
 * spinner. doInBackground posts a SignUpRequest to the business's user-create endpoint, and
 * onPostExecute branches on the returned object. The view fields are assigned only in
 * onPreExecute, so the task must be started through execute() for onPostExecute to find them.
 */
package io.jalrivik.basic.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.ConsumerNotificationChannel;
import io.jalrivik.basic.rest.request.SignUpRequest;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.SignUpResponse;
import io.jalrivik.basic.util.ContextHelper;

import java.util.ArrayList;
import java.util.List;

public class AutoUserCreationTask extends AsyncTask<String, Activity, Object> {

    LinearLayout loadingView;
    LinearLayout buttonSet;
    TextView loadingText;
    ProgressBar progressBar;
    Activity activity;


    public AutoUserCreationTask(Activity activity){
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(String... params) {

        SignUpRequest user = new SignUpRequest();

        Object result = null;

        user.setFirstName("");
        user.setLastName("");
        user.setUsername("");
        user.setPassword("");
        user.setMsisdn("");

        // A non-empty push token is attached as the user's single notification channel; otherwise
        // the request is sent with no channels set.
        String token = ContextHelper.getGcmToken(this.activity);

        if(!token.isEmpty()) {

            List<ConsumerNotificationChannel> channels = new ArrayList<ConsumerNotificationChannel>();
            channels.add(new ConsumerNotificationChannel(token));
            user.setConsumerNotificationChannels(channels);
        }


        try {

            // The business id in this path comes from the internal_app_id string resource, not
            // from the preferred store that the other tasks use.
            String webServiceUrl = String.format("/business/%s/user/create",
                    this.activity.getString(R.string.internal_app_id));
            RestClient client = new RestClient(this.activity);
            // Any exception is logged and leaves result null, which onPostExecute treats as a
            // failed sign-up.
            result = client.postObject(webServiceUrl, user, SignUpResponse.class);
        }catch (Exception e) {

            Log.d("AutoUserCreationAsyncTask", e.getMessage(), e.fillInStackTrace());
        }

        Log.d("JSON", "JSON object recieved in Async Task  \n >> "
                + result);

        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        if(result != null){

            // Any non-null result that is not a SignUpResponse is cast to ErrorResponse. These
            // branches return early, so the spinner stays as it was and only a short message
            // appears: E1201 shows the server's additional details, E1102 shows the login_E1002
            // string, and any other code shows a generic error.
            if(!(result instanceof SignUpResponse)) {

                ErrorResponse error = (ErrorResponse)result;

                if("E1201".equals(error.getCode())){
                    ContextHelper.showShortMessage(error.getAdditionalErrorDetails(), this.activity);
                } else if("E1102".equals(error.getCode())){
                    ContextHelper.showShortMessage(this.activity.getString(R.string.login_E1002),
                            this.activity);
                } else {
                    ContextHelper.showErrorMessage(this.activity);
                }
                return;
            } else {

                SignUpResponse response = (SignUpResponse) result;

                Log.d("AutoUserCreationAsyncTask", "Sign Up Token Received");

                // Only a response with a token counts as success; a SignUpResponse without one
                // falls through to the error text below, like a null result.
                if(response.getToken() != null) {

                    // Save token in storage
                    ContextHelper.setUserToken(this.activity, response.getToken());

                    ContextHelper.saveSessionAccount(activity, response.getAccount());

                    // Sign up was successful. Navigate to Main Activity
                    Intent intent = new Intent(this.activity,
                            MainActivity.class);
                    // Finishing first removes this screen from the back stack, so Back from
                    // MainActivity does not return here.
                    this.activity.finish();
                    this.activity.startActivity(intent);
                    return;
                }
            }

        } else {

            Log.d("AutoUserCreationAsyncTask", "Error occurred Auto User Creation Aync Task");
        }

        // Reached for a null result or a response without a token: the spinner hides and the
        // loading text becomes the error message, while the button set stays hidden.
        this.progressBar.setVisibility(ProgressBar.GONE);
        this.loadingText.setText(this.activity.getString(R.string.standalone_starter_screen_error_500));
    }

    @Override
    protected void onPreExecute() {

        // The hosting activity's layout must contain all four ids; otherwise findViewById returns
        // null and the calls below throw.
        this.loadingView = (LinearLayout) this.activity.findViewById(R.id.businessLoadingView);
        this.buttonSet = (LinearLayout) this.activity.findViewById(R.id.buttonSet);
        this.progressBar = (ProgressBar) this.activity.findViewById(R.id.progressCircle);
        this.loadingText = (TextView) this.activity.findViewById(R.id.loadingViewText);

        // Display loading view
        this.loadingView.setVisibility(LinearLayout.VISIBLE);
        this.loadingText.setText(this.activity.getString(R.string.standalone_starter_screen_loading_product_data));
        this.progressBar.setVisibility(ProgressBar.VISIBLE);
        this.buttonSet.setVisibility(LinearLayout.GONE);
    }
}
