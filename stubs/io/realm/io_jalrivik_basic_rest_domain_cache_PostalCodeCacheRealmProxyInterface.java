// Stand-in for the accessor interface that Realm's annotation processor generates for io.jalrivik.basic.rest.domain.cache.PostalCodeCache.
package io.realm;

public interface io_jalrivik_basic_rest_domain_cache_PostalCodeCacheRealmProxyInterface {
    long realmGet$id();
    void realmSet$id(long value);
    long realmGet$postalCode();
    void realmSet$postalCode(long value);
    String realmGet$suburb();
    void realmSet$suburb(String value);
    String realmGet$state();
    void realmSet$state(String value);
    String realmGet$country();
    void realmSet$country(String value);
}
