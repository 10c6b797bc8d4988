/*
 * Runs when the hide animation started by ToggleDetailsListener ends. It hides the detail text,
 * resets the label to its view-details string and shows the down arrow. This leaves the collapsed
 * state that the next click expands.
 */
package io.jalrivik.basic.activity.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

class HideDetailsAnimatorListener extends AnimatorListenerAdapter {

    final ToggleDetailsListener outer;

    HideDetailsAnimatorListener(ToggleDetailsListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        outer.passwordView.setVisibility(View.GONE);
        outer.detailsText.setText(outer.activity.getString(R.string.checkout_payment_paycorp_payment_webview_failed_view_details));
        outer.arrowIcon.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(outer.activity.getApplicationContext(), R.drawable.arrow_down));
    }
}
