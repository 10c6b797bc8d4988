/*
 * Holds one selectable add-on choice: a name, an SKU, a nested ProductPriceCache object, a
 * default-selection flag and a description. ProductAddOnTypeCache groups these choices in its
 * subTypes list. Public accessors forward to realmGet$/realmSet$ pairs, so a managed proxy can
 * read and write the database instead of the fields.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.io_jalrivik_basic_rest_domain_cache_ProductAddOnSubTypeCacheRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class ProductAddOnSubTypeCache extends RealmObject  implements io_jalrivik_basic_rest_domain_cache_ProductAddOnSubTypeCacheRealmProxyInterface {
    private String name;
    private String sku;
    /**
     * A link to a separate cached object rather than a number. It is null until set, so code
     * reading the price must allow for null.
     */
    private ProductPriceCache price;
    /**
     * False unless set, because the constructor leaves it at the Java default.
     */
    private boolean defaultSelection;
    private String description;

    public ProductAddOnSubTypeCache() {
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

    public String getSku() {
        return realmGet$sku();
    }

    public void setSku(String sku) {
        realmSet$sku(sku);
    }

    /**
     * When unmanaged, this returns the held ProductPriceCache itself, so edits to that object
     * apply to this subtype too.
     */
    public ProductPriceCache getPrice() {
        return realmGet$price();
    }

    public void setPrice(ProductPriceCache price) {
        realmSet$price(price);
    }

    public boolean isDefaultSelection() {
        return realmGet$defaultSelection();
    }

    public void setDefaultSelection(boolean defaultSelection) {
        realmSet$defaultSelection(defaultSelection);    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    @Override
    public String toString() {
        // Embeds the price through ProductPriceCache's own string form, or null if no price was
        // set.
        return "ProductAddOnSubType{" +
                "name='" + realmGet$name() + '\'' +
                ", sku='" + realmGet$sku() + '\'' +
                ", price=" + realmGet$price() + '\'' +
                ", defaultSelection=" + realmGet$defaultSelection() + '\'' +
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

    @Override
    public String realmGet$sku() {
        return sku;
    }

    @Override
    public void realmSet$sku(String sku) {
                this.sku= sku;
    }

    /**
     * Object-link accessor pair; passing null stores null.
     */
    @Override
    public ProductPriceCache realmGet$price() {
        return price;
    }

    @Override
    public void realmSet$price(ProductPriceCache price) {
                this.price= price;
    }

    @Override
    public boolean realmGet$defaultSelection() {
        return defaultSelection;
    }

    @Override
    public void realmSet$defaultSelection(boolean defaultSelection) {
                this.defaultSelection= defaultSelection;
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
