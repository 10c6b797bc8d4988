/*
 * Animates the title view when tapped and picks the end listener from the title's current
 * visibility: RevealAnimatorListener when it is GONE, HideAnimatorListener otherwise. Both
 * branches animate translationY to 0, so the listener is the only thing that differs. Each
 * listener is given this object, which holds the title, subtitle and icon views and the activity.
 */
package io.jalrivik.basic.activity;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

final class VisibilityToggleListener implements View.OnClickListener {
    final TextView titleView;
    final TextView subtitleView;
    final ImageView iconView;
    final JalrivikPgwPaymentCompleteActivity activity;

    VisibilityToggleListener(
        JalrivikPgwPaymentCompleteActivity activity,
        TextView titleView, TextView subtitleView,
        ImageView iconView) {

        this.activity = activity;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
    }

    @Override
    public void onClick(View v) {
        ViewPropertyAnimator animator;

        if(this.titleView.getVisibility() == View.GONE) {
            animator = this.titleView
                .animate()
                .translationY(0.0F);
            animator.setListener((
                new RevealAnimatorListener(this)));
        }
        else {
            animator = this.titleView
                .animate()
                .translationY(0.0F);
            animator.setListener((
                new HideAnimatorListener(this)));
        }
    }
}
