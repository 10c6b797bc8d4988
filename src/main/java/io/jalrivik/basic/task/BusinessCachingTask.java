/*
 * Fetches a business's full category catalogue in the background and saves a filtered copy to
 * Realm on the UI thread. doInBackground builds the categories endpoint from the preferred store
 * and asks RestClient for it, passing the helper's last access date. onPostExecute then renames
 * base variants, assigns ids, drops products and bundles not available for order ahead, and hands
 * the result to BusinessCacheHelper. Completion is reported through either a TaskCallback or an
 * AsyncFlowHandler, depending on which constructor was used. onPreExecute shows the handler's
 * progress view when it asks for one, and any swipe-refresh spinner in the activity is stopped at
 * the end.
 */
package io.jalrivik.basic.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.cache.BundledCategoryCache;
import io.jalrivik.basic.rest.domain.cache.BundledProductCache;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryAll;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.rest.domain.cache.CategoryCache;
import io.jalrivik.basic.rest.domain.cache.ProductBundleCache;
import io.jalrivik.basic.rest.domain.cache.ProductFullDetailsCache;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.util.AsyncFlowHandler;
import io.jalrivik.basic.util.CollectionHelper;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.callback.BusinessCacheHelper;
import io.jalrivik.basic.util.helper.BusinessCacheDateAccessHelper;
import io.realm.Realm;
import io.realm.RealmList;

public class BusinessCachingTask extends AsyncTask<String, Activity, Object> {

    private static String LOG_TAG = "BusinessCachingAsyncTask";
    private Context context;
    private Realm realm;
    private BusinessCacheDateAccessHelper dateAccessHelper;
    /**
     * Set only by the second constructor; when present, it drives the loading UI and the screen
     * launched on a null result.
     */
    AsyncFlowHandler screenState;
    /**
     * Set only by the first constructor; it is told of completion when the fetch returns null.
     */
    TaskCallback listener;

    public BusinessCachingTask(Context context, BusinessCacheDateAccessHelper dateAccessHelper, Realm realm, TaskCallback listener) {
        this.context = context;
        this.dateAccessHelper = dateAccessHelper;
        this.realm = realm;
        this.listener = listener;
    }

    public BusinessCachingTask(Context context, Realm realm, BusinessCacheDateAccessHelper dateAccessHelper, AsyncFlowHandler asyncFlowHandler) {
        this.context = context;
        this.realm = realm;
        this.dateAccessHelper = dateAccessHelper;
        this.screenState = asyncFlowHandler;
    }

    /**
     * Keeps only products active for order ahead in each category and sets the category's item
     * count to that number; for example, 5 products of which 3 qualify give a count of 3. A
     * category left with none is still kept, with a count of 0. The input's category objects are
     * changed in place, not copied; only the outer container and its lists are new.
     */
    private BusinessCategoryAll prepareCategories(BusinessCategoryAll categoriesAll) {

        BusinessCategoryAll newCategoryAll = new BusinessCategoryAll();

        RealmList<BusinessCategoryCache> newCategoryRealmList = new RealmList<>();

        for (BusinessCategoryCache category : categoriesAll.getCategories()) {
            CategoryCache categoryCache = category.getCategory();

            RealmList<ProductFullDetailsCache> productFullDetailsCacheRealmList = new RealmList<>();
            for (ProductFullDetailsCache product : category.getProductsFullDetails()) {
                if (product.getProduct().isActiveForOrderAhead()) {
                    productFullDetailsCacheRealmList.add(product);
                }
            }

            categoryCache.setItemCount(productFullDetailsCacheRealmList.size());
            category.setProductsFullDetails(productFullDetailsCacheRealmList);
            newCategoryRealmList.add(category);

        }

        RealmList<ProductBundleCache> newProductBundleRealmList = new RealmList<>();
        // A bundle survives only if it is both active and active for order ahead.
        for (ProductBundleCache bundle : categoriesAll.getProductBundles()) {
            if (bundle.isActive() && bundle.isActiveForOrderAhead())
                newProductBundleRealmList.add(bundle);
        }
        newCategoryAll.setCategories(newCategoryRealmList);
        newCategoryAll.setProductBundles(newProductBundleRealmList);
        // Sync date and id are carried over, so the saved object keeps the id set in
        // onPostExecute.
        newCategoryAll.setLastSyncDate(categoriesAll.getLastSyncDate());
        newCategoryAll.setId(categoriesAll.getId());

        return newCategoryAll;
    }

