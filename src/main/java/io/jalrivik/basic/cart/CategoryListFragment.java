/*
 * Shows the store home page: root categories and product bundles read from the local Realm cache
 * in two lists, an action-bar product search, a food-truck open/closed banner, and ongoing-order,
 * curbside and delivery-tracking banners built from a purchase lookup over REST. onCreateView
 * reads the business settings, opens the Realm that onDestroyView closes, and binds the views.
 * Unless purchase is disabled and a message is set, it also builds the lists, attaches change
 * listeners that repopulate them through loadCategories, and loads product summaries for search.
 * onResume starts the background order tasks, registers the fragment with the app for cache-update
 * callbacks (cleared in onPause), and shows the cart count. onProgress, onFailure and onComplete
 * toggle the update overlay and touch handling.
 */
package io.jalrivik.basic.cart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.adapter.category.BaseListAdapter;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.activity.ProductDetailActivity;
import io.jalrivik.basic.activity.productbundle.ProductBundleActivity;
import io.jalrivik.basic.adapter.ProductListAdapter;
import io.jalrivik.basic.categoryhome.CategoryThemeHolder;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.AdditionalInfo;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.domain.GeoCoordinates;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.rest.domain.PurchaseOrderItem;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.rest.domain.cache.CategoryCache;
import io.jalrivik.basic.rest.domain.cache.ProductBundleCache;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.jalrivik.basic.rest.response.PurchaseHistoryResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.ImageLoaderHelper;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.jalrivik.basic.util.broadcastReceiver.RealmDbUpdateReceiver;
import io.jalrivik.basic.util.callback.BusinessCacheHelper;
import io.jalrivik.basic.util.helper.BusinessCacheDateAccessHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.BusinessHoursCommonUtil;
import io.jalrivik.basic.util.helper.BusinessOpenHourHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * Implements RealmDbListener so the app can report cache-refresh progress here while the fragment
 * is resumed and purchase is allowed.
 */
public class CategoryListFragment extends Fragment implements RealmDbUpdateReceiver.RealmDbListener {

    private static final String logTag = "CategoryListFragment";
    /**
     * Preferred store's info, or businessInfo when none is stored; it drives the opening-hours
     * helper, the map intent and the delivery-provider checks in both tasks.
     */
    BusinessInfo preferredBusinessInfo;
    /**
     * Compared case-insensitively with "ONLY_PRODUCT_BUNDLE", "ONLY_CATEGORY" and "CATEGORY". For
     * example, "CATEGORY" shows both sections with categories first, while any unmatched value
     * shows both with bundles first.
     */
    String categoryDisplayPriority;
    private BusinessOpenHourHelper businessOpenHourHelper;
    /**
     * Opened in onCreateView and closed in onDestroyView; every RealmResults field below comes
     * from it through dbHelper, so they are only usable between those two calls.
     */
    Realm realm;
    BusinessCacheHelper dbHelper;
    /**
     * Built only on the list branch of onCreateView and handed to the SearchView in setupSearch.
     */
    CursorAdapter searchSuggestionsAdapter;
    private RealmChangeListener productSearchListener;
    BaseListAdapter categoryAdapter;
    BusinessCacheDateAccessHelper businessCacheDateHelper;
    /**
     * Stays null until the list branch of onCreateView creates it; loadProductSummaries then
     * appends every loaded product summary.
     */
    ArrayList<ProductSummaryCache> productSearchResults = null;
    /**
     * Overlay shown while the cache holds no categories and no bundles, or while an update is
     * reported through onProgress.
     */
    FrameLayout dbUpdateProgress;
    private LinearLayout headerLayout;

    private CategoryThemeHolder categoryViews;
    private BaseListAdapter bundleAdapter;
    private BusinessHelper.StoreFrontConfigs storeFrontConfigs;
    private boolean purchaseAllowed;
    private TextView purchaseDisabledMessage;
    private FloatingActionButton cartFab;
    private TextView cartItemCount;
    private Button retryButton;
    private TextView categoryTitle;
    private TextView productBundleTitle;
    private LinearLayout purchaseDisabledMessageArea;
    private SwipeRefreshLayout swipeRefresh;
    private BusinessInfo businessInfo;
    private RecyclerView categoriesList;
    private RecyclerView productBundlesList;
    /**
     * Held in fields so the query results stay referenced while their change listeners are
     * attached.
     */
    private RealmResults<BusinessCategoryCache> categoryCaches;
    private RealmResults<ProductBundleCache> bundleCaches;
    private RealmResults<ProductSummaryCache> productCaches;
    private LinearLayout categoryLoadingView;
    private LinearLayout homePageMessageLayout;
    private TextView homePageMessageText;
    private TextView ongoingOrdersText;
    private TextView curbsideBannerText;
    private TextView foodTruckBannerPrimaryText;
    private TextView foodTruckBannerSecondaryText;
    private Button viewOrdersButton;
    private Button viewTruckLocationButton;
    private Button foodTruckClosedButton;
    private ImageView ongoingBannerImage;
    private LinearLayout ongoingBannerLayout;
    private LinearLayout curbsideBannerLayout;
    private LinearLayout trackingMapCard;
    private LinearLayout foodTruckBannerCard;
    private LinearLayout categoryMessageLayout;
    private LinearLayout contentLayout;
    private LinearLayout bundleContentLayout;
    private LinearLayout categoryContentLayout;
    /**
     * Set in onCreateView from the store configuration and read in onResume to decide which
     * background tasks to start.
     */
    private boolean hasOngoingOrders;
    private boolean hasDeliveryProviders;
    private View fabView;

    /**
     * Item view cache size used by both RecyclerViews.
     */
    private int cacheSize = 10;

    /**
     * Takes today's pickup-hours text from the helper, swaps the pickup helper phrase for the
     * banner's "serving from" phrase, expands the AM/PM abbreviations to their full forms, and
     * renders the result as HTML in the secondary banner text.
     */
    private void showPickupHours(int currentDate, int currentMonth, int currentYear) {

        String businessHours = businessOpenHourHelper.getBusinessOpenTime(currentDate, currentMonth, currentYear, CollectionMethod.PICK_UP.name()).
                replace(getActivity().getResources().getString(R.string.purchase_screen_pickup_helper_text),
                        getActivity().getResources().getString(R.string.food_truck_banner_opened_serving_from));

        // AM is replaced before PM, and each replace covers every occurrence in the string.
        businessHours = businessHours.replace(BusinessHoursCommonUtil.AM, BusinessHoursCommonUtil.FULL_AM).
                replace(BusinessHoursCommonUtil.PM, BusinessHoursCommonUtil.FULL_PM);

        foodTruckBannerSecondaryText.setText(Html.fromHtml(businessHours));
    }

