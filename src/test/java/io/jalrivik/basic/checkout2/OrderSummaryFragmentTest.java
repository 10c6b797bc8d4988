/*
 * Checks the pick-up bill calculation at two stores. summaryOf signs up at the given store, puts
 * three large fries at 4.00 each in the cart, opens pick-up checkout and waits until the bill is
 * shown. The tests read the formatted amount texts and check service charge, tax, fees, promo
 * codes, a store discount and tips. Each test rebuilds the cart through summaryOf, so its expected
 * numbers start from a 12.00 subtotal.
 */
package io.jalrivik.basic.checkout2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.activity.CheckoutActivity2;
import io.jalrivik.basic.activity.Shopper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OrderSummaryFragmentTest extends AppTest {

    private static CheckoutActivity2 summaryOf(String store) throws Exception {
        Shopper.atStore(store);
        Shopper.signUp();
        Shopper.addToCart("p-fries", "Fries", "Portion", "Large", "fries-large", 4.0, 3);
        CheckoutActivity2 checkout = launch(CheckoutActivity2.class,
                new Intent(app(), CheckoutActivity2.class).putExtra("ORDER_COLLECTION_METHOD_INTENT", "PICK_UP"));
        View content = checkout.findViewById(R.id.summaryContentLayout);
        // The summary only becomes visible once the bill has been computed, so every test starts
        // from a settled total.
        assertTrue("bill checked", settleUntil(() -> content.getVisibility() == View.VISIBLE, 10000));
        return checkout;
    }

    private static String text(CheckoutActivity2 checkout, int id) {
        return ((TextView) checkout.findViewById(id)).getText().toString();
    }

    private static void applyPromo(CheckoutActivity2 checkout, String code) {
        ((EditText) checkout.findViewById(R.id.promoCodeInput)).setText(code);
        checkout.findViewById(R.id.applyPromoCodeButton).performClick();
    }

    @Test
    public void billShowsServiceChargeTaxAndFeesAndAPromoCodeLowersTheTotal() throws Exception {
        CheckoutActivity2 checkout = summaryOf("1002");
        // 3 x 4.00, 5% service charge, 8% tax, 0.50 packaging fee
        assertEquals("$12.00", text(checkout, R.id.subTotalAmountText));
        assertEquals("+ $0.60", text(checkout, R.id.serviceChargeText));
        // 12.00 + 0.60 service + 0.96 tax (8% of 12.00) + 0.50 fee = 14.06, so tax is taken on the
        // subtotal and not on the service charge.
        assertEquals("$14.06", text(checkout, R.id.totalAmountText));

        applyPromo(checkout, "WELCOME10");
        // The total drops by 1.26: the 1.20 promo (10% of 12.00) plus 0.06, which is the 5%
        // service charge on that 1.20, while tax stays at 0.96.
        assertTrue(settleUntil(() -> text(checkout, R.id.totalAmountText).equals("$12.80"), 10000));
        assertEquals("- $1.20", text(checkout, R.id.promoAmountText));
        assertEquals("WELCOME10", text(checkout, R.id.appliedPromoCodeText));
    }

    @Test
    public void expiredPromoCodeIsRejectedAndTheTotalStays() throws Exception {
        CheckoutActivity2 checkout = summaryOf("1002");

        applyPromo(checkout, "SPRING19");
        // The apply button coming back into view signals that the promo request has finished.
        assertTrue(settleUntil(() -> checkout.findViewById(R.id.applyPromoCodeButton).getVisibility() == View.VISIBLE, 10000));
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.checkout_promo_code_expired_error),
                ((TextView) error.findViewById(R.id.errorMessage)).getText().toString());
        // A rejected code must leave the total at the 14.06 computed without any promo.
        assertEquals("$14.06", text(checkout, R.id.totalAmountText));
    }

    @Test
    public void storeDiscountIsTakenOffTaxInclusivePrices() throws Exception {
        CheckoutActivity2 checkout = summaryOf("1003");
        // 5% discount of 12.00; the 10% tax is inside the prices
        assertEquals("- $0.60", text(checkout, R.id.discountText));
        // 12.00 minus 0.60 gives 11.40 with nothing added on top, so this store's total carries no
        // separate tax, service charge or fee.
        assertEquals("$11.40", text(checkout, R.id.totalAmountText));
    }

    @Test
    public void confirmedCustomTipStaysWhenAPresetWasOnlyTriedSince() throws Exception {
        CheckoutActivity2 checkout = summaryOf("1002");
        checkout.findViewById(R.id.addTipAmountBtn).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.customTipAmountBtn).performClick();
        ((EditText) tip.findViewById(R.id.tipAmountCalculatedEditTxt)).setText("300");
        tip.findViewById(R.id.confirmButton).performClick();
        // Entering 300 in the custom field gives a 3.00 tip: 14.06 + 3.00 = 17.06.
        assertTrue(settleUntil(() -> text(checkout, R.id.totalAmountText).equals("$17.06"), 10000));

        checkout.findViewById(R.id.changeTipAmountBtn).performClick();
        tip = ShadowDialog.getLatestDialog();
        RecyclerView presets = tip.findViewById(R.id.predefinedTipAmountRecyclerView);
        // The dialog's list is measured and laid out by hand so it creates view holders; without a
        // layout findViewHolderForAdapterPosition returns null.
        presets.measure(0, 0);
        presets.layout(0, 0, 2000, 200);
        presets.findViewHolderForAdapterPosition(1).itemView.performClick(); // 10 %, then closed
        tip.findViewById(R.id.closeDialogBtn).performClick();
        checkout.findViewById(R.id.changeTipAmountBtn).performClick();
        // Reopening and confirming without a new choice must keep the confirmed custom tip, not
        // the preset that was only tried.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick();
        View content = checkout.findViewById(R.id.summaryContentLayout);
        assertTrue(settleUntil(() -> content.getVisibility() == View.VISIBLE, 10000));
        assertEquals("$3.00", text(checkout, R.id.tipAmountText));
        assertEquals("$17.06", text(checkout, R.id.totalAmountText));
    }
}
