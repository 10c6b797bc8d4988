/*
 * Click handler for the stop-order button. It resets the group order through GroupOrderHelper and
 * leaves the fragment's members list and views unchanged.
 */
package io.jalrivik.basic.cart;

import android.view.View;

import io.jalrivik.basic.util.helper.GroupOrderHelper;

class GroupOrderResetListener implements View.OnClickListener {

    final GroupOrderingFragment fragment;

    GroupOrderResetListener(GroupOrderingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GroupOrderHelper.resetGroupOrder(fragment.getActivity());
    }
}
