/*
 * Describes one add-on group of a product in the cache. It holds a name, whether choosing from it
 * is mandatory, how many selections are allowed and required, and a RealmList of
 * ProductAddOnTypeCache options, each of which holds its own subtypes. Every getter and setter
 * routes through the realmGet$/realmSet$ accessors, so a managed Realm proxy can supply database
 * values. The limits are stored as given and are not checked against each other or against the
 * mandatory flag.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.io_jalrivik_basic_rest_domain_cache_ProductAddOnCacheRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Product add-on(menu) model
 */
public class ProductAddOnCache  extends RealmObject implements io_jalrivik_basic_rest_domain_cache_ProductAddOnCacheRealmProxyInterface {
    private String name;
    private boolean mandatory;
    private int maxSelectionsAllowed;
    private int minSelectionsRequired;
    /**
     * Null until set, because the constructor creates no list.
     */
    private RealmList<ProductAddOnTypeCache> types;


    public ProductAddOnCache() {
        // a managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Gives the minimum selection count a default of 1, while the maximum stays at its int
        // default of 0 unless a caller sets it.
        realmSet$minSelectionsRequired(1);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public boolean isMandatory() {
        return realmGet$mandatory();
    }

    public void setMandatory(boolean mandatory) {
        realmSet$mandatory(mandatory);
    }

    public int getMaxSelectionsAllowed() {
        return realmGet$maxSelectionsAllowed();
    }

    public void setMaxSelectionsAllowed(int maxSelectionsAllowed) {
        realmSet$maxSelectionsAllowed(maxSelectionsAllowed);
    }

    /**
     * Reads 1 for a new add-on unless a setter changed it.
     */
    public int getMinSelectionsRequired() {
        return realmGet$minSelectionsRequired();
    }

    public void setMinSelectionsRequired(int minSelectionsRequired) {
        realmSet$minSelectionsRequired(minSelectionsRequired);
    }

    /**
     * On an unmanaged instance this returns the held list itself, so changes to it show up in this
     * add-on.
     */
    public RealmList<ProductAddOnTypeCache> getTypes() {
        return realmGet$types();
    }

    public void setTypes(RealmList<ProductAddOnTypeCache> types) {
        realmSet$types(types);
    }

    @Override
    public String toString() {
        // Includes the types list through string concatenation, so an unset list prints as null.
        return "ProductAddOnCache{" +
                "name='" + realmGet$name() + '\'' +
                ", mandatory=" + realmGet$mandatory() +
                ", maxSelectionsAllowed=" + realmGet$maxSelectionsAllowed() +
                ", minSelectionsRequired=" + realmGet$minSelectionsRequired() +
                ", types=" + realmGet$types() +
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

    @Override
    public boolean realmGet$mandatory() {
        return mandatory;
    }

    @Override
    public void realmSet$mandatory(boolean mandatory) {
                this.mandatory= mandatory;
    }

    @Override
    public int realmGet$maxSelectionsAllowed() {
        return maxSelectionsAllowed;
    }

    @Override
    public void realmSet$maxSelectionsAllowed(int maxSelectionsAllowed) {
                this.maxSelectionsAllowed= maxSelectionsAllowed;
    }

    @Override
    public int realmGet$minSelectionsRequired() {
        return minSelectionsRequired;
    }

    @Override
    public void realmSet$minSelectionsRequired(int minSelectionsRequired) {
                this.minSelectionsRequired= minSelectionsRequired;
    }

    /**
     * Declared with the raw RealmList type; the public getter and setter narrow it to
     * RealmList<ProductAddOnTypeCache>.
     */
    @Override
    public RealmList realmGet$types() {
        return types;
    }

    @Override
    public void realmSet$types(RealmList types) {
                this.types= types;
    }
}
