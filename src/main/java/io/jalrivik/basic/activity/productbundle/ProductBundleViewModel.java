/*
 * Backs a product bundle screen. It reads a bundle and its categories from a Realm-backed cache,
 * builds a cart of single items in LiveData, and checks selection limits per bundle and per
 * category. loadCategories must run first: it posts the bundle that addBundleToCart later reads,
 * and the category list and map the screen draws from. addToCart and removeFromCart copy the
 * posted cart list, change the copy and post it back. addBundleToCart then wraps the whole cart as
 * one bundled purchase through CartHelper. One Realm is opened in the constructor, shared with the
 * cache helper, and closed in onCleared.
 */
package io.jalrivik.basic.activity.productbundle;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.util.Log;
import android.util.Pair;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import io.applova.clermont.app.R;
import io.jalrivik.basic.rest.domain.cache.BundledCategoryCache;
import io.jalrivik.basic.rest.domain.cache.BundledProductCache;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.rest.domain.cache.ProductBundleCache;
import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.cache.ProductFullDetailsCache;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.jalrivik.basic.util.callback.BusinessCacheHelper;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.jalrivik.basic.util.CollectionHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.CommonHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.CartBundledItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductBundleViewModel extends AndroidViewModel {

    private static final String TAG = "ProductBundleViewModel";
    /**
     * Used as the row id of the synthetic category that addOtherCategory builds; real bundled
     * categories come from the cache with their own ids.
     */
    private static final Long DEFAULT_ID = -1L;

    //LiveData Objects
    private MutableLiveData<Integer> quantityLiveData = new MutableLiveData<>();

    /**
     * Holds the bundle found by loadCategories; it is null until that post is delivered, and
     * addBundleToCart dereferences it without a check.
     */
    private MutableLiveData<ProductBundleCache> bundleLiveData = new MutableLiveData<>();

    /**
     * The list keeps the order of productRepository.getAllCategories(), with the synthetic
     * category appended last. The map holds the same pairs keyed by category id so a category can
     * be looked up directly.
     */
    private MutableLiveData<List<Pair<BundledCategoryCache, BundleCategoryData>>> categoryListLiveData = new MutableLiveData<>();
    private MutableLiveData<Map<String, Pair<BundledCategoryCache, BundleCategoryData>>> categoryMapLiveData = new MutableLiveData<>();

    /**
     * Starts as an immutable empty list, so every mutation works on an ArrayList copy and posts
     * the copy back.
     */
    private MutableLiveData<List<CartSingleItem>> cartItemsLiveData = new MutableLiveData<>();
    private MutableLiveData<BusinessInfo> businessInfoLiveData = new MutableLiveData<>();

    /**
     * Both use the Realm opened in the constructor, so neither is usable after onCleared closes
     * it.
     */
    private BusinessCacheHelper productRepository;
    private Realm realm;

    public ProductBundleViewModel(Application application) {
        super(application);
        realm = RealmFactory.openRealm(getApplication());
        productRepository = new BusinessCacheHelper(realm);

        initLiveData();
    }

    public MutableLiveData<Map<String, Pair<BundledCategoryCache, BundleCategoryData>>> getCategoryMapLiveData() {
        return categoryMapLiveData;
    }

    public MutableLiveData<List<Pair<BundledCategoryCache, BundleCategoryData>>> getCategoryListLiveData() {
        return categoryListLiveData;
    }

    public LiveData<BusinessInfo> getBusinessInfoLiveData() {
        return businessInfoLiveData;
    }

    public MutableLiveData<ProductBundleCache> getBundleLiveData() {
        return bundleLiveData;
    }

    public MutableLiveData<List<CartSingleItem>> getCartItemsLiveData() {
        return cartItemsLiveData;
    }

    /**
     * Sums quantity times the already tax-adjusted variant price for each item, narrowed to float.
     * For example, 2 × 3.5 plus 1 × 1.0 gives 8.0. An empty list reduces to nothing and falls back
     * to 0f.
     */
    private float getTotalPrice(List<CartSingleItem> purchases) {
        return Stream.of(purchases)
                .map((Function<CartSingleItem, Double>) ch -> ch.getQuantity() * ch.getVariant().getPrice())
                .map((Function<Double, Float>) Double::floatValue)
                .reduce((total, price) -> total + price)
                .orElse(0f);
    }

    /**
     * Builds a detached cart line from the cached product. It always takes the first variant type,
     * so the product needs a variants object with at least one type. Addons are empty, which is
     * what the equality lookups in addToCart and removeFromCart match against.
     */
    private CartSingleItem createCartItem(int quantity, ProductCache product, ProductSummaryCache productSummary) {
        CartSingleItem item = new CartSingleItem();
        item.setProductId(product.getProductId());
        item.setProductName(product.getName());

        // When the product has no images, the line keeps an empty image string instead of null.
        String imageUri = "";
        if (product.getImages() != null && !product.getImages().isEmpty()) {
            imageUri = CollectionHelper.toList(product.getImages()).get(0).getVal();
        }

        item.setImage(imageUri);
        item.setQuantity(quantity);
        CartItemVariant variant = new CartItemVariant();
        variant.setLabel(product.getVariants().getName());
        variant.setTypeName(product.getVariants().getTypes().first().getName());
        variant.setTypeSku(product.getVariants().getTypes().first().getSku());
        variant.setPrice(product.getVariants().getTypes().first().getPrice().getAmount());

        // The raw amount is kept here because the tax computed below uses the price before the
        // helper adjusts it.
        double nonTaxedPrice = variant.getPrice();
        boolean isBusinessTaxInclusive = BusinessHelper.isBusinessTaxInclusive(getApplication());
        variant.setPrice(CommonHelper.getTaxIncludedPrice(nonTaxedPrice, productSummary.getTaxPercentage(), isBusinessTaxInclusive));

        item.setVariant(variant);

        // Tax is taken from the product's own percentage applied to the price before tax
        // adjustment; at 10% on 10.0 it is 1.0.
        if (product.getTaxPercentage() > 0) {
            double variantPrice = nonTaxedPrice;
            item.setTax(variantPrice * product.getTaxPercentage() / 100);
        }

        item.setAddons(Collections.emptyList());
        return item;
    }

    /**
     * Adds a catch-all category holding every product listed directly on the bundle. It writes the
     * entry into all three collections so the filter in loadCategories keeps it. Nothing is added
     * when the bundle lists no products.
     */
    private void addOtherCategory(RealmList<BundledProductCache> bundledProducts, Map<String, BundledCategoryCache> categoryMap, Map<String, Pair<BundledCategoryCache, BundleCategoryData>> categoryDataMap, List<BundleCategoryData> categoryDataList) {
        if (bundledProducts != null && !bundledProducts.isEmpty()) {
            List<String> ids = Stream.of(CollectionHelper.toList(bundledProducts)).map((Function<BundledProductCache, String>) BundledProductCache::getProductId).toList();

            RealmResults<ProductFullDetailsCache> products = productRepository.findProductsFullDetailsById(ids.toArray(new String[0]));

            BundledCategoryCache cache = new BundledCategoryCache();
            // Zero for both bounds means validateCategoryLimit reaches none of its positive-bound
            // branches and always returns empty for this category.
            cache.setMinSelectionRequired(0);
            cache.setMaxSelectionAllowed(0);
            //Fixed negative id for the synthetic 'OTHER_CATEGORY_ID' category
            cache.setId(DEFAULT_ID);
            cache.setCategoryId("OTHER_CATEGORY_ID");

            BundleCategoryData categoryData = new BundleCategoryData();
            categoryData.setCategoryName(getApplication().getString(R.string.other));
            categoryData.setCategoryId("OTHER_CATEGORY_ID");
            // These results stay live on the view model's Realm instead of being copied out like
            // the other categories' products, so they are only readable while that Realm is open.
            categoryData.setProductList(products);

            categoryMap.put("OTHER_CATEGORY_ID", cache);
            categoryDataMap.put("OTHER_CATEGORY_ID", new Pair<>(cache, categoryData));
            categoryDataList.add(categoryData);
        }
    }

    /**
     * CartHelper reports a missing match as -1; in that case the list is left unchanged.
     */
    private void removeEqualItem(String productId, String typeSku, List<CartItemAddon> addons, List<CartSingleItem> items) {
        int index = CartHelper.getEqualProductIndex(productId, typeSku, addons, items);
        if (index != -1) {
            items.remove(index);
        }
    }

    /**
     * postValue delivers on the main thread later. A getValue() made right after this call can
     * still return the previous list.
     */
    private void saveCart(List<CartSingleItem> items) {
        cartItemsLiveData.postValue(items);
    }

    private void initLiveData() {
        // Runs from the constructor, so setValue makes the starting values visible at once. The
        // business info prefers the preferred business and falls back to the general one when that
        // is null.
        quantityLiveData.setValue(0);
        categoryListLiveData.setValue(Collections.emptyList());
        categoryMapLiveData.setValue(Collections.emptyMap());
        cartItemsLiveData.setValue(Collections.emptyList());

        //Initialize businessInfoLiveData
        businessInfoLiveData.setValue(BusinessHelper.getPreferredBusinessInfo(getApplication()) != null ?
                BusinessHelper.getPreferredBusinessInfo(getApplication()) :
                BusinessHelper.getBusinessInfo(getApplication()));
    }

    /**
     * Both bounds are unboxed, so a null min or max throws. The message is chosen first: a
     * single-limit text when the bounds match, a two-bound text when both are positive and differ,
     * or a one-bound text. It is returned unless quantity passes that branch's comparison. With
     * neither bound above zero, no message is ever produced.
     */
    public Optional<String> validateBundleLimit(Integer min, Integer max, int quantity) {
        //if both min and max present
        if (min > 0 && max > 0) {
            String msg = min == max ? getApplication().getString(R.string.bundle_single_limit, max, quantity) : getApplication().getString(R.string.bundle_both_limit, max, min, quantity);
            if (quantity <= min && quantity >= max) {
                return Optional.empty();
            }
            return Optional.of(msg);
        } else if (min > 0) {
            String msg = getApplication().getString(R.string.bundle_max_limit, min, quantity);
            if (min >= quantity) {
                return Optional.empty();
            }
            return Optional.of(msg);
        } else if (max > 0) {
            String msg = getApplication().getString(R.string.bundle_min_limit, max, quantity);
            if (max <= quantity) {
                return Optional.empty();
            }
            return Optional.of(msg);
        }
        return Optional.empty();
    }


    /**
     * Works the same way as validateBundleLimit, branch for branch. The only difference is that
     * the category name is inserted into each message, so the user sees which category broke its
     * limit.
     */
    public Optional<String> validateCategoryLimit(String categoryName, Integer min, Integer max, int quantity) {
        //if both min and max present
        if (min > 0 && max > 0) {
            String msg = min == max ? getApplication().getString(R.string.bundled_category_single_limit, max, categoryName, quantity) : getApplication().getString(R.string.bundled_category_both_limit, max, min, categoryName, quantity);
            if (quantity <= min && quantity >= max) {
                return Optional.empty();
            }
            return Optional.of(msg);
        } else if (min > 0) {
            String msg = getApplication().getString(R.string.bundled_category_max_limit, min, categoryName, quantity);
            if (min >= quantity) {
                return Optional.empty();
            }
            return Optional.of(msg);
        } else if (max > 0) {
            String msg = getApplication().getString(R.string.bundled_category_min_limit, max, categoryName, quantity);
            if (max <= quantity) {
                return Optional.empty();
            }
            return Optional.of(msg);
        }
        return Optional.empty();
    }

    @Override
    protected void onCleared() {
        // The Realm is closed here because the view model owns it; any Realm results still held
        // afterwards, such as the synthetic category's products, become unusable.
        realm.close();
        super.onCleared();
    }

    /**
     * Builds a one-unit line only to find the matching cart entry. For example, quantity 3 becomes
     * a fresh line with quantity 2 at the same index. Quantity 1 removes the entry. Nothing is
     * posted when there is no match.
     */
    public void removeFromCart(ProductFullDetailsCache productFullDetailsCache) {
        CartSingleItem cartItem = createCartItem(1, productFullDetailsCache.getProduct(), productFullDetailsCache.getProductSummary());

        List<CartSingleItem> items = new ArrayList<>(cartItemsLiveData.getValue());

        int index = CartHelper.getEqualProductIndex(cartItem, items);
        if (index >= 0) {
            CartSingleItem item = items.get(index);
            if (item.getQuantity() > 1) {
                cartItem.setQuantity(item.getQuantity() - 1);
                items.set(index, cartItem);
            } else {
                removeEqualItem(cartItem.getProductId(), cartItem.getVariant().getTypeSku(), Collections.emptyList(), items);
            }
            saveCart(items);
        }
    }

    /**
     * Merges into an existing equal line by summing quantities. For example, an existing 2 plus an
     * added 3 stores one line of 5 built from the new item. A line with no match is appended.
     */
    public void addToCart(ProductFullDetailsCache productFullDetailsCache, int quantity) {
        List<CartSingleItem> items = new ArrayList<>(cartItemsLiveData.getValue());
        CartSingleItem cartItem = createCartItem(quantity, productFullDetailsCache.getProduct(), productFullDetailsCache.getProductSummary());

        int index = CartHelper.getEqualProductIndex(cartItem, items);
        if (index >= 0) {
            CartSingleItem item = items.get(index);
            cartItem.setQuantity(item.getQuantity() + cartItem.getQuantity());
            items.set(index, cartItem);
        } else {
            items.add(cartItem);
        }
        saveCart(items);
    }

    /**
     * Must be called before addBundleToCart and before the category LiveData hold anything but
     * empty values. All results go out through postValue, so observers receive them
     * asynchronously, in the order the posts are made.
     */
    public void loadCategories(String productBundleId) {
        ProductBundleCache productBundleCache = productRepository.findBundle(productBundleId);
        bundleLiveData.postValue(productBundleCache);

        RealmList<BundledProductCache> bundledProducts = productBundleCache.getBundledProducts();

        Map<String, BundledCategoryCache> categoryMap = new HashMap<>();
        Map<String, Pair<BundledCategoryCache, BundleCategoryData>> categoryDataMap = new HashMap<>();

        // Indexes the bundle's own category rules by category id, so only business categories that
        // the bundle names survive the filter below.
        Stream.of(productBundleCache.getBundledCategories()).forEach(c -> {
            categoryMap.put(c.getCategoryId(), c);
        });

        List<BundleCategoryData> categoryDataList =
                Stream.of(productRepository.getAllCategories())
                        .map((Function<BusinessCategoryCache, BundleCategoryData>) category ->
                        {
                            BundleCategoryData data = new BundleCategoryData();

                            data.setCategoryId(category.getCategory().getId());
                            data.setCategoryName(category.getCategory().getName());

                            // Detached copies keep these product lists readable independently of
                            // the Realm's lifecycle.
                            data.setProductList(realm.copyFromRealm(category.getProductsFullDetails()));

                            return data;
                        })
                        .toList();

        // Runs before the filter so the synthetic category appears last in the list and passes the
        // filter through the categoryMap entry added for it.
        addOtherCategory(bundledProducts, categoryMap, categoryDataMap, categoryDataList);

        // Pairs each surviving category with its bundle rule and records the pair in the map as
        // well. The map and the list therefore end up holding the same pairs.
        List<Pair<BundledCategoryCache, BundleCategoryData>> result = Stream.of(categoryDataList)
                .filter((Predicate<BundleCategoryData>) category -> categoryMap.containsKey(category.getCategoryId()))
                .map((Function<BundleCategoryData, Pair<BundledCategoryCache, BundleCategoryData>>) category -> new Pair<>(categoryMap.get(category.getCategoryId()), category))
                .peek(p -> {
                    categoryDataMap.put(p.first.getCategoryId(), p);
                })
                .toList();

        categoryListLiveData.postValue(result);

        categoryMapLiveData.postValue(categoryDataMap);

        Log.d(TAG, "Category data post to the Live Datas");
    }

    public void addBundleToCart() {
        // All three values are read synchronously, so the bundle post from loadCategories must
        // already have been delivered.
        ProductBundleCache bundle = bundleLiveData.getValue();
        BusinessInfo businessInfo = businessInfoLiveData.getValue();
        List<CartSingleItem> items = cartItemsLiveData.getValue();

        CartBundledItem bundledItem = new CartBundledItem();
        bundledItem.setBundleName(bundle.getName());
        bundledItem.setBundleId(bundle.getBundleId());
        bundledItem.setUseBundlePrice(bundle.isUseBundlePrice());
        bundledItem.setPurchases(items);
        // With bundle pricing on, the bundle's fixed price is charged. Otherwise the price is the
        // summed cart total; for example, lines of 8.0 and 2.0 give 10.0.
        bundledItem.setPrice(bundle.isUseBundlePrice() ? bundle.getPrice() : getTotalPrice(items));
        bundledItem.setQuantity(1);
        bundledItem.setCurrency(businessInfo.getCurrency().getCode());
        bundledItem.setImage(!bundle.getImages().isEmpty() ? bundle.getImages().first() : null);

        CartHelper.addBundleItem(getApplication(), bundledItem);
    }

    /**
     * Pairs a category's id and display name with the products shown under it on the bundle
     * screen.
     */
    public static class BundleCategoryData {
        private String categoryId;
        private String categoryName;
        private List<ProductFullDetailsCache> productList;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setProductList(List<ProductFullDetailsCache> productList) {
            this.productList = productList;
        }

        /**
         * Lets equals stay symmetric when a subclass narrows which objects it accepts.
         */
        protected boolean canEqual(Object other) {
            return other instanceof BundleCategoryData;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public List<ProductFullDetailsCache> getProductList() {
            return this.productList;
        }

        /**
         * Two instances are equal when id, name and product list are all equal, with null matching
         * only null.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof BundleCategoryData)) return false;
            BundleCategoryData other = (BundleCategoryData) o;
            if (!other.canEqual((Object) this)) return false;
            Object this$categoryId = this.getCategoryId();
            Object other$categoryId = other.getCategoryId();
            if (this$categoryId == null ? other$categoryId != null : !this$categoryId.equals(other$categoryId))
                return false;
            Object this$categoryName = this.getCategoryName();
            Object other$categoryName = other.getCategoryName();
            if (this$categoryName == null ? other$categoryName != null : !this$categoryName.equals(other$categoryName))
                return false;
            Object this$productList = this.getProductList();
            Object other$productList = other.getProductList();
            if (this$productList == null ? other$productList != null : !this$productList.equals(other$productList))
                return false;
            return true;
        }

        /**
         * Folds each field's hash into a running total with multiplier 59, using 43 for a null
         * field. With all three fields null, this gives (((1·59+43)·59+43)·59+43) = 357642.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            Object $categoryId = this.getCategoryId();
            result = result * PRIME + ($categoryId == null ? 43 : $categoryId.hashCode());
            Object $categoryName = this.getCategoryName();
            result = result * PRIME + ($categoryName == null ? 43 : $categoryName.hashCode());
            Object $productList = this.getProductList();
            result = result * PRIME + ($productList == null ? 43 : $productList.hashCode());
            return result;
        }

       public String toString() {
           return "ProductBundleViewModel.BundleCategoryData(categoryId=" + this.getCategoryId() + ", categoryName=" + this.getCategoryName() + ", productList=" + this.getProductList() + ")";
        }
    }
}
