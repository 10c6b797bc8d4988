/*
 * Realm copy of one add-on attached to a favourite product, holding its id, name and type name as
 * strings. It can be built empty, from three explicit strings, or from a ConsumerFavouriteAddon.
 * The last form reads the source's getters once, so later changes to that source do not reach the
 * cache.
 */
package io.jalrivik.basic.rest.domain.cache;

import io.jalrivik.basic.rest.domain.ConsumerFavouriteAddon;
import io.realm.RealmObject;

public class ConsumerFavouriteAddonCache extends RealmObject {
    private String id;
    private String addonName;
    private String addonTypeName;

    public ConsumerFavouriteAddonCache() {
    }

    public ConsumerFavouriteAddonCache(String id, String addonName, String addonTypeName) {
        this.id = id;
        this.addonName = addonName;
        this.addonTypeName = addonTypeName;
    }

    /**
     * Dereferences addon without a check, so a null argument throws NullPointerException.
     */
    public ConsumerFavouriteAddonCache(ConsumerFavouriteAddon addon) {
        id = addon.getId();
        addonName = addon.getAddonName();
        addonTypeName = addon.getAddonTypeName();
    }

    public String getAddonName() {
        return addonName;
    }

    public String getAddonTypeName() {
        return addonTypeName;
    }

    public String getId() {
        return id;
    }

    public void setAddonName(String addonName) {
        this.addonName = addonName;
    }

    public void setAddonTypeName(String addonTypeName) {
        this.addonTypeName = addonTypeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "ConsumerFavouriteAddonCache{" +
                "id='" + id + '\'' +
                ", addonName='" + addonName + '\'' +
                ", addonTypeName='" + addonTypeName + '\'' +
                '}';
    }
}
