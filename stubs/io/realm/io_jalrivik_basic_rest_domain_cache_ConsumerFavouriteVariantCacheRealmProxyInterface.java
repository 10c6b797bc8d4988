// Stand-in for the accessor interface that Realm's annotation processor generates for io.jalrivik.basic.rest.domain.cache.ConsumerFavouriteVariantCache.
package io.realm;

public interface io_jalrivik_basic_rest_domain_cache_ConsumerFavouriteVariantCacheRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$variantTypeName();
    void realmSet$variantTypeName(String value);
}
