// Stand-in for the accessor interface that Realm's annotation processor generates for io.jalrivik.basic.rest.domain.cache.ProductAddOnCache.
package io.realm;

public interface io_jalrivik_basic_rest_domain_cache_ProductAddOnCacheRealmProxyInterface {
    String realmGet$name();
    void realmSet$name(String value);
    boolean realmGet$mandatory();
    void realmSet$mandatory(boolean value);
    int realmGet$maxSelectionsAllowed();
    void realmSet$maxSelectionsAllowed(int value);
    int realmGet$minSelectionsRequired();
    void realmSet$minSelectionsRequired(int value);
    RealmList realmGet$types();
    void realmSet$types(RealmList value);
}
