package io.jalrivik.basic.checkout2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.activity.CheckoutActivity2;
import io.jalrivik.basic.activity.CheckoutActivity2Test;
import io.jalrivik.basic.activity.Shopper;
import io.jalrivik.basic.util.helper.CheckoutDineInSizeSelectionFormat;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DineInNotesFragmentTest extends AppTest {

    @Test
    public void tableForTwoIsReservedForAChosenTime() throws Exception {
        Shopper.atStore("1002");
        Shopper.signUp();
        Shopper.addToCart("p-fries", "Fries", "Portion", "Regular", "fries-regular", 3.0, 2);
        CheckoutActivity2 checkout = launch(CheckoutActivity2.class,
                new Intent(app(), CheckoutActivity2.class).putExtra("ORDER_COLLECTION_METHOD_INTENT", "DINE_IN"));
        settle(100);

        TextView area = checkout.findViewById(R.id.chooseDineInArea);
        area.performClick();
        ListView areas = ShadowDialog.getLatestDialog().findViewById(R.id.dineInAreaList);
        areas.performItemClick(areas.getAdapter().getView(0, null, areas), 0, 0);
        Dialog seats = ShadowDialog.getLatestDialog();
        RecyclerView sizes = seats.findViewById(R.id.dineInSizeSelectorView);
        sizes.measure(0, 0);
        sizes.layout(0, 0, 2000, 200);
        sizes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dineInMaximumSize).performClick();
        seats.findViewById(R.id.selectDineArea).performClick();
        assertEquals(((CheckoutDineInSizeSelectionFormat) areas.getAdapter().getItem(0)).getAreaName() + " for 2 People",
                area.getText().toString());

        CheckoutActivity2Test.chooseTomorrowAtThree(checkout.findViewById(R.id.orderReadyTime));
        assertTrue(((TextView) checkout.findViewById(R.id.orderReadyTime)).getText().toString().endsWith(", 3:00 PM"));
        assertEquals("Sam", ((TextView) checkout.findViewById(R.id.orderCollectorName)).getText().toString());
    }
}
