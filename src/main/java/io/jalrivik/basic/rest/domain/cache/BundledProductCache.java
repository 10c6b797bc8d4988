/*
 * Realm object for one product entry in a bundle. It pairs its own string id with the productId it
 * refers to, plus created and updated stamps kept as unparsed strings. BundledCategoryCache lists
 * these as its excluded products.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmObject;

public class BundledProductCache extends RealmObject {
    private String id;
    private String productId;
    private String createdDate;
    private String updatedDate;

    public BundledProductCache() {
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }
}
