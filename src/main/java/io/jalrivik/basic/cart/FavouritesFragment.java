/*
 * Lists the user's favourite products. onCreateView opens a Realm, wraps it in BusinessCacheHelper
 * and shows the loading layout in place of the content. It then starts FavouriteProductFetchTask
 * with a FavouritesTaskListener, which later reads the package-visible favouriteCache, itemList
 * and rootView fields and calls updateEmptyState. The Realm opened with each view is closed in
 * onDestroyView.
 */
package io.jalrivik.basic.cart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.favourite.task.FavouriteProductFetchTask;
import io.jalrivik.basic.rest.domain.ConsumerFavouriteProduct;
import io.jalrivik.basic.util.callback.BusinessCacheHelper;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.realm.Realm;

import java.util.ArrayList;

public class FavouritesFragment extends Fragment {

    /**
     * These three fields are package-private because FavouritesTaskListener reads them when the
     * fetch finishes.
     */
    BusinessCacheHelper favouriteCache;
    ListView itemList;
    View rootView;
    private Realm realm;
    private FrameLayout contentLayout;
    private LinearLayout loadingLayout;

    public FavouritesFragment() {

    }

    public static FavouritesFragment newInstance() {
        return new FavouritesFragment();
    }

    /**
     * Called by the listener after loading. An empty list hides the content and shows the empty
     * view; otherwise the reverse. The local contentLayout looks up the same view that the field
     * holds.
     */
    public void updateEmptyState(ArrayList<ConsumerFavouriteProduct> productList) {
        FrameLayout contentLayout = (FrameLayout) rootView.findViewById(R.id.favouriteContent);
        LinearLayout emptyView = (LinearLayout) rootView.findViewById(R.id.favouriteEmpty);
        if (!productList.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("FavouritesFragment", "OnCreateView FavouritesFragment");

        rootView = inflater.inflate(R.layout.favourite_fragment, container, false);
        realm = RealmFactory.openRealm(getContext());
        favouriteCache = new BusinessCacheHelper(realm);

        itemList = (ListView) rootView.findViewById(R.id.favouriteItemList);
        contentLayout = (FrameLayout) rootView.findViewById(R.id.favouriteContent);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.loadingFavouriteLayout);

        // The screen starts in the loading state; the listener hides the loading layout only when
        // it gets a List result.
        contentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        FavouriteProductFetchTask fetchTask = new FavouriteProductFetchTask(getActivity(), rootView, new FavouritesTaskListener(this));
        fetchTask.execute("");

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isClosed check keeps a second onDestroyView from closing an already closed Realm.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

}
