package io.jalrivik.basic.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.cart.ContactUsFragment;

/**
 * "Contact us" in an order's details: the contact screen replaces the purchase history in the
 * main screen, and back returns to it.
 */
class ContactUsClickListener implements View.OnClickListener {
    final PurchaseHistoryAdapter adapter;

    ContactUsClickListener(PurchaseHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((FragmentActivity) adapter.context).getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content_layout, ContactUsFragment.newInstance())
                .addToBackStack("")
                .commit();
    }
}
