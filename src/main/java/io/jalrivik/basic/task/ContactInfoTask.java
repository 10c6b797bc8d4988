/*
 * Fetches the preferred store's details in the background and fills a contact screen with them.
 * The constructor looks up every view under rootView once. onPreExecute shows the loading view,
 * doInBackground fetches the details, and onPostExecute hides loading. It then either fills in the
 * phone number, address, website, email, delivery areas and both hours lists, or replaces the
 * content with the error view. Click listeners for calling, directions, website and email are
 * attached only after a successful load. They reach back into this task's package-private fields
 * and helpers, such as activity, addressText, openUrl and sendEmail.
 */
package io.jalrivik.basic.task;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.adapter.OpenHoursAdapter;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.BusinessOpenHours;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.PositionedItem;

import java.util.List;

public class ContactInfoTask extends AsyncTask<String, Activity, Object> {
    /**
     * Package-private so the click listeners in this package can read the activity and the views.
     */
    Activity activity;
    View rootView;
    TextView mobileNumberText;
    TextView addressText;
    TextView deliveryAreaText;
    TextView websiteText;
    TextView emailText;
    List<String> contactNumbers;
    LinearLayout errorView;
    LinearLayout contactUsContent;
    LinearLayout deliveryAreaLayout;
    LinearLayout mobileNumberLayout;
    LinearLayout addressLayout;
    LinearLayout websiteLayout;
    LinearLayout emailLayout;
    LinearLayout loadingView;
    LinearLayout visitLayout;
    LinearLayout emailButton;
    LinearLayout callNumbersButton;
    LinearLayout directionsButton;
    LinearLayout openHoursLayout;
    LinearLayout deliveryHoursLayout;
    RecyclerView openHoursList;
    RecyclerView deliveryHoursList;

    public ContactInfoTask(Activity activity,
                           View rootView,
                           List<String> contactNumbers) {

        this.activity = activity;
        this.rootView = rootView;
        this.contactNumbers = contactNumbers;

        // With no rootView every view field stays null, and onPostExecute then skips the whole
        // fill step.
        if (rootView != null) {
            mobileNumberText = (TextView) rootView.findViewById(R.id.contactUsMobileNumberText);
            addressText = (TextView) rootView.findViewById(R.id.contactUsAddressText);
            deliveryAreaText = (TextView) rootView.findViewById(R.id.contactUsDeliverAreaText);
            websiteText = (TextView) rootView.findViewById(R.id.contactUsWebsiteText);
            emailText = (TextView) rootView.findViewById(R.id.contactUsEmailText);
            contactUsContent = (LinearLayout) rootView.findViewById(R.id.contactUsContent);
            errorView = (LinearLayout) rootView.findViewById(R.id.contentUsError500);
            deliveryAreaLayout = (LinearLayout) rootView.findViewById(R.id.contactUsDeliveryAreaContent);
            mobileNumberLayout = (LinearLayout) rootView.findViewById(R.id.contactUsMobileNumberLayout);
            addressLayout = (LinearLayout) rootView.findViewById(R.id.contactUsAddressLayout);
            websiteLayout = (LinearLayout) rootView.findViewById(R.id.contactUsWebsiteView);
            emailLayout = (LinearLayout) rootView.findViewById(R.id.contactUsEmailView);
            directionsButton = (LinearLayout) rootView.findViewById(R.id.getDirectionsButton);
            callNumbersButton = (LinearLayout) rootView.findViewById(R.id.callContactNumbers);
            visitLayout = (LinearLayout) rootView.findViewById(R.id.contactUsVisit);
            emailButton = (LinearLayout) rootView.findViewById(R.id.contactUseEmail);
            openHoursLayout = (LinearLayout) rootView.findViewById(R.id.shopOpenHoursView);
            deliveryHoursLayout = (LinearLayout) rootView.findViewById(R.id.shopDeliveryHoursView);
            openHoursList = (RecyclerView) rootView.findViewById(R.id.shopOpenHours);
            deliveryHoursList = (RecyclerView) rootView.findViewById(R.id.deliveryOpenHours);
            loadingView = (LinearLayout) rootView.findViewById(R.id.contactUsLoadingView);
        }
    }


    /**
     * Returns only the first entry, trimmed, or an empty string for an empty list. For example, ["
     * 555 ", "777"] gives "555". Delivery areas go through the same helper.
     */
    private String formatContactNumber(List<String> contactNumbers) {
        String contactNumberText = "";

        if(!contactNumbers.isEmpty()) {
            contactNumberText += contactNumbers.get(0);
        }

        return contactNumberText.trim();
    }

