/*
 * Lists state names for a delivery-location picker and marks the one equal to selectedState with a
 * selected icon. Rows are recycled through convertView, so each call sets both icons explicitly.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

import java.util.List;

public class DeliveryStateAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    private LayoutInflater inflater;
    private String selectedState;

    public DeliveryStateAdapter(Context context, List<String> items, String selectedState) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.selectedState = selectedState;
    }

    @Override
    public int getCount() {
        // items must be non-null; its size is the row count.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is just its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String stateName = (String) getItem(position);
        if(convertView == null){
            convertView = inflater.inflate(R.layout.activity_checkout_delivery_location_state_item,parent,false);
        }

        TextView text = convertView.findViewById(R.id.stateName);
        ImageView visible = convertView.findViewById(R.id.stateSelected);
        ImageView gone = convertView.findViewById(R.id.stateUnSelected);

        text.setText(stateName);
        // Exact, case-sensitive match; a null selectedState marks no row.
        if(stateName.equals(selectedState)){
            visible.setVisibility(View.VISIBLE);
            gone.setVisibility(View.GONE);
        }else{
            visible.setVisibility(View.GONE);
            // The unselected icon is INVISIBLE rather than GONE, so it still takes up room in the
            // row without being drawn.
            gone.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

}
