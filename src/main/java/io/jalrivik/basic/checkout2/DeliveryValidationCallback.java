/*
 * Receives the result of a delivery address validation task and applies it to the checkout
 * delivery form. The constructor captures the address parts the user entered and the views to
 * update. onTaskCompleted first restores the checkout button, then either stores the address on
 * the fragment and submits it, or shows a minimum-order or error message. A
 * CustomDeliveryValidationResponse means success; any other result, null included, is handled as
 * an ErrorResponse.
 */
package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.app.R;
import io.jalrivik.basic.rest.domain.CustomDeliveryValidationResponse;
import io.jalrivik.basic.rest.domain.DeliveryLocation;
import io.jalrivik.basic.rest.request.DeliverySupportedArea;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessDeliveryLocationHelper;

class DeliveryValidationCallback implements TaskCallback {
    final CheckoutDeliveryFragment fragment;
    final LinearLayout progressView, errorContainer;
    final Button checkoutButton;
    final BusinessDeliveryLocationHelper deliveryHelper;
    final TextView errorView, addressView;
    final AlertDialog dialog;
    final String city, line1, line2, state, zip;

    DeliveryValidationCallback(CheckoutDeliveryFragment fragment, LinearLayout progressView, Button checkoutButton, BusinessDeliveryLocationHelper deliveryHelper, LinearLayout errorContainer, TextView errorView, String city, String line1, String line2, String state, String zip, TextView addressView, AlertDialog dialog) {
        this.fragment = fragment;
        this.progressView = progressView;
        this.checkoutButton = checkoutButton;
        this.deliveryHelper = deliveryHelper;
        this.errorContainer = errorContainer;
        this.errorView = errorView;
        this.city = city;
        this.line1 = line1;
        this.line2 = line2;
        this.state = state;
        this.zip = zip;
        this.addressView = addressView;
        this.dialog = dialog;
    }

    @Override
    public void onTaskCompleted(Object result) {
        String errorMsg;
        // The progress view is hidden and the button shown before any branch, so the form is
        // usable again whatever the outcome.
        progressView.setVisibility(View.GONE);
        checkoutButton.setVisibility(View.VISIBLE);
        if (result instanceof CustomDeliveryValidationResponse) {
            CustomDeliveryValidationResponse response = (CustomDeliveryValidationResponse) result;
            // The area id from the response is handed to the fragment first, and the next line
            // looks the area up through fragment.deliveryAreaId, so that lookup depends on the
            // setter having updated that field.
            fragment.setDeliveryAreaId(response.getDeliveryAreaId());
            DeliverySupportedArea deliveryArea = deliveryHelper.getDeliveryAreaBasedOnId(fragment.deliveryAreaId);
            if (CheckoutDeliveryFragment.isMinimumOrderMetStatic(fragment, deliveryArea)) {
                // A new DeliveryLocation replaces any earlier one; the country comes from the
                // business info rather than from the entered address.
                fragment.deliveryLocation = new DeliveryLocation();
                fragment.deliveryLocation.setCity(city);
                fragment.deliveryLocation.setLine1(line1);
                fragment.deliveryLocation.setLine2(line2);
                fragment.deliveryLocation.setState(state);
                fragment.deliveryLocation.setZip(zip);
                fragment.deliveryLocation.setCountry(fragment.businessInfo.getCountry());
                CheckoutDeliveryFragment.setDeliverySupportedAreaStatic(fragment, deliveryArea);
                // The address text is shown only after the location is stored and addressSaved is
                // set; submitDeliveryInfo runs before the dialog is dismissed.
                String address = CheckoutDeliveryFragment.formatAddressStatic(fragment, line1, line2, city, zip, state);
                fragment.addressSaved = true;
                fragment.addressSaved = true;
                addressView.setText(address);
                fragment.submitDeliveryInfo();
                dialog.dismiss();
            } else {
                // When the minimum is not met the dialog stays open with an inline error and a
                // toast. The message joins the currency symbol to the formatted minimum: with
                // symbol $ and a priceFormat that renders 15 as 15.00, the text gets $15.00.
                CheckoutDeliveryFragment.showMinimumOrderErrorStatic(fragment, errorContainer, errorView, fragment.deliveryAreaId);
                errorMsg = String.format(fragment.getString(R.string.checkout_add_info_screen_minimum_order_error_message_for_custom_delivery), fragment.businessInfo.getCurrency().getSymbol() + fragment.priceFormat.format(deliveryArea.getMinOrderAmount()));
                ContextHelper.showShortMessage(errorMsg, fragment.activity);
            }
        } else {
            // A result of any other type makes this cast throw ClassCastException; null passes the
            // cast and reaches the null branch below.
            ErrorResponse errorResponse = (ErrorResponse) result;
            // Two server codes map to localized messages. Any other code shows the server's own
            // message text; no reply at all shows the internal error.
            if (errorResponse == null) {
                errorMsg = fragment.getString(R.string.internal_error);
            } else if ("E15002".equals(errorResponse.getCode())) {
                errorMsg = fragment.getString(R.string.custom_delivery_invalid_location_error);
            } else if ("E15003".equals(errorResponse.getCode())) {
                errorMsg = fragment.getString(R.string.custom_delivery_not_in_range_error);
            } else {
                errorMsg = errorResponse.getMessage();
            }
            ContextHelper.showShortMessage(errorMsg, fragment.activity);
        }
    }
}
