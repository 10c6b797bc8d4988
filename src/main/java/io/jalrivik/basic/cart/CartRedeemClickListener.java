/*
 * On confirmation, drops cart items that can no longer be redeemed, saves the remaining list, then
 * redraws the cart and closes the dialog. It stores a FirebaseAnalytics instance on the fragment,
 * and the helper calls read it from there.
 */
package io.jalrivik.basic.cart;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartItem;

import java.util.List;

class CartRedeemClickListener implements View.OnClickListener {

    final CartFragment fragment;
    final AlertDialog dialog;

    CartRedeemClickListener(final CartFragment fragment, final AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        fragment.analytics = FirebaseAnalytics.getInstance(fragment.getContext());
        Context context = fragment.getContext();
        List<CartItem> items = fragment.cartItems;
        CartHelper.removeNonRedeemableCartItems(items, fragment.analytics, fragment.getContext());
        // Saves the pruned list before rendering, so the stored cart matches what is shown.
        CartHelper.updateListOfCartItems(context, items);
        FragmentActivity activity = fragment.getActivity();
        View cartView = fragment.cartView;
        items = fragment.cartItems;
        // The filter runs a second time on the fragment's list right before that list is rendered.
        CartHelper.removeNonRedeemableCartItems(items, fragment.analytics, fragment.getContext());
        CartHelper.renderCartView(activity, cartView, items);
        dialog.dismiss();
    }

}
