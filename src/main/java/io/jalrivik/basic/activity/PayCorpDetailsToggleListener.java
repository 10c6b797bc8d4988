/*
 * Click listener that shows or hides a details text view and keeps its label and arrow icon in
 * step. It holds the views that ShowDetailsAnimatorListener and HideDetailsAnimatorListener read,
 * and picks one of the two by the details view's current visibility.
 */
package io.jalrivik.basic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PayCorpDetailsToggleListener implements View.OnClickListener {
    final PayCorpPaymentCompleteActivity activity;
    final TextView details;
    final TextView toggleLabel;
    final ImageView toggleIcon;

    PayCorpDetailsToggleListener(PayCorpPaymentCompleteActivity activity, TextView details, TextView toggleLabel, ImageView toggleIcon) {
        this.activity = activity;
        this.details = details;
        this.toggleLabel = toggleLabel;
        this.toggleIcon = toggleIcon;
    }

    /**
     * The branch follows visibility: GONE expands, and any other state, VISIBLE or INVISIBLE,
     * collapses.
     */
    @Override
    public void onClick(View v) {

        // The zero-distance animation only serves to run the listener that toggles the details.
        if (details.getVisibility() == View.GONE)
            details.animate().translationY(0).setListener(new ShowDetailsAnimatorListener(this));
        else
            details.animate().translationY(0).setListener(new HideDetailsAnimatorListener(this));
    }
}
