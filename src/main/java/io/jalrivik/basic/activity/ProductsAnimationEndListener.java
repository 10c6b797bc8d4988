package io.jalrivik.basic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the animation ends, it hides the update progress and marks the adapter's db update
 * complete. The list is then refreshed so rows redraw with that flag set.
 */
class ProductsAnimationEndListener extends AnimatorListenerAdapter {

    final ProductsActivity activity;

    ProductsAnimationEndListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.dbUpdateProgress.setVisibility(View.GONE);
        activity.productsAdapter.dbUpdateCompleted = true;
        activity.productsAdapter.notifyDataSetChanged();
        activity.invalidateOptionsMenu(false);
    }
}
