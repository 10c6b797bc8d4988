/*
 * Checks a custom delivery location with the server and hands the outcome to a callback.
 * onPreExecute shows the progress area, and doInBackground posts the request to the preferred
 * store's checkLocation endpoint. onPostExecute passes the response, or null after any exception,
 * to TaskCallback.onTaskCompleted. This task itself never hides the progress area.
 */
package io.jalrivik.basic.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.CustomDeliveryValidationResponse;
import io.jalrivik.basic.rest.request.CustomDeliveryValidationRequest;
import io.jalrivik.basic.topics2.FetchTopicsTask;
import io.jalrivik.basic.util.ContextHelper;

@Deprecated
public class CustomDeliveryValidationTask extends AsyncTask<String,Activity, Object> {

    private Context context;
    private CustomDeliveryValidationRequest request;
    private TaskCallback listener;
    private static final String LOG_TAG = FetchTopicsTask.class.getSimpleName();
    private LinearLayout progressArea;

    public CustomDeliveryValidationTask(Context context, CustomDeliveryValidationRequest request,
    TaskCallback listener, LinearLayout progressArea) {
        this.context = context;
        this.request = request;
        this.listener =  listener;
        this.progressArea = progressArea;
    }

    @Override
    protected Object doInBackground(String... strings) {
        Object res;
        // The token and store id come from stored context data, and the varargs are unused.
        try {
                String authToken = ContextHelper.getUserToken(context);
                String deliveryLocationUrl = String.format("/business/%s/purchases/checkLocation", ContextHelper.getBusinessPreferredStore(context));
                res = new RestClient(context).postObjectWithAuthorization(deliveryLocationUrl,authToken, request, CustomDeliveryValidationResponse.class);

        } catch (Exception e) {
                Log.e(LOG_TAG, "Error Occurred while getting custom delivery location : " + e.getMessage());
                res = null;
        }

        return res;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Called on failure as well, so the listener receives either a
        // CustomDeliveryValidationResponse or null.
        listener.onTaskCompleted(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressArea.setVisibility(View.VISIBLE);
    }
}
