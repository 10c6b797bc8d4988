package io.jalrivik.basic.cart;

import android.support.v4.widget.SwipeRefreshLayout;

import io.jalrivik.basic.task.BusinessCachingTask;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CategoryListFragment owner;

    SwipeRefreshListener(CategoryListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // Starts a BusinessCachingTask with the owner's context, cache date helper and Realm
        // instance, passes null as the fourth argument and calls execute with a single empty
        // string.
        new BusinessCachingTask(owner.getContext(),
                owner.businessCacheDateHelper,
                owner.realm,
                null).execute("");
    }
}
