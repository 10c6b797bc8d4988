package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmList;
import io.realm.RealmObject;

import lombok.Getter;
import lombok.Setter;

/**
 * Realm-persisted variant type. Its sku is sent as the checkout item's variantId; visible is set locally.
 */
@Getter
@Setter
public class ProductVariantTypeCache extends RealmObject {
    private String name;
    private String sku;
    private ProductPriceCache price;
    private PromotionalPrice promotionalPrice;
    private RealmList<DurationGroup> durationGroupPrices;
    private RealmList<DurationGroup> disabledGroups;
    private boolean visible;
}
