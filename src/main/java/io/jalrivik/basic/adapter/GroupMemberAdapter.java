/*
 * Feeds group order members to a ListView, showing each as an upper-cased first-letter avatar
 * beside the full name. Rows are reused when the list passes back a converted view, so every bind
 * overwrites both text fields. The member list is held by reference and read directly on each
 * count and bind.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.helper.dao.GroupOrderMember;

import java.util.ArrayList;

public class GroupMemberAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<GroupOrderMember> members;
    View headerView;

    public GroupMemberAdapter(Context context, ArrayList<GroupOrderMember> memberArrayList, View headerView) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.members = memberArrayList;
        this.headerView = headerView;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public GroupOrderMember getItem(int position) {
        return members.get(position);
    }

    /**
     * The row position is used as the id, so ids are not stable when members are added or removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LinearLayout removeMemberButton;

        // Inflates only when there is no recycled row to reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.group_ordering_fragment_member_item, viewGroup, false);
        }

        GroupOrderMember groupOrderMember = getItem(i);

        TextView memberProfileLetter = (TextView) view.findViewById(R.id.memberProfileLetter);
        TextView membertext = (TextView) view.findViewById(R.id.memberNameText);
        removeMemberButton = (LinearLayout)view.findViewById(R.id.removeMemberButton);


        // The avatar is the first character of the name, upper-cased, e.g. "sam" gives "S"; an
        // empty name makes charAt(0) throw.
        String firstLetter = String.valueOf(groupOrderMember.getName().charAt(0));
        String letter = firstLetter.toUpperCase();
        memberProfileLetter.setText(letter);

        membertext.setText(groupOrderMember.getName());

        return view;
    }
}
