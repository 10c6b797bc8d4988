/*
 * Deletes one of the user's favourite products at the preferred store off the UI thread and hands
 * the outcome to a TaskCallback.
 */
package io.jalrivik.basic.favourite.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.ConsumerFavouriteProduct;
import io.jalrivik.basic.util.ContextHelper;

public class FavouriteProductDeleteTask extends AsyncTask<String, Activity, Object> {
    private static final String LOG_TAG = "io.jalrivik.basic.b.a.a.b";

    private ConsumerFavouriteProduct product;
    private Context context;
    private TaskCallback listener;

    public FavouriteProductDeleteTask(ConsumerFavouriteProduct product, Context context, TaskCallback listener) {
        this.product = product;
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
            jsonObject = new RestClient(context).deleteWithAuthorization(String.format("/business/%s/favourites/products/%s", ContextHelper.getBusinessPreferredStore(context), product.getId()), ContextHelper.getUserToken(context), ConsumerFavouriteProduct.class);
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
