/*
 * Holds a cached copy of a favourite variant's id, name and variant type name as a Realm object.
 * It can be built empty, from three strings, or by copying a ConsumerFavouriteVariant. Every
 * constructor, getter and setter goes through the realmGet$/realmSet$ accessors rather than the
 * fields. A managed Realm proxy subclass overrides those accessors to read and write the database,
 * so the same calls work on managed and unmanaged instances.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.jalrivik.basic.rest.domain.ConsumerFavouriteVariant;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_jalrivik_basic_rest_domain_cache_ConsumerFavouriteVariantCacheRealmProxyInterface;

public class ConsumerFavouriteVariantCache extends RealmObject  implements io_jalrivik_basic_rest_domain_cache_ConsumerFavouriteVariantCacheRealmProxyInterface {
    private String id;
    private String name;
    private String variantTypeName;



    /**
     * No-argument form; all three fields stay null until a setter or accessor fills them.
     */
    public ConsumerFavouriteVariantCache() {
        // a managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Copies the three values from the given variant, and a null variant throws
     * NullPointerException at the first getter. The context injection runs before the realmSet$
     * calls, so on a proxy the writes already have their Realm context.
     */
    public ConsumerFavouriteVariantCache(ConsumerFavouriteVariant variant) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$id(variant.getId());
        this.realmSet$name(variant.getName());
        this.realmSet$variantTypeName(variant.getVariantTypeName());
    }

    /**
     * Works like the copy constructor but takes the values directly, and nulls are stored as
     * given.
     */
    public ConsumerFavouriteVariantCache(String id, String name, String variantTypeName) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$id(id);
        this.realmSet$name(name);
        this.realmSet$variantTypeName(variantTypeName);

    }

    public String getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getVariantTypeName() {
        return realmGet$variantTypeName();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setVariantTypeName(String variantTypeName) {
        realmSet$variantTypeName(variantTypeName);    }

    @Override
    public String toString() {
        // Reads through the accessors, so a managed instance prints its stored values rather than
        // the unused plain fields.
        return "ConsumerFavouriteVariantCache{" +
                "id='" + realmGet$id() + '\'' +
                ", name='" + realmGet$name() + '\'' +
                ", variantTypeName='" + realmGet$variantTypeName() + '\'' +
                '}';
    }

    /**
     * Field-backed path for unmanaged instances. A managed proxy overrides each of these pairs, so
     * other code must use the accessors and not touch the fields directly.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
                this.id= id;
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
    public String realmGet$variantTypeName() {
        return variantTypeName;
    }

    @Override
    public void realmSet$variantTypeName(String variantTypeName) {
                 this.variantTypeName= variantTypeName;
    }
}
