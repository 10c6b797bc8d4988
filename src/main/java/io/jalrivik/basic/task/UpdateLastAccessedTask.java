/*
 * Sends a JSON Patch that updates a user's lastAccessedDate, then hands the server's response, or
 * null on any failure, to the TaskCallback on the UI thread.
 */
package io.jalrivik.basic.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.ConsumerUserEntry;
import io.jalrivik.basic.rest.request.JsonPatch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UpdateLastAccessedTask extends
        AsyncTask<String, Activity, Object> {

    private final String businessId;
    private final String userId;
    /**
     * Held weakly so the task does not keep the Context alive; if it is collected before
     * doInBackground runs, no request is made and the callback receives null.
     */
    private final WeakReference<Context> contextRef;
    private String TAG = UpdateLastAccessedTask.class.getSimpleName();
    private final TaskCallback callback;


    public UpdateLastAccessedTask(String businessId, String userId, Context context, TaskCallback callback){
        this.businessId = businessId;
        this.userId = userId;
        this.contextRef = new WeakReference<>(context);
        this.callback = callback;

    }


    @Override
    protected Object doInBackground(String... params) {

        List<JsonPatch> patches = new ArrayList<JsonPatch>();

        // A single replace operation on /lastAccessedDate, sent by PUT to the user's
        // update-details path.
        patches.add(new JsonPatch("replace", "/lastAccessedDate",
                ""));
        Object result = null;
        try {
            Context context = contextRef.get();
            if(context != null) {
                RestClient client = new RestClient(context);

                result = client.putObject(
                        String.format("/business/%s/user/update-details/%s", businessId, userId),
                        patches, ConsumerUserEntry.class);
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage(), ex.fillInStackTrace());
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Called on every outcome, including null results, so the callback must be non-null.
        callback.onTaskCompleted(result);
    }


}
