/*
 * Checks that a store's custom pick-up fields hold checkout until a required one is filled, and
 * that the answers are saved with the order. At store 1004, checkout shows a required "Car
 * registration" text field and an optional "Cutlery" choice list. Continuing with the registration
 * empty sets an error on that field and keeps the confirm button hidden. After filling it and
 * picking a cutlery option, the order is placed with cash. The test then fetches the order from
 * the server and compares its dynamic entries against the expected key and answer pairs.
 */
package io.jalrivik.basic.checkout2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.activity.CheckoutActivity2;
import io.jalrivik.basic.activity.CheckoutActivity2Test;
import io.jalrivik.basic.activity.Shopper;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.DynamicEntries;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.util.ContextHelper;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PickupNotesFragmentTest extends AppTest {

    @Test
    public void theStoresRequiredFieldLeftEmptyHoldsCheckoutAndItsAnswersGoWithTheOrder() throws Exception {
        Shopper.atStore("1004");
        Shopper.signUp();
        Shopper.addToCart("p-fries", "Fries", "Portion", "Regular", "fries-regular", 3.0, 1);
        CheckoutActivity2 checkout = launch(CheckoutActivity2.class,
                new Intent(app(), CheckoutActivity2.class).putExtra("ORDER_COLLECTION_METHOD_INTENT", "PICK_UP"));
        settle(100);
        CheckoutActivity2Test.chooseTomorrowAtThree(checkout.findViewById(R.id.orderReadyTime));
        // The input is found from its label: it is the second child of the label's parent.
        EditText car = (EditText) ((ViewGroup) findText(checkout, "Car registration").getParent()).getChildAt(1);

        tap(checkout.findViewById(R.id.continueCheckoutButton));
        assertEquals(checkout.getString(R.string.checkout_click_to_add_required_fields_message), String.valueOf(car.getError()));
        // Confirm stays hidden, so the order cannot be placed while the required field is empty.
        assertFalse(checkout.findViewById(R.id.confirmCheckoutButton).isShown());

        car.setText("AB12 CDE");
        // The cutlery control is the first child of the second child beside its label; tapping it
        // opens the option picker.
        tap(((ViewGroup) ((ViewGroup) findText(checkout, "Cutlery (Optional)").getParent()).getChildAt(1)).getChildAt(0));
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.deliveryLocationList);
        // Row 1 of the picker is chosen, which the final check expects to be saved as "No,
        // thanks".
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        tap(checkout.findViewById(R.id.continueCheckoutButton));
        // Gives the continue step time to reveal the confirm button before it is tapped.
        settle(300);
        tap(checkout.findViewById(R.id.confirmCheckoutButton));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cashOnCollectBtn));

        Intent success = nextScreen(10000);
        assertNotNull(success);
        PurchaseHistory order = (PurchaseHistory) new RestClient(app()).getObjectWithAuthorization("/business/1004/purchases/"
                + success.getStringExtra("ORDER_TRX_ID_INTENT"), ContextHelper.getUserToken(app()), PurchaseHistory.class);
        Map<String, String> answers = new HashMap<>();
        // Entries go into a map by key, so a duplicated key would keep only its last value.
        for (DynamicEntries entry : order.getDynamicEntries()) answers.put(entry.getKey(), entry.getValue());
        // The saved key is "Cutlery" without the "(Optional)" suffix shown on screen, and the
        // order must hold exactly these two answers.
        assertEquals(Map.of("Car registration", "AB12 CDE", "Cutlery", "No, thanks"), answers);
    }
}
