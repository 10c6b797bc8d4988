/*
 * Turns a ConsumerFavouriteProduct into a tree Realm can store. The product's own id and label are
 * copied, and its product info and variant become new cache objects. Each add-on becomes a
 * ConsumerFavouriteAddonCache in a fresh list. The no-argument constructor leaves the fields null
 * or zero, to be filled through the setters.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.jalrivik.basic.rest.domain.ConsumerFavouriteAddon;
import io.jalrivik.basic.rest.domain.ConsumerFavouriteProduct;
import io.realm.RealmList;
import io.realm.RealmObject;

public class ConsumerFavouriteProductCache extends RealmObject {
    /**
     * Primitive long, so an id that was never set reads as 0.
     */
    private long id;
    private String productId;
    private String label;
    private ConsumerFavouriteProductInfoCache productInfo;
    private ConsumerFavouriteVariantCache variant;
    private RealmList<ConsumerFavouriteAddonCache> addons;

    public ConsumerFavouriteProductCache() {
    }

    /**
     * Reads product info twice and iterates the add-on collection, so a null product, product info
     * or add-on collection throws NullPointerException.
     */
    public ConsumerFavouriteProductCache(ConsumerFavouriteProduct product) {
        // Copies the product info's id, the same value the nested
        // ConsumerFavouriteProductInfoCache stores as its own id.
        productId = product.getProductInfo().getId();
        id = product.getId();
        label = product.getLabel();
        productInfo = new ConsumerFavouriteProductInfoCache(product.getProductInfo());
        variant = new ConsumerFavouriteVariantCache(product.getVariant());
        // Always a new list, so an empty add-on collection gives an empty list rather than null.
        // Order is kept: add-ons A then B become cache entries A then B.
        addons = new RealmList<>();
        for (ConsumerFavouriteAddon addon : product.getAddons()) {
            addons.add(new ConsumerFavouriteAddonCache(addon));
        }
    }

    public RealmList<ConsumerFavouriteAddonCache> getAddons() {
        return addons;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getProductId() {
        return productId;
    }

    public ConsumerFavouriteProductInfoCache getProductInfo() {
        return productInfo;
    }

    public ConsumerFavouriteVariantCache getVariant() {
        return variant;
    }

    public void setAddons(RealmList<ConsumerFavouriteAddonCache> addons) {
        this.addons = addons;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductInfo(ConsumerFavouriteProductInfoCache productInfo) {
        this.productInfo = productInfo;
    }

    public void setVariant(ConsumerFavouriteVariantCache variant) {
        this.variant = variant;
    }

    @Override
    public String toString() {
        return "ConsumerFavouriteProductCache{" +
                "productId='" + productId + '\'' +
                ", id=" + id +
                ", label='" + label + '\'' +
                ", productInfo=" + productInfo +
                ", variant=" + variant +
                ", addons=" + addons +
                '}';
    }
}
