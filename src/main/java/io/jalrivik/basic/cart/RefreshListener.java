/*
 * Swipe-to-refresh handler for PurchaseHistoryFragment that starts a fresh purchase history task.
 */
package io.jalrivik.basic.cart;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final PurchaseHistoryFragment owner;
    final SwipeRefreshLayout layout;

    RefreshListener(PurchaseHistoryFragment owner, SwipeRefreshLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onRefresh() {
        // Passes the swipe layout rather than null, so the task stops the spinner instead of using
        // the loading layout. The new task replaces the owner's task field.
        owner.task = owner.new PurchaseHistoryTask(
                owner.getActivity(),
                owner.adapter,
                owner.purchaseList,
                owner.orderTrxId,
                layout, owner.loadingView);
        owner.task.execute("");
    }
}
