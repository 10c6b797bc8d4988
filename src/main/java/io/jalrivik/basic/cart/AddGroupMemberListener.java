/*
 * Click handler for the group-ordering add button. It reads the typed name and rejects blank input
 * with a short message. Otherwise it appends a member to the fragment's shared members list, saves
 * the member through GroupOrderHelper, refreshes the adapter and clears the field.
 */
package io.jalrivik.basic.cart;

import android.view.View;
import android.widget.EditText;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.GroupOrderHelper;
import io.jalrivik.basic.util.helper.dao.GroupOrderMember;

class AddGroupMemberListener implements View.OnClickListener {

    final GroupOrderingFragment fragment;
    final View rootView;

    AddGroupMemberListener(GroupOrderingFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onClick(View v) {
        EditText editText = (EditText) rootView.findViewById(R.id.newMemberEditText);
        String name = editText.getText().toString();
        // A name of only spaces is rejected, but an accepted name is stored untrimmed, so " Ann "
        // keeps its spaces.
        if (name.trim().isEmpty()) {
            ContextHelper.showShortMessage(fragment.getString(R.string.group_ordering_screen_empty_member_name),
                    fragment.getActivity());
        } else {
            // This check must run before the add, because afterwards the list is never empty; the
            // first member switches the screen from the empty view to the list.
            if (fragment.members.isEmpty()) {
                fragment.showMembers();
            }

            fragment.members.add(new GroupOrderMember(name));
            GroupOrderHelper.addMember(fragment.getActivity(), name);

            fragment.memberAdapter.notifyDataSetChanged();
            editText.setText("");
        }
    }
}
