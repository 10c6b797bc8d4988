/*
 * Expands a purchase-history section on tap by hiding the collapsed layout and showing the
 * expanded one.
 */
package io.jalrivik.basic.adapter;

import android.view.View;
import android.widget.LinearLayout;

class ExpandLayoutClickListener implements View.OnClickListener {
    final PurchaseHistoryAdapter owner;
    final LinearLayout collapsedLayout;
    final LinearLayout expandedLayout;

    ExpandLayoutClickListener(PurchaseHistoryAdapter adapter, LinearLayout collapsed,LinearLayout expanded) {
        owner = adapter;
        collapsedLayout = collapsed;
        expandedLayout = expanded;
    }

    @Override
    public void onClick(View v) {
        // The swap is one-way; this listener never restores the collapsed layout.
        collapsedLayout.setVisibility(View.GONE);
        expandedLayout.setVisibility(View.VISIBLE);
    }
}
