/*
 * Stores one product's full details in Realm. It links to a single variant object, to lists of
 * add-ons and additional info, and to image lists wrapped as RealmString. Lombok adds only getters
 * and setters.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.jalrivik.basic.util.helper.ProductAdditionalInfo;
import io.realm.RealmList;
import io.realm.RealmObject;

import lombok.Getter;
import lombok.Setter;

/**
 * Realm-persisted product details. Realm queries name the field productId.
 */
@Getter
@Setter
public class ProductCache extends RealmObject {
    private String productId;
    private String name;
    private String description;
    private RealmList<RealmString> images;
    private RealmList<RealmString> thumbImages;
    private double taxPercentage;
    private double rating;
    private int comments;
    private boolean alcoholicProduct;
    private boolean featured;
    private boolean activeForOrderAhead;
    private RealmList<ProductAdditionalInfo> additionalInfo;
    /**
     * One variant object, not a list; its own types list holds the selectable variant types.
     */
    private ProductVariantCache variants;
    private RealmList<ProductAddOnCache> addOns;
}
