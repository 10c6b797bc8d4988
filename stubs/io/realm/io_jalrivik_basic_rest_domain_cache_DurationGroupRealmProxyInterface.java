// Stand-in for the accessor interface that Realm's annotation processor generates for io.jalrivik.basic.rest.domain.cache.DurationGroup.
package io.realm;

public interface io_jalrivik_basic_rest_domain_cache_DurationGroupRealmProxyInterface {
    String realmGet$groupId();
    void realmSet$groupId(String value);
    double realmGet$price();
    void realmSet$price(double value);
}
