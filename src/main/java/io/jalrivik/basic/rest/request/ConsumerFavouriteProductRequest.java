/*
 * Describes a product a consumer saves as a favourite: product info, the chosen variant, the
 * selected addons and a label. It extends Request and adds no logic. The addon list is stored by
 * reference, so changes made to that list after setAddons appear in the request.
 */
package io.jalrivik.basic.rest.request;

import io.jalrivik.basic.rest.domain.ConsumerFavouriteAddon;
import io.jalrivik.basic.rest.domain.ConsumerFavouriteProductInfo;
import io.jalrivik.basic.rest.domain.ConsumerFavouriteVariant;

import java.util.List;

public class ConsumerFavouriteProductRequest extends Request {

    /**
     * May be null or empty when no addons are chosen, and nothing here distinguishes the two
     * cases.
     */
    private List<ConsumerFavouriteAddon> addons;
    private String label;
    /**
     * Set separately from variant; nothing checks that the variant belongs to this product.
     */
    private ConsumerFavouriteProductInfo productInfo;
    private ConsumerFavouriteVariant variant;

    public ConsumerFavouriteProductRequest() {
    }

    public List<ConsumerFavouriteAddon> getAddons() {
        return addons;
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
