/*
 * Fetches stamp-card rewards for one business on a worker thread. It posts a request that carries
 * only the business id, with the caller's authorization. The parsed RewardsResponse, or null after
 * any exception, goes to the callback on the UI thread.
 */
package io.jalrivik.basic.stamp.reward;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.GetUserRewardsRequest;
import io.jalrivik.basic.rest.response.RewardsResponse;
import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.util.AppProperties;

public class GetRewardsTask extends AsyncTask<String,Activity,Object> {

    private static final String TAG = "c";
    private Activity activity;
    private TaskCallback callback;
    private String businessId;
    private String authorization;

    public GetRewardsTask(Activity activity, String businessId, String authorization, TaskCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.businessId = businessId;
        this.authorization = authorization;
    }

    @Override
    protected Object doInBackground(String... strings) {
        Object object = null;
        try {
            String requestUrl = AppProperties.stampCardApiUrl+"/stampcards/v1/rewards";

            // A POST body is used here rather than query parameters, and the business id is the
            // only field set.
            GetUserRewardsRequest request = new GetUserRewardsRequest();

            request.setBusinessId(businessId);

            // Logs only the target URL; the authorization value is not written to the log.
            Log.d(TAG, requestUrl);

            object = new RestClient(activity).postObjectOutsideWithAuthorization(requestUrl, authorization,request, RewardsResponse.class);
        } catch (Exception e) {
            // An exception leaves object null, so the callback cannot tell a network failure from
            // any other thrown error.
            Log.d(TAG,e.getMessage(),e.fillInStackTrace());
        }
        return object;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Invoked for every outcome, so the callback needs a null check before reading the
        // response.
        callback.onTaskCompleted(result);
    }
}
