/*
 * Backs a list of states and marks the row whose name equals selectedState with the selected
 * image. Rows are reused through convertView, so every call resets the text and both images.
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
import io.jalrivik.basic.rest.domain.State;

import java.util.List;

public class StateAdapter extends BaseAdapter {

    private Context context;

    private List<State> states;

    private String selectedState;

    private LayoutInflater inflater;

    public StateAdapter(Context context, List<State> states, String selectedState) {
        this.context = context;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.states = states;

        this.selectedState = selectedState;
    }

    @Override
    public int getCount() {
        return states.size();
    }

    @Override
    public Object getItem(int position) {
        return states.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        State state = (State) getItem(position);
        View view = convertView;

        // Inflates a new row only when no recycled view is offered.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_checkout_delivery_location_state_item, parent, false);
        }

        TextView stateName = (TextView) view.findViewById(R.id.stateName);
        ImageView selected = (ImageView) view.findViewById(R.id.stateSelected);
        ImageView unSelected = (ImageView) view.findViewById(R.id.stateUnSelected);

        stateName.setText(state.getState());

        // Uses an exact, case-sensitive match, so with selectedState null no row is marked.
        if (state.getState().equals(selectedState)) {
            selected.setVisibility(View.VISIBLE);
            unSelected.setVisibility(View.GONE);
        } else {
            selected.setVisibility(View.GONE);
            unSelected.setVisibility(View.INVISIBLE);
        }

        return view;
    }

}
