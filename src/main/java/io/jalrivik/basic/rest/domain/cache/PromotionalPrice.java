package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;

import lombok.Getter;
import lombok.Setter;

/**
 * Realm-persisted promotional price. Start and expiry are GMT "yyyy-MM-dd'T'HH:mm:ss" text.
 */
@Getter
@Setter
public class PromotionalPrice extends RealmObject {
    private double amount;
    private String startDate;
    private String expiryDate;
}