    /**
     * Always shows the red "closed" headline. The secondary line then depends on the day: if the
     * store is closed all day, or has already opened and closed today, the browse-products message
     * is shown; if it hasn't opened yet, the opening time is shown on the closed button.
     */
    private void showFoodTruckClosedTime(int dayOfMonth, int monthOfYear, int year, int hourOfDay, int minute) {

        foodTruckBannerPrimaryText.setTextColor(getActivity().getResources().getColor(R.color.error_label));
        foodTruckBannerPrimaryText.setText(getActivity().getResources().getString(R.string.food_truck_banner_closed_text));

        if (businessOpenHourHelper.isShopClosedToday(dayOfMonth, monthOfYear, year)) {
            showFoodTruckClosed();
        } else if (businessOpenHourHelper.isFoodTruckYetToOpen(dayOfMonth, monthOfYear, year,
                hourOfDay, minute)) {
            showOpeningTime(dayOfMonth, monthOfYear, year);
        } else {
            showFoodTruckClosed();
        }
    }

    /**
     * Runs only from onCreateOptionsMenu after the search menu is inflated, which happens only
     * when purchase is allowed; in that case onCreateView has taken the list branch and built
     * searchSuggestionsAdapter.
     */
    private void setupSearch(Menu menu) {
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setVisibility(GONE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconified(true);
        searchView.setQueryHint(getResources().getString(R.string.product_search_hint));

        AutoCompleteTextView search_text = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        // A threshold of 0 lets the suggestion dropdown appear from the first typed character.
        search_text.setThreshold(0);

        search_text.setDropDownBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.transparent_background));

