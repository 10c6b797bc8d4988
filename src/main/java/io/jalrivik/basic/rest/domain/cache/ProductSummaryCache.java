/*
 * Stores one product's summary in Realm: text, counters and tag lists, plus links to price-range,
 * promotional-price and ApiLinkCache objects. Lombok adds only getters and setters.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmList;
import io.realm.RealmObject;

import lombok.Getter;
import lombok.Setter;

/**
 * Realm-persisted product summary; the Realm twin of ProductSummary. Realm queries name the field productId.
 */
@Getter
@Setter
public class ProductSummaryCache extends RealmObject {
    private String productId;
    private String name;
    private String description;
    private String image;
    private String thumbImage;
    private double ratings;
    private int comments;
    private double taxPercentage;
    private RealmList<RealmString> categories;
    private RealmList<RealmString> tags;
    private RealmList<ApiLinkCache> links;
    private ProductSummaryPriceCache price;
    /**
     * Same PromotionalPrice type as a variant type's promotional price, so both carry amount plus
     * start and expiry text.
     */
    private PromotionalPrice promotionalPrice;
}
