/*
 * Background task that posts a topic subscription request to the topics subscribe endpoint and
 * hands the client's result to a callback on the UI thread. The headers and token come from values
 * stored for the given Context, which are read in doInBackground before the request is sent.
 */
package io.jalrivik.basic.topics2;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.TopicSubscriptionContent;
import io.jalrivik.basic.rest.response.TopicsResponse;
import io.jalrivik.basic.util.AppProperties;
import io.jalrivik.basic.util.ContextHelper;

import java.util.HashMap;

public class TopicSubscribeTask extends AsyncTask<String, Activity, Object> {

    private final static String TAG = FetchTopicsTask.class.getSimpleName();
    private TaskCallback callback;
    private String sessionToken;
    /**
     * Source of the stored user id and token, and of the RestClient.
     */
    private Context context;
    /**
     * Sent as the request body unchanged.
     */
    private TopicSubscriptionContent content;

    public TopicSubscribeTask(Context context, TopicSubscriptionContent content, String sessionToken, TaskCallback callback) {
        this.callback = callback;
        this.sessionToken = sessionToken;
        this.context = context;
        this.content = content;
    }

    @Override
    protected Object doInBackground(String... params) {
        Object result = null;

        String url = AppProperties.topicsApiUrl + "/notifications/v1/topics/subscribe";
        Log.d(TAG, url);

        HashMap<String, String> headers = new HashMap<>();
        String notificationsSystemUserId = ContextHelper.getNotificationsSystemUserId(this.context);
        // The header is added only when a non-empty id is stored.
        if (notificationsSystemUserId != null && !notificationsSystemUserId.equals("")) {
            headers.put("X-System-User-Id", notificationsSystemUserId);
        }

        // Defaults to an empty string when no token is stored.
        String token = "";
        if (ContextHelper.getUserToken(this.context) != null) {
            token = ContextHelper.getUserToken(this.context);
        }

        // Only the client construction and the request are guarded; a failure is logged and result
        // stays null, so the callback receives null.
        try {
            RestClient restClient = new RestClient(this.context);
            result = restClient.postWithCustomHeaderParams(url, token, headers, content, TopicsResponse.class);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }


        return result;
    }


    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        callback.onTaskCompleted(result);
    }

}
