/*
 * At the end of the collapse animation, this puts the VisibilityToggleListener views into their
 * collapsed state. RevealAnimatorListener does the reverse, and both reach the views through the
 * same holder.
 */
package io.jalrivik.basic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final VisibilityToggleListener holder;

    HideAnimatorListener(VisibilityToggleListener toggleListener) {
        this.holder = toggleListener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The title hides only once the animation has finished, so it does not vanish at its
        // start.
        holder.titleView.setVisibility(View.GONE);
        // The subtitle now offers to show the details again, and the down arrow marks the section
        // as expandable.
        holder.subtitleView.setText(holder.activity.getString(R.string.checkout_payment_paycorp_payment_webview_failed_view_details));
        holder.iconView.setImageDrawable(ContextCompat.getDrawable(holder.activity, R.drawable.arrow_down));
    }
}
