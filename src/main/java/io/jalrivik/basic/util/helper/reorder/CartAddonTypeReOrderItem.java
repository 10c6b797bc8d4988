/*
 * Middle level of the add-on change tree. It holds the old and updated name of one add-on type and
 * the list of changes for its subtypes.
 */
package io.jalrivik.basic.util.helper.reorder;

import java.util.List;

public class CartAddonTypeReOrderItem {

    private CartReOrderChangedItem name;
    private List<CartAddonSubTypesReOrderItem> subtypes;

    public CartReOrderChangedItem getName() {
        return name;
    }

    public List<CartAddonSubTypesReOrderItem> getSubtypes() {
        return subtypes;
    }

    public void setName(CartReOrderChangedItem name) {
        this.name = name;
    }

    public void setSubtypes(List<CartAddonSubTypesReOrderItem> subtypes) {
        this.subtypes = subtypes;
    }
}
