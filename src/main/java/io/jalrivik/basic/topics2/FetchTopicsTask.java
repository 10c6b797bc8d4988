/*
 * Background task that posts this app's internal id to the topics endpoint and hands the client's
 * result to a callback. doInBackground builds and sends the request off the main thread.
 * onPostExecute, which AsyncTask runs on the UI thread, then forwards the result, so the callback
 * sees null whenever the request threw.
 */
package io.jalrivik.basic.topics2;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.GetTopicsBusiness;
import io.jalrivik.basic.rest.response.TopicsResponse;
import io.jalrivik.basic.util.AppProperties;
import io.jalrivik.basic.util.ContextHelper;

import java.util.HashMap;

/**
 * AsyncTask that fetches the notification topics of this app from the server in background.
 */
public class FetchTopicsTask extends AsyncTask<String, Activity, Object> {


    /**
     * Used for the stored credentials, the app id string and the RestClient, and held for the
     * whole life of the task.
     */
    private Activity activity;
    private TaskCallback callback;

    public FetchTopicsTask(Activity activity, TaskCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(String... params) {


        Object result = null;

        try {
            String topicUrl = AppProperties.topicsApiUrl + "/notifications/v1/topics";
            Log.d("TopicsAsyncTask", topicUrl);

            HashMap<String, String> headers = new HashMap<>();
            String notificationsSystemUserId = ContextHelper.getNotificationsSystemUserId(activity);
            // The system user header is sent only for a non-null, non-empty stored id; otherwise
            // the map stays empty.
            if (notificationsSystemUserId != null && !notificationsSystemUserId.equals("")) {
                headers.put("X-System-User-Id", notificationsSystemUserId);
            }

            // With no stored token, an empty string is passed rather than null.
            String token = "";
            if (ContextHelper.getUserToken(activity) != null) {
                token = ContextHelper.getUserToken(activity);
            }


            GetTopicsBusiness business = new GetTopicsBusiness(activity.getString(R.string.internal_app_id));

            RestClient restClient = new RestClient(activity);
            result = restClient.postWithCustomHeaderParams(topicUrl, token, headers, business, TopicsResponse.class);
        } catch (Exception e) {
            Log.d("TopicsAsyncTask", e.getMessage(), e.fillInStackTrace());
        }


        return result;
    }


    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        callback.onTaskCompleted(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }
}
