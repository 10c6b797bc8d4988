/*
 * Starts a card payment for a transaction and opens the payment web page. doInBackground POSTs an
 * empty Request to the store's creditcall init path and asks for a WorldPayInitResponse.
 * onPostExecute then starts WorldPayPaymentWebViewActivity with the transaction id, the amount and
 * the returned payment URL. It shows a toast if a different response type comes back, or the
 * common error message if the call threw.
 */
package io.jalrivik.basic.checkout.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.WorldPayPaymentWebViewActivity;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.Request;
import io.jalrivik.basic.rest.response.PayCorpPaymentInitializeResponse;
import io.jalrivik.basic.rest.response.WorldPayInitResponse;
import io.jalrivik.basic.util.ContextHelper;

@Deprecated
public class WorldPayInitAsyncTask extends AsyncTask<String,Activity,Object> {
    private Activity activity;
    private String transactionId;
    private String orderAmount;
    private static String logTag=WorldPayInitAsyncTask.class.getName();
    /**
     * Not set by the constructor; onPreExecute looks it up, so the activity's layout must contain
     * progressCircleArea.
     */
    private LinearLayout progressArea;

    public WorldPayInitAsyncTask(Activity activity, String transactionId, String orderAmount){
        this.activity = activity;
        this.transactionId = transactionId;
        this.orderAmount = orderAmount;
    }

    @Override
    protected Object doInBackground(String... params) {
        try{
            String authorization = ContextHelper.getUserToken(this.activity);
            // For store 12 and transaction T1 the path is
            // /business/12/purchases/T1/payments/creditcall/init; unlike the validate call, no
            // apiUrl prefix is added here.
            String createApprovalRequest = String.format("/business/%s/purchases/%s/payments/creditcall/init",ContextHelper.getBusinessPreferredStore(this.activity),this.transactionId);
            RestClient restClient = new RestClient(this.activity);
            Request request = new Request();
            Object paymentResponse = restClient.postObjectWithAuthorization(createApprovalRequest,authorization,request,WorldPayInitResponse.class);
            return  paymentResponse;
        }catch (Exception e){
            // Failures are only logged; the null return below then leads to the common error
            // message.
            Log.e(logTag, "Error Occurred while getting worldpay initialize Response : " + e.getMessage() );
        }
        return null;
    }
    @Override
    protected void onPostExecute(Object response) {
        super.onPostExecute(response);
        // Set in onPreExecute, which runs before this method.
        this.progressArea.setVisibility(View.GONE);
        if(response != null){
            if(response instanceof WorldPayInitResponse ){
                // The assignment compiles because WorldPayInitResponse is a
                // PayCorpPaymentInitializeResponse; only getPaymentUrl is read from it.
                PayCorpPaymentInitializeResponse payCorpResponse = (WorldPayInitResponse) response;
                Intent i = new Intent(this.activity,WorldPayPaymentWebViewActivity.class);
                i.putExtra("ORDER_TRX_ID_INTENT",this.transactionId);
                i.putExtra("ORDER_AMOUNT_INTENT",this.orderAmount);
                i.putExtra("WORLD_PAY_PAYMENT_WINDOW_URL",payCorpResponse.getPaymentUrl());
                // Always true in this flow, whereas WorldPayCompleteAsyncTask takes the value from
                // its caller.
                i.putExtra("SAVE_CARD_ON_FILE_DUPLICATE",true);
                // The current activity is not finished, so the web page opens on top of it.
                this.activity.startActivity(i);
            }
            else{
                Toast.makeText(activity, this.activity.getString(R.string.failed_to_do_transaction),Toast.LENGTH_SHORT).show();
            }
        }
        else{
            ContextHelper.showErrorMessage(this.activity);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressArea = (LinearLayout) activity.findViewById(R.id.progressCircleArea);
        this.progressArea.setVisibility(View.VISIBLE);
    }

}
