/*
 * Same collapse-to-expanded swap as ExpandLayoutClickListener, in a separate class with identical
 * behaviour.
 */
package io.jalrivik.basic.adapter;

import android.view.View;
import android.widget.LinearLayout;

class ExpandLayoutSecondClickListener implements View.OnClickListener {
    final PurchaseHistoryAdapter owner;
    final LinearLayout collapsedLayout;
    final LinearLayout expandedLayout;

    ExpandLayoutSecondClickListener(PurchaseHistoryAdapter adapter, LinearLayout collapsed, LinearLayout expanded) {
        owner = adapter;
        collapsedLayout = collapsed;
        expandedLayout = expanded;
    }

    @Override
    public void onClick(View v) {
        // The collapsed layout is hidden first; further taps change nothing.
        collapsedLayout.setVisibility(View.GONE);
        expandedLayout.setVisibility(View.VISIBLE);
    }
}
