/*
 * Click listener that does nothing, so a view given it becomes clickable yet reacts to no tap.
 */
package io.jalrivik.basic.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final DeliveryLocationAdapter adapter;

    NoOpClickListener(DeliveryLocationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        //Do nothing on click
    }
}
