/*
 * Describes one product line as an id, a quantity and an item price, and Jackson serialises the
 * price under the JSON key item_price.
 */
package io.jalrivik.basic.rest.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FacebookProductItem {

    private String id;
    private int quantity;

    @JsonProperty(value = "item_price")
    private double itemPrice;

    public FacebookProductItem() {
    }

    /**
     * The productId argument is stored as id, so JSON output shows it under the key id.
     */
    public FacebookProductItem(String productId, int quantity, double itemPrice) {
        this.id = productId;
        this.quantity = quantity;
        this.itemPrice = itemPrice;
    }

    public String getId() {
        return id;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
