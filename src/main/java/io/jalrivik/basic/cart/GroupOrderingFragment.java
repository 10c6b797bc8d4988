/*
 * Lets a signed-in user build a group order. onCreateView opens sign-in when the user token is
 * empty, restores saved members from GroupOrderHelper into the members list, and chooses between
 * the empty view and the list and between the start and stop buttons. It then binds the adapter
 * and the three click listeners. Those listeners edit members and call memberAdapter and
 * showMembers directly, so onCreateView must have set these fields before any click.
 */
package io.jalrivik.basic.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.SignInActivity;
import io.jalrivik.basic.groupmember.GroupOrderMemberAdapter;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.GroupOrderHelper;
import io.jalrivik.basic.util.helper.dao.GroupOrderInfo;
import io.jalrivik.basic.util.helper.dao.GroupOrderMember;

import java.util.ArrayList;

public class GroupOrderingFragment extends Fragment {

    /**
     * Wraps the members list itself, so code that edits members must then call
     * notifyDataSetChanged, as AddGroupMemberListener does.
     */
    GroupOrderMemberAdapter memberAdapter;
    ArrayList<GroupOrderMember> members;
    LinearLayout emptyView, memberListArea;
    String groupOrderKey;

    public GroupOrderingFragment() {
        // The list is created once per fragment and cleared on each onCreateView, so recreating
        // the view does not duplicate restored members.
        members = new ArrayList<>();
    }

    public static GroupOrderingFragment newInstance() {
        return new GroupOrderingFragment();
    }

    private void openSignIn() {
        Intent intent = new Intent(getActivity(), SignInActivity.class);
        intent.putExtra("SIGN_IN_ACTIVITY_FRAG_INTENT", ContextHelper.NavigationItem.GROUP_ORDERING.toString());
        startActivity(intent);
    }

    /**
     * Package-visible so AddGroupMemberListener can switch from the empty view when the first
     * member is added.
     */
    final void showMembers() {
        memberListArea.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        memberListArea.setVisibility(View.GONE);
    }

    public View.OnClickListener getAddMemberListener(View rootView) {
        return new AddGroupMemberListener(this, rootView);
    }

    public View.OnClickListener getStartOrderListener() {
        return new GroupOrderStartListener(this);
    }

    public View.OnClickListener getStopOrderListener() {
        return new GroupOrderResetListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("GroupOrderingFragment", "OnCreateView GroupOrderingFragment");

        View rootView = inflater.inflate(R.layout.group_ordering_fragment_main, container, false);

        groupOrderKey = ContextHelper.getUserToken(getActivity());
        // An empty token starts SignInActivity, but the view is still built and returned below.
        if (groupOrderKey.isEmpty()) {
            // The extra names the GROUP_ORDERING navigation item for the sign-in screen.
            openSignIn();
        }

        Button addButton = (Button) rootView.findViewById(R.id.addOrderGroupMemberButton);
        Button startOrderButton = (Button) rootView.findViewById(R.id.startGroupOrderButton);
        Button stopOrderButton = (Button) rootView.findViewById(R.id.stopGroupOrderButton);
        ListView memberList = (ListView) rootView.findViewById(R.id.groupOrderMemberList);
        emptyView = (LinearLayout) rootView.findViewById(R.id.groupOrderMemberEmptyView);
        memberListArea = (LinearLayout) rootView.findViewById(R.id.groupOrderMemberListArea);

        GroupOrderInfo orderInfo = GroupOrderHelper.getGroupOrderInfo(getActivity());
        // Restored members are copied by name into new objects. A started order with members shows
        // the stop button in place of the start button; without members the empty view is shown.
        members.clear();
        if (orderInfo != null && !orderInfo.getMembers().isEmpty()) {
            for (GroupOrderMember member : orderInfo.getMembers()) {
                members.add(new GroupOrderMember(member.getName()));
            }

            showMembers();

            // An inactive order with members leaves both buttons as the layout sets them.
            if (orderInfo.isActive()) {
                stopOrderButton.setVisibility(View.VISIBLE);
                startOrderButton.setVisibility(View.GONE);
            }
        } else {
            showEmptyView();
        }

        // Built after members is filled, so the restored entries appear at once.
        memberAdapter = new GroupOrderMemberAdapter(getActivity(), members, rootView);
        memberList.setAdapter(memberAdapter);

        addButton.setOnClickListener(getAddMemberListener(rootView));
        stopOrderButton.setOnClickListener(getStopOrderListener());
        startOrderButton.setOnClickListener(getStartOrderListener());

        return rootView;
    }
}
