// Stand-in for the accessor interface that Realm's annotation processor generates for io.jalrivik.basic.rest.domain.cache.ProductAddOnTypeCache.
package io.realm;

public interface io_jalrivik_basic_rest_domain_cache_ProductAddOnTypeCacheRealmProxyInterface {
    String realmGet$name();
    void realmSet$name(String value);
    RealmList realmGet$subTypes();
    void realmSet$subTypes(RealmList value);
    String realmGet$description();
    void realmSet$description(String value);
}
