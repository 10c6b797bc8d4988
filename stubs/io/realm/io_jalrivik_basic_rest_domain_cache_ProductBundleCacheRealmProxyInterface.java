// Stand-in for the accessor interface that Realm's annotation processor generates for io.jalrivik.basic.rest.domain.cache.ProductBundleCache.
package io.realm;

public interface io_jalrivik_basic_rest_domain_cache_ProductBundleCacheRealmProxyInterface {
    String realmGet$bundleId();
    void realmSet$bundleId(String value);
    String realmGet$name();
    void realmSet$name(String value);
    Integer realmGet$minSelectionRequired();
    void realmSet$minSelectionRequired(Integer value);
    Integer realmGet$maxSelectionAllowed();
    void realmSet$maxSelectionAllowed(Integer value);
    boolean realmGet$useBundlePrice();
    void realmSet$useBundlePrice(boolean value);
    float realmGet$price();
    void realmSet$price(float value);
    String realmGet$description();
    void realmSet$description(String value);
    /**
     * The list accessors here take and return a raw RealmList, while the interface Realm's
     * annotation processor generates types each list with its element class.
     */
    RealmList realmGet$bundledCategories();
    void realmSet$bundledCategories(RealmList value);
    RealmList realmGet$bundledProducts();
    void realmSet$bundledProducts(RealmList value);
    int realmGet$priority();
    void realmSet$priority(int value);
    RealmList realmGet$images();
    void realmSet$images(RealmList value);
    String realmGet$createdDate();
    void realmSet$createdDate(String value);
    String realmGet$updatedDate();
    void realmSet$updatedDate(String value);
    boolean realmGet$active();
    void realmSet$active(boolean value);
    boolean realmGet$activeForOrderAhead();
    void realmSet$activeForOrderAhead(boolean value);
}
