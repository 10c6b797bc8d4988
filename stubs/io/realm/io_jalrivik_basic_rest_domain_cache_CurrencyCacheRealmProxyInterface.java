// Stand-in for the accessor interface that Realm's annotation processor generates for io.jalrivik.basic.rest.domain.cache.CurrencyCache.
package io.realm;

public interface io_jalrivik_basic_rest_domain_cache_CurrencyCacheRealmProxyInterface {
    String realmGet$code();
    void realmSet$code(String value);
    String realmGet$symbol();
    void realmSet$symbol(String value);
}
