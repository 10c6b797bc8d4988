/*
 * Stores one name/value pair as a Realm object. The public getters and setters go through the
 * realmGet$ and realmSet$ accessors of the generated proxy interface. As a result, a Realm-managed
 * instance reads and writes the stored record, while an unmanaged instance uses the plain fields.
 */
package io.jalrivik.basic.util.helper;

import io.realm.RealmObject;
import io.realm.io_jalrivik_basic_util_helper_CategoryAdditionalInfoRealmProxyInterface;

public class CategoryAdditionalInfo extends RealmObject implements io_jalrivik_basic_util_helper_CategoryAdditionalInfoRealmProxyInterface{

    private String name;
    private String value;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public CategoryAdditionalInfo() {
    }

    public String getName() {
        return realmGet$name();
    }

    public String getValue() {
        return realmGet$value();
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public String realmGet$value() {
        return this.value;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setValue(String value) {
        realmSet$value(value);
    }
}
