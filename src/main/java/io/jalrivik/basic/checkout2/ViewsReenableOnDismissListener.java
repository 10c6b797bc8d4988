/*
 * Makes both text views clickable again when the dialog it is attached to is dismissed. Because a
 * dismiss listener runs however the dialog closes, the views cannot stay locked after any close.
 */
package io.jalrivik.basic.checkout2;

import android.content.DialogInterface;
import android.widget.TextView;

class ViewsReenableOnDismissListener implements DialogInterface.OnDismissListener {
    final OrderTimeSelector controller;
    final TextView firstView;
    final TextView secondView;

    ViewsReenableOnDismissListener(OrderTimeSelector controller, TextView firstView, TextView secondView) {
        this.controller = controller;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.firstView.setClickable(true);
        this.secondView.setClickable(true);
    }
}
