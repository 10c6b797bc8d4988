/*
 * Wraps one string value as a Realm object; every read and write goes through the realmGet$val and
 * realmSet$val accessors, which a Realm proxy subclass can override so that values go to the
 * managed row rather than the plain field.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;
import io.realm.io_jalrivik_basic_rest_domain_cache_RealmStringRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RealmString extends RealmObject implements io_jalrivik_basic_rest_domain_cache_RealmStringRealmProxyInterface {
    private String val;

    public RealmString() {
        // When the instance is a Realm-managed proxy, its object context is injected before any
        // field is touched.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmString(String val) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Sets the value through the accessor rather than the field, so a proxy stores it in its
        // managed row.
        realmSet$val(val);
    }

    public String getVal() {
        return realmGet$val();
    }

    public void setVal(String val) {
        realmSet$val(val);
    }

    @Override
    public String realmGet$val() {
        return val;
    }

    @Override
    public void realmSet$val(String val) {
        this.val = val;
    }
}
