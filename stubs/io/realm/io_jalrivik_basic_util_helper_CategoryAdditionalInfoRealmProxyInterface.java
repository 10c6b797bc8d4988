// Stand-in for the accessor interface that Realm's annotation processor generates for io.jalrivik.basic.util.helper.CategoryAdditionalInfo.
package io.realm;

public interface io_jalrivik_basic_util_helper_CategoryAdditionalInfoRealmProxyInterface {
    String realmGet$name();
    void realmSet$name(String value);
    String realmGet$value();
    void realmSet$value(String value);
}
