/*
 * Shared base for the category adapters. Subclasses read items and clickEnabled directly, and
 * items stays null until setItems stores the given list.
 */
package io.jalrivik.basic.adapter.category;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected List<T> items;
    protected boolean clickEnabled = true;

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }
}
