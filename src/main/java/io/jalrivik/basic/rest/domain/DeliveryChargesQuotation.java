/*
 * Holds one delivery charges quotation as three strings: an id, a display name and an amount, each
 * set and read through plain accessors.
 */
package io.jalrivik.basic.rest.domain;

/**
 * This class holds the info for a delivery charges quotation.
 */
public class DeliveryChargesQuotation {
    private String id;
    private String displayName;
    /**
     * Kept as text; nothing here parses or checks it as a number, so its format is whatever the
     * caller stored.
     */
    private String amount;

    public String getAmount() {
        return amount;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "DeliveryChargesQuotation{" +
                "id='" + id + '\'' +
                ", displayName='" + displayName + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
