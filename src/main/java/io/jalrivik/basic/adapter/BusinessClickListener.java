/*
 * Handles taps on rows of BusinessStoreAdapter and picks its action from the adapter's mode. In
 * state-based mode it opens BusinessStoresSortedActivity for the tapped state and passes the
 * adapter's extras along. In any other mode it reports the tapped store through the adapter's
 * selection callback, then starts a BusinessCachingTask whose AsyncFlowHandler redirects to
 * MainActivity. All data comes from the adapter's package-visible fields and is read at click
 * time, so the listener follows later changes to the adapter's lists.
 */
package io.jalrivik.basic.adapter;

import android.content.Intent;
import android.view.View;

import io.jalrivik.basic.activity.BusinessStoresSortedActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.task.BusinessCachingTask;
import io.jalrivik.basic.util.AsyncFlowHandler;

import java.util.HashMap;

class BusinessClickListener implements View.OnClickListener {

    /**
     * The holder's current adapter position is read on each click, so a recycled row maps to the
     * business now bound to it.
     */
    final BusinessStoreAdapter.BusinessViewHolder holder;
    final BusinessStoreAdapter adapter;
    final View view;

    BusinessClickListener(BusinessStoreAdapter.BusinessViewHolder holder, BusinessStoreAdapter adapter, View view) {
        this.holder = holder;
        this.adapter = adapter;
        this.view = view;
    }

    /**
     * Builds the handler given to the caching task. Progress display is set up only when the
     * adapter has a topLayout, and in that case bottomLayout and titleView are handed over without
     * their own null checks.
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

    private void openBusinessDetails() {
        BusinessInfoResponse selectedBusiness = adapter.businesses.get(holder.getAdapterPosition());

        adapter.selectionCallback.accept(selectedBusiness);

        // From here the local named holder is this navigation handler and shadows the view-holder
        // field.
        AsyncFlowHandler holder = createNavigation();

        BusinessCachingTask task = new BusinessCachingTask(adapter.context, adapter.realm, adapter.cacheDateHelper, holder);

        task.execute("");
    }

    @Override
    public void onClick(View v) {
        if (adapter.sortingMethod.equals(BusinessStoreAdapter.SortMode.STATE_BASED.name())) {
            String selectedState = adapter.stateBusinesses.get(holder.getAdapterPosition()).getAddressDetails().getState();
            // The cast requires extras to be a HashMap or null; any other Map type throws
            // ClassCastException here.
            HashMap<String, String> extras = (HashMap<String, String>) adapter.extras;
            Intent businessStoresIntent = new Intent(view.getContext(), BusinessStoresSortedActivity.class);
            businessStoresIntent.putExtra("BUSINESS_STATE", selectedState);
            businessStoresIntent.putExtra("EXTRAS", extras);
            view.getContext().startActivity(businessStoresIntent);
        } else {
            openBusinessDetails();
        }
    }
}
