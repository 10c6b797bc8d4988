package io.jalrivik.basic.adapter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.SignedIn;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.Shopper;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.util.ContextHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CurbsideInfoClickListenerTest extends AppTest {

    @Test
    public void customerAtTheCurbTellsTheStoreTheyAreHere() throws Exception {
        SignedIn.signUp();
        Shopper.atStore(SignedIn.STORE);
        CheckoutResponse order = SignedIn.placeCashOrder("p-burger", "burger-single", "CURBSIDE");
        // The MAIN_ACTIVITY_FRAG_INTENT extra opens the main screen directly on purchase history.
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("MAIN_ACTIVITY_FRAG_INTENT", "PURCHASE_HISTORY"));
        // Rows show the transaction id after a leading '#'; for example, id 42 is listed as "#42".
        String row = "#" + order.getTransactionId();
        assertTrue("order listed", settleUntil(() -> findText(main, row) != null, 10000));
        // The store accepted the order when it was placed; "I'm here" shows until its pick-up time.
        tap(main.findViewById(R.id.orderListItemArea));

        // The row tap opened the order-details dialog, which is now the latest dialog, so
        // amhereBtn is looked up in it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.amhereBtn));
        Dialog form = ShadowDialog.getLatestDialog();
        TextView mobile = form.findViewById(R.id.mobileNumber);
        // The mobile number may already be filled in; a fixed number is typed only when the field
        // is empty, so the submitted form always carries a number.
        if (mobile.getText().length() == 0) mobile.setText("5550100");
        tap(form.findViewById(R.id.submitCurbsideAdditionalInfo));

        // Comparing against the form reference makes sure the dialog found is the new confirmation
        // and not the form itself.
        assertTrue("arrival confirmed", settleUntil(() -> ShadowDialog.getLatestDialog() != form
                && ShadowDialog.getLatestDialog().findViewById(R.id.gotItBtn) != null, 10000));
        // The store's curbside instructions (its pick-up sub-type settings) are the confirmation's message.
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Thanks! We are bringing your order out to your car."));
        // The purchase is read back through an authorized REST call using the session token, so
        // the check covers what the server stored and not just what the screen showed.
        PurchaseHistory stored = (PurchaseHistory) new RestClient(app()).getObjectWithAuthorization("/business/" + SignedIn.STORE
                + "/purchases/" + order.getTransactionId(), ContextHelper.getUserToken(app()), PurchaseHistory.class);
        assertTrue(stored.getNotificationManagement().stream().anyMatch(e -> "CUSTOMER_ARRIVED".equals(e.getAction())));
    }
}
