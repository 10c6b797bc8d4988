/*
 * Sends an OAuth login request off the UI thread and hands the parsed SignUpResponse, or null on
 * failure, to a TaskCallback.
 */
package io.jalrivik.basic.login.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.OauthUserLoginRequest;
import io.jalrivik.basic.rest.response.SignUpResponse;

public class OauthLoginTask extends AsyncTask<String, Activity, Object> {

    private static final String LOG_TAG = "io.jalrivik.basic.b.a.b.a";
    private OauthUserLoginRequest request;
    private Activity activity;
    private TaskCallback listener;

    public OauthLoginTask(OauthUserLoginRequest request, Activity activity, TaskCallback listener) {
        this.request = request;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(String... params) {
        Object jsonObject = null;
        try {
            jsonObject = (new RestClient(this.activity)).postObject(String.format("/business/%s/user/oauth/login", this.activity.getString(R.string.internal_app_id)), this.request, SignUpResponse.class);
        } catch (Exception exp) {
            Log.d(LOG_TAG, exp.getMessage(), exp.fillInStackTrace());
        }
        return jsonObject;
    }

    @Override
    protected void onPostExecute(Object jsonObject) {
        super.onPostExecute(jsonObject);
        listener.onTaskCompleted(jsonObject);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
