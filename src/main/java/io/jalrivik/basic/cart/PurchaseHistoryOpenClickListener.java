package io.jalrivik.basic.cart;

import android.support.v4.app.I;
import android.support.v4.app.p;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

class PurchaseHistoryOpenClickListener implements View.OnClickListener {
    final CategoryListFragment.OngoingOrdersTask holder;

    PurchaseHistoryOpenClickListener(CategoryListFragment.OngoingOrdersTask holder) {
        this.holder = holder;
    }

    /**
     * Swaps PurchaseHistoryFragment into main_content_layout. The owner's activity must be the
     * support activity type cast below, or the cast fails.
     */
    @Override
    public void onClick(View v) {
        // open purchase history
        String orderId = ((p)holder.owner.getActivity()).getIntent().getStringExtra("ORDER_TRX_ID_INTENT");
        PurchaseHistoryFragment lFragment = PurchaseHistoryFragment.newInstance();
        I ft = holder.owner.getActivity().getSupportFragmentManager().a();
        ft.b(R.id.main_content_layout, lFragment);
        ft.a("");
        ft.a();
        holder.owner.getActivity().setTitle("Purchase History");
    }
}
