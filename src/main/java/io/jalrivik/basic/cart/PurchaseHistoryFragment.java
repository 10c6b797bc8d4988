/*
 * Shows the signed-in user's purchase history for the preferred store, with loading, empty and
 * error states, or opens sign-in when the stored token is empty. onCreateView binds the views and
 * starts a PurchaseHistoryTask. The task fetches the history in the background and then picks
 * which of the content, empty or error layouts is visible. RefreshListener starts a new task on
 * swipe, reading the fragment's package-private fields. A cart button shows the item count on
 * resume and opens the cart.
 */
package io.jalrivik.basic.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.SignInActivity;
import io.jalrivik.basic.adapter.PurchaseHistoryAdapter;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.PurchaseHistoryResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.CartHelper;

public class PurchaseHistoryFragment extends Fragment {

    private TextView cartItemCount;
    private FloatingActionButton cartFab;

    LinearLayout contentView;
    LinearLayout emptyView;
    LinearLayout errorView;
    ListView purchaseList;
    LinearLayout loadingView;
    PurchaseHistoryAdapter adapter;
    PurchaseHistoryTask task;
    String sessionToken;
    /**
     * Optional order transaction id from the fragment arguments, handed to each adapter built from
     * the history. It stays null when no arguments are given.
     */
    String orderTrxId = null;

