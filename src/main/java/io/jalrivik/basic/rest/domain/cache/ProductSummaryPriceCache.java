package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;

import lombok.Getter;
import lombok.Setter;

/**
 * Realm-persisted price range of a product summary; the Realm twin of ProductSummaryPrice.
 */
@Getter
@Setter
public class ProductSummaryPriceCache extends RealmObject {
    private double lowest;
    private double highest;
    private CurrencyCache currency;
}
