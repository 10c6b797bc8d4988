/*
 * Lists dine-in areas in a list view and marks the area whose name matches the selection given at
 * construction. Each row shows the area name and exactly one of two icons: the selected icon for
 * the match and the unselected icon for all others. The selection never changes after
 * construction, so showing a different choice needs a new adapter.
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
import io.jalrivik.basic.util.helper.CheckoutDineInSizeSelectionFormat;

import java.util.List;

public class DineInAreaAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CheckoutDineInSizeSelectionFormat> areas;
    private Context context;
    /**
     * Compared with equals against each area's name, so a null selection marks no row.
     */
    private String selectedArea;

    public DineInAreaAdapter(Context context, List<CheckoutDineInSizeSelectionFormat> areas, String selectedArea) {
        this.context = context;
        this.areas = areas;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectedArea = selectedArea;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int i) {
        return areas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        CheckoutDineInSizeSelectionFormat area = (CheckoutDineInSizeSelectionFormat) getItem(i);

        if(view == null) {
            view = inflater.inflate(R.layout.checkout_fragment_additional_notes_reservation_area_item, viewGroup, false);
        }

        TextView areaName = view.findViewById(R.id.dineInAreaName);
        ImageView areaSelected = view.findViewById(R.id.areaSelected);
        ImageView areaUnSelected = view.findViewById(R.id.areaUnSelected);

        areaName.setText(area.getAreaName());

        // Each branch sets both icons because recycled rows may arrive with either icon visible.
        if(area.getAreaName().equals(selectedArea)) {
            areaSelected.setVisibility(View.VISIBLE);
            areaUnSelected.setVisibility(View.GONE);
        } else {
            areaSelected.setVisibility(View.GONE);
            areaUnSelected.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