    /**
     * An address e becomes the URI "mailto:e" for a send-to intent. If no app can handle it, the
     * tap does nothing.
     */
    void sendEmail(String email) {
        String mailToScheme = "mailto:%s";
        String mailTo = String.format(mailToScheme, email);
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(mailTo));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignore) {
        }
    }

    /**
     * Opens the URL with a view intent. If no app can handle it, the tap is silently ignored.
     */
    final void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignore) {
        }
    }

    @Override
    protected Object doInBackground(String... params) {
        String logTag = "ContactInfoAsyncTask";
        Object response = null;
        try {
            String selectedStore = ContextHelper.getBusinessPreferredStore(activity);
            // For example, store "s1" gives "/business/s1/details". Unlike the payment task, this
            // request carries no user token.
            String url = String.format("/business/%s/details", selectedStore);
            RestClient restClient = new RestClient(activity);
            response = restClient.getObject(url, BusinessInfoResponse.class);
            Log.d(logTag, "Received Request [" + response + "]");
        } catch (Exception e) {
            // A failure is only logged, and the response stays null, so onPostExecute shows the
            // error view.
            Log.d(logTag, e.getMessage(), e.fillInStackTrace());
        }

        if (response != null) {
            Log.d("JSON", "JSON object recieved in Async Task  \n >> " + response.toString());
        }

        return response;
    }

    @Override
    protected void onPostExecute(Object response) {
        super.onPostExecute(response);

        // These run before the result is checked, so on the error paths the content is shown here
        // and hidden again below.
        loadingView.setVisibility(View.GONE);
        mobileNumberLayout.setVisibility(View.VISIBLE);
        contactUsContent.setVisibility(View.VISIBLE);

        if (response != null) {
            if (response instanceof BusinessInfoResponse) {
                BusinessInfoResponse businessInfo = (BusinessInfoResponse) response;
                if (rootView != null) {

                    // Only the first contact number is displayed.
                    mobileNumberText.setText(formatContactNumber(businessInfo.getContactNumbers()));
                    callNumbersButton.setOnClickListener(new CallContactNumbersClickListener(this) );

                    addressText.setText(businessInfo.getAddress());
                    // The directions listener reads addressText when tapped, so it uses the
                    // address set on the line above.
                    directionsButton.setOnClickListener(new OpenMapsClickListener(this));

                    // The website and email rows become visible only when the response carries a
                    // value. Otherwise they keep whatever visibility the layout gave them.
                    if (businessInfo.getWebsite() != null) {
                        String website = businessInfo.getWebsite();
                        websiteText.setText(website);
                        websiteLayout.setVisibility(View.VISIBLE);
                        visitLayout.setOnClickListener(new OpenWebsiteClickListener(this, website));
                    }

                    if (businessInfo.getEmail() != null) {
                        emailLayout.setVisibility(View.VISIBLE);
                        String email = businessInfo.getEmail();
                        emailText.setText(email);
                        emailButton.setOnClickListener(new SendEmailClickListener(this, email));
                    }

                    // Clears any error view left from an earlier failed load before showing the
                    // content.
                    errorView.setVisibility(View.GONE);
                    contactUsContent.setVisibility(View.VISIBLE);

                    List<String> deliveryAreas = businessInfo.getDeliveryAreas();

                    // With no delivery areas the row is hidden. Otherwise only the first area is
                    // shown, because the contact number formatter is reused.
                    if (deliveryAreas == null || deliveryAreas.isEmpty()) {
                        if(deliveryAreaLayout != null) {
                            deliveryAreaLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if(deliveryAreaLayout != null) {
                            deliveryAreaText.setText(formatContactNumber(deliveryAreas));
                        }
                    }

                    List<BusinessOpenHours> openHours = businessInfo.getOpenHours();

                    if (openHours == null || openHours.isEmpty()) {
                        openHoursLayout.setVisibility(View.GONE);
                    } else {
                        openHoursLayout.setVisibility(View.VISIBLE);
                        // Turns off nested scrolling on the open hours list only; the delivery
                        // hours list below keeps its default.
                        openHoursList.setNestedScrollingEnabled(false);
                        LinearLayoutManager llm = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                        openHoursList.setLayoutManager(llm);
                        // ContextHelper.buildOpenHours turns the raw hours into positioned items,
                        // which OpenHoursAdapter then displays.
                        List<PositionedItem> positionedHours = ContextHelper.buildOpenHours(openHours);
                        OpenHoursAdapter adapter = new OpenHoursAdapter(positionedHours, activity);
                        openHoursList.setAdapter(adapter);
                    }

                    List<BusinessOpenHours> deliveryHours = businessInfo.getDeliveryHours();

                    // Each hours section is hidden when its list is null or empty, and is shown
                    // and given its own layout manager and adapter otherwise.
                    if (deliveryHours == null || deliveryHours.isEmpty()) {
                        deliveryHoursLayout.setVisibility(View.GONE);
                    } else {
                        deliveryHoursLayout.setVisibility(View.VISIBLE);
                        LinearLayoutManager llm = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                        deliveryHoursList.setLayoutManager(llm);
                        List<PositionedItem> positionedHours = ContextHelper.buildOpenHours(deliveryHours);
                        OpenHoursAdapter adapter = new OpenHoursAdapter(positionedHours, activity);
                        deliveryHoursList.setAdapter(adapter);
                    }
                }
            } else {
                // A non-null result of another type is treated the same as a failed request.
                Log.d("ContactInfoAsyncTask", "Error occurred Getting Contact Info");
                // The swap to the error view only happens when both views were found under
                // rootView.
                if (errorView != null && contactUsContent != null) {
                    contactUsContent.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            Log.d("ContactInfoAsyncTask", "Error occurred Getting Contact Info");
            if (errorView != null && contactUsContent != null) {
                contactUsContent.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        // Shows the loading view before the request, and onPostExecute hides it again on every
        // path.
        loadingView.setVisibility(View.VISIBLE);
    }


}
