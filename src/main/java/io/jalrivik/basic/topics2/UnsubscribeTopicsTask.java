/*
 * Background task that posts a topic unsubscription request to the unsubscribe endpoint and passes
 * the client's result to a callback. It builds the same optional system-user header and token
 * fallback as the subscribe task. onPostExecute then forwards the result on the UI thread.
 */
package io.jalrivik.basic.topics2;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.TopicUnsubscriptionContent;
import io.jalrivik.basic.rest.response.TopicsResponse;
import io.jalrivik.basic.util.AppProperties;
import io.jalrivik.basic.util.ContextHelper;

import java.util.HashMap;

public class UnsubscribeTopicsTask extends AsyncTask<String, Activity, Object> {

    private final static String TAG = FetchTopicsTask.class.getSimpleName();
    private TaskCallback callback;
    private String sessionToken;
    private Context context;
    /**
     * Request body, posted as given.
     */
    private TopicUnsubscriptionContent content;


    public UnsubscribeTopicsTask(Context context, TopicUnsubscriptionContent content, String sessionToken, TaskCallback callback) {
        this.callback = callback;
        this.sessionToken = sessionToken;
        this.context = context;
        this.content = content;
    }

    @Override
    protected Object doInBackground(String... params) {
        Object result = null;

        String url = AppProperties.topicsApiUrl + "/notifications/v1/topics/unsubscribe";
        Log.d(TAG, url);

        HashMap<String, String> headers = new HashMap<>();
        // The stored values are read outside the try block, so only the request itself is covered
        // by the catch below.
        String notificationsSystemUserId = ContextHelper.getNotificationsSystemUserId(this.context);
        if (notificationsSystemUserId != null && !notificationsSystemUserId.equals("")) {
            headers.put("X-System-User-Id", notificationsSystemUserId);
        }

        String token = "";
        if (ContextHelper.getUserToken(this.context) != null) {
            token = ContextHelper.getUserToken(this.context);
        }

        try {
            RestClient restClient = new RestClient(this.context);
            // The token argument is the stored one, or empty when none is stored; TopicsResponse
            // is the expected result type.
            result = restClient.postWithCustomHeaderParams(url, token, headers, content, TopicsResponse.class);
        } catch (Exception e) {
            // On failure result stays null, and the callback still runs with null.
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }


        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Runs on the UI thread after doInBackground, so the callback can touch views.
        callback.onTaskCompleted(result);
    }

}