    /**
     * Opens the handler's redirection screen as a fresh task, copying each extra key by key, and
     * finishes the current screen. The handler's context is cast to Activity, so it must be one; a
     * null context does nothing.
     */
    void launchTarget(AsyncFlowHandler asyncFlowHandler) {
        Context context = asyncFlowHandler.getContext();
        if (context != null) {
            Intent intent = new Intent(context, asyncFlowHandler.getRedirection());
            // CLEAR_TASK together with NEW_TASK clears the existing task stack, so the back button
            // does not return to earlier screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (asyncFlowHandler.getIntentExtraValues() != null && asyncFlowHandler.getIntentExtraValues().size() > 0) {
                for (String key : asyncFlowHandler.getIntentExtraValues().keySet()) {
                    intent.putExtra(key, asyncFlowHandler.getIntentExtraValues().get(key));
                }
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Activity) context).finish();
            context.startActivity(intent);
        }
    }

    /**
     * True only when a handler is set, asks for progress, and has both a progress bar and a
     * content view; otherwise onPreExecute changes nothing.
     */
    private boolean isLoadingVisible() {
        return screenState != null && screenState.isProgressRequired() &&
                screenState.getProgressBar() != null && screenState.getContentView() != null;
    }

    /**
     * Gives every category and product an id taken from its own category or product id, and builds
     * composite ids for bundle members. For example, bundle 7 with product 42 gives BDL_PRD_7_42,
     * and excluded product 42 in bundled category 3 gives EXL_PRD_3_42. Null or empty bundle lists
     * are skipped.
     */
    private void assignIds(BusinessCategoryAll businessCachingObject) {
        for (BusinessCategoryCache category : businessCachingObject.getCategories()) {
            category.setId(category.getCategory().getId());
            for (ProductFullDetailsCache product : category.getProductsFullDetails()) {
                product.setId(product.getProduct().getProductId());
            }
        }

        for (ProductBundleCache productBundleCache : businessCachingObject.getProductBundles()) {
            if (!CollectionHelper.isNullOrEmpty(productBundleCache.getBundledProducts())) {
                for (BundledProductCache bundledProduct : productBundleCache.getBundledProducts()) {
                    String prdBndId = "BDL_PRD_" + productBundleCache.getBundleId() + "_" + bundledProduct.getProductId();
                    bundledProduct.setId(prdBndId);
                }
            }

            if (!CollectionHelper.isNullOrEmpty(productBundleCache.getBundledCategories())) {
                for (BundledCategoryCache bundledCategory : productBundleCache.getBundledCategories()) {
                    if (!CollectionHelper.isNullOrEmpty(bundledCategory.getExcludedProducts())) {
                        for (BundledProductCache exlProduct : bundledCategory.getExcludedProducts()) {
                            String excPrdBndId = "EXL_PRD_" + bundledCategory.getId() + "_" + exlProduct.getProductId();
                            exlProduct.setId(excPrdBndId);
                        }
                    }
                }
            }
        }

    }

    /**
     * Renames every variant type named exactly [base-keep] to Base across all products; other
     * names are left as they are.
     */
    private void renameBaseVariants(BusinessCategoryAll businessCachingObject) {
        for (BusinessCategoryCache category : businessCachingObject.getCategories()) {
            for (ProductFullDetailsCache product : category.getProductsFullDetails()) {
                for (ProductVariantTypeCache variantType : product.getProduct().getVariants().getTypes()) {
                    if (variantType.getName().equals("[base-keep]")) {
                        variantType.setName("Base");
                    }
                }
            }
        }
    }

    /**
     * Runs off the UI thread. Any exception is logged and leaves the result null, which
     * onPostExecute treats as empty data.
     */
    @Override
    protected Object doInBackground(String... params) {
        Object response = null;
        String businessId = ContextHelper.getBusinessPreferredStore(this.context);
        // For store id abc this gives /business/abc/categories/full.
        String endPoint = String.format("/business/%s/categories/full", businessId);
        try {
            String activity = dateAccessHelper.getLastAccessDate();

            if (this.screenState != null) {
                response = new RestClient(context).getBusinessCacheAllDetails(endPoint, activity, dateAccessHelper);
            } else {
                response = new RestClient(context).getBusinessCacheAllDetails(endPoint, activity, dateAccessHelper);
            }


        } catch (Exception e) {
            Log.e(LOG_TAG, "Error Occurred While Getting Business Caching Data " + e);
        }

        return response;
    }

    @Override
    protected void onPostExecute(Object resultObject) {
        super.onPostExecute(resultObject);
        BusinessCacheHelper businessCacheHelper = new BusinessCacheHelper(realm);
        if (resultObject != null) {
            if (resultObject instanceof BusinessCategoryAll) {
                BusinessCategoryAll businessCategoryAll = (BusinessCategoryAll) resultObject;
                // Names are fixed before ids and filtering. Because assignIds runs before
                // prepareCategories, products later filtered out also get ids.
                renameBaseVariants(businessCategoryAll);
                try {
                    businessCategoryAll.setId("Jalrivik");
                    assignIds(businessCategoryAll);
                    BusinessCategoryAll businessCategories = prepareCategories(businessCategoryAll);
                    // An exception from assigning ids, filtering or saving is only logged.
                    businessCacheHelper.saveBusinessCategories(businessCategories, context, new SuccessCallbackAdapter(this));
                } catch (Exception ex) {
                    Log.d(LOG_TAG, "Failed to Insert Data to Realm Db [" + ex.getCause() + "]");
                }
            } else {
                // A non-null result of another type is only logged; neither the listener nor the
                // redirection runs.
                Log.d(LOG_TAG, "Failed to Get Caching Data");
            }
        } else {
            // A null result, including one left by a caught exception, still calls the listener or
            // launches the handler's target. A saved result completes through SuccessCallbackAdapter instead.
            Log.d(LOG_TAG, "Empty Caching Data");
            if(listener != null) {
                listener.onTaskCompleted("On Success Action");
            }
            if (screenState != null) {
                launchTarget(screenState);
            }
        }

        try {
            // Runs for every outcome. If the context is not an Activity, the cast throws
            // ClassCastException, which is logged; a layout without a swiperefresh view returns
            // null and is skipped.
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ((Activity)context).findViewById(R.id.swiperefresh);

            if(refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }

        } catch (ClassCastException ex) {
            Log.d(LOG_TAG, ex.getMessage());
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shows a loading title with the store's name, reveals the progress bar and hides the
        // content, but only when isLoadingVisible allows it.
        if (isLoadingVisible()) {
            screenState.getTitleView().setText(String.format(this.context.getString(R.string.multistore_catelog_loading), ContextHelper.getBusinessPreferredStoreName(this.context)));
            screenState.getProgressBar().setVisibility(View.VISIBLE);
            screenState.getContentView().setVisibility(View.GONE);

        }
    }
}
