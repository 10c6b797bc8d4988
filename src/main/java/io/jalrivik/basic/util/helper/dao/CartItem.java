/*
 * Provides the fields shared by single and bundled cart entries, plus the CartItemType tag that
 * marks which kind of entry an object is.
 */
package io.jalrivik.basic.util.helper.dao;

import java.util.List;

/**
 * Abstract, so only subclasses are instantiated; their constructors or factories fill in the
 * shared fields through the setters.
 */
public abstract class CartItem {

    private int quantity;
    private double tax;
    private String image;
    private String currency;
    /**
     * Stored and returned by reference with no copy, so changes to the list are shared with the
     * caller.
     */
    private List<String> owners;
    private boolean isRedeemedItem;
    private String reservationId;
    private String note;
    private boolean alcoholicProduct = false;

    /**
     * Defaults to SINGLE_ITEM, which CartSingleItem keeps and the CartBundledItem constructor
     * replaces with BUNDLED_ITEM. Because setItemType is public, nothing forces the tag to match
     * the runtime class.
     */
    private CartItemType itemType = CartItemType.SINGLE_ITEM;

    public enum CartItemType {
        SINGLE_ITEM, BUNDLED_ITEM
    }

    public String getCurrency() {
        return currency;
    }

    public String getImage() {
        return image;
    }

    public CartItemType getItemType() {
        return itemType;
    }

    public String getNote() {
        return note;
    }

    public List<String> getOwners() {
        return owners;
    }

    public int getQuantity() {
        return quantity;
    }
    public String getReservationId() {
        return reservationId;
    }

    public double getTax() {
        return tax;
    }

    public boolean isAlcoholicProduct() {
        return alcoholicProduct;
    }

    public boolean isRedeemedItem() {
        return isRedeemedItem;
    }

    public void setAlcoholicProduct(boolean alcoholicProduct) {
        this.alcoholicProduct = alcoholicProduct;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItemType(CartItemType itemType) {
        this.itemType = itemType;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOwners(List<String> owners) {
        this.owners = owners;
    }
    /**
     * No range check is made, so zero or negative quantities are stored as given.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRedeemedItem(boolean redeemedItem) {
        isRedeemedItem = redeemedItem;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }
}
