/*
 * Caches one option type inside a product add-on: a name, a description and a RealmList of
 * ProductAddOnSubTypeCache choices. It sits between ProductAddOnCache and its subtypes. Getters
 * and setters forward to the realmGet$/realmSet$ accessors, which a managed proxy overrides to use
 * the database.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.io_jalrivik_basic_rest_domain_cache_ProductAddOnTypeCacheRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class ProductAddOnTypeCache  extends RealmObject implements  io_jalrivik_basic_rest_domain_cache_ProductAddOnTypeCacheRealmProxyInterface {
    private String name;
    /**
     * Null until a list is set, because no constructor creates an empty one.
     */
    private RealmList<ProductAddOnSubTypeCache> subTypes;
    private String description;

    public ProductAddOnTypeCache() {
        // a managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * When unmanaged, this returns the held list itself, so adding to it adds choices to this
     * type.
     */
    public RealmList<ProductAddOnSubTypeCache> getSubTypes() {
        return realmGet$subTypes();
    }

    public void setSubTypes(RealmList<ProductAddOnSubTypeCache> subTypes) {
        realmSet$subTypes(subTypes);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    @Override
    public String toString() {
        // An unset subtypes list prints as null.
        return "ProductAddOnType{" +
                "name='" + realmGet$name() + '\'' +
                ", subTypes=" + realmGet$subTypes() +
                ", description='" + realmGet$description() + '\'' +
                '}';
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
                this.name= name;
    }

    /**
     * Raw-typed accessor; the public getter and setter narrow it to the subtype list.
     */
    @Override
    public RealmList realmGet$subTypes() {
        return subTypes;
    }

    @Override
    public void realmSet$subTypes(RealmList subTypes) {
                this.subTypes= subTypes;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
                this.description= description;
    }
}
