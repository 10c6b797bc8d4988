/*
 * Loads the user's favourite products for the preferred store off the UI thread and passes the
 * list, or null, to a TaskCallback.
 */
package io.jalrivik.basic.favourite.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.util.ContextHelper;

public class FavouriteProductFetchTask extends AsyncTask<String, Activity, Object> {

    private static final String LOG_TAG = "io.jalrivik.basic.b.a.a.d";

    private Context context;
    private TaskCallback listener;

    public FavouriteProductFetchTask(Context context, View progressCircle, TaskCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(String... params) {
        Object jsonObject = null;
        try {
            jsonObject = new RestClient(context).getArrayWithAuthorization(String.format("/business/%s/favourites/products", ContextHelper.getBusinessPreferredStore(context)), ContextHelper.getUserToken(context), (new FavouriteProductListTypeToken()).getType());
        } catch (Exception exp) {
            Log.d(LOG_TAG, exp.getMessage(), exp.fillInStackTrace());
        }
        Log.d("JSON", "JSON object recieved in Async Task  \n >> " + jsonObject);
        return jsonObject;
    }

    @Override
    protected void onPostExecute(Object object) {
        super.onPostExecute(object);
        listener.onTaskCompleted(object);
    }
}
