package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;

import lombok.Getter;
import lombok.Setter;

/**
 * Realm-persisted product with its summary. Realm queries name the fields id and productSummary.name.
 */
@Getter
@Setter
public class ProductFullDetailsCache extends RealmObject {
    private String id;
    private ProductCache product;
    private ProductSummaryCache productSummary;
}
