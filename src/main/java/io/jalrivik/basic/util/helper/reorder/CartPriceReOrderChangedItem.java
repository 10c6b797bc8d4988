/*
 * Keeps a price before and after a reorder comparison as two strings; the values are stored as
 * given and never parsed or compared here.
 */
package io.jalrivik.basic.util.helper.reorder;

public class CartPriceReOrderChangedItem {

    private String oldPrice;
    private String newPrice;

    public CartPriceReOrderChangedItem(String oldPrice, String newPrice) {
        this.oldPrice = oldPrice;
        this.newPrice = newPrice;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    @Override
    public String toString() {
        return "CartPriceReOrderChangedItem{" +
                "oldPrice='" + oldPrice + '\'' +
                ", newPrice='" + newPrice + '\'' +
                '}';
    }
}
