/*
 * Fetches the customer's saved cards in the background and decides how checkout payment goes on.
 * onPreExecute shows the progress area, and doInBackground requests the card-on-file list for the
 * preferred store. onPostExecute hides the progress area, then either opens a selection dialog for
 * the saved cards or goes straight to dispatchPayment with the method given at construction. The
 * dialog's listeners keep a reference to this task, read newCardButton and selectedMethod and call
 * dispatchPayment, which is why those members are package-visible.
 */
package io.jalrivik.basic.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.applova.clermont.app.R;
import io.jalrivik.basic.activity.CheckoutActivity2;
import io.jalrivik.basic.adapter.CardOnFileAdapter;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.PaymentMethod;
import io.jalrivik.basic.rest.response.CardOnFileItem;
import io.jalrivik.basic.rest.response.CardOnFileResponse;
import io.jalrivik.basic.util.ContextHelper;

import java.util.List;

@Deprecated
public class CardOnFileTask extends AsyncTask<String, Activity, Object> {

    private static String LOG_TAG = "io.jalrivik.basic.b.a.ea";
    private String businessId;
    private String sessionToken;
    private Activity activity;
    private LinearLayout progressArea;
    private TextView titleView;
    PaymentMethod selectedMethod;
    private CheckoutActivity2 cardHandler;
    Button newCardButton;

    public CardOnFileTask(Activity activity, String businessId, String sessionToken, LinearLayout progressArea, TextView titleView, PaymentMethod selectedMethod, CheckoutActivity2 cardHandler, Button newCardButton) {
        this.activity = activity;
        this.businessId = businessId;
        this.sessionToken = sessionToken;
        this.progressArea = progressArea;
        this.titleView = titleView;
        this.selectedMethod = selectedMethod;
        this.cardHandler = cardHandler;
        this.newCardButton = newCardButton;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressArea.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the saved-card dialog from a custom layout. A touch outside leaves it open, while the
     * close icon dismisses it and shows newCardButton. The list adapter gets the dialog itself
     * along with the progress area and title view.
     */
    private void showCardDialog(List<CardOnFileItem> fileItems) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        @SuppressLint("InflateParams") View dialog = activity.getLayoutInflater().inflate(R.layout.card_on_file_selection_dialog, null);

        alertDialogBuilder.setView(dialog);

        AlertDialog customAlertDialog = alertDialogBuilder.create();

        customAlertDialog.setCanceledOnTouchOutside(false);

        ListView cardsList = dialog.findViewById(R.id.myCards);
        LinearLayout useNewCardButton = dialog.findViewById(R.id.useNewCard);
        ImageView closeButton = dialog.findViewById(R.id.add2CartDialogClose);

        closeButton.setOnClickListener(new CardDialogCloseListener(this, customAlertDialog));
        useNewCardButton.setOnClickListener(new UseNewCardListener(this));

        cardsList.setAdapter(new CardOnFileAdapter(fileItems, activity, businessId, sessionToken, progressArea, titleView, customAlertDialog));

        customAlertDialog.show();
    }

    private void launchApriva() {
        cardHandler.initAprivaPayment();
    }

    private void launchWorldPay() {
        cardHandler.initCreditCallPayment();
    }

    /**
     * Starts the processor flow on the checkout activity for the two handled methods. Any other
     * constant reaches the default branch and nothing happens, and a null method throws
     * NullPointerException at the switch.
     */
    void dispatchPayment(PaymentMethod userSelectedMethod) {
        switch (userSelectedMethod) {
            case PAY_WITH_APRIVA:
                launchApriva();
                break;
            case PAY_WITH_WORLD_PAY:
                launchWorldPay();
                break;
            default:
                break;
        }
    }

    /**
     * The varargs are ignored. The token and store id are read from stored context data, and that
     * store id, not the businessId field, fills the URL.
     */
    @Override
    protected Object doInBackground(String... strings) {
        Object res;
        try {
            String authToken = ContextHelper.getUserToken(activity);


            String cardOnFileUrl = String.format("/business/%s/payments/card-on-file",
                    ContextHelper.getBusinessPreferredStore(activity));

            res = new RestClient(activity).getObjectWithAuthorization(cardOnFileUrl, authToken, CardOnFileResponse.class);
        } catch (Exception e) {

            Log.e(LOG_TAG, "Error Occurred while getting apriva initialize Response : " + e.getMessage());
            // A null result makes onPostExecute fall through to dispatchPayment, so a failed
            // lookup behaves like having no saved cards.
            res = null;

        }

        return res;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        progressArea.setVisibility(View.GONE);


        // Only a CardOnFileResponse with at least one item opens the dialog; null, another type or
        // an empty list all reach dispatchPayment below. For example, 2 cards open the dialog and
        // 0 cards start payment at once.
        if (result != null && result instanceof CardOnFileResponse) {


            List<CardOnFileItem> cardOnFileItems = ((CardOnFileResponse) result).getCardOnFileItems();

            Log.d(LOG_TAG, "Card on file size [" + cardOnFileItems.size() + "]");


            if (cardOnFileItems.size() > 0) {

                // The return keeps payment from starting here; the dialog's new-card option calls
                // dispatchPayment instead.
                showCardDialog(cardOnFileItems);
                return;
            }

        }


        dispatchPayment(selectedMethod);


    }
}
