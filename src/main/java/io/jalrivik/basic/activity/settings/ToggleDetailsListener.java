/*
 * Expands or collapses the detail text in CofRemovalActivity's error dialog on each click.
 */
package io.jalrivik.basic.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ToggleDetailsListener implements View.OnClickListener {

    final CofRemovalActivity activity;
    /**
     * Holds the detail text view despite its name; the animator listeners change its visibility.
     */
    final TextView passwordView;
    final TextView detailsText;
    final ImageView arrowIcon;

    ToggleDetailsListener(CofRemovalActivity activity, TextView passwordView, TextView detailsText, ImageView arrowIcon) {
        this.activity = activity;
        this.passwordView = passwordView;
        this.detailsText = detailsText;
        this.arrowIcon = arrowIcon;
    }

    @Override
    public void onClick(View view) {
        if (passwordView.getVisibility() == View.GONE) {
            // translationY(0) leaves the view where it is. The animation only supplies an end
            // callback, where the visibility, label and arrow change.
            passwordView.animate().translationY(0).setListener(new ShowDetailsAnimatorListener(this));
        } else {
            passwordView.animate().translationY(0).setListener(new HideDetailsAnimatorListener(this));
        }
    }
}