    private void showPurchases(PurchaseHistoryResponse purchaseHistoryResponse, String orderTrxId) {
        errorView.setVisibility(View.GONE);

        // An empty purchase list shows the empty layout instead of the list, but an adapter is
        // still built and attached.
        if (purchaseHistoryResponse.getPurchases().isEmpty()) {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        adapter = new PurchaseHistoryAdapter(getActivity(), purchaseHistoryResponse.getPurchases(), orderTrxId);
        purchaseList.setAdapter(adapter);
    }

    public static PurchaseHistoryFragment newInstance() {
        return new PurchaseHistoryFragment();
    }

    /**
     * Non-static inner class, so it reaches the fragment's views and showPurchases;
     * RefreshListener builds one with owner.new. A null refreshLayout marks the first load, which
     * uses loadingView; a non-null one marks a swipe refresh.
     */
    public class PurchaseHistoryTask extends AsyncTask<String, Activity, Object> {
        private Activity activity;
        ListView list;
        PurchaseHistoryAdapter adapter;
        String orderId;
        private SwipeRefreshLayout refreshLayout;
        private LinearLayout loadingView;

        public PurchaseHistoryTask(Activity activity, PurchaseHistoryAdapter adapter, ListView list,
                                   String orderId, SwipeRefreshLayout refreshLayout, LinearLayout loadingView) {
            this.activity = activity;
            this.adapter = adapter;
            this.list = list;
            this.orderId = orderId;
            this.refreshLayout = refreshLayout;
            this.loadingView = loadingView;
        }

        @Override
        protected Object doInBackground(String... urls) {
            // Stays null on any failure, and onPostExecute treats null as an error.
            Object jsonObject = null;
            try {
                // The token comes from the fragment's current activity, while the store id and
                // REST client use the activity passed in.
                String token = ContextHelper.getUserToken(getActivity());
                String requestUrl = String.format("/business/%s/purchases/lookup/start/0/limit/10000",
                        ContextHelper.getBusinessPreferredStore(activity));
                Log.d("PurchaseHistoryAsyncTask", "Sending Request To [" + requestUrl + "]");
                RestClient client = new RestClient(activity);
                jsonObject = client.getObjectWithAuthorization(requestUrl, token, PurchaseHistoryResponse.class);
                // If the client returns null, this toString call throws. The exception is caught
                // below and null is returned, so the error layout is shown.
                Log.d("JSON", "JSON object recieved in Async Task  \n >> " + jsonObject.toString());
            } catch (Exception e) {
                // Exceptions are only logged here; the caller learns of them only through the null
                // result.
                Log.d("PurchaseHistoryAsyncTask", e.getMessage(), e.fillInStackTrace());
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(Object jsonObject) {
            super.onPostExecute(jsonObject);

            // A first load hides the loading layout; a refresh instead stops the swipe spinner if
            // it is still running.
            if (this.refreshLayout == null) {
                loadingView.setVisibility(View.GONE);
            }
            if (this.refreshLayout != null && this.refreshLayout.isRefreshing()) {
                this.refreshLayout.setRefreshing(false);
            }

            // Only a PurchaseHistoryResponse reaches showPurchases. Null or any other object type
            // falls through to the error layout below.
            if (jsonObject != null) {
                if (jsonObject instanceof PurchaseHistoryResponse) {
                    PurchaseHistoryResponse data = (PurchaseHistoryResponse) jsonObject;
                    showPurchases(data, this.orderId);
                    return;
                }
            } else {
                Log.d("PurchaseHistoryAsyncTask", activity.getString(R.string.internal_error));
            }
            errorView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            if (this.refreshLayout == null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void openSignIn() {
        Intent intent = new Intent(getActivity(), SignInActivity.class);
        // Tags the sign-in request with the purchase-history navigation item name under a fixed
        // extra key.
        intent.putExtra("SIGN_IN_ACTIVITY_FRAG_INTENT", ContextHelper.NavigationItem.PURCHASE_HISTORY.toString());
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("PurchaseHistoryFragment", "OnCreateView PurchaseHistoryFragment");

        View rootView = inflater.inflate(R.layout.purchase_history_view, container, false);

        if (getArguments() != null) {
            orderTrxId = getArguments().getString("ORDER_TRX_ID_INTENT");
        }

        sessionToken = ContextHelper.getUserToken(getActivity());

        // An empty token means no signed-in user. The list views are then never bound and no task
        // runs, so those fields stay null.
        if (!sessionToken.isEmpty()) {

            errorView = (LinearLayout) rootView.findViewById(R.id.purchaseHistoryError500);
            contentView = (LinearLayout) rootView.findViewById(R.id.purchaseHistoryContent);
            emptyView = (LinearLayout) rootView.findViewById(R.id.purchaseHistoryEmpty);
            loadingView = (LinearLayout) rootView.findViewById(R.id.purchasesLoadingView);

            purchaseList = (ListView) rootView.findViewById(R.id.itemListOrder);

            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshPage);

            refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.theme_main_color),
                    getActivity().getResources().getColor(R.color.theme_main_color_dark));

            refreshLayout.setOnRefreshListener(new RefreshListener(this, refreshLayout));

            // The first load passes a null refresh layout so onPreExecute shows the loading
            // layout. The adapter field may still be null here.
            PurchaseHistoryTask task = new PurchaseHistoryTask(getActivity(), adapter, purchaseList, orderTrxId, null, loadingView);
            task.execute("");
            this.task = task;
        } else {
            openSignIn();
        }

        // The cart button is bound whether or not a user is signed in.
        cartFab = (FloatingActionButton) rootView.findViewById(R.id.cartActionFab);
        cartItemCount = (TextView) rootView.findViewById(R.id.cartItemCount);

        cartFab.setOnClickListener(new CartClickListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_purchase_history);
        if (cartFab != null) { //only need to check for FAB, if it exists, both count will
            int count = io.jalrivik.basic.util.helper.CartHelper.getItemCount(getContext());

            // A zero count hides both the button and its badge. Otherwise the badge shows the
            // count, so 3 items shows the text 3.
            if (count == 0) {
                cartFab.setVisibility(View.GONE);
                cartItemCount.setVisibility(View.GONE);
            } else {
                cartFab.setVisibility(View.VISIBLE);
                cartItemCount.setText(String.valueOf(count));
                cartItemCount.setVisibility(View.VISIBLE);
            }
        }
    }
}
