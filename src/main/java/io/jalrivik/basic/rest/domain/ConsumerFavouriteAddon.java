/*
 * A mutable holder for one addon on a saved favourite: an id, the addon name and the addon type
 * name. It is filled by the three-argument constructor, or by setters after the no-argument one.
 */
package io.jalrivik.basic.rest.domain;

public class ConsumerFavouriteAddon {
    /**
     * A String id here, whereas ConsumerFavouriteProduct uses a long id.
     */
    private String id;
    private String addonName;
    private String addonTypeName;

    public ConsumerFavouriteAddon() {
    }

    public ConsumerFavouriteAddon(String id, String addonName, String addonTypeName) {
        this.id = id;
        this.addonName = addonName;
        this.addonTypeName = addonTypeName;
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
}
