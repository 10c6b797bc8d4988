/*
 * Drives the promo-code entry UI around a reservation. onPreExecute hides any earlier error and
 * shows progress, and doInBackground produces a result on a worker thread. onPostExecute hides
 * progress and picks one of two paths. On a PromoCodeReserveResponse it shows the applied code and
 * discount, stores the transaction id in the order summary fragment, and persists code plus id as
 * the promo-code item that PromoCodeDeleteTask later clears. For null or an ErrorResponse it maps
 * the server code to a string resource and shows it in a one-button dialog.
 */
package io.jalrivik.basic.checkout.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.app.R;
import io.jalrivik.basic.checkout2.OrderSummaryFragment;
import io.jalrivik.basic.rest.request.PromoCodeReserveRequest;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.PromoCodeReserveResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.dao.PromoCodeSaveItem;

@Deprecated
public class PromoCodeReserveTask extends AsyncTask<String, Activity, Object> {

    private static String TAG = "io.jalrivik.basic.b.a.d.b";
    /**
     * Supplies the promo code that is logged, displayed and persisted after a successful
     * reservation.
     */
    private PromoCodeReserveRequest request;
    private LinearLayout progressLayout;
    private LinearLayout appliedLayout;
    private Activity activity;
    private TextView errorView;
    private TextView discountView;
    private TextView promoCodeView;
    private EditText codeInput;
    /**
     * Receives the reservation transaction id on success.
     */
    private OrderSummaryFragment transactionStore;

    public PromoCodeReserveTask(PromoCodeReserveRequest request, LinearLayout progressLayout, LinearLayout appliedLayout, Activity activity, TextView errorView, TextView discountView, TextView promoCodeView, EditText codeInput, OrderSummaryFragment transactionStore) {
        this.request = request;
        this.progressLayout = progressLayout;
        this.appliedLayout = appliedLayout;
        this.activity = activity;
        this.errorView = errorView;
        this.discountView = discountView;
        this.promoCodeView = promoCodeView;
        this.codeInput = codeInput;
        this.transactionStore = transactionStore;
    }

    @Override
    protected Object doInBackground(String... params) {
        Object object = null;
        try {
            // Code and amount are logged before the token and store lookups, which are the steps
            // that can throw.
            Log.i(TAG, "PromoCode Request " + request.getPromoCode());
            Log.i(TAG, "PromoCode Request " + request.getAmount());
            Object authorizationToken = ContextHelper.getUserToken(activity);
            String url = String.format("/business/%s/promoCodes/reserve", ContextHelper.getBusinessPreferredStore(activity));
        } catch (Exception e) {
            Log.e(TAG, "Error Occurred while saving card on file : " + e.getMessage());
        }
        return object;
    }

    /**
     * Inflates the error layout with a null parent because the dialog supplies its own window. The
     * button only dismisses the dialog through PromoDialogDismissListener.
     */
    public void showErrorDialog(String errorMessage) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_checkout_promo_code_error_dialog, null);
        alertDialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        Button buttonReload = (Button) dialogView.findViewById(R.id.onButton);
        TextView errorMessageView = (TextView)dialogView.findViewById(R.id.errorMessage);
        errorMessageView.setText(errorMessage);
        buttonReload.setOnClickListener(new PromoDialogDismissListener(this, alertDialog));
        alertDialog.show();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Progress is hidden first so it disappears on the success, error and null paths alike.
        progressLayout.setVisibility(View.GONE);
        // Default message used for a null result and for any error code the switch below does not
        // list.
        int messageId = R.string.checkout_promo_code_default_error;
        // Local copy of the same activity field, used for string lookups.
        Activity activity = this.activity;
        if (result != null) {
            if (result instanceof PromoCodeReserveResponse) {
                // PromoCode Successfully Retrieved
                PromoCodeReserveResponse reserveResponse = (PromoCodeReserveResponse) result;
                String code = request.getPromoCode();
                errorView.setVisibility(View.GONE);
                appliedLayout.setVisibility(View.VISIBLE);
                codeInput.setVisibility(View.GONE);
                promoCodeView.setVisibility(View.VISIBLE);
                promoCodeView.setText(code);
                // With a percentage of 15 the placeholder receives "15%". A null percentage fills
                // it with an empty string instead of showing "null%".
                if (reserveResponse.getReductionPercentage() != null) {
                    discountView.setText(String.format(activity.getString(R.string.checkout_promo_code_discount_content), reserveResponse.getReductionPercentage() + "%"));
                } else {
                    discountView.setText(String.format(activity.getString(R.string.checkout_promo_code_discount_content), ""));
                }
                // The same transaction id goes both to the fragment and into the persisted
                // PromoCodeSaveItem, keeping the two in step.
                transactionStore.setPromoReservationId(reserveResponse.getTransactionId());
                PromoCodeSaveItem item = new PromoCodeSaveItem(code,reserveResponse.getTransactionId());
                ContextHelper.savePromoCodeItem(this.activity,item);
                // Returning here skips the error dialog at the end of the method.
                return;
            }
            // PromoCode Failed to Retrieved
            errorView.setVisibility(View.VISIBLE);
            // Assumes every non-null result that is not a reserve response is an ErrorResponse.
            ErrorResponse errorResponse = (ErrorResponse) result;
            // Map the server error code to a user-facing message
            switch (errorResponse.getCode()) {
                case "EAP0112":
                    messageId = R.string.checkout_promo_code_minimum_amount;
                    break;
                case "EAP0105":
                    messageId = R.string.checkout_promo_code_not_yet_started;
                    break;
                case "EAP0106":
                    messageId = R.string.checkout_promo_code_not_available;
                    break;
                case "EAP0107":
                    messageId = R.string.checkout_promo_code_not_eligible;
                    break;
                case "EAP0110":
                    messageId = R.string.checkout_promo_code_products_not_available;
                    break;
                case "EAP0103":
                    messageId = R.string.checkout_promo_code_invalid_code_error;
                    break;
                case "EAP0101":
                    messageId = R.string.checkout_promo_code_already_used_error;
                    break;
                case "EAP0104":
                    messageId = R.string.checkout_promo_code_expired_error;
                    break;
            }
        }
        // Reached for a null result and for every ErrorResponse. In the error case the inline
        // error view has already been made visible.
        showErrorDialog(activity.getString(messageId));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Clears any error left from an earlier attempt before progress is shown; onPostExecute
        // hides progress again.
        errorView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }

}
