/*
 * Click handler for the start-order button. With enough members it activates the order through
 * GroupOrderHelper, shows a confirmation and opens MainActivity; otherwise it only shows a
 * message.
 */
package io.jalrivik.basic.cart;

import android.content.Intent;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.GroupOrderHelper;

class GroupOrderStartListener implements View.OnClickListener{

    final GroupOrderingFragment fragment;

    GroupOrderStartListener(GroupOrderingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // At least two members are needed: with one member the message is shown, and with two the
        // order starts.
        if (fragment.members.size() >= 2) {
            GroupOrderHelper.activateOrder(fragment.getActivity());
            ContextHelper.showShortMessage(fragment.getString(R.string.group_ordering_screen_start_order_toast),
                    fragment.getActivity());
            Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
            fragment.startActivity(intent);
        } else {
            ContextHelper.showShortMessage(fragment.getString(R.string.group_ordering_screen_empty_members_view_caption),
                    fragment.getActivity());
        }
    }
}
