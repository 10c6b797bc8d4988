/*
 * Realm object that holds the selection rules for one category inside a bundle: a minimum and a
 * maximum number of picks, plus a list of excluded products. The created and updated stamps are
 * kept as strings. Nothing here checks that the minimum is at most the maximum.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.realm.RealmList;
import io.realm.RealmObject;

public class BundledCategoryCache extends RealmObject {
    /**
     * A boxed Long, so the id can be null; compare it with equals, not ==.
     */
    private Long id;
    private String categoryId;
    /**
     * Boxed Integer: null means no value was given, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer minSelectionRequired;
    private Integer maxSelectionAllowed;
    private String createdDate;
    private String updatedDate;
    /**
     * The constructor does not create this list, so it is null until setExcludedProducts supplies
     * one.
     */
    private RealmList<BundledProductCache> excludedProducts;

    public BundledCategoryCache() {
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public RealmList<BundledProductCache> getExcludedProducts() {
        return excludedProducts;
    }

    public Long getId() {
        return id;
    }

    public Integer getMaxSelectionAllowed() {
        return maxSelectionAllowed;
    }

    public Integer getMinSelectionRequired() {
        return minSelectionRequired;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setExcludedProducts(RealmList<BundledProductCache> excludedProducts) {
        this.excludedProducts = excludedProducts;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMaxSelectionAllowed(Integer maxSelectionAllowed) {
        this.maxSelectionAllowed = maxSelectionAllowed;
    }

    public void setMinSelectionRequired(Integer minSelectionRequired) {
        this.minSelectionRequired = minSelectionRequired;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }
}
