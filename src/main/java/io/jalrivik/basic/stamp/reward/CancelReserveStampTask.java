/*
 * Asks the stamp-card API to cancel a reserved stamp reward by posting the request with the
 * caller's authorization, on a worker thread. The result is parsed as a ReserveStampResponse, the
 * same type used when reserving. That response, or null after any exception, is handed to the
 * callback on the UI thread.
 */
package io.jalrivik.basic.stamp.reward;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.CancelReserveStampRequest;
import io.jalrivik.basic.rest.response.ReserveStampResponse;
import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.util.AppProperties;

public class CancelReserveStampTask extends AsyncTask<String,Activity,Object> {
    /**
     * Borrows GetRewardsTask's simple name, so this task logs under that name.
     */
    private static final String TAG = GetRewardsTask.class.getSimpleName();
    private CancelReserveStampRequest request;
    private TaskCallback callback;
    private String authorization;
    private Activity activity;

    public CancelReserveStampTask(String authorization,Activity activity, CancelReserveStampRequest request, TaskCallback callback) {
        this.request = request;
        this.callback = callback;
        this.authorization = authorization;
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(String... strings) {
        Object object = null;
        try {
            String requestUrl = AppProperties.stampCardApiUrl+"/stampcards/v1/rewards/reserve/cancel";
            object = new RestClient(activity).postObjectOutsideWithAuthorization(requestUrl, authorization,request, ReserveStampResponse.class);
        } catch (Exception e) {
            // Failures are logged only at debug level; the null result still reaches the callback.
            Log.d(TAG,e.getMessage(),e.fillInStackTrace());
        }
        return object;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The callback must be non-null, and it receives every outcome, including null, so it has
        // to check the type itself.
        callback.onTaskCompleted(result);
    }
}
