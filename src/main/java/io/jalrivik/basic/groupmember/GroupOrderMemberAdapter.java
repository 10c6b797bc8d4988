/*
 * Backs a list of group-order members, showing each as a name row with a selected or unselected
 * marker. The marker comes from each member's own isSelected flag. Selection state therefore lives
 * on the GroupOrderMember objects in the shared list, so changing it there and redrawing updates
 * the markers. The header view passed in is stored but not read by this code.
 */
package io.jalrivik.basic.groupmember;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.helper.dao.GroupOrderMember;

import java.util.List;

public class GroupOrderMemberAdapter extends BaseAdapter {
    List<GroupOrderMember> members;
    Context context;
    LayoutInflater inflater;
    View headerView;

    public GroupOrderMemberAdapter(Context applicationContext, List<GroupOrderMember> members, View headerView) {
        context = applicationContext;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.members = members;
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

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is, and a new one is inflated only when none is offered,
        // without being attached to the parent.
        if( view == null ){
            view = inflater.inflate(R.layout.add_2_cart_dialog_group_order_member_dialog_item,viewGroup,false);
        }

        GroupOrderMember member = getItem(position);

        TextView name = (TextView)view.findViewById(R.id.memberName);

        ImageView selected = (ImageView)view.findViewById(R.id.memberSelected);
        ImageView unselected = (ImageView)view.findViewById(R.id.memberUnselected);

        name.setText(member.getName());

        // Both markers are set on every bind so a recycled row never keeps the previous member's
        // state.
        if( member.isSelected() ){
            selected.setVisibility(View.VISIBLE);
            unselected.setVisibility(View.GONE);
        } else {
            selected.setVisibility(View.GONE);
            unselected.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
