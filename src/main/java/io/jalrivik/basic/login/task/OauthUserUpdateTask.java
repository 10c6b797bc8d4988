/*
 * Posts an OAuth user update off the UI thread with a token the caller supplies, then reports the
 * outcome to a TaskCallback.
 */
package io.jalrivik.basic.login.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.OauthUserUpdateRequest;

public class OauthUserUpdateTask extends AsyncTask<String, Activity, Object> {
    private static final String LOG_TAG = "io.jalrivik.basic.b.a.b.b";

    private TaskCallback listener;
    private OauthUserUpdateRequest request;
    private Activity activity;
    private String userToken;

    /**
     * The caller supplies userToken; it is not read from ContextHelper as in the favourites tasks.
     */
    public OauthUserUpdateTask(TaskCallback listener, OauthUserUpdateRequest request, Activity activity, String userToken) {
        this.listener = listener;
        this.request = request;
        this.activity = activity;
        this.userToken = userToken;
    }

    @Override
    protected Object doInBackground(String... params) {
        Object jsonObject = null;
        try {
            jsonObject = (new RestClient(this.activity)).postObjectEmptyResponseWithAuthorization(String.format("/business/%s/user/update", this.activity.getString(R.string.internal_app_id)), this.userToken, this.request);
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
