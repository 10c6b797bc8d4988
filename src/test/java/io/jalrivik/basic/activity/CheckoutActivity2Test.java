package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TimePicker;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.util.helper.CartHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CheckoutActivity2Test extends AppTest {

    static CheckoutActivity2 openCheckout(String collectionMethod) {
        Intent intent = new Intent(app(), CheckoutActivity2.class).putExtra("ORDER_COLLECTION_METHOD_INTENT", collectionMethod);
        CheckoutActivity2 checkout = launch(CheckoutActivity2.class, intent);
        settle(100);
        return checkout;
    }

    /** Chooses tomorrow at 15:00 in the ready-time dialog the given view opens. */
    public static void chooseTomorrowAtThree(View readyTime) {
        readyTime.performClick();
        pickTomorrowAtThree();
    }

    /** In the open date-time dialog, chooses tomorrow at 15:00. */
    public static void pickTomorrowAtThree() {
        Dialog times = ShadowDialog.getLatestDialog();
        RecyclerView dates = times.findViewById(R.id.orderAvailableDates);
        dates.measure(0, 0);
        dates.layout(0, 0, 2000, 200);
        dates.findViewHolderForAdapterPosition(1).itemView.performClick();
        times.findViewById(R.id.customTimeBtn).performClick();
        Dialog custom = ShadowDialog.getLatestDialog();
        TimePicker picker = custom.findViewById(R.id.customTimePicker);
        picker.setHour(15);
        picker.setMinute(0);
        custom.findViewById(R.id.customTimeConfirm).performClick();
        times.findViewById(R.id.setOrderReadyTimeBtn).performClick();
    }

    @Test
    public void pickupOrderPaidInCashOpensTheConfirmation() throws Exception {
        Shopper.atStore("1002");
        Shopper.signUp();
        Shopper.addToCart("p-fries", "Fries", "Portion", "Regular", "fries-regular", 3.0, 2);
        CheckoutActivity2 checkout = openCheckout("PICK_UP");

        chooseTomorrowAtThree(checkout.findViewById(R.id.orderReadyTime));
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
        assertTrue(success.getStringExtra("ORDER_NUMBER_INTENT").startsWith("JKD-"));
    }
}
