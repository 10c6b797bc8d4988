/*
 * Animator callback that expands the PayCorp failure details when the triggering animation ends:
 * it makes the details view visible, sets the label to the hide-details text and the icon to the
 * up arrow.
 */
package io.jalrivik.basic.activity;

import android.support.v4.content.ContextCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

class ShowDetailsAnimatorListener extends AnimatorListenerAdapter {
    final PayCorpDetailsToggleListener holder;

    ShowDetailsAnimatorListener(PayCorpDetailsToggleListener toggleListener) {
        this.holder = toggleListener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // All three changes go through the views held by the PayCorpDetailsToggleListener, so they
        // act on the same views that listener checks.
        this.holder.details.setVisibility(View.VISIBLE);
        holder.toggleLabel.setText(holder.activity.getString(R.string.checkout_payment_paycorp_payment_webview_failed_hide_details));
        holder.toggleIcon.setImageDrawable(ContextCompat.getDrawable(this.holder.activity.activity, R.drawable.arrow_up));
    }

}
