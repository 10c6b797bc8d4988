package io.jalrivik.basic.task;

import android.graphics.drawable.Drawable;
import android.view.View;

import io.applova.clermont.app.R;
import io.jalrivik.basic.rest.domain.CollectionMethod;

/**
 * A row tap starts checkout as PICK_UP, with the item's key as the pickup method.
 */
class PickupOptionClickListener implements View.OnClickListener {

    final PickupOptionsAdapter adapter;
    final View row;
    final PickupMethodItem item;
    final View rowView;

    PickupOptionClickListener(PickupOptionsAdapter adapter, View row, PickupMethodItem item, View rowView

    ) {
        this.adapter = adapter;
        this.row = row;
        this.item = item;
        this.rowView = rowView;
    }

    public void onClick(View view) {
        // The highlight is applied before checkout starts. The last line then restores the background
        // that rowView, which the adapter passes as the same view as row, had before the highlight.
        Drawable originalBackground = this.rowView.getBackground();
        Drawable selectedBackground = this.row.getResources().getDrawable(R.drawable.list_item_selected);
        this.row.setBackground(selectedBackground);
        this.adapter.startCheckout(CollectionMethod.PICK_UP.toString(), this.item.key);
        this.row.setBackground(originalBackground);
    }
}
