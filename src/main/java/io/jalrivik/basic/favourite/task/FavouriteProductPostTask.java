/*
 * Adds a product to the user's favourites at the preferred store off the UI thread and passes the
 * result to a TaskCallback.
 */
package io.jalrivik.basic.favourite.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.ConsumerFavouriteProduct;
import io.jalrivik.basic.rest.request.ConsumerFavouriteProductRequest;
import io.jalrivik.basic.util.ContextHelper;

public class FavouriteProductPostTask extends AsyncTask<String, Activity, Object> {

    private static final String LOG_TAG = "io.jalrivik.basic.b.a.a.a";
    private ConsumerFavouriteProductRequest request;
    private TaskCallback listener;
    private Context context;

    public FavouriteProductPostTask(ConsumerFavouriteProductRequest request, Context context, TaskCallback taskComlete) {
        this.request = request;
        this.listener = taskComlete;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(String... params) {
        Object jsonObject = null;
        try {
            jsonObject = new RestClient(context).postObjectWithAuthorization(String.format("/business/%s/favourites/products", ContextHelper.getBusinessPreferredStore(context)), ContextHelper.getUserToken(context), request, ConsumerFavouriteProduct.class);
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