        searchView.setSuggestionsAdapter(searchSuggestionsAdapter);
        // Both listeners receive the fragment and the view. openProductDetail and
        // openProductBundle take the SearchView so they can clear and collapse it before opening a
        // screen.
        searchView.setOnSuggestionListener(new SearchSuggestionClickListener(this, searchView));
        searchView.setOnQueryTextListener(new SearchQueryListener(this, searchView));
    }

    /**
     * Opens the truck location in Google Maps. A null location or a device without a Maps app ends
     * in a failure dialog instead of an intent.
     */
    private void openMap(GeoCoordinates geoCoordinates) {
        if (geoCoordinates == null) {
            ContextHelper.showConfirmDialog(getActivity().getResources().getString(R.string.food_truck_location_not_available_msg),
                    null, getActivity(), ContextHelper.DialogStatus.FAILURE, getActivity().getResources().getString(R.string.done_button_text), null, null);
            return;
        }

        // The coordinates appear twice, as the map centre and as a labelled query point. For
        // example, lat 6.9, lng 79.8 and name "Tasty Truck" give
        // "geo:6.9,79.8?q=6.9,79.8(Tasty%20Truck)"; Uri.encode keeps the name from breaking the
        // URI.
        String locationUrl = String.format("geo:%s,%s?q=%s,%s(%s)", geoCoordinates.getLatitude(),
                geoCoordinates.getLongitude(), geoCoordinates.getLatitude(), geoCoordinates.getLongitude(),
                Uri.encode(preferredBusinessInfo.getBusinessName()));

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(locationUrl));
        intent.setPackage("com.google.android.apps.maps");

        // resolveActivity returns null when no installed activity matches the package-restricted
        // intent; without this check startActivity would throw ActivityNotFoundException.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            getActivity().startActivity(intent);
        } else {
            ContextHelper.showConfirmDialog(getActivity().getResources().getString(R.string.google_maps_not_available_text),
                    null, getActivity(), ContextHelper.DialogStatus.FAILURE, getActivity().getResources().getString(R.string.done_button_text), null, null);
        }
    }

    /**
     * Reorders the two sections inside contentLayout. Both are looked up before removeAllViews
     * because afterwards they are no longer descendants. For example, "CATEGORY" puts categories
     * first, while "ONLY_CATEGORY" puts bundles first, but setupBundleList has already hidden the
     * bundle section.
     */
    private void setCategoryOrder(String value) {
        LinearLayout bundleContentLayout = (LinearLayout) contentLayout.findViewById(R.id.bundleContentLayout);
        LinearLayout categoryContentLayout = (LinearLayout) contentLayout.findViewById(R.id.categoryContentLayout);
        // Detaching first is required: addView on a view that still has a parent throws
        // IllegalStateException.
        contentLayout.removeAllViews();

        if (value.equalsIgnoreCase("CATEGORY")) {
            contentLayout.addView(categoryContentLayout);
            contentLayout.addView(bundleContentLayout);
        } else {
            contentLayout.addView(bundleContentLayout);
            contentLayout.addView(categoryContentLayout);
        }
    }

    /**
     * Opens the detail screen for a product chosen from search. isValid rejects a cached object
     * that has been deleted from Realm; a missing or deleted product only produces a short toast.
     */
    final void openProductDetail(String productId, SearchView searchView) {
        ProductSummaryCache product = dbHelper.getProductSummary(productId);
        if (product != null && product.isValid()) {

            // Only the lowest price is formatted for the summary text; both the lowest and the
            // highest price are passed separately below.
            String productSummary = ContextHelper.formatAmount(String.valueOf(product.getPrice().getLowest()));

            final BusinessCategoryCache categoryCache = dbHelper.findCategoryByProductId(productId);

            Intent intent = new Intent(getContext(), ProductDetailActivity.class);
            intent.putExtra("PRODUCT_ID_INTENT", product.getProductId());
            intent.putExtra("PRODUCT_NAME_INTENT", product.getName());
            intent.putExtra("PRODUCT_THUMBNAIL_INTENT", product.getThumbImage());
            intent.putExtra("CATEGORY_NAME_INTENT", categoryCache.getCategory().getName());
            intent.putExtra("PRICE_SUMMARY_INTENT", ContextHelper.formatCurrency(getContext(), productSummary));
            intent.putExtra("PRODUCT_SUMMARY_PRICE_LOW_INTENT", product.getPrice().getLowest());
            intent.putExtra("PRODUCT_SUMMARY_PRICE_HIGH_INTENT", product.getPrice().getHighest());
            intent.putExtra("CATEGORY_DESCRIPTION_INTENT", categoryCache.getCategory().getDescription());

            // NEW_TASK is added because the activity is started from getContext() rather than
            // directly from the Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The search box is emptied, collapsed and unfocused before navigating, so it is
            // closed when the user returns.
            searchView.setQuery("", false);
            searchView.setIconified(true);
            searchView.clearFocus();

            getContext().startActivity(intent);
        } else {
            ContextHelper.showShortMessage(getString(R.string.realm_db_product_not_available), getActivity());
        }
    }

    /**
     * Bundle counterpart of openProductDetail: it checks the same validity rule, performs the same
     * search-view reset and shows its own not-available toast.
     */
    void openProductBundle(String bundleId, SearchView searchView) {
        ProductBundleCache productBundle = dbHelper.getBundleSummary(bundleId);
        if (productBundle != null && productBundle.isValid()) {

            Intent intent = new Intent(getActivity(), ProductBundleActivity.class);
            intent.putExtra("PRODUCT_BUNDLE_ID_INTENT", productBundle.getBundleId());
            intent.putExtra("PRODUCT_BUNDLE_NAME_INTENT", productBundle.getName());
            intent.putExtra("PRODUCT_BUNDLE_DESCRIPTION_INTENT", productBundle.getDescription());

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            searchView.setQuery("", false);
            searchView.setIconified(true);
            searchView.clearFocus();

            getContext().startActivity(intent);
        } else {
            ContextHelper.showShortMessage(getString(R.string.realm_db_product_bundle_not_available), getActivity());
        }
    }

    /**
     * Fills both adapters according to categoryDisplayPriority. An empty bundle list hides the
     * bundle section even when bundles are allowed, but an empty category list is still passed to
     * the category adapter.
     */
    private void showCategoriesAndBundles(ArrayList<CategoryCache> categories, List<ProductBundleCache> productBundles) {
        categoriesList.setVisibility(VISIBLE);
        categoryLoadingView.setVisibility(GONE);

        if (!categoryDisplayPriority.equalsIgnoreCase("ONLY_PRODUCT_BUNDLE")) {
            categoryAdapter.setItems(categories);
            categoryAdapter.notifyDataSetChanged();
        } else {
            categoryContentLayout.setVisibility(GONE);
        }

        if (!categoryDisplayPriority.equalsIgnoreCase("ONLY_CATEGORY")) {
            if (!productBundles.isEmpty()) {
                bundleContentLayout.setVisibility(VISIBLE);
                bundleAdapter.setItems(productBundles);
                bundleAdapter.notifyDataSetChanged();
            } else {
                bundleContentLayout.setVisibility(GONE);
            }
        } else {
            bundleContentLayout.setVisibility(GONE);
        }
    }

    /**
     * Passes the flag to new touch listeners on both lists; onProgress passes true and onFailure
     * passes false.
     */
    void setTouchListeners(boolean status) {
        categoriesList.setOnTouchListener(new ConsumeTouchListener(this, status));
        productBundlesList.setOnTouchListener(new ConsumeTouchSecondListener(this, status));
    }

    /**
     * Maps the display-mode setting to a theme name, ignoring case. For example,
     * "single_column_view" gives "theme3", "DOUBLE_COLUMN_VIEW" gives "theme2", and any other
     * value falls back to the category_view_theme resource.
     */
    private String categoryViewTheme(String value) {
        String theme;
        if (value.equalsIgnoreCase("SINGLE_COLUMN_VIEW")) {
            theme = "theme3";
        } else if (value.equalsIgnoreCase("DOUBLE_COLUMN_VIEW")) {
            theme = "theme2";
        } else {
            theme = getResources().getString(R.string.category_view_theme);
        }
        return theme;
    }

    /**
     * Keeps only the text before the first "to" in today's pickup hours. For example, "From 10:00
     * AM to 2:00 PM" gives "From 10:00 AM ". It then rewrites "From" into the opening-at phrase,
     * expands AM/PM, and puts the result on the closed button in place of the location button.
     */
    private void showOpeningTime(int dayOfMonth, int monthOfYear, int year) {
        String openingTime = businessOpenHourHelper.getBusinessOpenTime(dayOfMonth, monthOfYear, year,
                CollectionMethod.PICK_UP.name()).split("to")[0];

        openingTime = openingTime.replace(getActivity().getResources()
                        .getString(R.string.purchase_screen_pickup_from_helper_text),
                getActivity().getResources().getString(R.string.food_truck_banner_opening_at_button_text));

        openingTime = openingTime.replace(BusinessHoursCommonUtil.AM, BusinessHoursCommonUtil.FULL_AM)
                .replace(BusinessHoursCommonUtil.PM, BusinessHoursCommonUtil.FULL_PM);

        foodTruckBannerSecondaryText.setText(getActivity().getResources().getString(
                R.string.food_truck_banner_closed_browse_products_text));
        viewTruckLocationButton.setVisibility(GONE);
        foodTruckClosedButton.setVisibility(VISIBLE);
        foodTruckClosedButton.setText(Html.fromHtml(openingTime));
    }

    /**
     * Unlike showOpeningTime, this leaves foodTruckClosedButton as it is; it only sets the message
     * and hides the location button.
     */
    private void showFoodTruckClosed() {
        foodTruckBannerSecondaryText.setText(getActivity().getResources().getString(
                R.string.food_truck_banner_closed_browse_products_text));
        viewTruckLocationButton.setVisibility(GONE);
    }

    private void updateFoodTruckBanner() {

        Optional<String> purchaseMessage = storeFrontConfigs.getPurchaseDisabledMessage(getActivity());

        // The banner is shown for a food-truck business in every case except !purchaseAllowed with
        // purchaseMessage.isPresent(). That is exactly the case in which onCreateView replaces the lists
        // with the purchase-disabled message.
        if (BusinessHelper.isFoodTruckBusiness(preferredBusinessInfo.getPluginSummary()) &&
                (purchaseAllowed || !purchaseMessage.isPresent())) {

            // Runs only for food-truck businesses; every other business hides the card in the else
            // branch.
            foodTruckBannerCard.setVisibility(VISIBLE);

            Optional<String> bannerUrl = BusinessHelper.getFoodTruckBannerUrl(preferredBusinessInfo.getActivatedAddOns());
            if (bannerUrl.isPresent()) {
                ImageView bannerImageView = (ImageView) foodTruckBannerCard.findViewById(R.id.foodTruckBannerImage);
                ImageLoaderHelper.loadUrlImage(getActivity(), bannerUrl.get(), bannerImageView);
            }

            // Uses the device's current local time. Calendar.MONTH is zero-based (January is 0)
            // and is passed to the helper unchanged.
            final Calendar calendar = Calendar.getInstance();
            int currentDate = calendar.get(Calendar.DAY_OF_MONTH);
            int currentMonth = calendar.get(Calendar.MONTH);
            int currentYear = calendar.get(Calendar.YEAR);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            // The banner counts as open only if the current time is within the opening hours and
            // purchase is also allowed; otherwise the closed variants are shown.
            if (businessOpenHourHelper.isThisValidTime(currentDate, currentMonth, currentYear, hour, minute) &&
                    BusinessHelper.isPurchaseAllowed(getActivity())) {
                showPickupHours(currentDate, currentMonth, currentYear);
                // The map click handlers are attached only on the open branch, so a closed banner
                // does not open the map.
                foodTruckBannerCard.setOnClickListener(v -> openMap(preferredBusinessInfo.getAddressDetails().getGeoCoordinates()));
                viewTruckLocationButton.setOnClickListener(v -> openMap((preferredBusinessInfo.getAddressDetails().getGeoCoordinates())));
            } else {
                showFoodTruckClosedTime(currentDate, currentMonth, currentYear, hour, minute);
            }
        } else {
            foodTruckBannerCard.setVisibility(GONE);
        }
    }

    /**
     * Configures the category list from the theme holder. When only bundles are shown,
     * categoryAdapter stays null and the section is hidden, which is why the update callbacks
     * null-check it.
     */
    private void setupCategoryList() {
        if (!categoryDisplayPriority.equalsIgnoreCase("ONLY_PRODUCT_BUNDLE")) {
            categoriesList.setItemViewCacheSize(cacheSize);
            categoriesList.setDrawingCacheEnabled(true);
            categoriesList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            categoriesList.setLayoutManager(categoryViews.createLayoutManager());
            RecyclerView.ItemDecoration categoryItemDecoration = categoryViews.createItemDecoration();
            if (categoryItemDecoration != null) {
                categoriesList.addItemDecoration(categoryItemDecoration);
            }
            categoryAdapter = categoryViews.createItemAdapter();
            categoriesList.setAdapter(categoryAdapter);
        } else {
            categoryContentLayout.setVisibility(GONE);
        }
    }

    private void setupBundleList() {
        if (!categoryDisplayPriority.equalsIgnoreCase("ONLY_CATEGORY")) {
            productBundlesList.setItemViewCacheSize(cacheSize);
            productBundlesList.setDrawingCacheEnabled(true);
            productBundlesList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            productBundlesList.setLayoutManager(categoryViews.createLayoutManager());

            RecyclerView.ItemDecoration bundleItemDecoration = categoryViews.createItemDecoration();
            if (bundleItemDecoration != null) {
                productBundlesList.addItemDecoration(bundleItemDecoration);
            }
            // Bundles use the holder's header adapter, while categories use its item adapter; the
            // layout manager and decoration come from the same factory methods for both lists.
            bundleAdapter = categoryViews.createHeaderAdapter();
            productBundlesList.setAdapter(bundleAdapter);
        } else {
            bundleContentLayout.setVisibility(GONE);
        }
    }

    /**
     * Called in onDestroyView before the Realm is closed. It does nothing when onCreateView took
     * the purchase-disabled branch, because categoryCaches is then never assigned.
     */
    private void closeCategoryResults() {
        if (categoryCaches != null) {
            categoryCaches.removeAllChangeListeners();
        }
    }

    /**
     * Queries active order-ahead categories and all bundles. Any change to either set re-runs
     * loadCategories, and the final call fills the lists at once instead of waiting for the first
     * change event.
     */
    private void registerRealmListeners() {
        Log.i(logTag, "Added change listener to category results");
        categoryCaches = dbHelper.getActiveOrderAheadCategories();
        bundleCaches = dbHelper.getAllBundles();

        categoryCaches.addChangeListener(results -> {
            Log.i(logTag, "Received a realm change event for BusinessCategoryCache data");
            loadCategories();
        });

        bundleCaches.addChangeListener(results -> {
            loadCategories();
        });

        loadCategories();
    }

    /**
     * Also run by the retry button. For example, 0 categories and 2 bundles takes the populate
     * branch and gives the category adapter an empty list; only when both sets are empty does the
     * update overlay stay up.
     */
    private void loadCategories() {
        Log.i(logTag, "Attempting to load categories from realm data");
        if (categoryCaches.isEmpty() && bundleCaches.isEmpty()) {
            Log.i(logTag, "Business cache data not found.");
            dbUpdateProgress.setVisibility(VISIBLE);
        } else {
            Log.i(logTag, "Business cache data found. Populating category list");
            dbUpdateProgress.setVisibility(GONE);
            categoryLoadingView.setVisibility(GONE);
            categoriesList.setVisibility(VISIBLE);
            productBundlesList.setVisibility(VISIBLE);
            showCategoriesAndBundles(getRootCategories(), loadProductBundles());
        }
    }

    /**
     * Attaches productSearchListener and copies the loaded summaries into productSearchResults. It
     * appends without clearing, so it relies on onCreateView creating a fresh list just before the
     * call.
     */
    private void loadProductSummaries() {
        productCaches = dbHelper.getAllProductSummaries();
        productCaches.addChangeListener(productSearchListener);

        if (productCaches != null && productCaches.isLoaded()) {
            for (ProductSummaryCache productSummaryCache : productCaches) {
                productSearchResults.add(productSummaryCache);
            }
        }
    }

    public static CategoryListFragment newInstance() {
        return new CategoryListFragment();
    }

    private List<ProductBundleCache> loadProductBundles() {
        return dbHelper.toList(bundleCaches);
    }

    /**
     * Keeps categories whose parent id is null. For example, A (no parent), B (parent A) and C (no
     * parent) give [A, C].
     */
    private ArrayList<CategoryCache> getRootCategories() {
        ArrayList<CategoryCache> rootCategories = new ArrayList<>();
        List<BusinessCategoryCache> categories = dbHelper.toList(categoryCaches);

        for (BusinessCategoryCache category : categories) {
            if (category.getCategory().getParentCategoryId() == null) {
                rootCategories.add(category.getCategory());
            }
        }
        return rootCategories;
    }

    /**
     * Applies the same root filter as getRootCategories but runs a fresh query instead of reading
     * the held categoryCaches; onComplete uses it.
     */
    private ArrayList<CategoryCache> getRootCategoriesFromDb() {
        ArrayList<CategoryCache> rootCategories = new ArrayList<>();

        RealmResults<BusinessCategoryCache> results = dbHelper.getActiveOrderAheadCategories();
        List<BusinessCategoryCache> categories = dbHelper.toList(results);

        for (BusinessCategoryCache category : categories) {
            if (category.getCategory().getParentCategoryId() == null) {
                rootCategories.add(category.getCategory());
            }
        }
        return rootCategories;
    }

    @Override
    public void onProgress() {

        Log.d(logTag, "Realm Db Update Progress");
        // Does nothing until onCreateView has bound the overlay. Otherwise it shows the overlay,
        // disables category clicks and passes true to setTouchListeners.
        if (dbUpdateProgress != null) {

            dbUpdateProgress.setVisibility(VISIBLE);
            if (categoryAdapter != null) {
                categoryAdapter.setClickEnabled(false);
            }
            setTouchListeners(true);
        }
    }

    /**
     * Undoes onProgress (hides the overlay, re-enables clicks, passes false to setTouchListeners)
     * and shows the category message layout.
     */
    @Override
    public void onFailure() {

        Log.d(logTag, "Realm Db Update Failed");
        dbUpdateProgress.setVisibility(GONE);
        if (categoryAdapter != null) {
            categoryAdapter.setClickEnabled(true);
        }
        setTouchListeners(false);

        categoryMessageLayout.setVisibility(VISIBLE);
    }

    @Override
    public void onComplete() {

        Log.d(logTag, "Realm Db Update Complete");

        if (categoryAdapter != null) {
            // Gives the adapter the root categories from a fresh query; it is skipped when the
            // category list was never set up.
            categoryAdapter.setItems(getRootCategoriesFromDb());
        }

        if (dbUpdateProgress != null) {

            // Animates the overlay to translationY 0 and alpha 1 over 1000 ms; the end of the
            // animation is handled by SearchCollapseAnimatorListener, which receives this
            // fragment.
            dbUpdateProgress.animate()
                    .translationY(0)
                    .alpha(1.0f)
                    .setDuration(1000)
                    .setListener(new SearchCollapseAnimatorListener(this));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search menu exists only when purchase is allowed; setHasOptionsMenu(true) in
        // onCreateView is what makes the system call this method.
        if (BusinessHelper.isPurchaseAllowed(getActivity().getApplicationContext())) {
            inflater.inflate(R.menu.actionabar_action_search, menu);
            setupSearch(menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        businessInfo = BusinessHelper.getBusinessInfo(getContext());

        // The display mode picks the theme, and the theme picks the root layout and the list
        // factories used by setupCategoryList and setupBundleList.
        String view = categoryViewTheme(BusinessHelper.categoryPageDisplayMode(getContext()));
        categoryViews = new CategoryThemeHolder(view, this);

        View rootView = inflater.inflate(categoryViews.getLayoutId(), container, false);
        setHasOptionsMenu(true);
        // The holder is set up against the inflated root before any views are looked up or
        // adapters are requested from it.
        categoryViews.setUp(rootView);

        categoryDisplayPriority = BusinessHelper.categoryPageDisplayPriorityValue(getContext());
        preferredBusinessInfo = BusinessHelper.getPreferredBusinessInfo(getContext());
        if (preferredBusinessInfo == null) {
            preferredBusinessInfo = businessInfo;
        }
        businessOpenHourHelper = new BusinessOpenHourHelper(preferredBusinessInfo, CollectionMethod.PICK_UP.name(), getActivity());

        // Every cache query in this fragment goes through dbHelper on this Realm, which is closed
        // in onDestroyView.
        realm = RealmFactory.openRealm(getContext());
        dbHelper = new BusinessCacheHelper(realm);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        cartFab = (FloatingActionButton) rootView.findViewById(R.id.cartActionFab);
        cartItemCount = (TextView) rootView.findViewById(R.id.cartItemCount);
        retryButton = (Button) rootView.findViewById(R.id.retryBtn);
        categoriesList = (RecyclerView) rootView.findViewById(R.id.categories);
        productBundlesList = (RecyclerView) rootView.findViewById(R.id.productBundles);
        categoryLoadingView = (LinearLayout) rootView.findViewById(R.id.categoryLoadingView);
        purchaseDisabledMessageArea = (LinearLayout) rootView.findViewById(R.id.purchaseDisabledMessageArea);
        categoryTitle = (TextView) rootView.findViewById(R.id.categoryTitle);
        productBundleTitle = (TextView) rootView.findViewById(R.id.productBundleTitle);
        purchaseDisabledMessage = (TextView) rootView.findViewById(R.id.purchaseDisabledMessage);
        fabView = rootView.findViewById(R.id.fabView);
        dbUpdateProgress = (FrameLayout) rootView.findViewById(R.id.db_update_progress);
        categoryMessageLayout = (LinearLayout) rootView.findViewById(R.id.categoryLayoutMessage);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.contentLayout);
        bundleContentLayout = (LinearLayout) rootView.findViewById(R.id.bundleContentLayout);
        categoryContentLayout = (LinearLayout) rootView.findViewById(R.id.categoryContentLayout);

        foodTruckBannerPrimaryText = (TextView) rootView.findViewById(R.id.foodTruckBannerPrimaryText);
        foodTruckBannerSecondaryText = (TextView) rootView.findViewById(R.id.foodTruckBannerSecondaryText);
        viewTruckLocationButton = (Button) rootView.findViewById(R.id.view_truck_location_button);
        foodTruckClosedButton = (Button) rootView.findViewById(R.id.food_truck_closed_button);
        ongoingOrdersText = (TextView) rootView.findViewById(R.id.ongoingOrders);

        viewOrdersButton = (Button) rootView.findViewById(R.id.view_orders_btn);

        ongoingBannerLayout = (LinearLayout) rootView.findViewById(R.id.ongoingBannerLayout);
        // Some theme layouts may lack these banner views, so each one is null-checked before use;
        // the ongoing-orders and curbside banners start hidden until OngoingOrdersTask shows them.
        if(ongoingBannerLayout != null) {
            ongoingBannerLayout.setVisibility(GONE);
        }
        curbsideBannerLayout = (LinearLayout) rootView.findViewById(R.id.curbsideBannerMessageLayout);
        curbsideBannerText = (TextView) rootView.findViewById(R.id.curbsideBannerMessageText);
        ongoingBannerImage = (ImageView) rootView.findViewById(R.id.ongoingBannerProductImage);
        trackingMapCard = (LinearLayout) rootView.findViewById(R.id.trackingMapCard);
        foodTruckBannerCard = (LinearLayout) rootView.findViewById(R.id.foodTruckBannerCard);
        homePageMessageLayout  = (LinearLayout) rootView.findViewById(R.id.homePageMessageLayout);
        homePageMessageText = (TextView) rootView.findViewById(R.id.homePageMessageText);
        headerLayout  = (LinearLayout) rootView.findViewById(R.id.linearLayout);

        if (BusinessHelper.OrderHeadConfigs.isHomePageBannerTextHidden(getActivity().getApplicationContext())) {
            headerLayout.setVisibility(GONE);
        }

        Optional<String> homePageMessage = BusinessHelper.OrderHeadConfigs.getHomePageMessage(getActivity().getApplicationContext());
        // The home message is shown only when present and non-empty, and it is rendered as HTML.
        if(homePageMessage.isPresent()) {
            String message = homePageMessage.get();
            if (!TextUtils.isEmpty(message)) {
                homePageMessageLayout.setVisibility(VISIBLE);
                homePageMessageText.setText(Html.fromHtml(message));
            }
        }

        if(curbsideBannerLayout != null) {
            curbsideBannerLayout.setVisibility(GONE);
        }
        if(preferredBusinessInfo != null && preferredBusinessInfo.getOrderHeadConfigs() != null && !preferredBusinessInfo.getOrderHeadConfigs().isEmpty()) {
            // Stops at the first config named HomePage.OngoingOrders.Banner.Enabled whose value is
            // "true", ignoring case; any other value leaves hasOngoingOrders unchanged.
            for(AdditionalInfo info :  preferredBusinessInfo.getOrderHeadConfigs()) {
                if (info.getName().equalsIgnoreCase("HomePage.OngoingOrders.Banner.Enabled")
                        && info.getValue().equalsIgnoreCase("true")) {
                    hasOngoingOrders = true;
                    break;
                }
            }
        }
        if (preferredBusinessInfo != null && preferredBusinessInfo.getDeliveryProviders() != null && preferredBusinessInfo.getDeliveryProviders().size() != 0) {
            hasDeliveryProviders = true;
        }
        storeFrontConfigs = new BusinessHelper.StoreFrontConfigs();
        purchaseAllowed = BusinessHelper.isPurchaseAllowed(getContext());

        Optional<String> purchaseMessage = storeFrontConfigs.getPurchaseDisabledMessage(getActivity());

        // Purchase disabled with a message: the lists, titles and FAB are replaced by the message,
        // and no lists, listeners or search data are set up. Purchase disabled without a message
        // still takes the normal branch.
        if (!purchaseAllowed && purchaseMessage.isPresent()) {
            fabView.setVisibility(GONE);
            purchaseDisabledMessageArea.setVisibility(VISIBLE);
            categoriesList.setVisibility(View.GONE);
            productBundlesList.setVisibility(View.GONE);

            if(categoryTitle != null) {
                categoryTitle.setVisibility(View.GONE);
            }
            if(productBundleTitle != null) {
                productBundleTitle.setVisibility(View.GONE);
            }
            purchaseDisabledMessage.setText(purchaseMessage.get());
        } else {
            setupCategoryList();
            setupBundleList();

            // Retry shows the loading view again and re-reads the held results through
            // loadCategories.
            retryButton.setOnClickListener(v -> {
                LinearLayout loadingView = (LinearLayout) rootView.findViewById(R.id.categoryLoadingView);
                loadingView.setVisibility(View.VISIBLE);
                loadCategories();
            });

            registerRealmListeners();

            // The cast assumes the fragment is hosted by MainActivity, which provides showCart.
            cartFab.setOnClickListener(v -> ((MainActivity) getActivity()).showCart());

            // The list is created before loadProductSummaries, which appends into it and attaches
            // the listener created on the next line.
            productSearchResults = new ArrayList<>();
            productSearchListener = new ProductSummaryCacheListener(this);
            loadProductSummaries();

            String[] from = new String[]{"productName", "productImage", "productID"};
            int[] to = new int[]{R.id.productName, R.id.productImage};

            // Created with a null cursor, so the search starts with no suggestion rows.
            searchSuggestionsAdapter = new ProductListAdapter(getActivity(), R.layout.product_search_item_results, null, from, to, 2);
        }

        businessCacheDateHelper = new BusinessCacheDateAccessHelper(getActivity());

        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new SwipeRefreshListener(this));
        }
        // Runs on both branches. It needs contentLayout bound, and updateFoodTruckBanner needs
        // storeFrontConfigs and purchaseAllowed, both set above.
        setCategoryOrder(categoryDisplayPriority);
        updateFoodTruckBanner();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The theme holder was created in onCreateView and is torn down here, when the fragment
        // itself is destroyed rather than only its view.
        categoryViews.tearDown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Listeners are removed first, then the Realm is closed, so every RealmResults field from
        // this Realm is unusable afterwards.
        closeCategoryResults();
        realm.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the update callbacks while paused; onResume registers them again when
        // purchase is allowed.
        JalrivikApp.getInstance().setRealmDbListener(null);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_home);

        // Each resume starts new request tasks, so the banners are refreshed every time the page
        // is shown.
        if (hasOngoingOrders) {
            new OngoingOrdersTask(getContext(), ongoingOrdersText).execute("");
        }

        if(hasDeliveryProviders) {
            new DeliveryTrackingTask(getContext()).execute("");
        }

        if (BusinessHelper.isPurchaseAllowed(getActivity().getApplicationContext())) {
            JalrivikApp.getInstance().setRealmDbListener(this);
        }

        if (cartFab != null) {
            int cartItemCountValue = CartHelper.getItemCount(getContext());

            // With a count of 0, the FAB is gone and the badge is INVISIBLE; with a count of 3,
            // the FAB is shown with the badge reading "3".
            if (cartItemCountValue == 0) {
                cartFab.setVisibility(GONE);
                cartItemCount.setVisibility(View.INVISIBLE);
            } else {
                cartFab.setVisibility(VISIBLE);
                cartItemCount.setText(String.valueOf(cartItemCountValue));
                cartItemCount.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches the first 20 purchases of the preferred store with the user's token. On the UI
     * thread it then fills the ongoing-orders count and image, the tracking card and the curbside
     * banner from one response.
     */
    public class OngoingOrdersTask extends AsyncTask<String, Activity, Object> {
        // Enclosing fragment, for listeners declared outside this class
        final CategoryListFragment owner = CategoryListFragment.this;

        private Context context;
        private TextView ongoingOrdersText;

        public OngoingOrdersTask(Context context, TextView ongoingOrdersText) {
            this.context = context;
            this.ongoingOrdersText = ongoingOrdersText;
        }

        @Override
        protected Object doInBackground(String... param) {
            Object object = null;
            try {
                String userToken = ContextHelper.getUserToken(context);
                String url = String.format("/business/%s/purchases/lookup/start/0/limit/20", ContextHelper.getBusinessPreferredStore(context));
                object = new RestClient(context).getObjectWithAuthorization(url, userToken, PurchaseHistoryResponse.class);
                Log.d("JSON", "JSON object recieved in Async Task  \n >> " + object.toString());
            } catch (Exception e) {
                // Any failure is logged and leaves the result null, so onPostExecute changes
                // nothing.
                Log.d(logTag, e.getMessage(), e.fillInStackTrace());
            }
            return object;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // instanceof is already false for null, so this check also rejects a failed request.
            if (result != null && result instanceof PurchaseHistoryResponse) {
                PurchaseHistoryResponse purchaseHistoryResponse = (PurchaseHistoryResponse) result;

                if (purchaseHistoryResponse != null && purchaseHistoryResponse.getPurchases() != null) {

                    // Number of pending, accepted or ready orders, counted up to 10
                    long ongoingOrdersCount = Stream.of(purchaseHistoryResponse.getPurchases()).filter((Predicate<PurchaseHistory>) history -> (history.getPurchaseStatus().equalsIgnoreCase("PENDING")
                            || history.getPurchaseStatus().equalsIgnoreCase("ACCEPTED") || history.getPurchaseStatus().equalsIgnoreCase("READY"))).limit(10L).count();

                    String orderedProductImage = null;
                    // The banner image comes from the first entry of the first ongoing order, in
                    // response order.
                    if (Stream.of(purchaseHistoryResponse.getPurchases()).anyMatch((Predicate<PurchaseHistory>) history -> (history.getPurchaseStatus().equalsIgnoreCase("PENDING")
                            || history.getPurchaseStatus().equalsIgnoreCase("ACCEPTED") || history.getPurchaseStatus().equalsIgnoreCase("READY")))) {

                        PurchaseHistory recentOngoingOrder = Stream.of(purchaseHistoryResponse.getPurchases()).filter((Predicate<PurchaseHistory>) history -> (history.getPurchaseStatus().equalsIgnoreCase("PENDING")
                                || history.getPurchaseStatus().equalsIgnoreCase("ACCEPTED") || history.getPurchaseStatus().equalsIgnoreCase("READY"))).findFirst().get();

                        PurchaseOrderItem purchaseOrderItem = recentOngoingOrder.getPurchaseEntries().get(0);
                        orderedProductImage = purchaseOrderItem.getImage();

                    }

                    // The tracking card is shown for the first ongoing order with a non-blank
                    // tracking URL, but only if the store has delivery providers.
                    if(preferredBusinessInfo.getDeliveryProviders() != null && preferredBusinessInfo.getDeliveryProviders().size() != 0) {
                        if (Stream.of(purchaseHistoryResponse.getPurchases()).anyMatch((Predicate<PurchaseHistory>) history -> (history.getDeliveryInfo() != null && history.getDeliveryInfo().getDeliveryGatewayInfo() != null && history.getDeliveryInfo().getDeliveryGatewayInfo().getTrackingUrl() != null &&
                                !history.getDeliveryInfo().getDeliveryGatewayInfo().getTrackingUrl().trim().equals("") && (history.getPurchaseStatus().equalsIgnoreCase("ACCEPTED") || history.getPurchaseStatus().equalsIgnoreCase("READY") || history.getPurchaseStatus().equalsIgnoreCase("PENDING"))))) {

                            PurchaseHistory recentOngoingTrackOrder = Stream.of(purchaseHistoryResponse.getPurchases()).filter((Predicate<PurchaseHistory>) history -> (history.getDeliveryInfo() != null && history.getDeliveryInfo().getDeliveryGatewayInfo() != null && history.getDeliveryInfo().getDeliveryGatewayInfo().getTrackingUrl() != null &&
                                    !history.getDeliveryInfo().getDeliveryGatewayInfo().getTrackingUrl().trim().equals("")  && (history.getPurchaseStatus().equalsIgnoreCase("ACCEPTED") || history.getPurchaseStatus().equalsIgnoreCase("READY") || history.getPurchaseStatus().equalsIgnoreCase("PENDING")))).findFirst().get();

                            if(recentOngoingTrackOrder != null) {
                                trackingMapCard.setVisibility(VISIBLE);
                                trackingMapCard.setOnClickListener(new OngoingOrderTrackClickListener(this,recentOngoingTrackOrder));
                            }
                        }
                    }

                    // A null or blank image URL falls back to the default drawable.
                    if (orderedProductImage != null && !orderedProductImage.trim().isEmpty()) {
                        Log.d("CategoryList", "Loading Image for URL [" + orderedProductImage + "]");
                        ImageLoaderHelper.loadUrlImage(context, orderedProductImage, ongoingBannerImage);
                    } else {
                        ongoingBannerImage.setImageResource(R.drawable.default_image);
                        Log.d("CategoryList", "Invalid Image for URL [" + orderedProductImage + "]");
                    }
                    System.out.println(orderedProductImage);

                    // Looks only at the first 10 ongoing orders and checks whether any has the
                    // CURBSIDE pickup subtype, ignoring case.
                    boolean curbsideOrdersExists = Stream.of(purchaseHistoryResponse.getPurchases())
                            .filter((Predicate<PurchaseHistory>) history -> (history.getPurchaseStatus().equalsIgnoreCase("PENDING")
                            || history.getPurchaseStatus().equalsIgnoreCase("ACCEPTED")
                            || history.getPurchaseStatus().equalsIgnoreCase("READY"))).limit(10L)
                            .anyMatch((Predicate<PurchaseHistory>) history -> history.getPickupMethodSubtype() != null &&
                            history.getPickupMethodSubtype().equalsIgnoreCase("CURBSIDE"));

                    // Equivalent to a count other than zero. For example, a count of 3 gives "You
                    // have <b>3 on-going orders.</b>" and reveals the ongoing-orders banner with
                    // its view-orders handler.
                    if(!String.valueOf(ongoingOrdersCount).equalsIgnoreCase("0")) {
                        CategoryListFragment.this.ongoingOrdersText.setText(Html.fromHtml("You have " + "<b>" + ongoingOrdersCount + " on-going orders.</b>"));
                        viewOrdersButton.setOnClickListener(new ViewOrdersClickListener(this));
                        if(ongoingBannerLayout != null) {
                            ongoingBannerLayout.setVisibility(VISIBLE);
                        }
                    }

                    if(curbsideOrdersExists) {
                        if(curbsideBannerLayout != null) {
                            curbsideBannerLayout.setVisibility(VISIBLE);
                        }
                        // The curbside text depends on whether the contact-store option is enabled
                        // in the store-front config.
                        if(BusinessHelper.StoreFrontConfigs.isCurbsideContactStoreEnabled(getContext())) {
                            curbsideBannerText.setText(Html.fromHtml(context.getString(R.string.curbside_banner_text_for_call_store)));
                        } else {
                            curbsideBannerText.setText(Html.fromHtml(context.getString(R.string.curbside_banner_text)));
                        }
                    } else {
                        if(curbsideBannerLayout != null) {
                            curbsideBannerLayout.setVisibility(GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the same purchase lookup as OngoingOrdersTask but only updates the tracking card.
     * onResume starts it whenever the store has delivery providers, independently of the
     * ongoing-orders flag.
     */
    public class DeliveryTrackingTask extends AsyncTask<String, Activity, Object> {
        // Enclosing fragment, for listeners declared outside this class
        final CategoryListFragment owner = CategoryListFragment.this;


        private Context context;

        DeliveryTrackingTask(Context context) {
            this.context = context;
        }

        @Override
        protected Object doInBackground(String... param) {
            Object object = null;
            try {
                String userToken = ContextHelper.getUserToken(context);
                String url = String.format("/business/%s/purchases/lookup/start/0/limit/20", ContextHelper.getBusinessPreferredStore(context));
                object = new RestClient(context).getObjectWithAuthorization(url, userToken, PurchaseHistoryResponse.class);
                Log.d("JSON", "JSON object recieved in Async Task  \n >> " + object.toString());
            } catch (Exception e) {
                Log.d(logTag, e.getMessage(), e.fillInStackTrace());
            }
            return object;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            if(result != null && result instanceof PurchaseHistoryResponse) {
                PurchaseHistoryResponse purchaseHistoryResponse = (PurchaseHistoryResponse) result;
                if(purchaseHistoryResponse != null && purchaseHistoryResponse.getPurchases() != null) {
                    if(preferredBusinessInfo.getDeliveryProviders() != null && preferredBusinessInfo.getDeliveryProviders().size() != 0) {
                            // Uses the same match as OngoingOrdersTask: an ongoing status
                            // (PENDING, ACCEPTED or READY) together with a non-blank tracking URL.
                            if (Stream.of(purchaseHistoryResponse.getPurchases()).anyMatch((Predicate<PurchaseHistory>) history -> (history.getDeliveryInfo() != null && history.getDeliveryInfo().getDeliveryGatewayInfo() != null && history.getDeliveryInfo().getDeliveryGatewayInfo().getTrackingUrl() != null &&
                                !history.getDeliveryInfo().getDeliveryGatewayInfo().getTrackingUrl().trim().equals("") && (history.getPurchaseStatus().equalsIgnoreCase("ACCEPTED") || history.getPurchaseStatus().equalsIgnoreCase("READY") || history.getPurchaseStatus().equalsIgnoreCase("PENDING"))))) {

                                PurchaseHistory recentOngoingTrackOrder = Stream.of(purchaseHistoryResponse.getPurchases()).filter((Predicate<PurchaseHistory>) history -> (history.getDeliveryInfo() != null && history.getDeliveryInfo().getDeliveryGatewayInfo() != null && history.getDeliveryInfo().getDeliveryGatewayInfo().getTrackingUrl() != null &&
                                    !history.getDeliveryInfo().getDeliveryGatewayInfo().getTrackingUrl().trim().equals("") && (history.getPurchaseStatus().equalsIgnoreCase("ACCEPTED") || history.getPurchaseStatus().equalsIgnoreCase("READY") || history.getPurchaseStatus().equalsIgnoreCase("PENDING")))).findFirst().get();

                                if(recentOngoingTrackOrder != null) {
                                    trackingMapCard.setVisibility(VISIBLE);
                                    // Uses PurchaseHistoryItemTrackClickListener here, whereas
                                    // OngoingOrdersTask attaches OngoingOrderTrackClickListener
                                    // for the same card.
                                    trackingMapCard.setOnClickListener(new PurchaseHistoryItemTrackClickListener(this,recentOngoingTrackOrder));
                                }
                        }
                    }
                }
            }
        }
    }
}
