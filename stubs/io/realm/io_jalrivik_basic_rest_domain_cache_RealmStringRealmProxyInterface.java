// Stand-in for the accessor interface that Realm's annotation processor generates for io.jalrivik.basic.rest.domain.cache.RealmString.
package io.realm;

public interface io_jalrivik_basic_rest_domain_cache_RealmStringRealmProxyInterface {
    String realmGet$val();
    void realmSet$val(String value);
}
