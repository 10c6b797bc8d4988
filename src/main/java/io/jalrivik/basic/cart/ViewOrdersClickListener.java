/*
 * Button of the ongoing orders notice that opens the purchase history in the main content area, in
 * place of the current screen.
 */
package io.jalrivik.basic.cart;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

class ViewOrdersClickListener implements View.OnClickListener {
    final CategoryListFragment.OngoingOrdersTask holder;

    ViewOrdersClickListener(CategoryListFragment.OngoingOrdersTask holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // open purchase history
        String orderId = holder.owner.getActivity().getIntent().getStringExtra("ORDER_TRX_ID_INTENT");
        // A new fragment is made on each click. The back stack entry lets back return to the
        // previous screen, and the title is set to match.
        PurchaseHistoryFragment lFragment = PurchaseHistoryFragment.newInstance();
        FragmentTransaction ft = holder.owner.getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_content_layout, lFragment);
        ft.addToBackStack("");
        ft.commit();
        holder.owner.getActivity().setTitle("Purchase History");
    }
}
