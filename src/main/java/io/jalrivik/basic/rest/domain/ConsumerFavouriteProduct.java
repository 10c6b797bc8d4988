/*
 * Describes one saved favourite product: a numeric id, a label, the product details, the chosen
 * variant and the chosen addons. Only the default constructor exists, so the id starts at 0 and
 * every other part starts null until its setter is called.
 */
package io.jalrivik.basic.rest.domain;

import java.util.List;

public class ConsumerFavouriteProduct {
    private long id;
    private String label;
    private ConsumerFavouriteProductInfo productInfo;
    private ConsumerFavouriteVariant variant;
    private List<ConsumerFavouriteAddon> addons;

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes affect this
     * favourite.
     */
    public List<ConsumerFavouriteAddon> getAddons() {
        return addons;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public ConsumerFavouriteProductInfo getProductInfo() {
        return productInfo;
    }

    public ConsumerFavouriteVariant getVariant() {
        return variant;
    }

    public void setAddons(List<ConsumerFavouriteAddon> addons) {
        this.addons = addons;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setProductInfo(ConsumerFavouriteProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public void setVariant(ConsumerFavouriteVariant variant) {
        this.variant = variant;
    }
}
