/*
 * Submits a curbside arrival for a past order when the dialog's submit button is tapped. The
 * request takes the owner's curbside notes and a phone number. CurbsideArrivalTask, of type
 * "order-ahead", starts only when hasSameItems accepts the mandatory labels against the unused
 * names and the phone field is not empty. Otherwise a toast is shown and the dialog stays open.
 */
package io.jalrivik.basic.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import io.jalrivik.basic.rest.domain.CountryData;
import io.jalrivik.basic.rest.request.CustomerArrivedDynamicFieldRequest;
import io.jalrivik.basic.task.CurbsideArrivalTask;
import io.jalrivik.basic.util.ContextHelper;

class ReservationSubmitClickListener implements View.OnClickListener {

    final CurbsideInfoClickListener owner;
    final TextView input;
    final Dialog dialog;

    ReservationSubmitClickListener(CurbsideInfoClickListener owner, TextView in, Dialog dialog){
        this.owner = owner;
        this.input = in;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CustomerArrivedDynamicFieldRequest arrivedRequest = new CustomerArrivedDynamicFieldRequest();
        arrivedRequest.setDynamicFields(owner.owner.curbsideNotes);
        String phoneNo = input.getText().toString();

        String msisdn;
        CountryData countryData = ContextHelper.getCountryData(owner.owner.businessInfo.getCountry(), owner.owner.context);
        // With country data the number is the dial code plus the typed text with every '+'
        // removed, so "+44" and "7000" give "447000". Without country data, the order's stored
        // msisdn is used instead.
        if(countryData != null) {
            msisdn = countryData.getDialCode() + phoneNo;
            if (msisdn.contains("+")) {
                msisdn = msisdn.replace("+", "");
            }
        } else {
            msisdn = owner.history.getMsisdn();
        }

        arrivedRequest.setMsisdn(msisdn);

        if (owner.owner.hasSameItems(owner.owner.mandatoryLabels, owner.owner.unusedNames) && !input.getText().toString().equals("")) {
            new CurbsideArrivalTask(owner.history.getTransactionId(), "order-ahead", owner.owner.businessInfo.getBusinessId(),
                    ContextHelper.getUserToken(owner.owner.context), owner.owner.context, arrivedRequest, dialog, owner.owner.purchaseHistories).execute("");

        } else {
            Toast.makeText(owner.owner.context, "Please fill all the mandatory fields!!", Toast.LENGTH_SHORT).show();
        }
    }
}
