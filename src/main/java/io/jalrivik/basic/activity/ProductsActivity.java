/*
 * Shows one category's products and subcategories as two grids read from the local Realm cache,
 * with search, a store picker, a cart button and network and database-update status. onCreate
 * opens the Realm and builds both grids, then loads subcategories before products, because the
 * product view reads the subcategory list to decide whether to trim to four items. Each variant's
 * price is recomputed from the preferred business's duration price groups and written back into
 * Realm. Each product is then summarised as a lowest-to-highest range over its visible variants.
 * Realm changes, connectivity and DB-update events come back into this activity through small
 * listener classes.
 */
package io.jalrivik.basic.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.adapter.CategoryListAdapter;
import io.jalrivik.basic.adapter.ProductGridAdapter;
import io.jalrivik.basic.adapter.ProductListAdapter;
import io.jalrivik.basic.rest.domain.ApiLink;
import io.jalrivik.basic.rest.domain.Currency;
import io.jalrivik.basic.rest.domain.ProductSummary;
import io.jalrivik.basic.rest.domain.ProductSummaryPrice;
import io.jalrivik.basic.rest.domain.cache.ApiLinkCache;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.rest.domain.cache.CategoryCache;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.cache.ProductFullDetailsCache;
import io.jalrivik.basic.rest.domain.cache.ProductPriceCache;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.rest.domain.cache.RealmString;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.GridSpacingItemDecoration;
import io.jalrivik.basic.util.callback.BusinessCacheHelper;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.jalrivik.basic.util.broadcastReceiver.ConnectivityReceiver;
import io.jalrivik.basic.util.broadcastReceiver.RealmDbUpdateReceiver;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ProductsActivity extends BaseSessionActivity implements ConnectivityReceiver.ConnectivityListener, RealmDbUpdateReceiver.RealmDbListener {


    ProductGridAdapter productsAdapter;
    private RecyclerView productsRecyclerView;
    CategoryListAdapter categoriesAdapter;
    private RecyclerView categoriesRecyclerView;
    private LinearLayout subCategoryTabView, categoryDescriptionLayout, simpleTabView, contentView;
    private RelativeLayout noProductsView;
    private TextView noCategoryProductsText, productLabel, categoryDescriptionText;
    TextView categoryViewAllLink, productsViewAllLink;
    /**
     * Realm summaries of products that passed the visibility check; its size drives the empty
     * state and the four-item trim. loadProducts resets it.
     */
    ArrayList<ProductSummaryCache> productSummaryCaches;
    /**
     * Subcategories of the current category, filled by loadCategories; updateProductsView and
     * showEmptyMessage read it, so it must be loaded first.
     */
    ArrayList<CategoryCache> categoryCaches;
    private io.realm.RealmChangeListener productsChangeListener;
    private io.realm.RealmChangeListener categoriesChangeListener;
    private Realm realm;
    android.support.v4.widget.CursorAdapter searchSuggestionsAdapter;
    private io.realm.RealmResults<BusinessCategoryCache> businessCategories;
    /**
     * loadCategories and then loadProducts both assign this, so after onCreate it holds the
     * current category's results, which are the ones onDestroy unsubscribes.
     */
    private io.realm.RealmResults<BusinessCategoryCache> currentBusinessCategories;
    private BusinessCacheHelper cacheManager;
    private BusinessInfo businessInfo;
    private LinearLayout networkErrorView;
    /**
     * Its duration price groups and timezone decide each variant's visibility and price; onCreate
     * falls back to businessInfo when it is null.
     */
    private BusinessInfo preferredBusinessInfo;
    String categoryId;
    FrameLayout dbUpdateProgress;
    /**
     * Keeps the incomplete-payments screen to at most one launch per activity instance.
     */
    private boolean incompletePaymentsShown = false;
    private Context context;
    /**
     * The cart views belong to this instance. The animation flag is static so setAnimateCart and
     * onResume share it across instances. onResume checks cartFab for null.
     */
    private FloatingActionButton cartFab;
    private TextView cartItemCount;
    private static boolean animateCart;
    /**
     * Column count shared by both grids and their spacing decorations.
     */
    private int spanCount = 2;
    private int gridSpacing = 15;
    private int cacheSize = 10;
    private String categoryName = "";
    /**
     * Detached copies shown by the products adapter, rebuilt by loadProductsForCategory and
     * appended to by addProductSummary.
     */
    List<ProductSummary> productSummaries = new ArrayList<>();

    /**
     * Returns the min and max price over variants whose SKU maps to true; a SKU missing from the
     * map counts as visible. Example: prices 5, 8 and 12 with the 12 variant hidden give lowest 5
     * and highest 8. Collections.min throws on an empty list, which is why the caller checks
     * hasVisibleVariant first.
     */
    private ProductSummaryPrice computePriceRange(ProductFullDetailsCache productCache, HashMap<String, Boolean> visibilityMap) {
        List<Double> prices = new ArrayList<>();

        for (ProductVariantTypeCache productVariantType : productCache.getProduct().getVariants().getTypes()) {
            boolean visible;
            if (visibilityMap.get(productVariantType.getSku()) != null) {
                visible = visibilityMap.get(productVariantType.getSku());
            } else {
                visible = true;
            }
            if (visible) {
                prices.add(productVariantType.getPrice().getAmount());
            }
        }

        double lowest = Collections.min(prices);
        double highest = Collections.max(prices);

        ProductSummaryPrice productPriceRange = new ProductSummaryPrice();
        productPriceRange.setHighest(highest);
        productPriceRange.setLowest(lowest);

        return productPriceRange;
    }

    /**
     * Appends this category's products, then recurses depth first into every subcategory, passing
     * the top-level categoryName down unchanged. For A with sub B and B with sub C, the order is
     * A's, B's, then C's products. The parameter shadows the field of the same name; results go
     * into the list passed in, which is also returned.
     */
    List<ProductSummary> addProductSummaries(List<ProductSummary> productSummaries,
                                                     String categoryId,
                                                     String categoryName) {
        productSummaries.addAll(cacheManager.getCategoryProducts(categoryId, categoryName, preferredBusinessInfo, getApplicationContext()));

        //Check for sub categories
        io.realm.RealmResults<BusinessCategoryCache> subCategories = cacheManager.getSubCategories(categoryId);

        if (subCategories != null && subCategories.size() > 0) {
            for (BusinessCategoryCache subCategory : subCategories) {
                addProductSummaries(productSummaries, subCategory.getCategory().getId(), categoryName);
            }
        }

        return productSummaries;
    }

    /**
     * Hides the store hint for single-store businesses; otherwise fills its action view with the
     * preferred store's name.
     */
    private void setupStoreHint(Menu menu) {
        boolean multiStorebusiness = ContextHelper.isMultiStoreBusiness(getApplicationContext());
        MenuItem storeHintItem = menu.findItem(R.id.storeHint);
        if (!multiStorebusiness) {
            storeHintItem.setVisible(false);
        } else {
            setupStoreMenuItem(storeHintItem);
        }
    }

    /**
     * The click listener is set on the custom layout because taps on an action view do not reach
     * onOptionsItemSelected.
     */
    private void setupStoreMenuItem(MenuItem menuItem) {
        if (menuItem != null) {
            LinearLayout storeLayout = (LinearLayout) menuItem.getActionView().findViewById(R.id.storeMenu);

            TextView storeName = (TextView) menuItem.getActionView().findViewById(R.id.storeName);
            storeName.setText(ContextHelper.getBusinessPreferredStoreName(getApplicationContext()));


            storeLayout.setOnClickListener(new StoreMenuClickListener(this));
        }
    }

    /**
     * The empty state shows only when the category has neither products nor subcategories. The
     * customised text replaces the layout text only when isPresent() is true.
     */
    private void showEmptyMessage(CategoryCache categoryCache) {
        if (productSummaryCaches.size() == 0 && categoryCaches.size() == 0) {
            contentView.setVisibility(View.GONE);
            noProductsView.setVisibility(View.VISIBLE);
            Optional<String> emptyCategoryText = cacheManager.getCategoryText(categoryCache, "ContentEmpty.Msg", getApplicationContext());
            if (emptyCategoryText.isPresent()) {
                noCategoryProductsText.setText(Html.fromHtml(emptyCategoryText.get()));
            }
        }
    }

    /**
     * For each product with at least one visible variant, every variant's stored price is
     * overwritten with its duration-group price. The price range is then computed from those new
     * amounts, so the write must come first. Products with no visible variant are skipped
     * entirely. productSummaryCaches is not cleared here; loadProducts clears it before calling.
     */
    void loadProductsForCategory(CategoryCache categoryCache, List<ProductFullDetailsCache> productFullDetails) {
        productSummaries = new ArrayList<>();
        for (ProductFullDetailsCache product : productFullDetails) {
            HashMap<String, Boolean> visibility = buildVisibilityMap(product);
            if (hasVisibleVariant(product)) {
                for (ProductVariantTypeCache productVariantType : product.getProduct().getVariants().getTypes()) {

                    // Runs for every variant, hidden ones included, so their stored prices are
                    // updated too.
                    double price = CartHelper.getDurationGroupPrice(
                            productVariantType,
                            preferredBusinessInfo.getDurationBasePriceGroups(),
                            preferredBusinessInfo.getTimezoneId(),
                            getApplicationContext());

                    setPriceAmount(productVariantType.getPrice(), price);
                }

                ProductSummaryPrice computedProductSummaryPrice = computePriceRange(product, visibility);

                productSummaryCaches.add(product.getProductSummary());
                addProductSummary(product.getProductSummary(), computedProductSummaryPrice, product.getProduct());

            }
        }
        updateProductsView(categoryCache);
    }

    /**
     * Realm objects may only change inside a transaction. executeTransaction commits
     * synchronously, so computePriceRange reads the new amount right after.
     */
    private void setPriceAmount(ProductPriceCache productPriceCache, double price) {
        realm.executeTransaction(realm -> productPriceCache.setAmount(price));
    }

    /**
     * Copies a Realm-managed summary into a detached ProductSummary for the adapter, and skips it
     * when the managed object is no longer valid. The price becomes the computed range, keeping
     * the cached currency only when one is present. The alcohol and featured flags come from the
     * full product.
     */
    private void addProductSummary(ProductSummaryCache productSummary, ProductSummaryPrice computedProductSummaryPrice, ProductCache productCache) {

        if (productSummary.isValid()) {
            ProductSummary newProductSummary = new ProductSummary();
            newProductSummary.setProductId(productSummary.getProductId());
            newProductSummary.setName(productSummary.getName());
            newProductSummary.setDescription(productSummary.getDescription());
            newProductSummary.setRatings(productSummary.getRatings());
            newProductSummary.setImage(productSummary.getImage());
            newProductSummary.setThumbImage(productSummary.getThumbImage());
            newProductSummary.setTaxPercentage(productSummary.getTaxPercentage());
            newProductSummary.setComments(productSummary.getComments());
            List<String> categories = new ArrayList<>();
            // Null category, tag and link lists each become empty lists in the copy.
            if (productSummary.getCategories() != null) {
                for (RealmString category : productSummary.getCategories()) {
                    categories.add(category.getVal());
                }
            }

            newProductSummary.setCategories(categories);


            List<String> tags = new ArrayList<>();
            if (productSummary.getTags() != null) {
                for (RealmString tag : productSummary.getTags()) {
                    tags.add(tag.getVal());
                }
            }
            newProductSummary.setTags(tags);

            List<ApiLink> apiLinks = new ArrayList<>();
            if (productSummary.getLinks() != null) {

                for (ApiLinkCache apiLinkCache : productSummary.getLinks()) {
                    apiLinks.add(new ApiLink(apiLinkCache.getRel(), apiLinkCache.getUri()));
                }
            }

            newProductSummary.setLinks(apiLinks);

            ProductSummaryPrice computedprice = new ProductSummaryPrice();
            computedprice.setLowest(computedProductSummaryPrice.getLowest());
            computedprice.setHighest(computedProductSummaryPrice.getHighest());
            if (productSummary.getPrice().getCurrency() != null) computedprice.setCurrency(
                    new Currency(productSummary.getPrice().getCurrency().getCode(),
                            productSummary.getPrice().getCurrency().getSymbol()));
            newProductSummary.setPrice(computedprice);

            if (productSummary.getPromotionalPrice() != null) {
                newProductSummary.setPromotionalPrice(new ProductSummary.PromotionalPrice(
                        productSummary.getPromotionalPrice().getAmount(),
                        productSummary.getPromotionalPrice().getStartDate(),
                        productSummary.getPromotionalPrice().getExpiryDate()));
            }

            newProductSummary.setAlcoholicProduct(productCache.isAlcoholicProduct());
            newProductSummary.setFeatured(productCache.isFeatured());

            productSummaries.add(newProductSummary);
        }
    }


    /**
     * Looks the summary up by id and opens the detail screen with its name, thumbnail, category
     * name, formatted lowest price and both raw price bounds. When the summary is missing or
     * invalid, only a short message is shown.
     */
    void openProductDetail(String id, SearchView searchView) {
        ProductSummaryCache productSummaryCache = cacheManager.getProductSummary(id);
        if (productSummaryCache != null && productSummaryCache.isValid()) {
            String priceInt = ContextHelper.formatAmount(String.valueOf(productSummaryCache.getPrice().getLowest()));
            BusinessCategoryCache businessCategoryCache = cacheManager.findCategoryByProductId(id);
            Intent detailActivityIntent = new Intent(this, ProductDetailActivity.class);
            detailActivityIntent.putExtra("PRODUCT_ID_INTENT", productSummaryCache.getProductId());
            detailActivityIntent.putExtra("PRODUCT_NAME_INTENT", productSummaryCache.getName());
            detailActivityIntent.putExtra("PRODUCT_THUMBNAIL_INTENT", productSummaryCache.getThumbImage());
            detailActivityIntent.putExtra("CATEGORY_NAME_INTENT", businessCategoryCache.getCategory().getName());
            detailActivityIntent.putExtra("PRICE_SUMMARY_INTENT", ContextHelper.formatCurrency(this, priceInt));
            detailActivityIntent.putExtra("PRODUCT_SUMMARY_PRICE_LOW_INTENT", productSummaryCache.getPrice().getLowest());
            detailActivityIntent.putExtra("PRODUCT_SUMMARY_PRICE_HIGH_INTENT", productSummaryCache.getPrice().getHighest());
            detailActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Clears and collapses the search view before leaving, so the query is gone on return.
            searchView.setQuery("", false);
            searchView.setIconified(true);
            searchView.clearFocus();
            startActivity(detailActivityIntent);
        } else {
            ContextHelper.showShortMessage(getString(R.string.realm_db_product_not_available), this);
        }
    }

    /**
     * Must run before loadProducts, because updateProductsView calls setProducts on this adapter.
     */
    private void setupProductGrid(String categoryName, String categoryDescription) {
        productsRecyclerView.setItemViewCacheSize(cacheSize);
        productsRecyclerView.setDrawingCacheEnabled(true);
        productsRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        productsAdapter = new ProductGridAdapter(categoryName, categoryDescription, context);
        productsRecyclerView.setAdapter(productsAdapter);
        productsRecyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        productsRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, gridSpacing, false));
    }


    /**
     * True as soon as one variant is visible for its duration group in the preferred business's
     * timezone; false when none is or there are no variants.
     */
    private boolean hasVisibleVariant(ProductFullDetailsCache productFullDetails) {
        boolean anyVisible = false;
        for (ProductVariantTypeCache productVariantType : productFullDetails.getProduct().getVariants().getTypes()) {

            boolean isDurationGroupVisible = CartHelper.getDurationGroupVisibility(
                    productVariantType,
                    preferredBusinessInfo.getDurationBasePriceGroups(),
                    preferredBusinessInfo.getTimezoneId(),
                    getApplicationContext());


            if (isDurationGroupVisible) {
                anyVisible = true;
                break;
            }
        }
        return anyVisible;
    }

    /**
     * Maps each SKU to its duration-group visibility; a repeated SKU keeps the last variant's
     * value.
     */
    private HashMap<String, Boolean> buildVisibilityMap(ProductFullDetailsCache productFullDetails) {
        HashMap<String, Boolean> visibilityMap = new HashMap<>();
        for (ProductVariantTypeCache productVariantType : productFullDetails.getProduct().getVariants().getTypes()) {

            boolean isDurationGroupVisible = CartHelper.getDurationGroupVisibility(
                    productVariantType,
                    preferredBusinessInfo.getDurationBasePriceGroups(),
                    preferredBusinessInfo.getTimezoneId(),
                    getApplicationContext());
            visibilityMap.put(productVariantType.getSku(), isDurationGroupVisible);
        }
        return visibilityMap;
    }

    /**
     * Attaches the SearchView to this activity's searchable configuration and to the suggestion
     * adapter built in onCreate, so onCreate must run first. Suggestion clicks and query text go
     * to listener classes that hold this activity and the view.
     */
    private void setupSearch(Menu menu) {
        final SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconified(true);
        searchView.setQueryHint(getResources().getString(R.string.product_search_hint));

        //Set search auto complete threshold to 0
        AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        searchTextView.setThreshold(0);
        searchTextView.setDropDownBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent_background));

        searchView.setSuggestionsAdapter(searchSuggestionsAdapter);
        searchView.setOnSuggestionListener(new SearchSuggestionClickListener(this, searchView));

        searchView.setOnQueryTextListener(new ProductsSearchTextListener(this, searchView));
    }


    /**
     * With no products, shows the empty message and stretches the subcategory section to the full
     * height. Otherwise every product is shown, unless there are subcategories and more than four
     * products; then only the first four go to the adapter, with a view-all link. Example: 6
     * products and 2 subcategories show 4, while 6 products and no subcategories show all 6.
     */
    private void updateProductsView(CategoryCache categoryCache) {
        if (productSummaryCaches.size() == 0) {
            showEmptyMessage(categoryCache);
            simpleTabView.setVisibility(View.GONE);
            subCategoryTabView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            simpleTabView.setVisibility(View.VISIBLE);
            if (categoryCaches.size() == 0 || productSummaryCaches.size() <= 4) {
                productsViewAllLink.setVisibility(View.GONE);

                productsAdapter.setProducts(productSummaries);
            } else {
                productsViewAllLink.setVisibility(View.VISIBLE);
                // Copies the sublist, since subList returns a view backed by productSummaries.
                productsAdapter.setProducts(new ArrayList<>(productSummaries.subList(0, 4)));
            }
            productsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Registers productsChangeListener on the category's results so cache changes reach
     * ProductsCategoryListener. Products load only from the first matching entry.
     */
    private void loadProducts(String categoryId, String categoryName) {
        productSummaryCaches = new ArrayList<>();
        currentBusinessCategories = cacheManager.getCategoryById(categoryId);
        currentBusinessCategories.addChangeListener(productsChangeListener);
        if (currentBusinessCategories != null && currentBusinessCategories.size() > 0) {
            loadProductsForCategory(currentBusinessCategories.get(0).getCategory(), currentBusinessCategories.get(0).getProductsFullDetails());
        }
    }

    void setTouchBlocked(boolean block) {
        productsRecyclerView.setOnTouchListener(new ConstantTouchListener(this, block));
    }

    /**
     * When connected, hides the error bar and, if payments are queued for retry, opens the
     * incomplete-payments screen once; when offline, shows the bar.
     */
    private void updateNetworkState(boolean isConnected) {
        // show/hide the network status view
        if (isConnected) {
            networkErrorView.setVisibility(View.GONE);
            if (ContextHelper.getRetryPayments(getApplicationContext()).size() > 0 && !incompletePaymentsShown) {
                Intent inCompletePaymentIntent = new Intent(this, InCompletePaymentsActivity.class);
                startActivity(inCompletePaymentIntent);
                incompletePaymentsShown = true;
            }
        } else {
            networkErrorView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Collects the subcategories of categoryId into categoryCaches and registers
     * categoriesChangeListener on them. It then refreshes the grid.
     */
    private void loadCategories(String categoryId) {
        categoryCaches = new ArrayList<>();
        currentBusinessCategories = cacheManager.getSubCategories(categoryId);
        currentBusinessCategories.addChangeListener(categoriesChangeListener);
        if (currentBusinessCategories != null && currentBusinessCategories.size() > 0) {
            for (BusinessCategoryCache businessCategoryCache : currentBusinessCategories) {
                categoryCaches.add(businessCategoryCache.getCategory());
            }
        }
        updateCategoriesView(categoryId);
    }

    /**
     * Trims to four subcategories with a view-all link only when the category has products of its
     * own and more than four subcategories. Example: 0 products and 6 subcategories show all 6.
     * Without subcategories, the section and the product label are hidden. get(0) needs categoryId
     * to resolve to a category.
     */
    final void updateCategoriesView(String categoryId) {
        if (categoryCaches.size() != 0) {
            io.realm.RealmResults<BusinessCategoryCache> categoryCache = cacheManager.getCategoryById(categoryId);
            int currentCategoryProductsCount = categoryCache.get(0).getProductsFullDetails().size();
            subCategoryTabView.setVisibility(View.VISIBLE);
            if (currentCategoryProductsCount == 0 || categoryCaches.size() <= 4) {
                categoryViewAllLink.setVisibility(View.GONE);
                categoriesAdapter.setCategories(categoryCaches);
            } else {
                categoryViewAllLink.setVisibility(View.VISIBLE);
                categoriesAdapter.setCategories(new ArrayList<>(categoryCaches.subList(0, 4)));
            }
            categoriesAdapter.notifyDataSetChanged();
        } else {
            subCategoryTabView.setVisibility(View.GONE);
            productLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the one-time cart shake and pop-in that the next onResume plays.
     */
    public static void setAnimateCart() {
        animateCart = true;
    }


    private void setupCategoriesGrid() {
        categoriesRecyclerView.setItemViewCacheSize(cacheSize);
        categoriesRecyclerView.setDrawingCacheEnabled(true);
        categoriesRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        categoriesAdapter = new CategoryListAdapter(context);
        categoriesRecyclerView.setAdapter(categoriesAdapter);
        categoriesRecyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        categoriesRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, gridSpacing, false));
    }

    private void setupViewAllListeners() {

        categoryViewAllLink.setOnClickListener(new ProductsListResetListener(this));
        productsViewAllLink.setOnClickListener(new ProductsSearchResetListener(this));
    }

    /**
     * A database update has started, so grid clicks and touches are disabled and the progress
     * overlay shows. onFailure reverses these steps; onComplete runs a one-second overlay
     * animation and then hands over to ProductsAnimationEndListener.
     */
    @Override
    public void onProgress() {
        productsAdapter.clickable = false;
        dbUpdateProgress.setVisibility(View.VISIBLE);
        setTouchBlocked(true);
    }

    @Override
    public void onComplete() {
        dbUpdateProgress.animate().translationY(0).alpha(1.0f).setDuration(1000).setListener(new ProductsAnimationEndListener(this));
    }

    @Override
    public void onFailure() {
        dbUpdateProgress.setVisibility(View.GONE);
        productsAdapter.clickable = true;
        setTouchBlocked(false);
    }

    /**
     * Opens MainActivity in a new task with the SHOW_NOTIFICATIONS extra; the notification menu
     * item uses it.
     */
    public void showConnectionError() {
        Intent notificationsIntent = new Intent(this, MainActivity.class);
        notificationsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationsIntent.putExtra("SHOW_NOTIFICATIONS", "SHOW_NOTIFICATIONS");
        startActivity(notificationsIntent);
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        updateNetworkState(isConnected);
    }

    /**
     * Opens MainActivity in the current task with the SHOW_MY_CART extra.
     */
    public void openCart() {
        Log.d("ProductGridListActivity", "Called to Main Activity");
        Intent cartIntent = new Intent(this, MainActivity.class);
        cartIntent.putExtra("SHOW_MY_CART", "SHOW_MY_CART");
        startActivity(cartIntent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Business info comes first, because visibility and prices need it. Both grids and both change
     * listeners must exist before loadCategories and loadProducts, which call the adapters and
     * register the listeners. Categories load before products.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_grid_tab_view);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        businessInfo = BusinessHelper.getBusinessInfo(this);
        preferredBusinessInfo = BusinessHelper.getPreferredBusinessInfo(this);
        // Without a separate preferred business, the main business supplies prices and visibility.
        preferredBusinessInfo = preferredBusinessInfo == null ? businessInfo : preferredBusinessInfo;
        final Intent intent = getIntent();
        categoryName = intent.getStringExtra("CATEGORY_NAME_INTENT");
        categoryId = intent.getStringExtra("CATEGORY_ID_INTENT");
        setTitle(categoryName);
        context = getApplicationContext();
        realm = RealmFactory.openRealm(context);
        cacheManager = new BusinessCacheHelper(realm);
        businessCategories = cacheManager.getActiveOrderAheadCategories();
        categoryCaches = new ArrayList<>();
        productSummaryCaches = new ArrayList<>();
        productsRecyclerView = findViewById(R.id.products);
        categoriesRecyclerView = findViewById(R.id.categories);
        subCategoryTabView = findViewById(R.id.subCategoryTabView);
        contentView = findViewById(R.id.contentView);
        simpleTabView = findViewById(R.id.simpleTabView);
        noProductsView = findViewById(R.id.noProducts);
        noCategoryProductsText = findViewById(R.id.no_category_products_customzied_text);
        productLabel = findViewById(R.id.productLabel);
        categoryViewAllLink = findViewById(R.id.categoryViewAll);
        productsViewAllLink = findViewById(R.id.productsViewAll);
        categoryDescriptionText = findViewById(R.id.categoryDescription);
        categoryDescriptionLayout = findViewById(R.id.categoryDescriptionLayout);
        String categoryDescription = intent.getStringExtra("CATEGORY_DESCRIPTION_INTENT");

        if (!TextUtils.isEmpty(categoryDescription)) {
            categoryDescriptionLayout.setVisibility(View.VISIBLE);
            categoryDescriptionText.setText(Html.fromHtml(categoryDescription));
        }

        setupProductGrid(categoryName, intent.getStringExtra("CATEGORY_DESCRIPTION_INTENT"));
        setupCategoriesGrid();
        productsChangeListener = new ProductsCategoryListener(this);
        categoriesChangeListener = new BusinessCategoryListener(this);
        loadCategories(categoryId);
        loadProducts(categoryId, categoryName);
        setupViewAllListeners();

        cartFab = (FloatingActionButton) findViewById(R.id.cartActionFab);
        cartItemCount = (TextView) findViewById(R.id.cartItemCount);
        // Clears any request left pending by an earlier instance before this instance's first
        // onResume.
        animateCart = false;
        int cartItems = CartHelper.getItemCount(context);
        if (cartItems == 0) {
            cartFab.setVisibility(View.GONE);
            cartItemCount.setVisibility(View.INVISIBLE);
        }

        cartFab.setOnClickListener(new ProductsRefreshListener(this));
        networkErrorView = (LinearLayout) findViewById(R.id.networkErrorView);
        dbUpdateProgress = (FrameLayout) findViewById(R.id.db_update_progress);


        String[] from = {"productName", "productImage", "productID"};
        int[] to = {R.id.productName, R.id.productImage};
        // Created with a null cursor, so it shows no suggestions until a cursor is supplied.
        searchSuggestionsAdapter = new ProductListAdapter(this, R.layout.product_search_item_results, null, from, to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

    }

    /**
     * Inflates the store menu and then the search menu into the same menu, each set up right after
     * it is inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.actionbar_multistore_main, menu);
        setupStoreHint(menu);
        menuInflater.inflate(R.menu.actionabar_action_search, menu);
        setupSearch(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Closes the Realm opened in onCreate; after this the Realm objects this activity holds can no
     * longer be read.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentBusinessCategories.removeChangeListener(productsChangeListener);
        realm.close();
    }

    /**
     * Handles notifications, Up (which finishes this activity) and the store hint; any other item
     * goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_notification) {
            showConnectionError();
            return true;
        }

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        if (id == R.id.storeHint) {
            openStores();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Refreshes the cart button and count on every return. With a pending animateCart request, the
     * count fades in after 400 ms while the button shakes, and the flag is then cleared so the
     * animation plays once. The activity also re-registers itself for connectivity and DB-update
     * callbacks and reapplies the current network state.
     */
    @Override
    public void onResume() {
        super.onResume();

        final Animation animShake = AnimationUtils.loadAnimation(context, R.anim.animate_shake);
        final Animation popIn = AnimationUtils.loadAnimation(context, R.anim.animate_pop_in);
        if (cartFab != null) {
            int cartItems = CartHelper.getItemCount(context);
            if (cartItems == 0) {
                cartFab.setVisibility(View.GONE);
                cartItemCount.setVisibility(View.INVISIBLE);
            } else {
                cartFab.setVisibility(View.VISIBLE);
                cartItemCount.setText(String.valueOf(cartItems));
                cartItemCount.setVisibility(View.VISIBLE);
                if (animateCart) {
                    cartItemCount.setAlpha(0f);
                    cartItemCount.animate().setStartDelay(400).alpha(1f).setDuration(150);
                    cartFab.startAnimation(animShake);
                    cartItemCount.startAnimation(popIn);
                    animateCart = false;
                }

            }
        }

        // Redraws the grid so rows reflect data changed while the activity was paused.
        if (productsAdapter != null) productsAdapter.notifyDataSetChanged();

        updateNetworkState(ConnectivityReceiver.isConnected());
        JalrivikApp.getInstance().setConnectivityListener(this);
        JalrivikApp.getInstance().setRealmDbListener(this);
    }

    /**
     * Opens the store list, passing the preferred store that ContextHelper returns.
     */
    public void openStores() {
        Log.d("ProductGridListActivity", "Open Store Activity >>");
        Intent storeIntent = new Intent(this, BusinessStoresActivity.class);
        storeIntent.putExtra("STORE_ACTIVITY_FRAG_INTENT", ContextHelper.getBusinessPreferredStore(getApplicationContext()));
        startActivity(storeIntent);
    }
}
