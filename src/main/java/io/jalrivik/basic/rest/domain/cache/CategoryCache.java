/*
 * Realm-stored category record: its id and parent id, name, description, image, item count, kiosk
 * and order-ahead flags, additional info entries and API links. Every member is a plain accessor
 * with no validation. Some accessor names differ from the field they touch.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.jalrivik.basic.util.helper.CategoryAdditionalInfo;
import io.realm.RealmList;
import io.realm.RealmObject;

public class CategoryCache extends RealmObject {
    /**
     * The stored field is categoryId, but it is read and written through getId and setId.
     */
    private String categoryId;
    private String parentCategoryId;
    private String name;
    private String description;
    /**
     * Primitive flags default to false when never set, so an absent value and false look the same.
     */
    private boolean activeForKiosk;
    private boolean activeForOrderAhead;
    /**
     * Holds CategoryAdditionalInfo entries; like links, it is null until its setter supplies a
     * list.
     */
    private RealmList<CategoryAdditionalInfo> additionalInfo;
    /**
     * Reached through getItemCount and setItemCount; as a primitive int, an unset count reads as
     * 0.
     */
    private int itemsCount;
    private String image;
    private RealmList<ApiLinkCache> links;

    public CategoryCache() {
    }

    public RealmList<CategoryAdditionalInfo> getAdditionalInfo() {
        return additionalInfo;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return categoryId;
    }

    public String getImage() {
        return image;
    }

    public int getItemCount() {
        return itemsCount;
    }

    public RealmList<ApiLinkCache> getLinks() {
        return links;
    }

    public String getName() {
        return name;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    public boolean isActiveForKiosk() {
        return activeForKiosk;
    }

    public boolean isActiveForOrderAhead() {
        return activeForOrderAhead;
    }

    public void setActiveForKiosk(boolean activeForKiosk) {
        this.activeForKiosk = activeForKiosk;
    }

    public void setActiveForOrderAhead(boolean activeForOrderAhead) {
        this.activeForOrderAhead = activeForOrderAhead;
    }

    public void setAdditionalInfo(RealmList<CategoryAdditionalInfo> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.categoryId = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItemCount(int itemCount) {
        this.itemsCount = itemCount;
    }

    public void setLinks(RealmList<ApiLinkCache> links) {
        this.links = links;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentCategoryId(String parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    @Override
    public String toString() {
        // Leaves out description, both active flags and additionalInfo.
        return "Category{" +
                "id='" + categoryId + '\'' +
                "parentCategoryId='" + parentCategoryId + '\'' +
                ", name='" + name + '\'' +
                ", itemsCount=" + itemsCount +
                ", image='" + image + '\'' +
                ", links=" + links +
                '}';
    }
}
