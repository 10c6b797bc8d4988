/*
 * Stores a card on file for a purchase through the authorized REST client while a progress bar
 * shows, then switches its panels to a saved state or shows a failure message. The constructor
 * receives every view the task touches. onPreExecute shows the progress bar, and onPostExecute
 * hides it before acting on the result.
 */
package io.jalrivik.basic.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.SaveCardOnFIleRequest;
import io.jalrivik.basic.rest.response.CardOnFileItem;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.ContextHelper;

public class SaveCardOnFileTask extends AsyncTask<String, Activity, Object> {

    private Activity activity;
    private ProgressBar progressBar;
    private AlertDialog dialog;
    private SaveCardOnFIleRequest request;
    private static String TAG = CardOnFileTask.class.getName();

    private String purchaseId;

    private LinearLayout successPanel;
    private LinearLayout formPanel;
    private TextView statusText;
    private LinearLayout actionPanel;
    private LinearLayout errorPanel;

    public SaveCardOnFileTask(Activity activity, ProgressBar progressBar, AlertDialog dialog, SaveCardOnFIleRequest request, String purchaseId, LinearLayout successPanel, LinearLayout formPanel, TextView statusText, LinearLayout actionPanel, LinearLayout errorPanel){
        this.activity = activity;
        this.progressBar = progressBar;
        this.dialog = dialog;
        this.request = request;
        this.purchaseId = purchaseId;
        this.successPanel = successPanel;
        this.formPanel = formPanel;
        this.statusText = statusText;
        this.actionPanel = actionPanel;
        this.errorPanel = errorPanel;
    }

    @Override
    protected Object doInBackground(String... params) {

        Object result = null;

        try {
            // get the token
            String token = ContextHelper.getUserToken(this.activity);
            // The card is stored against the given purchase at the preferred store, e.g. store s1
            // and purchase p7 give /business/s1/purchases/p7/payments/card-on-file/store.
            String webServiceUrl = String.format("/business/%s/purchases/%s/payments/card-on-file/store",
                    ContextHelper.getBusinessPreferredStore(this.activity),
                    this.purchaseId);

            RestClient client = new RestClient(this.activity);
            // The body is the SaveCardOnFIleRequest given to the constructor, sent with the stored
            // user token and read back as a CardOnFileItem.
            result = client.postObjectWithAuthorization(webServiceUrl, token, request,
                    CardOnFileItem.class);

        } catch (Exception e) {
            // Any exception is logged with its message only and becomes a null result, which
            // onPostExecute reports as a failed save.
            Log.e(TAG, "Error Occurred while saving card on file : " + e.getMessage());
            result = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object object) {
        super.onPostExecute(object);
        // Hidden first so the progress bar disappears on every outcome, success or failure.
        this.progressBar.setVisibility(View.GONE);

        if(object != null){
            // Error code E6203 is reported like a successful save. Any result that is not a
            // CardOnFileItem is cast to ErrorResponse here. Only a saved card switches to the
            // success and action panels.
            if((object instanceof CardOnFileItem) || "E6203".equals(((ErrorResponse)object).getCode()) )  {
                this.successPanel.setVisibility(LinearLayout.VISIBLE);
                this.errorPanel.setVisibility(LinearLayout.GONE);
                this.actionPanel.setVisibility(LinearLayout.VISIBLE);
                this.formPanel.setVisibility(LinearLayout.GONE);
                // The status line switches to the saved-card message as part of the success state.
                this.statusText.setText(activity.getString(R.string.card_on_file_card_saved_message));
                // Returning here skips the failure message below.
                return;
            }
        }
        // Reached for null results and for other error codes, which leave the form as it was.
        ContextHelper.showShortMessage(activity.getString(R.string.card_on_file_card_failed_save_card), this.activity);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown on the UI thread before the request starts; it stays visible until onPostExecute
        // runs.
        this.progressBar.setVisibility(View.VISIBLE);
    }
}
