/*
 * Shows opening hours as rows of two texts, in list order: each PositionedItem's name goes into
 * the day view and its code into the time view.
 */
package io.jalrivik.basic.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.PositionedItem;

import java.util.List;

public class OpenHoursAdapter extends RecyclerView.Adapter<OpenHoursAdapter.OpenHoursViewHolder> {
    private List<PositionedItem> items;
    private Activity activity;

    public OpenHoursAdapter(List<PositionedItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(OpenHoursViewHolder holder, int position)  {
        PositionedItem item = items.get(position);
        holder.dayView.setText(item.getName());
        holder.dayTimeView.setText(item.getCode());
    }

    @Override
    public int getItemCount()
    {
        // The items list must be non-null, since it is read here without a null check.
        return items.size();
    }

    @Override
    public OpenHoursViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row layout params generated for
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_us_open_hours_item, parent, false);

        return new OpenHoursViewHolder(view);
    }

    public class OpenHoursViewHolder extends RecyclerView.ViewHolder
    {
        private TextView dayView;
        private TextView dayTimeView;

        public OpenHoursViewHolder(View view)
        {
            super(view);

            this.dayView = (TextView) view.findViewById(R.id.day);
            this.dayTimeView = (TextView) view.findViewById(R.id.dayTime);
        }
    }
}
