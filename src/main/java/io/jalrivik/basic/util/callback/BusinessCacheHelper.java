/*
 * Keeps an app-local Realm cache of business categories, products, bundles, postal codes and
 * favourites, and answers UI lookups from it. Each method works on the one Realm instance passed
 * to the constructor, so all results share that instance's thread and lifetime.
 * saveBusinessCategories replaces the whole store asynchronously, sets a status value and sends
 * broadcasts as it starts, succeeds or fails. The other writes are short synchronous transactions.
 * The search methods filter Realm rows by name and by CartHelper's duration-group visibility, then
 * turn them into plain ProductSummary objects. Each search returns at most maxResults items.
 */
package io.jalrivik.basic.util.callback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.annimon.stream.Optional;

import com.google.gson.Gson;

import io.jalrivik.basic.rest.Message;
import io.jalrivik.basic.rest.domain.ApiLink;
import io.jalrivik.basic.rest.domain.Currency;
import io.jalrivik.basic.rest.domain.ProductSummary;
import io.jalrivik.basic.rest.domain.ProductSummaryPrice;
import io.jalrivik.basic.rest.domain.cache.ApiLinkCache;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryAll;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.rest.domain.cache.CategoryCache;
import io.jalrivik.basic.rest.domain.cache.ConsumerFavouriteProductCache;
import io.jalrivik.basic.rest.domain.cache.FavouriteCache;
import io.jalrivik.basic.rest.domain.cache.PostalCodeCache;
import io.jalrivik.basic.rest.domain.cache.ProductBundleCache;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.cache.ProductFullDetailsCache;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.rest.domain.cache.RealmString;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.CategoryAdditionalInfo;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Data services helper class for to load Realm data
 */
public class BusinessCacheHelper {
    /**
     * Used only as the log tag when a visibility check throws in isProductVisible.
     */
    private static String shortTag = "d";
    private static String logTag = "BusinessCacheHelper";
    /**
     * Shared cap for searchProducts, searchBundles and getCategoryProducts: a 40-match result is
     * cut to its first 25 items.
     */
    private static int maxResults = 25;
    private static final Gson gson = new Gson();

    /**
     * Every query and transaction below runs on this instance. The RealmResults and managed
     * objects it returns stay live and bound to it, so they are usable only while it is open and
     * on its thread.
     */
    private Realm realm;

    public BusinessCacheHelper(Realm realm) {
        this.realm = realm;
    }

    /**
     * Replaces the entire cached database with one category graph and reports the outcome through
     * the stored status, a broadcast and the listener.
     */
    public void saveBusinessCategories(final BusinessCategoryAll businessCategory, final Context context, final
            RealmUpdateListener realmUpdateListener) {
        Log.d(logTag, "Start Insert Data ");
        // PENDING is stored and announced before the transaction starts, so receivers can tell an
        // update is in progress until the success or failure handler overwrites it.
        ContextHelper.setRealmDbUpdateStatus(context, UpdateStatus.PENDING.name());
        ContextHelper.sendBroadcastAction(context, "io.jalrivik.realm.db.update");
        // The write runs on Realm's background thread. The success and error lambdas are delivered
        // back on the calling thread, which therefore needs a Looper.
        realm.executeTransactionAsync(
                r -> {
                    // deleteAll clears objects of every model type, not only categories, so
                    // favourites and postal codes are also gone unless businessCategory's graph
                    // brings them back. Running it in the same transaction as the insert means
                    // readers never see an empty store.
                    r.deleteAll();
                    r.insertOrUpdate(businessCategory);
                },
                () -> {
                    ContextHelper.setRealmDbUpdateStatus(context, UpdateStatus.SUCCESS.name());
                    ContextHelper.sendBroadcastAction(context, "io.jalrivik.realm.db.complete");
                    Log.d(logTag, "Realm update success");
                    realmUpdateListener.onSuccess();
                },
                error -> {
                    ContextHelper.setRealmDbUpdateStatus(context, UpdateStatus.FAILED.name());
                    ContextHelper.sendBroadcastAction(context, "io.jalrivik.realm.db.failed");
                    Log.d(logTag, "Realm update Failed " + error.getMessage());
                    realmUpdateListener.onError();
                }
        );
    }

