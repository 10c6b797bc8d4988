/*
 * Stores a group id paired with a double price as a Realm object, read and written only through
 * one realmGet$/realmSet$ pair per field.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_jalrivik_basic_rest_domain_cache_DurationGroupRealmProxyInterface;

public class DurationGroup  extends RealmObject implements io_jalrivik_basic_rest_domain_cache_DurationGroupRealmProxyInterface {

    private String groupId;
    /**
     * Binary floating point, so a price such as 0.1 is held as the nearest double; it reads 0.0
     * until set.
     */
    private double price;

    public DurationGroup() {
        // a managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
    /**
     * Each getter and setter forwards to its accessor, so on a managed proxy the override supplies
     * the value.
     */
    public String getGroupId() {
        return realmGet$groupId();
    }
    public void setGroupId(String groupId) {
        realmSet$groupId(groupId);    }
    public double getPrice() {
        return realmGet$price();    }
    public void setPrice(double price) {
        realmSet$price(price);
    }

    /**
     * Field access used only when the object is unmanaged.
     */
    @Override
    public String realmGet$groupId() {
        return groupId;
    }

    @Override
    public void realmSet$groupId(String groupId) {
                this.groupId= groupId;
    }

    @Override
    public double realmGet$price() {
        return price;
    }

    @Override
    public void realmSet$price(double price) {
                this.price= price;
    }
}
