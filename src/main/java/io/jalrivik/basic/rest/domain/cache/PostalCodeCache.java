/*
 * Caches a postal code record as a Realm object: a numeric id and postal code plus suburb, state
 * and country text. Callers use the plain getters and setters, each of which forwards to its
 * realmGet$/realmSet$ accessor. An unmanaged instance keeps values in the fields, while a managed
 * proxy overrides the accessors to use the database.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.io_jalrivik_basic_rest_domain_cache_PostalCodeCacheRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Postal code for cache
 */
public class PostalCodeCache  extends RealmObject   implements io_jalrivik_basic_rest_domain_cache_PostalCodeCacheRealmProxyInterface {
    /**
     * Both numeric fields start at 0, because the only constructor sets nothing.
     */
    private long id;
    /**
     * Held as a long, so leading zeros are not kept: a code entered as 0800 reads back as 800.
     */
    private long postalCode;
    /**
     * The three text fields are null until set.
     */
    private String suburb;
    private String state;
    private String country;

    public PostalCodeCache() {
        // a managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public long getPostalCode() {
        return realmGet$postalCode();
    }

    public void setPostalCode(long postalCode) {
        realmSet$postalCode(postalCode);
    }

    public String getSuburb() {
        return realmGet$suburb();
    }

    public void setSuburb(String suburb) {
        realmSet$suburb(suburb);
    }

    public String getState() {
        return realmGet$state();
    }

    public void setState(String state) {
        realmSet$state(state);
    }

    public String getCountry() {
        return realmGet$country();
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    /**
     * Unmanaged storage. The setters do no checks, so any long value or null string is accepted.
     */
    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long id) {
                this.id= id;
    }

    @Override
    public long realmGet$postalCode() {
        return postalCode;
    }

    @Override
    public void realmSet$postalCode(long postalCode) {
                this.postalCode= postalCode;
    }

    @Override
    public String realmGet$suburb() {
        return suburb;
    }

    @Override
    public void realmSet$suburb(String suburb) {
                this.suburb= suburb;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$state(String state) {
                this.state= state;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public void realmSet$country(String country) {
                this.country= country;
    }
}
