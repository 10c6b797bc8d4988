/*
 * Holds the name change of one add-on as an old/updated pair, together with the changes of each of
 * its types. It forms the add-on level of a reordered product's change tree.
 */
package io.jalrivik.basic.util.helper.reorder;

import java.util.List;

public class CartAddonReOrderItem {

    private CartReOrderChangedItem name;
    private List<CartAddonTypeReOrderItem> types;

    public CartReOrderChangedItem getName() {
        return name;
    }

    public List<CartAddonTypeReOrderItem> getTypes() {
        return types;
    }

    public void setName(CartReOrderChangedItem name) {
        this.name = name;
    }

    public void setTypes(List<CartAddonTypeReOrderItem> types) {
        this.types = types;
    }
}
