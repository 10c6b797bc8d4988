/*
 * Takes a new customer through the app's checkout screens from the product list to a placed order.
 * Static helpers chain: sign up, optionally change store, add a product, pick an order type, set a
 * ready time and pay. Each dialog is reached through ShadowDialog.getLatestDialog, so every helper
 * depends on the previous click having opened the dialog it reads next. The tests check the totals
 * shown on screen, the extras of the success or payment intent, and the order the merchant server
 * returns when fetched by its transaction id.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.StoreSteps;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.PaymentSelectionMethod;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.CheckoutDineInSizeSelectionFormat;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CheckoutActivity2Test extends AppTest {

    /** Chooses tomorrow at 15:00 in the ready-time dialog the given view opens. */
    public static void chooseTomorrowAtThree(View readyTime) {
        // The click must open the date-time dialog first, because pickTomorrowAtThree reads the
        // latest dialog.
        readyTime.performClick();
        pickTomorrowAtThree();
    }

    /** In the open date-time dialog, chooses tomorrow at 15:00. */
    public static void pickTomorrowAtThree() {
        // Must be the date-time dialog; any dialog opened after it would be read instead.
        Dialog times = ShadowDialog.getLatestDialog();
        RecyclerView dates = times.findViewById(R.id.orderAvailableDates);
        // Measures and lays the list out in a fixed 2000 by 200 box, so the RecyclerView binds
        // rows; without a layout, findViewHolderForAdapterPosition finds no holder.
        dates.measure(0, 0);
        dates.layout(0, 0, 2000, 200);
        // Position 1 is the second listed date; the method's name takes the first one as today.
        dates.findViewHolderForAdapterPosition(1).itemView.performClick();
        times.findViewById(R.id.customTimeBtn).performClick();
        // The custom-time dialog is now the latest, while times still refers to the date-time
        // dialog for the final confirm.
        Dialog custom = ShadowDialog.getLatestDialog();
        TimePicker picker = custom.findViewById(R.id.customTimePicker);
        picker.setHour(15);
        picker.setMinute(0);
        custom.findViewById(R.id.customTimeConfirm).performClick();
        // Confirms the ready time in the date-time dialog after the custom time has been set in
        // its own dialog.
        times.findViewById(R.id.setOrderReadyTimeBtn).performClick();
    }

    /** A new customer from the launcher signs up and, for a store other than the first, changes store in the drawer. */
    static void signUpAt(int storeRow) {
        PayingShopper.signUp();
        // Row 0 keeps the store set at sign-up; other rows go through the drawer's store change.
        if (storeRow > 0) {
            launch(MainActivity.class).findViewById(R.id.drawerChangeStore).performClick();
            // The drawer button starts the store list, whose intent nextScreen returns so it can
            // be launched here.
            StoreSteps.chooseStore(launch(BusinessStoresActivity.class, nextScreen(5000)), storeRow);
        }
    }

    /** Opens the category's first product from its list and adds two of its first variant on the product screen. */
    public static void addTwoOnScreen(String categoryId) {
        // Name and description extras are empty; only the category id selects the products.
        ProductsActivity products = launch(ProductsActivity.class, new Intent(app(), ProductsActivity.class)
                .putExtra("CATEGORY_ID_INTENT", categoryId).putExtra("CATEGORY_NAME_INTENT", "").putExtra("CATEGORY_DESCRIPTION_INTENT", ""));
        RecyclerView list = products.findViewById(R.id.products);
        // Waits up to 5 s for the first row, because the list may fill after the screen is set up.
        assertTrue("products listed", settleUntil(() -> list.getChildCount() > 0, 5000));
        // The first product's row starts the product screen, whose intent nextScreen picks up
        // below.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ProductDetailActivity detail = launch(ProductDetailActivity.class, nextScreen(5000));
        settle(200);
        detail.findViewById(R.id.productMainActionFab).performClick();
        settle(100);
        Dialog add = ShadowDialog.getLatestDialog();
        // One tap on plus before adding; the callers count this as two of the product.
        add.findViewById(R.id.add2CartPlusQuantity).performClick();
        add.findViewById(R.id.add2CartBtn).performClick();
    }

    /** The cart's checkout button, then the given order type in the dialog it asks with; returns the checkout screen. */
    public static CheckoutActivity2 checkoutAs(int orderTypeButton) {
        // SHOW_MY_CART makes the home screen open on the cart, where the checkout button lives.
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("SHOW_MY_CART", true));
        settle(100);
        main.findViewById(R.id.checkoutBtnArea).performClick();
        // Waits until the order-type dialog shows and offers the requested button, since some
        // stores hide some order types.
        assertTrue("order type offered", settleUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(orderTypeButton) != null
                && ShadowDialog.getLatestDialog().findViewById(orderTypeButton).getVisibility() == View.VISIBLE, 10000));
        ShadowDialog.getLatestDialog().findViewById(orderTypeButton).performClick();
        // Only pick-up has the extra options step; other order types go straight to checkout.
        if (orderTypeButton == R.id.pickUpButton) {
            // The first store (1002) offers its pick-up options next: To Go is a plain pick-up.
            View options = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue("pick-up options", settleUntil(() -> findText(options, "To Go") != null, 2000));
            // Taps the row holding the To Go label, not the label itself, and tap fails if that
            // row isn't shown.
            tap((View) findText(options, "To Go").getParent());
        }
        CheckoutActivity2 checkout = launch(CheckoutActivity2.class, nextScreen(5000));
        settle(100);
        return checkout;
    }

    /** Confirms the order and picks the card payment on the gateway page in the payment dialog; returns that page. */
    static JalrivikPgwPaymentCompleteActivity payByCard(CheckoutActivity2 checkout) {
        checkout.findViewById(R.id.confirmCheckoutButton).performClick();
        ListView methods = ShadowDialog.getLatestDialog().findViewById(R.id.paymentTypes);
        // Scans every payment method in the dialog and clicks the one whose id is jalrivik-pgw;
        // nothing is clicked if it is absent.
        for (int i = 0; i < methods.getCount(); i++) {
            if ("jalrivik-pgw".equals(((PaymentSelectionMethod) methods.getItemAtPosition(i)).getId())) {
                // The row comes from getView and is not attached to any window, so performClick is
                // used instead of tap.
                methods.getAdapter().getView(i, null, methods).findViewById(R.id.paymentType).performClick();
            }
        }
        Intent page = nextScreen(10000);
        assertEquals(JalrivikPgwPaymentCompleteActivity.class.getName(), page.getComponent().getClassName());
        return launch(JalrivikPgwPaymentCompleteActivity.class, page);
    }

    /**
     * Reads the shown text of a TextView on the screen as a plain string.
     */
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A 10 % tip chosen on the order summary is charged with the order, paid by card. */
    @Test
    public void tipChosenOnTheOrderSummaryIsCharged() throws Exception {
        signUpAt(0);
        addTwoOnScreen("c-burgers"); // two Classic Burgers at 8.50
        CheckoutActivity2 checkout = checkoutAs(R.id.pickUpButton);
        chooseTomorrowAtThree(checkout.findViewById(R.id.orderReadyTime));
        checkout.findViewById(R.id.continueCheckoutButton).performClick();
        // Total before any tip, for two items at 8.50 each, a subtotal of 17.00.
        assertTrue("bill checked", settleUntil(() -> text(checkout, R.id.totalAmountText).equals("$19.71"), 10000));

        checkout.findViewById(R.id.addTipAmountBtn).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        RecyclerView percentages = tip.findViewById(R.id.predefinedTipAmountRecyclerView);
        percentages.measure(0, 0);
        percentages.layout(0, 0, 2000, 200);
        // Position 1 in the predefined list is the 10 % choice; 10 % of 17.00 is 1.70.
        percentages.findViewHolderForAdapterPosition(1).itemView.performClick(); // 10 % of 17.00
        tip.findViewById(R.id.confirmButton).performClick();
        // 19.71 plus the 1.70 tip gives 21.41.
        assertTrue(settleUntil(() -> text(checkout, R.id.totalAmountText).equals("$21.41"), 10000));
        assertEquals("$1.70", text(checkout, R.id.tipAmountText));

        JalrivikPgwPaymentCompleteActivity page = payByCard(checkout);
        // The gateway page receives the tipped total as a string.
        assertEquals("21.41", page.getIntent().getStringExtra("ORDER_AMOUNT_INTENT"));
        String trx = page.getIntent().getStringExtra("ORDER_TRX_ID_INTENT");
        // Fetches the stored order by its transaction id to check that the server charged the tip
        // too, not only the screen.
        PurchaseHistory order = (PurchaseHistory) new RestClient(app()).getObjectWithAuthorization(
                "/business/" + PayingShopper.STORE + "/purchases/" + trx, ContextHelper.getUserToken(app()), PurchaseHistory.class);
        assertEquals(1.70, order.getTip().getAmount(), 0.001);
        assertEquals(21.41, order.getTotalAmount(), 0.001);
    }

    /** Jobs 31 and 34: at the store that takes reservations, a table for two is reserved for a chosen time and confirmed. */
    @Test
    public void dineInReservationIsPlacedAndConfirmed() throws Exception {
        signUpAt(1); // Harbour
        addTwoOnScreen("c-burgers");
        CheckoutActivity2 checkout = checkoutAs(R.id.reservationButton);
        checkout.findViewById(R.id.chooseDineInArea).performClick();
        ListView areas = ShadowDialog.getLatestDialog().findViewById(R.id.dineInAreaList);
        // Clicks the first dining area through the list's item-click path, which opens the
        // seat-size dialog.
        areas.performItemClick(areas.getAdapter().getView(0, null, areas), 0, 0);
        Dialog seats = ShadowDialog.getLatestDialog();
        RecyclerView sizes = seats.findViewById(R.id.dineInSizeSelectorView);
        sizes.measure(0, 0);
        sizes.layout(0, 0, 2000, 200);
        // Position 1 in the size list, which the label check below expects to read for 2 People.
        sizes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dineInMaximumSize).performClick();
        seats.findViewById(R.id.selectDineArea).performClick();
        assertEquals(((CheckoutDineInSizeSelectionFormat) areas.getAdapter().getItem(0)).getAreaName() + " for 2 People",
                text(checkout, R.id.chooseDineInArea));
        // The collector name field is expected to be filled in as Sam without any input from this
        // test.
        assertEquals("Sam", text(checkout, R.id.orderCollectorName));
        chooseTomorrowAtThree(checkout.findViewById(R.id.orderReadyTime));

        checkout.findViewById(R.id.continueCheckoutButton).performClick();
        // Lets the continue step finish before the confirm button is used.
        settle(300);
        checkout.findViewById(R.id.confirmCheckoutButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cashOnCollectBtn).performClick();
        Intent success = nextScreen(10000);
        assertEquals(CheckoutSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("DINE_IN", success.getStringExtra("CHECKOUT_ORDER_TYPE"));
        CheckoutSuccessActivity screen = launch(CheckoutSuccessActivity.class, success);
        // Receipt ids at store 1003 start with #JKH-.
        assertTrue(text(screen, R.id.receiptIdText).startsWith("#JKH-"));
        PurchaseHistory order = (PurchaseHistory) new RestClient(app()).getObjectWithAuthorization("/business/1003/purchases/"
                + success.getStringExtra("ORDER_TRX_ID_INTENT"), ContextHelper.getUserToken(app()), PurchaseHistory.class);
        assertEquals("DINE_IN", order.getCollectionMethod());
        // The ready time chosen above, 15:00, must reach the server in the requested collection
        // time.
        assertTrue(order.getCollectionInfo().getRequestedCollectionTime().contains("T15:00"));
    }

    @Test
    public void pickupOrderPaidInCashOpensTheConfirmation() throws Exception {
        signUpAt(0);
        addTwoOnScreen("c-sides");
        CheckoutActivity2 checkout = checkoutAs(R.id.pickUpButton);

        chooseTomorrowAtThree(checkout.findViewById(R.id.orderReadyTime));
        // Calls the screen's handlers directly with their buttons, instead of clicking the
        // buttons.
        checkout.continueCheckout(checkout.findViewById(R.id.continueCheckoutButton));
        settle(300);
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.confirmCheckoutButton).getVisibility());

        checkout.onCheckoutSubmit(checkout.findViewById(R.id.confirmCheckoutButton));
        ShadowDialog.getLatestDialog().findViewById(R.id.cashOnCollectBtn).performClick();

        Intent success = nextScreen(10000);
        assertNotNull(success);
        assertEquals(CheckoutSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("CASH_ON_COLLECT", success.getStringExtra("CHECKOUT_PAYMENT_TYPE"));
        assertEquals("PICK_UP", success.getStringExtra("CHECKOUT_ORDER_TYPE"));
        // Pick-up order numbers at the first store start with JKD-.
        assertTrue(success.getStringExtra("ORDER_NUMBER_INTENT").startsWith("JKD-"));
    }
}
