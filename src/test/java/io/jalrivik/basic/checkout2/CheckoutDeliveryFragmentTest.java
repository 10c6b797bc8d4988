/*
 * Tests delivery checkout against each store's delivery-area rules. deliveryCheckout signs up at
 * store 1002, puts a given number of fries at 3.00 each in the cart and opens checkout in DELIVER
 * mode. enterAddress then fills and submits the address dialog. Each test checks one case: an
 * order below the area minimum is refused, an order delivered at two stores shows each area's
 * charge and is placed with cash on delivery, and a store whose dynamic fields are null still
 * accepts an address. billLoadsBeforeTheAddress and choose are shared steps: one waits for the
 * bill, the other taps a named row in the open location picker.
 */
package io.jalrivik.basic.checkout2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.StoreSteps;
import io.jalrivik.basic.activity.BusinessStoresActivity;
import io.jalrivik.basic.activity.CheckoutActivity2;
import io.jalrivik.basic.activity.CheckoutActivity2Test;
import io.jalrivik.basic.activity.CheckoutSuccessActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.Shopper;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CheckoutDeliveryFragmentTest extends AppTest {

    /**
     * The fries count sets the subtotal at 3.00 each: 2 gives 6.00 and 4 gives 12.00, which puts
     * the order below or above the area minimum the refusal test sees.
     */
    private static CheckoutActivity2 deliveryCheckout(int fries) throws Exception {
        Shopper.atStore("1002");
        Shopper.signUp();
        Shopper.addToCart("p-fries", "Fries", "Portion", "Regular", "fries-regular", 3.0, fries);
        CheckoutActivity2 checkout = launch(CheckoutActivity2.class,
                new Intent(app(), CheckoutActivity2.class).putExtra("ORDER_COLLECTION_METHOD_INTENT", "DELIVER"));
        settle(100);
        return checkout;
    }

    /** Enters an address in the address dialog; its city and state come preset with the store's first delivery area. */
    private static Dialog enterAddress(CheckoutActivity2 checkout) {
        checkout.findViewById(R.id.deliveryLocation).performClick();
        Dialog address = ShadowDialog.getLatestDialog();
        ((EditText) address.findViewById(R.id.line1Value)).setText("12 Elm Street");
        ((EditText) address.findViewById(R.id.zipCodeValue)).setText("62701");
        address.findViewById(R.id.setDeliveryLocationReady).performClick();
        settle(100);
        return address;
    }

    @Test
    public void orderBelowTheAreaMinimumIsRefused() throws Exception {
        // Two fries come to 6.00, under the $10.00 minimum that the toast reports.
        CheckoutActivity2 checkout = deliveryCheckout(2);

        Dialog address = enterAddress(checkout);
        // The dialog stays open and no address reaches the checkout field.
        assertTrue(address.isShowing());
        assertEquals(View.VISIBLE, address.findViewById(R.id.minimumOrderErrorView).getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("$10.00"));
        assertEquals("", ((TextView) checkout.findViewById(R.id.deliveryLocation)).getText().toString());
    }

    @Test
    public void deliveredOrderPaysTheAreaChargeInCashOnDelivery() throws Exception {
        // The toast count is taken before checkout opens, so any toast raised while the bill loads
        // makes billLoadsBeforeTheAddress fail.
        int toasts = ShadowToast.shownToastCount();
        CheckoutActivity2 checkout = deliveryCheckout(4);
        billLoadsBeforeTheAddress(checkout, toasts);

        Dialog address = enterAddress(checkout);
        // With 4 fries (12.00) the minimum is met, so the address is accepted and the dialog
        // closes.
        assertTrue(!address.isShowing());
        checkout.findViewById(R.id.orderReadyTime).performClick();
        View later = ShadowDialog.getLatestDialog().findViewById(R.id.deliverLaterButton);
        // The deliver-later button is clicked only when the ready-time dialog offers it.
        if (later != null) later.performClick();
        CheckoutActivity2Test.pickTomorrowAtThree();

        checkout.continueCheckout(checkout.findViewById(R.id.continueCheckoutButton));
        TextView charge = checkout.findViewById(R.id.deliveryChargeText);
        // The area charge only appears after continuing, so the test polls for the $2.50 text.
        assertTrue(settleUntil(() -> charge.getText().toString().equals("+ $2.50"), 10000));
        checkout.onCheckoutSubmit(checkout.findViewById(R.id.confirmCheckoutButton));
        Dialog payment = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.payment_method_dialog_box_cash_on_delivery),
                ((TextView) payment.findViewById(R.id.cashOnCollectText)).getText().toString());
        // Choosing cash on delivery places the order, and the success screen should follow.
        payment.findViewById(R.id.cashOnCollectBtn).performClick();

        Intent success = nextScreen(10000);
        assertNotNull(success);
        assertEquals(CheckoutSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("DELIVER", success.getStringExtra("CHECKOUT_ORDER_TYPE"));

        // Harbour (1003), chosen in the drawer, delivers in Springfield, IL: its state and city are chosen in the address form.
        launch(MainActivity.class).findViewById(R.id.drawerChangeStore).performClick();
        // Index 1 in the store list selects Harbour (1003), the second store.
        StoreSteps.chooseStore(launch(BusinessStoresActivity.class, nextScreen(5000)), 1);
        CheckoutActivity2Test.addTwoOnScreen("c-burgers");
        toasts = ShadowToast.shownToastCount();
        // The count is reset before this checkout, so only toasts raised during Harbour's bill
        // load are checked.
        CheckoutActivity2 harbour = CheckoutActivity2Test.checkoutAs(R.id.deliverButton);
        billLoadsBeforeTheAddress(harbour, toasts);
        harbour.findViewById(R.id.deliveryLocation).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.selectedStateValue).performClick();
        // Unlike the first store, Harbour's state and city must be picked from lists before the
        // address can be saved.
        choose("IL");
        form.findViewById(R.id.cityWithSelectedItems).performClick();
        choose("Springfield");
        ((EditText) form.findViewById(R.id.line1Value)).setText("9 Quay Road");
        ((EditText) form.findViewById(R.id.zipCodeValue)).setText("62701");
        form.findViewById(R.id.setDeliveryLocationReady).performClick();
        settle(100);
        assertTrue(!form.isShowing());
        harbour.findViewById(R.id.orderReadyTime).performClick();
        later = ShadowDialog.getLatestDialog().findViewById(R.id.deliverLaterButton);
        if (later != null) later.performClick();
        CheckoutActivity2Test.pickTomorrowAtThree();
        harbour.findViewById(R.id.continueCheckoutButton).performClick();
        TextView harbourCharge = harbour.findViewById(R.id.deliveryChargeText);
        // Harbour's area charge is $3.00, different from the $2.50 seen at 1002.
        assertTrue(settleUntil(() -> harbourCharge.getText().toString().equals("+ $3.00"), 10000));
        harbour.findViewById(R.id.confirmCheckoutButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cashOnCollectBtn).performClick();
        Intent placed = nextScreen(10000);
        assertEquals(CheckoutSuccessActivity.class.getName(), placed.getComponent().getClassName());
        // The order is fetched back from Harbour's purchases with the user's token to confirm it
        // was stored as a delivery.
        PurchaseHistory order = (PurchaseHistory) new RestClient(app()).getObjectWithAuthorization("/business/1003/purchases/"
                + placed.getStringExtra("ORDER_TRX_ID_INTENT"), ContextHelper.getUserToken(app()), PurchaseHistory.class);
        assertEquals("DELIVER", order.getCollectionMethod());
    }

    @Test
    public void storeWithNoDynamicFieldsOpensDeliveryCheckout() throws Exception {
        Shopper.atStore("1002");
        BusinessInfoResponse details = (BusinessInfoResponse) new RestClient(app()).getObject("/business/1002/details", BusinessInfoResponse.class);
        // The store's details are saved locally with dynamic fields set to null, so delivery
        // checkout must cope with their absence.
        details.setDynamicFields(null);
        BusinessHelper.saveBusinessInfo(app(), details);
        Shopper.signUp();
        Shopper.addToCart("p-fries", "Fries", "Portion", "Regular", "fries-regular", 3.0, 4);

        CheckoutActivity2 checkout = launch(CheckoutActivity2.class,
                new Intent(app(), CheckoutActivity2.class).putExtra("ORDER_COLLECTION_METHOD_INTENT", "DELIVER"));
        settle(100);

        // Four fries meet the minimum, so the only way the dialog stays open is if the null fields
        // break checkout.
        assertTrue(!enterAddress(checkout).isShowing());
    }

    /** The bill, with no delivery area yet, shows as delivery checkout opens, and no error toast is shown. */
    private static void billLoadsBeforeTheAddress(CheckoutActivity2 checkout, int toastsBefore) {
        assertTrue("bill before the address", settleUntil(
                () -> checkout.findViewById(R.id.summaryContentLayout).getVisibility() == View.VISIBLE, 10000));
        // An unchanged count proves that loading the bill, with no address yet, raised no error
        // toast.
        assertEquals(toastsBefore, ShadowToast.shownToastCount());
    }

    /** Taps the row with the given name in the open location picker. */
    private static void choose(String name) {
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.deliveryLocationList);
        for (int i = 0; i < rows.getCount(); i++) {
            // Every row equal to the name is clicked, so a duplicated name would be tapped more
            // than once; items are compared as strings.
            if (name.equals(rows.getItemAtPosition(i))) rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
        }
    }
}
