/*
 * Holds the old and updated name and SKU of one variant type, plus its old and new price, each
 * kept as a string pair.
 */
package io.jalrivik.basic.util.helper.reorder;

public class CartVariantTypeReOrderItem {

    private CartReOrderChangedItem name;
    private CartPriceReOrderChangedItem price;
    private CartReOrderChangedItem sku;

    public CartReOrderChangedItem getName() {
        return name;
    }

    public CartPriceReOrderChangedItem getPrice() {
        return price;
    }

    public CartReOrderChangedItem getSku() {
        return sku;
    }

    public void setName(CartReOrderChangedItem name) {
        this.name = name;
    }

    public void setPrice(CartPriceReOrderChangedItem price) {
        this.price = price;
    }

    public void setSku(CartReOrderChangedItem sku) {
        this.sku = sku;
    }
}
