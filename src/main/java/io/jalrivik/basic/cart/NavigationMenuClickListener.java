/*
 * Opens the cart on click by casting the fragment's host activity to MainActivity and calling
 * showCart, so the host must be a MainActivity and the fragment attached.
 */
package io.jalrivik.basic.cart;

import android.view.View;

import io.jalrivik.basic.activity.MainActivity;

class NavigationMenuClickListener implements View.OnClickListener {
    final ContactUsFragment fragment;

    NavigationMenuClickListener(ContactUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity)fragment.getActivity()).showCart();
    }
}
