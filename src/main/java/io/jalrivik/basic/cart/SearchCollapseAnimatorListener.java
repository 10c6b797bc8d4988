/*
 * Restores the category list once the search collapse animation ends. It hides the database update
 * progress, re-enables adapter clicks, calls setTouchListeners(false) and redraws the list.
 */
package io.jalrivik.basic.cart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class SearchCollapseAnimatorListener extends AnimatorListenerAdapter {
    final CategoryListFragment owner;

    SearchCollapseAnimatorListener(CategoryListFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.dbUpdateProgress.setVisibility(View.GONE);
        // The adapter may not exist yet, so both adapter steps are skipped when it is null.
        if (owner.categoryAdapter != null) {
            owner.categoryAdapter.setClickEnabled(true);
        }
        owner.setTouchListeners(false);
        if (owner.categoryAdapter != null) {
            owner.categoryAdapter.notifyDataSetChanged();
        }
    }
}
