/*
 * Shows one pager page listing the products of a single bundled category, chosen by the category
 * ID in the fragment arguments. It shares the activity-scoped ProductBundleViewModel with the
 * other pages. On each resume it observes the view model's category map, picks its own category's
 * data and combines it with the current cart contents. buildItems drops excluded products and
 * copies cart quantities onto the rows, and showItems hands the rows to the adapter and switches
 * the empty view. Plus and minus clicks from the adapter come back here and are passed to the view
 * model's cart methods.
 */
package io.jalrivik.basic.activity.productbundle;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.annimon.stream.Stream;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.databinding.AbstractProductListBinding;
import io.jalrivik.basic.rest.domain.cache.BundledCategoryCache;
import io.jalrivik.basic.rest.domain.cache.BundledProductCache;
import io.jalrivik.basic.rest.domain.cache.ProductFullDetailsCache;
import io.jalrivik.basic.util.CollectionHelper;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;

import java.util.Collections;
import java.util.List;

public class ProductBundleListFragment extends Fragment implements ProductBundleAdapter.ProductBundleListener {

    private static final String TAG = "J";

    private AbstractProductListBinding binding;
    private ProductBundleViewModel viewModel;

    private BundledCategoryCache category;
    private String categoryId;
    private String categoryName;

    private LinearLayout emptyView;
    private RecyclerView recyclerView;

    private ProductBundleAdapter adapter;

    /**
     * Builds the rows for the category. Products in the cache's excluded set are removed by
     * product ID. Each remaining product takes its quantity from the first cart entry whose
     * product ID matches ignoring case, or keeps the default 0. For example, products A, B and C
     * with B excluded and cart entry "a" at quantity 2 give rows A with 2 and C with 0.
     */
    private List<ProductListItemData> buildItems(BundledCategoryCache cache, ProductBundleViewModel.BundleCategoryData data, List<CartSingleItem> cumulatedItems) {
        // A null excluded set counts as no exclusions.
        List<BundledProductCache> excludedProducts = cache.getExcludedProducts() != null ?
                CollectionHelper.toList(cache.getExcludedProducts()) : Collections.emptyList();

        List<String> excludedIds = Stream.of(excludedProducts)
                .map(BundledProductCache::getProductId)
                .toList();

        List<ProductFullDetailsCache> products = Stream.of(data.getProductList())
                .filter(product -> !excludedIds.contains(product.getProduct().getProductId()))
                .toList();

        // Each item takes its quantity from the matching cart entry, if any
        return Stream.of(products).map(fullProd -> {
            ProductListItemData item = new ProductListItemData();
            item.setProductDetails(fullProd);

            Stream.of(cumulatedItems).filter(cartProd -> cartProd.getProductId().equalsIgnoreCase(fullProd.getProduct().getProductId()))
                    .findFirst()
                    .ifPresent(prod -> item.setQuantity(prod.getQuantity()));

            return item;
        }).toList();
    }

    private void showItems(BundledCategoryCache cache, ProductBundleViewModel.BundleCategoryData data, List<CartSingleItem> cumulatedItems) {
        List<ProductListItemData> items = buildItems(cache, data, cumulatedItems);
        adapter.setItems(items);

        // The empty view replaces the list when no product is left after the exclusion filter.
        if (!items.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlusClicked(ProductListItemData item) {
        // Adds one unit per click, which matches the adapter's increment of one.
        viewModel.addToCart(item.getProductDetails(), 1);
    }

    @Override
    public void onMinusClicked(ProductListItemData item) {
        viewModel.removeFromCart(item.getProductDetails());
    }

    public ProductBundleListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.categoryId = getArguments().getString("CATEGORY_ARG");
        this.categoryName = getArguments().getString("CATEGORY_NAME_ARG");

        // Scoped to the activity, so every category page sees the same cart and category data.
        viewModel = ViewModelProviders.of(getActivity()).get(ProductBundleViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bundled_category_product_list, container, false);

        this.emptyView = binding.loadingView;
        this.recyclerView = binding.productList;

        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter starts empty and gets its rows when category data arrives in onResume;
        // business info is the value held at this moment.
        this.adapter = new ProductBundleAdapter(Collections.emptyList(), getContext(), viewModel.getBusinessInfoLiveData().getValue(), this);
        this.recyclerView.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This fragment's earlier observer is cleared first, so repeated resumes don't stack
        // observers that would each rebuild the list.
        viewModel.getCategoryMapLiveData().removeObservers(this);
        viewModel.getCategoryMapLiveData().observe(this, categoryMap -> {
            if (categoryMap != null && !categoryMap.isEmpty()) {
                Log.d(TAG, "Category data loaded to bundled product list pages");

                // Looks up this page's category by the ID from the arguments; the pair holds the
                // category cache and its product data.
                Pair<BundledCategoryCache, ProductBundleViewModel.BundleCategoryData> pairData = categoryMap.get(categoryId);

                this.category = pairData.first;

                // Cart items are read once per category update as a snapshot, so the rows show the
                // cart as it is at this callback.
                List<CartSingleItem> cartItems = viewModel.getCartItemsLiveData().getValue();

                showItems(pairData.first, pairData.second, cartItems);
            }
        });
    }
}
