/*
 * Cancels a promo-code reservation by sending an authorized delete to the preferred store's
 * reserve path for the given code, on a worker thread. On the UI thread, a success response clears
 * the locally saved promo-code item. Any other non-null result is read as an ErrorResponse and
 * only logged. After every outcome the optional reserve task is started, so a delete-then-reserve
 * sequence goes ahead even when the delete fails.
 */
package io.jalrivik.basic.checkout.promo;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.PromoCodeCallBackSuccessResponse;
import io.jalrivik.basic.util.ContextHelper;

@Deprecated
public class PromoCodeDeleteTask extends AsyncTask<String, Activity, Object> {
    private Activity activity;
    private String promoCode;
    private PromoCodeReserveTask reserveTask;
    private static String TAG = "io.jalrivik.basic.b.a.d.c";

    public PromoCodeDeleteTask(String promoCode,Activity activity,PromoCodeReserveTask reserveTask) {
        this.promoCode = promoCode;
        this.activity = activity;
        this.reserveTask = reserveTask;
    }

    private  void retryReserve(){
        // An AsyncTask instance can be executed only once, so the reserve task handed in must not
        // have been started yet. Its doInBackground ignores the empty string argument.
        if(reserveTask!=null)reserveTask.execute("");
    }

    @Override
    protected Object doInBackground(String... params) {
        Object object = null;
        try {
            String userToken = ContextHelper.getUserToken(activity);
            String url = String.format("/business/%s/promoCodes/reserve/%s",ContextHelper.getBusinessPreferredStore(activity),promoCode);
            // Without a stored user token no request is sent and null is returned, which
            // onPostExecute logs as a network connection issue.
            if (userToken != null) {
                object = new RestClient(activity).deletePromoCodeWithAuthorization(url,userToken);
            }
        } catch (Exception e) {
            Log.e(TAG,"Error Occurred while Delete PromoCode : "+e.getMessage());
        }
        return object;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if(result != null){
            if(result instanceof PromoCodeCallBackSuccessResponse){
                Log.e(TAG,"PromoCode CallBack Success");
                ContextHelper.clearPromoCodeItem(activity);
            } else {
                // Assumes every non-null result that is not a success response is an
                // ErrorResponse; any other type would throw ClassCastException here on the UI
                // thread.
                ErrorResponse errorResponse = (ErrorResponse) result;
                Log.e(TAG,"PromoCode CallBack Failed :"+errorResponse.getCode());
            }
        } else {
            Log.e(TAG,"NetWork Connection Issue");
        }
        // Runs on the success, error and null paths alike.
        retryReserve();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
