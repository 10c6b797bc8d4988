// Stand-in for the accessor interface that Realm's annotation processor generates for io.jalrivik.basic.rest.domain.cache.ProductAddOnSubTypeCache.
package io.realm;

public interface io_jalrivik_basic_rest_domain_cache_ProductAddOnSubTypeCacheRealmProxyInterface {
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$sku();
    void realmSet$sku(String value);
    io.jalrivik.basic.rest.domain.cache.ProductPriceCache realmGet$price();
    void realmSet$price(io.jalrivik.basic.rest.domain.cache.ProductPriceCache value);
    boolean realmGet$defaultSelection();
    void realmSet$defaultSelection(boolean value);
    String realmGet$description();
    void realmSet$description(String value);
}
