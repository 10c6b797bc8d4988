// Stand-in for the accessor interface that Realm's annotation processor generates for io.jalrivik.basic.rest.domain.cache.FavouriteCache.
package io.realm;

public interface io_jalrivik_basic_rest_domain_cache_FavouriteCacheRealmProxyInterface {
    String realmGet$businessStore();
    void realmSet$businessStore(String value);
    int realmGet$favouriteId();
    void realmSet$favouriteId(int value);
    String realmGet$productId();
    void realmSet$productId(String value);
}
