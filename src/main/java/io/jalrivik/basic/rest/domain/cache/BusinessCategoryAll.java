/*
 * Root Realm record for a synced catalogue. It carries a string id, the last sync stamp and the
 * list of categories, each with its full product details. It also holds the list of product
 * bundles.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmList;
import io.realm.RealmObject;

public class BusinessCategoryAll extends RealmObject {
    private String id;
    /**
     * The sync stamp is an unparsed string; nothing here reads, compares or formats it.
     */
    private String lastSyncDate;
    private RealmList<BusinessCategoryCache> categories;
    private RealmList<ProductBundleCache> productBundles;

    public BusinessCategoryAll() {
    }

    public RealmList<BusinessCategoryCache> getCategories() {
        return categories;
    }

    public String getId() {
        return id;
    }

    public String getLastSyncDate() {
        return lastSyncDate;
    }

    public RealmList<ProductBundleCache> getProductBundles() {
        return productBundles;
    }

    public void setCategories(RealmList<BusinessCategoryCache> categories) {
        this.categories = categories;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastSyncDate(String lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public void setProductBundles(RealmList<ProductBundleCache> productBundles) {
        this.productBundles = productBundles;
    }

    @Override
    public String toString() {
        // Prints only the two lists and leaves out id and lastSyncDate.
        return "BusinessCategoryAll{" +
                "categories=" + categories +
                "productBundles=" + productBundles +
                "}";
    }
}
