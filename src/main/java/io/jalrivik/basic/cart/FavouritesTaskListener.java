/*
 * Receives the favourites fetch result. A List result, when non-empty, replaces the cached
 * favourites and sets a new adapter; an empty or non-empty list then hides loading and updates the
 * empty state. An ErrorResponse shows a message for its code. A null result or any other type
 * falls through to the generic error, and in those error cases the loading layout stays visible.
 */
package io.jalrivik.basic.cart;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.adapter.FavouriteListAdapter;
import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.rest.domain.ConsumerFavouriteProduct;
import io.jalrivik.basic.rest.domain.cache.ConsumerFavouriteProductCache;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.ContextHelper;

import java.util.ArrayList;
import java.util.List;

class FavouritesTaskListener implements TaskCallback {
    final FavouritesFragment owner;

    FavouritesTaskListener(FavouritesFragment fragment) {
        owner = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onTaskCompleted(Object object) {
        if (object != null) {
            if (object instanceof List) {
                // The cast is unchecked: an instanceof List result is treated as an ArrayList of
                // ConsumerFavouriteProduct.
                ArrayList<ConsumerFavouriteProduct> productList = (ArrayList<ConsumerFavouriteProduct>) object;
                if (productList.size() > 0) {

                    // The cache is cleared before saving so it holds exactly the fetched items. An
                    // empty result skips this block and leaves the cache unchanged.
                    owner.favouriteCache.clearFavourites();
                    for (ConsumerFavouriteProduct favouriteModifier : productList) {
                        owner.favouriteCache.saveFavourite(new ConsumerFavouriteProductCache(favouriteModifier));
                    }

                    FavouriteListAdapter adapter = new FavouriteListAdapter(owner.getActivity(), productList, owner.rootView);
                    owner.itemList.setAdapter(adapter);
                }

                LinearLayout loadingLayout = (LinearLayout) owner.rootView.findViewById(R.id.loadingFavouriteLayout);
                loadingLayout.setVisibility(View.GONE);
                owner.updateEmptyState(productList);

                return;
            } else if (object instanceof ErrorResponse) {
                ErrorResponse errorResponse = (ErrorResponse) object;
                ContextHelper.showErrorMessageText(owner.getActivity(), errorResponse.getCode());
                return;
            }
        } else {
            Log.d("FavouritesFragment", "Error occurred Aync Task");
        }

        // Reached only for a null result or an object that is neither a List nor an ErrorResponse.
        ContextHelper.showErrorMessage(owner.getActivity());
    }
}
