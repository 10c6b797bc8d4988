/*
 * Realm record that links one CategoryCache to the full product details listed under it, under its
 * own string id. BusinessCategoryAll keeps a list of these records, one per category.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmList;
import io.realm.RealmObject;

public class BusinessCategoryCache extends RealmObject {
    private String id;
    private CategoryCache category;
    private RealmList<ProductFullDetailsCache> productsFullDetails;

    public BusinessCategoryCache() {
    }

    public CategoryCache getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }

    public RealmList<ProductFullDetailsCache> getProductsFullDetails() {
        return productsFullDetails;
    }

    public void setCategory(CategoryCache category) {
        this.category = category;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProductsFullDetails(RealmList<ProductFullDetailsCache> productsFullDetails) {
        this.productsFullDetails = productsFullDetails;
    }

    @Override
    public String toString() {
        // The id is left out, so two entries with the same category and products print alike.
        return "BusinessCategoryCache{" +
                "category=" + category +
                ", productsFullDetails=" + productsFullDetails +
                '}';
    }
}
