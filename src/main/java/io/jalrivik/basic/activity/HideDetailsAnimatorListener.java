/*
 * Animator callback that collapses the PayCorp failure details once the triggering animation ends:
 * it hides the details view, switches the label to the view-details text and the icon to the down
 * arrow.
 */
package io.jalrivik.basic.activity;

import android.support.v4.content.ContextCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

class HideDetailsAnimatorListener extends AnimatorListenerAdapter {
    final PayCorpDetailsToggleListener holder;

    HideDetailsAnimatorListener(PayCorpDetailsToggleListener toggleListener) {
        this.holder = toggleListener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // All three changes go through the views held by the PayCorpDetailsToggleListener, so they
        // act on the same views that listener checks.
        this.holder.details.setVisibility(View.GONE);
        holder.toggleLabel.setText(holder.activity.getString(R.string.checkout_payment_paycorp_payment_webview_failed_view_details));
        holder.toggleIcon.setImageDrawable(ContextCompat.getDrawable(this.holder.activity.activity, R.drawable.arrow_down));
    }

}
