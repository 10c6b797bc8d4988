/*
 * On a row tap, reports the tapped store to the adapter's selection callback. It then starts a
 * BusinessCachingTask whose AsyncFlowHandler redirects to MainActivity, carrying the adapter's
 * extras and, when a top layout is set, its progress views.
 */
package io.jalrivik.basic.adapter;

import android.view.View;

import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.task.BusinessCachingTask;
import io.jalrivik.basic.util.AsyncFlowHandler;

class MultistoreClickListener implements View.OnClickListener {

    final MultistoreAdapter.MultistoreViewHolder holder;
    final MultistoreAdapter adapter;

    MultistoreClickListener(MultistoreAdapter.MultistoreViewHolder holder, MultistoreAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * Progress display is set up only when topLayout is non-null; bottomLayout and titleView are
     * passed along in that case without their own checks.
     */
    private AsyncFlowHandler createNavigation()
    {
        AsyncFlowHandler handler = new AsyncFlowHandler();
        handler.setContext(adapter.context);
        handler.setRedirection(MainActivity.class);

        if(adapter.extras != null) {
            handler.setIntentExtraValues(adapter.extras);
        }

        if(adapter.topLayout != null) {
            handler.setProgressBar(adapter.topLayout);
            handler.setProgressRequired(true);
            handler.setContentView(adapter.bottomLayout);
            handler.setTitleView(adapter.titleView);
        }
        return handler;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, so it matches the business currently bound to the
        // row.
        BusinessInfoResponse selectedBusiness = adapter.businesses.get(holder.getAdapterPosition());

        adapter.selectionCallback.accept(selectedBusiness);

        // From here this local holder shadows the field and refers to the navigation handler.
        AsyncFlowHandler holder = createNavigation();

        BusinessCachingTask task = new BusinessCachingTask(adapter.context, adapter.realm, adapter.cacheDateHelper, holder);

        task.execute("");
    }
}
