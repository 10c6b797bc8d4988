/*
 * Keeps a favourite entry as a Realm object: a numeric favourite id, a product id and a business
 * store string. It can be built empty and filled by setters, or built in one step by the
 * three-argument constructor. Both routes store values through the realmSet$ accessors, which a
 * managed proxy overrides to write to the database.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.io_jalrivik_basic_rest_domain_cache_FavouriteCacheRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class FavouriteCache  extends RealmObject  implements io_jalrivik_basic_rest_domain_cache_FavouriteCacheRealmProxyInterface {
    /**
     * Primitive int, so an entry built with the no-argument constructor reads 0 until an id is
     * set.
     */
    private int favouriteId;
    private String productId;
    private String businessStore;

    public FavouriteCache() {
        // a managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Injects the proxy context before the three writes, then stores the values as given, nulls
     * included.
     */
    public FavouriteCache(int favouriteId, String productId, String businessStore) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$favouriteId(favouriteId);
        realmSet$productId(productId);
        realmSet$businessStore(businessStore);

    }

    public int getFavouriteId() {
        return realmGet$favouriteId();
    }

    public String getProductId() {
        return realmGet$productId();
    }

    public String getBusinessStore() {
        return realmGet$businessStore();
    }

    public void setBusinessStore(String businessStore) {
        realmSet$businessStore(businessStore); }

    public void setFavouriteId(int favouriteId) {
        realmSet$favouriteId(favouriteId);
    }

    public void setProductId(String productId) {
        realmSet$productId(productId);
    }

    @Override
    public String toString() {
        // Reads through the accessors, so a managed entry prints its stored values.
        return "FavouriteCache{ " +
                "favouriteId= " + realmGet$favouriteId() +
                "'prodcutId=" + realmGet$productId() +
                "'BusinessStore=" + realmGet$businessStore() +
                '}';
    }

    /**
     * Field-backed accessors for unmanaged use; reading these fields directly on a managed proxy
     * would bypass Realm.
     */
    @Override
    public String realmGet$businessStore() {
        return businessStore;
    }

    @Override
    public void realmSet$businessStore(String businessStore) {
                this.businessStore= businessStore;
    }

    @Override
    public int realmGet$favouriteId() {
        return favouriteId;
    }

    @Override
    public void realmSet$favouriteId(int favouriteId) {
                this.favouriteId= favouriteId;
    }

    @Override
    public String realmGet$productId() {
        return productId;
    }

    @Override
    public void realmSet$productId(String productId) {
                this.productId= productId;
    }
}
