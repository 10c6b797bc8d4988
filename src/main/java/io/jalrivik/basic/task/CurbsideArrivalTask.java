/*
 * Reports that the customer has arrived for a curbside pickup, then shows the store's arrival
 * instructions. onPreExecute swaps the submit button in the given dialog for its progress area,
 * and doInBackground posts the request to the purchase's mark-arrived endpoint. On a
 * PurchaseHistory result, onPostExecute closes that dialog and opens a message dialog whose button
 * gets an OpenMainActivityClickListener. The message text comes from the business's storefront
 * configuration, chosen by pickup sub-type and the app's language.
 */
package io.jalrivik.basic.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Stream;

import com.google.gson.Gson;

import io.applova.clermont.app.R;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.PickupOption;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.rest.request.CustomerArrivedDynamicFieldRequest;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.PickupMethodSubType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class CurbsideArrivalTask extends AsyncTask<String, Activity, Object> {

    private static final String LOG_TAG = "io.jalrivik.basic.b.a.U";
    private String purchaseId;
    private String businessId;
    private String storeId;
    private String authToken;
    Context context;
    private CustomerArrivedDynamicFieldRequest request;
    private Dialog dialog;
    private Button submitButton;
    private LinearLayout progressArea;
    private TextView processingText;
    List<PurchaseHistory> purchaseHistories;
    private BusinessInfo businessInfo;

    public CurbsideArrivalTask(String purchaseId, String businessId, String storeId,
                               String authToken, Context context,
                               CustomerArrivedDynamicFieldRequest request,
                               Dialog dialog, List<PurchaseHistory> purchaseHistories) {
        this.purchaseId = purchaseId;
        this.businessId = businessId;
        this.storeId = storeId;
        this.authToken = authToken;
        this.context = context;
        this.request = request;
        this.dialog = dialog;
        this.purchaseHistories = purchaseHistories;
    }

    /**
     * The path is built from the constructor's business, store and purchase ids, and the varargs
     * are unused. Any exception is logged at debug level and turns into a null result.
     */
    @Override
    protected Object doInBackground(String... strings) {
        Object res;

        try {
            String endPoint = String.format("/business/%s/%s/purchases/%s/mark-customer-arrived-at-store", businessId, storeId, purchaseId);
            res = new RestClient(context).postObjectWithAuthorization(endPoint, authToken, request, PurchaseHistory.class);
        } catch (Exception e) {
            Log.d(LOG_TAG, e.getMessage(), e.fillInStackTrace());
            res = null;
        }

        return res;
    }

    /**
     * Only a PurchaseHistory result changes the screen. On null the input dialog stays open with
     * its progress area shown and submit button hidden, as onPreExecute left them.
     */
    @Override
    protected void onPostExecute(Object result) {

        // Only the name "English", in any letter case, maps to "en". Every other name, for example
        // "Français", maps to "es".
        String languageName = ContextHelper.getLanguageName(context);
        String languageCode;
        if (languageName.equalsIgnoreCase("English")) {
            languageCode = "en";
        } else {
            languageCode = "es";
        }
        if (result != null && result instanceof PurchaseHistory) {
            businessInfo = BusinessHelper.getBusinessInfo(context);

            dialog.dismiss();

            LayoutInflater layoutInflater = LayoutInflater.from(context);

            ViewGroup curbsideCustomerMsg = (ViewGroup) layoutInflater.inflate(R.layout.curbside_customer_arrival_message_view, null);
            TextView customerMsg = curbsideCustomerMsg.findViewById(R.id.customerArraivalMessage);
            Button gotItBtn = curbsideCustomerMsg.findViewById(R.id.gotItBtn);
            // The holder starts as an empty array, so the loop below does nothing when no matching
            // config exists. It is wrapped in an AtomicReference because the lambda may only
            // capture effectively final locals yet must replace the array.
            AtomicReference<AtomicReferenceArray<PickupMethodSubType>> pickupMethodSubTypes = new AtomicReference<>(new AtomicReferenceArray<PickupMethodSubType>(new PickupMethodSubType[0]));
            if (businessInfo.getStoreFrontConfigurations().getConfigs() != null) {

                // Each config whose name matches, ignoring case, is parsed from its JSON value. If
                // several match, the last one parsed replaces the earlier ones.
                Stream
                        .of(businessInfo.getStoreFrontConfigurations().getConfigs()).forEach(config -> {
                    if (config.getName().equalsIgnoreCase("PickUp.CollectionMethodSubTypes.Supported")) {
                        Gson gson = new Gson();
                        PickupMethodSubType[] methodSubTypes = gson.fromJson(config.getValue(), PickupMethodSubType[].class);
                        pickupMethodSubTypes.set(new AtomicReferenceArray<PickupMethodSubType>(methodSubTypes));
                    }
                });
            }

            if (pickupMethodSubTypes.get().length() != 0) {
                // show the curbside arrival instructions in the user's language
                for (int i = 0; i < pickupMethodSubTypes.get().length(); i++) {
                    // A sub-type is used only when it is enabled for order ahead and its type
                    // equals the CURBSIDE name, ignoring case.
                    if (pickupMethodSubTypes.get().get(i).getAvailability().isEnabledForOrderAhead()) {
                        if (pickupMethodSubTypes.get().get(i).getType().equalsIgnoreCase(PickupOption.CURBSIDE.toString())) {
                            for (Map.Entry<String, PickupMethodSubType.MessageData> entry : pickupMethodSubTypes.get().get(i).getData().getMessages().entrySet()) {
                                // The break leaves only the message loop, so a later sub-type that
                                // also matches overwrites the text. If none has non-blank
                                // instructions for the language, the layout's own text stays. For
                                // example, with messages {en: "Park in bay 3", es: "  "} and code
                                // "es", the Spanish value is blank after trim and the text is left
                                // unchanged.
                                if (entry.getKey().equalsIgnoreCase(languageCode)) {
                                    if (!entry.getValue().getCustomerArrivedInstructions().trim().equalsIgnoreCase("")) {
                                        customerMsg.setText(entry.getValue().getCustomerArrivedInstructions());
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
            }
            // show creates and displays the dialog in one step. The listener is set afterwards,
            // but no click can arrive before this method returns because both run on the main
            // thread.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(curbsideCustomerMsg);
            builder.show();

            gotItBtn.setOnClickListener(new OpenMainActivityClickListener(this));

        }
    }

    /**
     * The dialog passed in must already hold views with these ids. Otherwise the lookups return
     * null and setVisibility throws.
     */
    @Override
    protected void onPreExecute() {
        submitButton = dialog.findViewById(R.id.submitCurbsideAdditionalInfo);
        progressArea = dialog.findViewById(R.id.progressCircleArea);
        processingText = dialog.findViewById(R.id.checkoutProcessingText);

        submitButton.setVisibility(View.GONE);
        progressArea.setVisibility(View.VISIBLE);
    }
}
