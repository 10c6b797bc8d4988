package io.jalrivik.basic.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the animation ends, it hides the update progress and makes the adapter's tiles clickable
 * again. The list is then refreshed and touches on it are unblocked.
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
        activity.productsAdapter.clickable = true;
        activity.productsAdapter.notifyDataSetChanged();
        activity.setTouchBlocked(false);
    }
}