    /**
     * Checks for at least one PostalCodeCache row. findFirst returns null when there is none, and
     * that counts as empty.
     */
    public boolean isPostalCodeCacheEmpty() {
        try {
            RealmQuery<PostalCodeCache> postalCodeCacheRealmQuery = realm.where(PostalCodeCache.class);
            PostalCodeCache postalCodeCache = postalCodeCacheRealmQuery.findFirst();
            if (postalCodeCache != null) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public RealmResults<BusinessCategoryCache> getAllCategories() {
        RealmResults<BusinessCategoryCache> categoryCaches =
                this.realm.where(BusinessCategoryCache.class).findAll();
        Log.d(logTag, "Category Size :" + categoryCaches.size());
        return categoryCaches;
    }

    /**
     * Filters through the linked category object: only rows whose category has activeForOrderAhead
     * set to true are returned, as a live result.
     */
    public RealmResults<BusinessCategoryCache> getActiveOrderAheadCategories() {
        RealmQuery<BusinessCategoryCache> realmQuery =
                this.realm.where(BusinessCategoryCache.class);
        realmQuery.equalTo("category.activeForOrderAhead", true);
        RealmResults<BusinessCategoryCache> categoryCaches = realmQuery.findAll();
        Log.d(logTag, "Category Size :" + categoryCaches.size());
        return categoryCaches;
    }


    /**
     * Returns a list even though an id is expected to match one category. Callers in this class
     * read only element 0.
     */
    public RealmResults<BusinessCategoryCache> getCategoryById(String categoryId) {
        RealmQuery<BusinessCategoryCache> realmQuery =
                this.realm.where(BusinessCategoryCache.class);
        realmQuery.equalTo("category.categoryId", categoryId);
        RealmResults<BusinessCategoryCache> categoryCaches = realmQuery.findAll();
        // The product count is logged only when a match exists, because get(0) on an empty result
        // would throw.
        if (categoryCaches.size() > 0) {
            Log.d(logTag, "Products Size : " + categoryCaches.get(0).getProductsFullDetails().size() +
                    " in Category : " + categoryId);
        }
        return categoryCaches;
    }

    /**
     * Searches through the productsFullDetails list: a category matches if any of its products has
     * this product id. When several categories hold the product, only the first one found is
     * returned; null means none.
     */
    public BusinessCategoryCache findCategoryByProductId(String productId) {
        RealmQuery<BusinessCategoryCache> realmQuery =
                this.realm.where(BusinessCategoryCache.class);
        realmQuery.equalTo("productsFullDetails.productSummary.productId", productId);
        return realmQuery.findFirst();
    }


    /**
     * The log reports the product count of the first child category only, not of all children.
     */
    public RealmResults<BusinessCategoryCache> getSubCategories(String parentCategoryId) {
        RealmQuery<BusinessCategoryCache> realmQuery =
                this.realm.where(BusinessCategoryCache.class);
        realmQuery.equalTo("category.parentCategoryId", parentCategoryId);
        RealmResults<BusinessCategoryCache> categoryCaches = realmQuery.findAll();
        if (categoryCaches.size() > 0) {
            Log.d(logTag, "Sub Category Size : " + categoryCaches.get(0).getProductsFullDetails().size() +
                    " in Parent Category : " + parentCategoryId);
        }
        return categoryCaches;
    }

    /**
     * Returns every cached summary as a live result; the size is logged only when it is non-zero.
     */
    public RealmResults<ProductSummaryCache> getAllProductSummaries() {
        RealmResults<ProductSummaryCache> productSummaries =
                this.realm.where(ProductSummaryCache.class).findAll();
        if (productSummaries.size() > 0) {
            Log.d(logTag, "All Products Size : " + productSummaries.size());
        }
        return productSummaries;
    }

    /**
     * Returns null when no summary has this id. The log line is written in either case.
     */
    public ProductSummaryCache getProductSummary(String productId) {
        RealmQuery<ProductSummaryCache> realmQuery =
                this.realm.where(ProductSummaryCache.class);
        realmQuery.equalTo("productId", productId);
        ProductSummaryCache productSummaryCache = realmQuery.findFirst();
        Log.d(logTag, "Requested Product Summary Cache Of  :" + productId);
        return productSummaryCache;
    }


    /**
     * in() matches any id in the array. distinct() then keeps one row per productId, so an id
     * listed twice, or stored twice, gives a single result.
     */
    public RealmResults<ProductCache> findProductsById(final String[] productIdList) {
        Log.d(logTag, "Requested get Product Cache list  for : " + productIdList.length + " Items");
        RealmQuery<ProductCache> realmQuery = this.realm.where(ProductCache.class);
        realmQuery.in("productId", productIdList);
        realmQuery.distinct("productId");
        RealmResults<ProductCache> productCacheList = realmQuery.findAll();
        return productCacheList;
    }


    /**
     * All three fields must match exactly. The first match or null is returned.
     */
    public PostalCodeCache findPostalCode(final long postalCode, final String country,
                                          final String suburb) {
        RealmQuery<PostalCodeCache> realmQuery =
                this.realm.where(PostalCodeCache.class);
        realmQuery.equalTo("postalCode", postalCode);
        realmQuery.equalTo("country", country);
        realmQuery.equalTo("suburb", suburb);
        PostalCodeCache postalCodeCache = realmQuery.findFirst();
        return postalCodeCache;
    }

    /**
     * Same as findPostalCode without the suburb filter, so it returns every suburb under that
     * postal code and country.
     */
    public RealmResults<PostalCodeCache> findPostalCodes(final long postalCode, final String country) {
        RealmQuery<PostalCodeCache> realmQuery =
                this.realm.where(PostalCodeCache.class);
        realmQuery.equalTo("postalCode", postalCode);
        realmQuery.equalTo("country", country);
        RealmResults<PostalCodeCache> postalCodeCache = realmQuery.findAll();
        return postalCodeCache;
    }

    //Product Full Details

    public RealmResults<ProductFullDetailsCache> findProductsFullDetailsById(final String[] productIds) {
        // Matches on the id field of full-detail rows. Unlike findProductsById, duplicates are not
        // collapsed here.
        RealmQuery<ProductFullDetailsCache> realmQuery = this.realm.where(ProductFullDetailsCache.class);
        realmQuery.in("id", productIds);
        RealmResults<ProductFullDetailsCache> productFullDetailsCacheList = realmQuery.findAll();
        return productFullDetailsCacheList;
    }


    //Product Bundle

    public ProductBundleCache findBundle(String bundleId) {
        // Returns the first bundle with this id, or null if none matches.
        RealmQuery<ProductBundleCache> realmQuery =
                this.realm.where(ProductBundleCache.class);
        realmQuery.equalTo("bundleId", bundleId);
        ProductBundleCache productBundleCache = realmQuery.findFirst();
        return productBundleCache;
    }

    /**
     * Live result over all cached bundles; the count is logged on each call.
     */
    public RealmResults<ProductBundleCache> getAllBundles() {
        RealmResults<ProductBundleCache> productBundlesCaches =
                this.realm.where(ProductBundleCache.class).findAll();
        Log.d(logTag, "Product Bundle Size :" + productBundlesCaches.size());
        return productBundlesCaches;
    }


    /**
     * Runs the same query as findBundle and adds a log line.
     */
    public ProductBundleCache getBundleSummary(String bundleId) {
        RealmQuery<ProductBundleCache> realmQuery =
                this.realm.where(ProductBundleCache.class);
        realmQuery.equalTo("bundleId", bundleId);
        ProductBundleCache productBundleCache = realmQuery.findFirst();
        Log.d(logTag, "Requested Product Bundle Summary Cache Of  :" + bundleId);
        return productBundleCache;
    }


    /**
     * Like findProductsById: any listed id matches, and distinct keeps one row per bundleId.
     */
    public RealmResults<ProductBundleCache> findBundlesById(final String[] bundleIds) {
        Log.d(logTag, "Requested get Product Cache list  for : " + bundleIds.length + " Items");
        RealmQuery<ProductBundleCache> realmQuery = this.realm.where(ProductBundleCache.class);
        realmQuery.in("bundleId", bundleIds);
        realmQuery.distinct("bundleId");
        RealmResults<ProductBundleCache> productCacheList = realmQuery.findAll();
        return productCacheList;
    }

    //Product
    public ProductCache getProduct(String productId) {
        // Returns the managed product or null. Callers must use it on this realm's thread.
        RealmQuery<ProductCache> realmQuery =
                this.realm.where(ProductCache.class);
        realmQuery.equalTo("productId", productId);
        ProductCache productCache = realmQuery.findFirst();
        Log.d(logTag, "Requested Product ID :" + productId);
        return productCache;
    }

    /**
     * Loads the managed row first, then changes it in place. The returned object is the same
     * managed instance, so its description is already the new value.
     */
    public ProductCache updateProductDescription(String productId, String description) {
        RealmQuery<ProductCache> realmQuery =
                this.realm.where(ProductCache.class);
        realmQuery.equalTo("productId", productId);
        ProductCache productCache = realmQuery.findFirst();
        // The setter sits between realm.beginTransaction() and realm.commitTransaction(), the same bracket every write in this
        // class uses. Keep model changes inside it.
        this.realm.beginTransaction();
        productCache.setDescription(description);
        this.realm.commitTransaction();
        Log.d(logTag, "Requested to Update Product Description :" + productId);
        return productCache;
    }

    //Favourites
    public void saveFavourite(ConsumerFavouriteProductCache favouriteProduct) {
        // copyToRealm inserts a new managed copy. The argument itself stays unmanaged and is not
        // returned.
        this.realm.beginTransaction();
        this.realm.copyToRealm(favouriteProduct);
        this.realm.commitTransaction();
    }

    /**
     * Reads FavouriteCache, not the ConsumerFavouriteProductCache rows that saveFavourite writes.
     * Both productId and businessStore must match.
     */
    public boolean isFavourite(String productId, String storeId) {
        RealmQuery<FavouriteCache> realmQuery =
                this.realm.where(FavouriteCache.class);
        realmQuery.equalTo("productId", productId);
        realmQuery.equalTo("businessStore", storeId);
        FavouriteCache favouriteCache = realmQuery.findFirst();
        if (favouriteCache != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the transaction before querying so that the read and the delete see the same snapshot.
     */
    public void removeFavourite(String productId) {
        this.realm.beginTransaction();
        RealmQuery<ConsumerFavouriteProductCache> realmQuery =
                this.realm.where(ConsumerFavouriteProductCache.class);
        realmQuery.equalTo("productId", productId);
        RealmResults<ConsumerFavouriteProductCache> consumerFavouriteProductList = realmQuery.findAll();
        // Only the first matching row is removed, so duplicate favourites for one product need
        // repeated calls. On an empty result nothing is deleted.
        consumerFavouriteProductList.deleteFirstFromRealm();
        this.realm.commitTransaction();
    }

    /**
     * Deletes every consumer favourite, for all products and stores, in one transaction.
     */
    public void clearFavourites() {
        this.realm.beginTransaction();
        this.realm.where(ConsumerFavouriteProductCache.class).findAll().deleteAllFromRealm();
        this.realm.commitTransaction();
    }

    /**
     * Returns the first matching row, or null when none match. This read is also wrapped in
     * realm.beginTransaction() and realm.commitTransaction().
     */
    public ConsumerFavouriteProductCache getConsumerFavourite(String productId) {
        this.realm.beginTransaction();
        RealmQuery<ConsumerFavouriteProductCache> realmQuery =
                this.realm.where(ConsumerFavouriteProductCache.class);
        realmQuery.equalTo("productId", productId);
        RealmResults<ConsumerFavouriteProductCache> consumerFavouriteProductList = realmQuery.findAll();
        ConsumerFavouriteProductCache consumerFavouriteProductCache = null;
        // The isEmpty check comes first because first() on an empty RealmResults throws.
        if (!consumerFavouriteProductList.isEmpty()) {
            consumerFavouriteProductCache = consumerFavouriteProductList.first();
        }
        this.realm.commitTransaction();
        return consumerFavouriteProductCache;
    }

    //Copy Realm Object
    public <T extends RealmModel> List<T> toList(final RealmResults<T> items) {
        // Returns unmanaged, detached copies. They remain readable after the realm closes, but
        // edits to them are not written back.
        return this.realm.copyFromRealm(items);
    }

    //Search List with size limits
    public List<ProductSummary> searchProducts(String product, BusinessInfo businessInfo,
                                               Context context) {
        // Stays empty, and is returned as such, when the search text is empty.
        List<ProductSummary> productSummaryResults = new ArrayList<>();
        // The Realm query does a case-insensitive substring match on productSummary.name, sorted
        // by that name. The loop then filters each hit by visibility and by the name on
        // getProduct().
        if (!product.isEmpty()) {
            RealmQuery<ProductFullDetailsCache> productCacheRealmQuery =
                    this.realm.where(ProductFullDetailsCache.class);
            productCacheRealmQuery.contains("productSummary.name", product, Case.INSENSITIVE);
            productCacheRealmQuery.sort("productSummary.name");
            RealmResults<ProductFullDetailsCache> productFullDetailsCacheList = productCacheRealmQuery.findAll();
            for (ProductFullDetailsCache productFullDetailsCache : productFullDetailsCacheList) {
                // A product is kept if at least one of its variant types is visible now (see
                // isProductVisible).
                boolean visibleProductAlwaysOn = isProductVisible(productFullDetailsCache, businessInfo, context);
                if (visibleProductAlwaysOn) {
                    // This second match uses getProduct().getName(), not the summary name the
                    // query used. A hit is kept only if both names contain the text, compared
                    // after lowercasing.
                    if (productFullDetailsCache.getProduct().getName().toLowerCase().contains(product.toLowerCase())) {
                        productSummaryResults.add(toProductSummary(productFullDetailsCache));
                    }
                }
            }
            if (productSummaryResults.size() > 0) {
                Log.d(logTag, "Search Products Size : " + productSummaryResults.size()
                        + " for :" + product);

            }
        }
        // subList returns a view over the first 25 items, in name order, not a separate copy.
        if (productSummaryResults.size() > maxResults) {
            return productSummaryResults.subList(0, maxResults);
        } else {
            return productSummaryResults;
        }
    }

    /**
     * Reads a JSON message stored under textKey in the category's additional info and returns the
     * entry for the device language. If the key is missing, the JSON is blank, the text map is
     * null or there is no entry for the language, it returns empty. For example, with language
     * code "fr" and text {"en":"Hot","fr":"Chaud"}, the result is Optional of "Chaud".
     */
    public Optional<String> getCategoryText(CategoryCache category, String textKey, Context context) {
        String jsonText = null;
        // findAdditionalInfo is called twice: once to test for a value and once to read it.
        if (findAdditionalInfo(category, textKey).isPresent()) {
            jsonText = findAdditionalInfo(category, textKey).get();
        }
        if (!TextUtils.isEmpty(jsonText)) {
            // Gson parses the JSON into Message. Malformed JSON makes fromJson throw, and that
            // exception reaches the caller.
            Message message = gson.fromJson(jsonText, Message.class);
            Map<String, String> text = message.getText();
            if (text != null) {
                // The language code is looked up twice, once for the null check and once for the
                // value.
                if (text.get(ContextHelper.getLanguageCode(context)) != null) {
                    return Optional.ofNullable(text.get(ContextHelper.getLanguageCode(context)));
                } else {
                    return Optional.empty();
                }
            } else {
                return Optional.empty();
            }
        } else {
            return Optional.empty();
        }
    }

    /**
     * Linear scan of the category's additional info. The first entry whose name equals the key
     * wins, and the comparison is case-sensitive.
     */
    private Optional<String> findAdditionalInfo(CategoryCache category, String key) {
        List<CategoryAdditionalInfo> categoryAdditionalInfoList = category.getAdditionalInfo();
        if (categoryAdditionalInfoList != null) {
            for (CategoryAdditionalInfo categoryAdditionalInfo : categoryAdditionalInfoList) {
                // equals is called on the stored name, so an entry with a null name throws here.
                if (categoryAdditionalInfo.getName().equals(key)) {
                    return Optional.of(categoryAdditionalInfo.getValue());
                }
            }
        }
        return Optional.empty();
    }


    /**
     * A case-insensitive substring match on the bundle name, sorted by name. No visibility filter
     * is applied, and an empty name returns an empty list.
     */
    public List<ProductBundleCache> searchBundles(String bundleName, BusinessInfo businessInfo,
                                                  Context context) {
        List<ProductBundleCache> bundleCacheList = new ArrayList<>();
        if (!bundleName.isEmpty()) {
            RealmQuery<ProductBundleCache> productBundleCacheRealmQuery =
                    this.realm.where(ProductBundleCache.class);
            productBundleCacheRealmQuery.contains("name", bundleName, Case.INSENSITIVE);
            productBundleCacheRealmQuery.sort("name");
            RealmResults<ProductBundleCache> productBundleCaches = productBundleCacheRealmQuery.findAll();
            bundleCacheList.addAll(productBundleCaches);
        }
        // Capped at maxResults, just like the product search.
        if (bundleCacheList.size() > maxResults) {
            return bundleCacheList.subList(0, maxResults);
        } else {
            return bundleCacheList;
        }
    }

    //Search List with size limits
    public List<ProductSummary> getCategoryProducts(String categoryId, String product, BusinessInfo businessInfo,
                                                    Context context) {
        // Searches within one category: only the first category with this id is scanned. Matching
        // uses the same visibility and lowercase name rules as searchProducts.
        List<ProductSummary> productSummaryResults = new ArrayList<>();
        if (!product.isEmpty()) {
            RealmQuery<BusinessCategoryCache> productCacheRealmQuery =
                    this.realm.where(BusinessCategoryCache.class);
            productCacheRealmQuery.equalTo("category.categoryId", categoryId);
            RealmResults<BusinessCategoryCache> businessCategoryCacheList = productCacheRealmQuery.findAll();
            // With no category for this id, the result stays empty and nothing is logged.
            if (businessCategoryCacheList.size() > 0) {
                for (ProductFullDetailsCache productFullDetailsCache :
                        businessCategoryCacheList.get(0).getProductsFullDetails()) {
                    boolean visibleProductAlwaysOn = isProductVisible(productFullDetailsCache, businessInfo, context);
                    if (visibleProductAlwaysOn) {
                        if (productFullDetailsCache.getProduct().getName().toLowerCase().contains(product.toLowerCase())) {
                            productSummaryResults.add(toProductSummary(productFullDetailsCache));
                        }
                    }
                }

            }
            // Logs the total number of products in the category, not how many matched.
            if (businessCategoryCacheList.size() > 0) {
                Log.d(logTag, "Products Size : " + businessCategoryCacheList.get(0).getProductsFullDetails().size() +
                        " in Category : " + categoryId);
            }
        }
        // subList again returns a view over the first 25 items.
        if (productSummaryResults.size() > maxResults) {
            return productSummaryResults.subList(0, maxResults);
        } else {
            return productSummaryResults;
        }
    }

    /**
     * True as soon as any variant type of the product is visible for the business's duration price
     * groups and time zone.
     */
    private boolean isProductVisible(ProductFullDetailsCache productFullDetailsCache,
                                     BusinessInfo businessInfo, Context context) {
        try {
            // Any exception in this chain, such as a missing product, variants or businessInfo, is
            // caught below and counted as not visible.
            for (ProductVariantTypeCache productVariantTypeCache : productFullDetailsCache.getProduct()
                    .getVariants().getTypes()) {
                boolean visibleProductAlwaysOn = CartHelper.getDurationGroupVisibility(
                        productVariantTypeCache,
                        businessInfo.getDurationBasePriceGroups(), businessInfo.getTimezoneId(),
                        context);
                if (visibleProductAlwaysOn) {
                    return true;
                }
            }
        } catch (Exception ex) {
            Log.e(shortTag, "Product not found | " + ex.getMessage());
        }
        // Reached when no variant type is visible, when the product has none, or after an
        // exception.
        return false;
    }

    /**
     * Builds a detached ProductSummary from the managed summary and product, so the result holds
     * no live Realm references.
     */
    private ProductSummary toProductSummary(ProductFullDetailsCache productFullDetailsCache) {
        // isValid is false for a row that has been deleted or whose realm is closed. In that case
        // the result is null, and the search methods add that null to their lists.
        if (productFullDetailsCache.isValid()) {
            ProductSummary productSummary = new ProductSummary();
            productSummary.setProductId(productFullDetailsCache.getProductSummary().getProductId());
            productSummary.setName(productFullDetailsCache.getProductSummary().getName());
            productSummary.setDescription(productFullDetailsCache.getProductSummary().getDescription());
            productSummary.setRatings(productFullDetailsCache.getProductSummary().getRatings());
            productSummary.setImage(productFullDetailsCache.getProductSummary().getImage());
            productSummary.setThumbImage(productFullDetailsCache.getProductSummary().getThumbImage());
            productSummary.setTaxPercentage(productFullDetailsCache.getProductSummary().getTaxPercentage());
            productSummary.setComments(productFullDetailsCache.getProductSummary().getComments());
            // Each RealmString is reduced to its value. A null list becomes an empty one rather
            // than null.
            List<String> categories = new ArrayList<>();
            if (productFullDetailsCache.getProductSummary().getCategories() != null) {
                for (RealmString category : productFullDetailsCache.getProductSummary().getCategories())
                    categories.add(category.getVal());
            }
            productSummary.setCategories(categories);

            List<String> tags = new ArrayList<>();
            if (productFullDetailsCache.getProductSummary().getTags() != null) {
                for (RealmString tag : productFullDetailsCache.getProductSummary().getTags())
                    tags.add(tag.getVal());
            }
            productSummary.setTags(tags);

            List<ApiLink> links = new ArrayList<>();
            if (productFullDetailsCache.getProductSummary().getLinks() != null) {
                for (ApiLinkCache link : productFullDetailsCache.getProductSummary().getLinks())
                    links.add(new ApiLink(link.getRel(), link.getUri()));
            }
            productSummary.setLinks(links);

            // Lowest and highest are copied unconditionally. Currency is set only when the cached
            // price has one.
            ProductSummaryPrice productSummaryPrice = new ProductSummaryPrice();
            productSummaryPrice.setLowest(productFullDetailsCache.getProductSummary().getPrice().getLowest());
            productSummaryPrice.setHighest(productFullDetailsCache.getProductSummary().getPrice().getHighest());
            if (productFullDetailsCache.getProductSummary().getPrice().getCurrency() != null) {
                productSummaryPrice.setCurrency(new Currency(
                        productFullDetailsCache.getProductSummary().getPrice().getCurrency().getCode(),
                        productFullDetailsCache.getProductSummary().getPrice().getCurrency().getSymbol())
                );
            }
            productSummary.setPrice(productSummaryPrice);

            // The promotional price is set only when the cache has one; otherwise the summary's
            // field keeps its default.
            if (productFullDetailsCache.getProductSummary().getPromotionalPrice() != null) {
                productSummary.setPromotionalPrice(new ProductSummary.PromotionalPrice(
                        productFullDetailsCache
                                .getProductSummary()
                                .getPromotionalPrice()
                                .getAmount(), productFullDetailsCache.getProductSummary().getPromotionalPrice().getStartDate(),
                        productFullDetailsCache.getProductSummary().getPromotionalPrice().getExpiryDate()));
            }
            // These two flags come from the product record, not from the summary.
            productSummary.setAlcoholicProduct(productFullDetailsCache.getProduct().isAlcoholicProduct());
            productSummary.setFeatured(productFullDetailsCache.getProduct().isFeatured());
            return productSummary;
        }
        return null;
    }
}
