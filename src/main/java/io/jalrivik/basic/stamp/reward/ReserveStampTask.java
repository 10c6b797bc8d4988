/*
 * Reserves a stamp reward through the stamp-card API on a worker thread. It posts the caller-built
 * request with the given authorization and parses the reply as a ReserveStampResponse. That
 * response, or null after any exception, is passed to the callback on the UI thread.
 */
package io.jalrivik.basic.stamp.reward;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.ReserveStampRequest;
import io.jalrivik.basic.rest.response.ReserveStampResponse;
import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.util.AppProperties;

public class ReserveStampTask extends AsyncTask<String,Activity,Object> {
    /**
     * Borrows GetRewardsTask's simple name, so log lines appear under that class name.
     */
    private static final String TAG = GetRewardsTask.class.getSimpleName();
    private TaskCallback callback;
    private String authorization;
    private Activity activity;
    private ReserveStampRequest request;

    public ReserveStampTask(String authorization,Activity activity, ReserveStampRequest request, TaskCallback callback) {
        this.callback = callback;
        this.authorization = authorization;
        this.activity = activity;
        this.request = request;
    }

    @Override
    protected Object doInBackground(String... strings) {
        Object object = null;
        try {
            String requestUrl = AppProperties.stampCardApiUrl+"/stampcards/v1/rewards/reserve";
            // Same client call as the cancel task, differing only in the path and the request
            // object.
            object = new RestClient(activity).postObjectOutsideWithAuthorization(requestUrl, authorization,request, ReserveStampResponse.class);
        } catch (Exception e) {
            // Errors are logged at debug level only and surface to the caller as a null result.
            Log.d(TAG,e.getMessage(),e.fillInStackTrace());
        }
        return object;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The callback must be non-null and is called even when the result is null.
        callback.onTaskCompleted(result);
    }
}
