/*
 * Caches a product bundle. It holds the bundle's id, name and description, selection limits, a
 * bundle-wide price with a flag for whether to use it, and an ordering priority. It also holds
 * image strings, created and updated date strings, two active flags, and RealmLists of
 * BundledCategoryCache and BundledProductCache entries. Getters and setters forward to per-field
 * realmGet$/realmSet$ accessors, so a managed Realm proxy handles the database while an unmanaged
 * instance uses the fields. The no-argument constructor sets priority to Integer.MAX_VALUE, and
 * every other field starts at its Java default or its initializer.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.io_jalrivik_basic_rest_domain_cache_ProductBundleCacheRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class ProductBundleCache extends RealmObject  implements io_jalrivik_basic_rest_domain_cache_ProductBundleCacheRealmProxyInterface {
    private String bundleId;
    private String name;
    /**
     * Boxed Integer, so each limit can be null for unset; assigning a null getter result to an int
     * throws NullPointerException.
     */
    private Integer minSelectionRequired;
    private Integer maxSelectionAllowed;
    //This is to check whether use the bundle price when the client order from bundle
    private boolean useBundlePrice = false;

    //This is the bundle price if the bundle supports
    private float price;

    /**
     * The description and the two date strings below are stored as given, with no parsing or
     * format check.
     */
    private String description;
    /**
     * Both lists stay null until set, because the constructor creates neither.
     */
    private RealmList<BundledCategoryCache> bundledCategories;
    private RealmList<BundledProductCache> bundledProducts;

    /**
     * The constructor sets this to Integer.MAX_VALUE (2147483647), the largest int, so any
     * priority a caller sets is no greater than the default.
     */
    private int priority;

    /**
     * Holds plain strings rather than linked objects, and is null until set.
     */
    private RealmList<String> images;

    private String createdDate;
    private String updatedDate;

    /**
     * Two independent flags, both false by default; setting one does not change the other.
     */
    private boolean active;
    private boolean activeForOrderAhead;

    public ProductBundleCache() {
        // a managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Runs after the proxy context is injected and is the only non-default value the
        // constructor applies.
        realmSet$priority(Integer.MAX_VALUE);
    }

    public String getBundleId() {
        return realmGet$bundleId();
    }

    public void setBundleId(String bundleId) {
        realmSet$bundleId(bundleId);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * Returns null when the limit was never set, because the field is a boxed Integer.
     */
    public Integer getMinSelectionRequired() {
        return realmGet$minSelectionRequired();
    }

    public void setMinSelectionRequired(Integer minSelectionRequired) {
        realmSet$minSelectionRequired(minSelectionRequired);
    }

    public Integer getMaxSelectionAllowed() {
        return realmGet$maxSelectionAllowed();
    }

    public void setMaxSelectionAllowed(Integer maxSelectionAllowed) {
        realmSet$maxSelectionAllowed(maxSelectionAllowed);
    }

    /**
     * False by default from the field initializer. Nothing here ties this flag to the price, so a
     * bundle can hold a price while the flag stays false.
     */
    public boolean isUseBundlePrice() {
        return realmGet$useBundlePrice();
    }

    public void setUseBundlePrice(boolean useBundlePrice) {
        realmSet$useBundlePrice(useBundlePrice);
    }

    /**
     * A float holds about seven significant digits, so 12.99 is stored as the nearest float,
     * 12.98999977…, and still prints as 12.99. It reads 0.0 if never set.
     */
    public float getPrice() {
        return realmGet$price();
    }

    public void setPrice(float price) {
        realmSet$price(price);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    /**
     * When unmanaged, this returns the held list itself, or null if none was set; changes to the
     * returned list change this bundle.
     */
    public RealmList<BundledCategoryCache> getBundledCategories() {
        return realmGet$bundledCategories();
    }

    public void setBundledCategories(RealmList<BundledCategoryCache> bundledCategories) {
        realmSet$bundledCategories(bundledCategories);
    }

    public RealmList<BundledProductCache> getBundledProducts() {
        return realmGet$bundledProducts();
    }

    public void setBundledProducts(RealmList<BundledProductCache> bundledProducts) {
        realmSet$bundledProducts(bundledProducts);
    }

    /**
     * Reads 2147483647 for a bundle whose priority was never set after construction.
     */
    public int getPriority() {
        return realmGet$priority();
    }

    public void setPriority(int priority) {
        realmSet$priority(priority);
    }

    /**
     * Same sharing as the other list getters: the held list itself, or null.
     */
    public RealmList<String> getImages() {
        return realmGet$images();
    }

    public void setImages(RealmList<String> images) {
        realmSet$images(images);
    }

    public String getCreatedDate() {
        return realmGet$createdDate();
    }

    public void setCreatedDate(String createdDate) {
        realmSet$createdDate(createdDate);
    }

    public String getUpdatedDate() {
        return realmGet$updatedDate();
    }

    public void setUpdatedDate(String updatedDate) {
        realmSet$updatedDate(updatedDate);
    }

    public boolean isActive() {
        return realmGet$active();
    }

    public void setActive(boolean active) {
        realmSet$active(active);
    }

    public boolean isActiveForOrderAhead() {
        return realmGet$activeForOrderAhead();
    }

    public void setActiveForOrderAhead(boolean activeForOrderAhead) {
        realmSet$activeForOrderAhead(activeForOrderAhead);    }

    @Override
    public String toString() {
        // Leaves out bundledCategories, bundledProducts and images; the two Integer limits print
        // as null when unset.
        return "ProductBundleCache{" +
                "bundleId='" + realmGet$bundleId() + '\'' +
                ", name='" + realmGet$name() + '\'' +
                ", minSelectionRequired=" + realmGet$minSelectionRequired() +
                ", maxSelectionAllowed=" + realmGet$maxSelectionAllowed() +
                ", useBundlePrice=" + realmGet$useBundlePrice() +
                ", price=" + realmGet$price() +
                ", description='" + realmGet$description() + '\'' +
                ", priority=" + realmGet$priority() +
                ", createdDate='" + realmGet$createdDate() + '\'' +
                ", updatedDate='" + realmGet$updatedDate() + '\'' +
                ", active=" + realmGet$active() +
                ", activeForOrderAhead=" + realmGet$activeForOrderAhead() +
                '}';
    }

    @Override
    public String realmGet$bundleId() {
        return bundleId;
    }

    @Override
    public void realmSet$bundleId(String bundleId) {
                this.bundleId= bundleId;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
                this.name= name;
    }

    /**
     * Boxed accessor pair; passing null stores null rather than 0.
     */
    @Override
    public Integer realmGet$minSelectionRequired() {
        return minSelectionRequired;
    }

    @Override
    public void realmSet$minSelectionRequired(Integer minSelectionRequired) {
                this.minSelectionRequired= minSelectionRequired;
    }

    @Override
    public Integer realmGet$maxSelectionAllowed() {
        return maxSelectionAllowed;
    }

    @Override
    public void realmSet$maxSelectionAllowed(Integer maxSelectionAllowed) {
                this.maxSelectionAllowed= maxSelectionAllowed;
    }

    @Override
    public boolean realmGet$useBundlePrice() {
        return useBundlePrice;
    }

    @Override
    public void realmSet$useBundlePrice(boolean useBundlePrice) {
                this.useBundlePrice= useBundlePrice;
    }

    /**
     * Field-backed float storage for unmanaged instances; a proxy's override replaces it.
     */
    @Override
    public float realmGet$price() {
        return price;
    }

    @Override
    public void realmSet$price(float price) {
                this.price= price;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
                this.description= description;
    }

    /**
     * Raw RealmList accessors; the public getters and setters narrow them to BundledCategoryCache,
     * BundledProductCache and String lists.
     */
    @Override
    public RealmList realmGet$bundledCategories() {
        return bundledCategories;
    }

    @Override
    public void realmSet$bundledCategories(RealmList bundledCategories) {
                this.bundledCategories= bundledCategories;
    }

    @Override
    public RealmList realmGet$bundledProducts() {
        return bundledProducts;
    }

    @Override
    public void realmSet$bundledProducts(RealmList bundledProducts) {
                this.bundledProducts= bundledProducts;
    }

    /**
     * Primitive int storage, so unlike the selection limits it can never be null.
     */
    @Override
    public int realmGet$priority() {
        return priority;
    }

    @Override
    public void realmSet$priority(int priority) {
                this.priority= priority;
    }

    @Override
    public RealmList realmGet$images() {
        return images;
    }

    @Override
    public void realmSet$images(RealmList images) {
                this.images= images;
    }

    @Override
    public String realmGet$createdDate() {
        return createdDate;
    }

    @Override
    public void realmSet$createdDate(String createdDate) {
                this.createdDate= createdDate;
    }

    @Override
    public String realmGet$updatedDate() {
        return updatedDate;
    }

    @Override
    public void realmSet$updatedDate(String updatedDate) {
                this.updatedDate= updatedDate;
    }

    /**
     * Plain boolean pairs for the two active flags, each written independently.
     */
    @Override
    public boolean realmGet$active() {
        return active;
    }

    @Override
    public void realmSet$active(boolean active) {
                this.active= active;
    }

    @Override
    public boolean realmGet$activeForOrderAhead() {
        return activeForOrderAhead;
    }

    @Override
    public void realmSet$activeForOrderAhead(boolean activeForOrderAhead) {
                this.activeForOrderAhead= activeForOrderAhead;
    }
}
