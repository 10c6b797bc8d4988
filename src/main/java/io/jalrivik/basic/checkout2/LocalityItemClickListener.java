/*
 * Applies a state, city or ZIP chosen in a locality list dialog, depending on which
 * BusinessDeliveryChangeType name changeType holds. A state choice records currentState and fills
 * the city and zip views with that state's first locality. It then picks the delivery area by
 * state or by that locality, based on the business's support range. City and ZIP choices look the
 * area up by the chosen locality. In each of these branches the area is selected and the
 * minimum-order views refreshed; the chosen text is then shown and the dialog dismissed.
 */
package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.rest.domain.DeliverySupportedAreaType;
import io.jalrivik.basic.rest.request.DeliverySupportedArea;
import io.jalrivik.basic.util.helper.BusinessDeliveryChangeType;

import java.util.List;

class LocalityItemClickListener implements AdapterView.OnItemClickListener {
    final CheckoutDeliveryFragment fragment;
    final List localities;
    final String changeType;
    final TextView cityView, zipView, areaView, selectedView;
    final LinearLayout container;
    final AlertDialog dialog;

    LocalityItemClickListener(CheckoutDeliveryFragment fragment, List localities, String changeType, TextView cityView, TextView zipView, LinearLayout container, TextView areaView, TextView selectedView, AlertDialog dialog) {
        this.fragment = fragment;
        this.localities = localities;
        this.changeType = changeType;
        this.cityView = cityView;
        this.zipView = zipView;
        this.container = container;
        this.areaView = areaView;
        this.selectedView = selectedView;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // localities must hold Strings in the adapter's order; position is used as the index.
        final String item = (String) localities.get(position);
        DeliverySupportedArea deliveryArea;
        if (BusinessDeliveryChangeType.CHANGE_STATE.name().equals(changeType)) {
            fragment.currentState = item;
            // get(0) takes the first locality of the chosen state, so a state with no localities
            // throws IndexOutOfBoundsException here.
            String city = fragment.deliveryLocationHelper.getLocalityFromState(item).get(0);
            cityView.setText(city);
            zipView.setText(city);
            // With a STATE_SPECIFIC or COUNTRY_WIDE range the area is found by state; any other
            // range value finds it by the state's first locality instead.
            if (fragment.businessInfo.getDeliverySettings().getDeliverySupportRange().equals(DeliverySupportedAreaType.STATE_SPECIFIC.name()) || fragment.businessInfo.getDeliverySettings().getDeliverySupportRange().equals(DeliverySupportedAreaType.COUNTRY_WIDE.name())) {
                deliveryArea = fragment.deliveryLocationHelper.getDeliveryAreaBasedState(fragment.currentState);
            } else {
                deliveryArea = fragment.deliveryLocationHelper.getDeliveryAreaBasedLocality(city);
            }
            // The fragment's delivery area id is set first, then the minimum-order views are
            // updated with that area's id.
            CheckoutDeliveryFragment.selectDeliveryAreaStatic(fragment, deliveryArea);
            CheckoutDeliveryFragment.showMinimumOrderErrorStatic(fragment, container, areaView, deliveryArea.getDeliveryAreaId());
        } else if (BusinessDeliveryChangeType.CHANGE_CITY.name().equals(changeType) || BusinessDeliveryChangeType.CHANGE_ZIP.name().equals(changeType)) {
            deliveryArea = fragment.deliveryLocationHelper.getDeliveryAreaBasedLocality(item);
            CheckoutDeliveryFragment.selectDeliveryAreaStatic(fragment, deliveryArea);
            CheckoutDeliveryFragment.showMinimumOrderErrorStatic(fragment, container, areaView, deliveryArea.getDeliveryAreaId());
        }
        // A changeType matching none of the three names skips area selection but still shows the
        // item and closes the dialog.
        selectedView.setText(item);
        dialog.dismiss();
    }
}
