package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmList;
import io.realm.RealmObject;

import lombok.Getter;
import lombok.Setter;

/**
 * Realm-persisted variant of a product with its types.
 */
@Getter
@Setter
public class ProductVariantCache extends RealmObject {
    private String name;
    private RealmList<ProductVariantTypeCache> types;
}
