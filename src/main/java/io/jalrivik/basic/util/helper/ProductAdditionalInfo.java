/*
 * Realm model holding one name and description pair for a product. Its public getters and setters
 * go through the realmGet$ and realmSet$ accessors rather than the fields, so a Realm proxy
 * subclass that overrides those accessors serves managed data. The constructor injects the Realm
 * object context only when the instance is such a proxy.
 */
package io.jalrivik.basic.util.helper;

import io.realm.RealmObject;
import io.realm.io_jalrivik_basic_util_helper_ProductAdditionalInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ProductAdditionalInfo extends RealmObject implements io_jalrivik_basic_util_helper_ProductAdditionalInfoRealmProxyInterface {
    private String name;
    private String description;

    public ProductAdditionalInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getDescription() {
        return this.realmGet$description();
    }

    public String getName() {
        return this.realmGet$name();
    }

    public String realmGet$description() {
        return this.description;
    }

    public String realmGet$name() {
        return this.name;
    }

    public void realmSet$description(String description) {
        this.description = description;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.realmSet$description(description);
    }

    public void setName(String name) {
        this.realmSet$name(name);
    }

    /**
     * Reads through the accessors as well, so a managed instance prints its stored values.
     */
    public String toString() {
        return "ProductAdditionalInfo{name='" + this.realmGet$name() + '\'' + ", " + "description=" + this.realmGet$description() + '\'' + '}';
    }
}
