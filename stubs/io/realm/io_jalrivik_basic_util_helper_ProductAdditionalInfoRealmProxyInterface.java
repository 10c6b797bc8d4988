// Stand-in for the accessor interface that Realm's annotation processor generates for io.jalrivik.basic.util.helper.ProductAdditionalInfo.
package io.realm;

public interface io_jalrivik_basic_util_helper_ProductAdditionalInfoRealmProxyInterface {
    String realmGet$description();
    void realmSet$description(String value);
    String realmGet$name();
    void realmSet$name(String value);
}
