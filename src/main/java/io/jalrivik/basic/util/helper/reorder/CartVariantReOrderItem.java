/*
 * Holds the name change of a product's variant together with the change of its one selected type.
 */
package io.jalrivik.basic.util.helper.reorder;

public class CartVariantReOrderItem {

    private CartReOrderChangedItem name;
    private CartVariantTypeReOrderItem types;

    public CartReOrderChangedItem getName() {
        return name;
    }

    public CartVariantTypeReOrderItem getTypes() {
        return types;
    }

    public void setName(CartReOrderChangedItem name) {
        this.name = name;
    }

    public void setTypes(CartVariantTypeReOrderItem types) {
        this.types = types;
    }
}
