package io.jalrivik.basic.rest.domain;

import lombok.ToString;

/**
 * This class contains the information about a discount and amount of that
 * discount for which it was applied to an order.
 */
@ToString
public class DiscountAmount {

    private String id;
    private SimpleDiscount discount;
    /**
     * Stored as a float, so an amount such as 0.1 is held only approximately.
     */
    private float appliedAmount;

    public float getAppliedAmount() {
        return appliedAmount;
    }

    public SimpleDiscount getDiscount() {
        return discount;
    }

    public String getId() {
        return id;
    }

    public void setAppliedAmount(float appliedAmount) {
        this.appliedAmount = appliedAmount;
    }

    public void setDiscount(SimpleDiscount discount) {
        // Rejects null before assigning, so a failed call leaves the previous discount in place.
        if (discount == null) {
            throw new NullPointerException("discount is marked @NonNull but is null");
        }
        this.discount = discount;
    }

    public void setId(String id) {
        this.id = id;
    }
}
