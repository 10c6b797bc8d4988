/*
 * Opens an address dialog from chooseLocationView after logging the postal code cache size. The
 * world-wide dialog, given the stored list, is used only when quotation checks are enabled and the
 * support range is WORLD_WIDE. Any other settings open the fragment's regular address dialog.
 */
package io.jalrivik.basic.checkout2;

import android.util.Log;
import android.view.View;

import io.jalrivik.basic.rest.domain.DeliverySupportedAreaType;
import io.jalrivik.basic.rest.domain.cache.PostalCodeCache;

import java.util.List;

class PostalCodeCacheClickListener implements View.OnClickListener {
    final CheckoutDeliveryFragment fragment;
    final List list;

    PostalCodeCacheClickListener(CheckoutDeliveryFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        fragment.chooseLocationView.setClickable(false);
        // The realm count query runs only when the cache helper reports the cache as not empty;
        // otherwise a fixed message is logged.
        Log.d("PostalCodeCache", !fragment.cacheHelper.isPostalCodeCacheEmpty() ? "no of items in PostalCodeCache = " + fragment.realm.where(PostalCodeCache.class).count() : "PostalCodeCache empty!");
        if (fragment.businessInfo.getDeliverySettings().isDeliveryQuotationCheckEnabled() && fragment.businessInfo.getDeliverySettings().getDeliverySupportRange().equals(DeliverySupportedAreaType.WORLD_WIDE.name())) {
            CheckoutDeliveryFragment.showWorldWideAddressDialogStatic(fragment, view, list);
        } else {
            fragment.showAddressDialog(view);
        }
        fragment.buttonActionHelper.handleDoubleTapButton(fragment.chooseLocationView);
    }
}
