package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;

import lombok.Getter;
import lombok.Setter;

/**
 * Realm-persisted price of a variant type or add-on sub type.
 */
@Getter
@Setter
public class ProductPriceCache extends RealmObject {
    private double amount;
}
