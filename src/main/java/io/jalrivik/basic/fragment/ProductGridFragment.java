/*
 * Shows one category's products in a grid, read from a Realm-backed cache that is opened when the
 * view is created and closed when it is destroyed. loadProducts moves the change listener onto a
 * fresh query for the category and renders the first match. The listener re-renders whenever that
 * cached category changes, and the retry button reloads the same way. categoryListener must be
 * assigned before the first loadProducts call, which onCreateView ensures.
 */
package io.jalrivik.basic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.adapter.CategoryProductAdapter;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.rest.domain.cache.ProductFullDetailsCache;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.jalrivik.basic.util.callback.BusinessCacheHelper;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

public class ProductGridFragment extends Fragment {
    private Context context;
    private BusinessCacheHelper repository;
    private Button retryButton;
    /**
     * Opened in onCreateView and closed in onDestroyView. It must stay open while categories and
     * its listener are in use.
     */
    private Realm realm;
    /**
     * Current live query result that carries categoryListener. It is replaced on every reload.
     */
    private RealmResults<BusinessCategoryCache> categories;
    private RealmChangeListener categoryListener;

    private void loadProducts(String categoryId, String categoryName, View view) {
        ArrayList<ProductSummaryCache> productsSummaryList = new ArrayList<>();
        // Detaching the listener from the old result before replacing it leaves only one result
        // notifying, so retries do not stack listeners.
        if (categories != null) {
            categories.removeChangeListener(categoryListener);
        }
        categories = repository.getCategoryById(categoryId);
        if (categories != null) {
            categories.addChangeListener(categoryListener);
        }
        // Only the first matching category is used. A null or empty result still renders an empty
        // grid and hides the loading view.
        if (categories != null && categories.size() > 0) {
            for (ProductFullDetailsCache pfdc :
                    categories.get(0).getProductsFullDetails()) {
                productsSummaryList.add(pfdc.getProductSummary());
            }
        }
        showProducts(productsSummaryList, categoryName, view );
    }

    private void showProducts(ArrayList<ProductSummaryCache> productsSummaryList, String category_name, View view) {
        LinearLayout pgLayout = view.findViewById(R.id.productsLoadingView);
        // The loading view is hidden on every render, even when the list is empty.
        pgLayout.setVisibility(View.GONE);

        // A new adapter is built on each render, which replaces the grid's previous contents.
        CategoryProductAdapter categoryAdapter = new CategoryProductAdapter(context, productsSummaryList, category_name);
        categoryAdapter.notifyDataSetChanged();

        GridView productsGrid = (GridView) view.findViewById(R.id.productsGridView);
        productsGrid.setAdapter(categoryAdapter);
        productsGrid.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.product_grid_list, container, false);
        Bundle args = getArguments();
        // Both keys are read as given. If one is missing, null reaches the query or the adapter.
        final String category_id = args.getString("CATEGORY_ID_INTENT");
        final String category_name = args.getString("CATEGORY_NAME_INTENT");
        context = getContext();
        // Each view creation opens its own Realm, which onDestroyView closes.
        realm = RealmFactory.openRealm(context);
        repository = new BusinessCacheHelper(realm);
        retryButton = (Button) view.findViewById(R.id.retryBtn);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout pgLayout = view.findViewById(R.id.productsLoadingView);
                pgLayout.setVisibility(View.VISIBLE);
                loadProducts(category_id, category_name, view);
            }
        });

        // Refresh the grid whenever the cached category changes
        categoryListener = new RealmChangeListener<RealmResults<BusinessCategoryCache>>() {
            @Override
            public void onChange(RealmResults<BusinessCategoryCache> categoryCache) {
                ArrayList<ProductSummaryCache> productsSummaryList = new ArrayList<>();
                // Unlike loadProducts, an empty change leaves the current grid and loading view as
                // they are.
                if (categoryCache.size() > 0) {
                    for (ProductFullDetailsCache pfdc :
                            categoryCache.get(0).getProductsFullDetails()) {
                        productsSummaryList.add(pfdc.getProductSummary());
                    }
                    showProducts(productsSummaryList, category_name, view );
                }
            }
        };

        // Runs after categoryListener is assigned, because loadProducts attaches that listener to
        // the new result.
        loadProducts(category_id, category_name, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed before the Realm it observes is closed.
        if (categories != null) {
            categories.removeChangeListener(categoryListener);
            categories = null;
        }
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }
}
