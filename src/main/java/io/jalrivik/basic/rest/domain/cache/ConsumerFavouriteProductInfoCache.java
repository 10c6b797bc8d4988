/*
 * Realm snapshot of a favourite product's id, name and image URL. It can be built empty, from
 * three explicit strings, or by reading a ConsumerFavouriteProductInfo.
 * ConsumerFavouriteProductCache builds one of these for each favourite.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.jalrivik.basic.rest.domain.ConsumerFavouriteProductInfo;
import io.realm.RealmObject;

public class ConsumerFavouriteProductInfoCache extends RealmObject {
    private String id;
    private String name;
    private String imageUrl;

    public ConsumerFavouriteProductInfoCache() {
    }

    public ConsumerFavouriteProductInfoCache(String id, String name, String imageUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    /**
     * Dereferences productInfo without a check, so a null argument throws NullPointerException.
     * The values are read once, so later changes to the source are not reflected here.
     */
    public ConsumerFavouriteProductInfoCache(ConsumerFavouriteProductInfo productInfo) {
        id = productInfo.getId();
        name = productInfo.getName();
        imageUrl = productInfo.getImageUrl();
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Prints every field, so two instances that print alike hold the same three strings.
     */
    @Override
    public String toString() {
        return "ConsumerFavouriteProductInfoCache{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
