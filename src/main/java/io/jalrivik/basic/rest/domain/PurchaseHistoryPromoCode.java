/*
 * Mutable record of the promo code applied to a purchase: the code, its promo transaction id, a
 * fixed amount and a percentage.
 */
package io.jalrivik.basic.rest.domain;

/**
 * Represents a promo code which is a part of a Purchase History
 */

public class PurchaseHistoryPromoCode {

    /**
     * amount and percentage are independent doubles defaulting to 0.0. Nothing derives one from
     * the other or checks that only one is set.
     */
    private double amount;
    private double percentage;
    private String promoCode;
    private String promoTransactionId;

    public double getAmount() {
        return amount;
    }

    public double getPercentage() {
        return percentage;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getPromoTransactionId() {
        return promoTransactionId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setPromoTransactionId(String promoTransactionId) {
        this.promoTransactionId = promoTransactionId;
    }

    @Override
    public String toString() {
        // Prints all four fields and wraps the two strings in single quotes, so an empty string
        // shows as '' and is distinct from null.
        return "PurchaseHistoryPromoCode{"
                + "percentage=" + percentage
                + ", amount=" + amount
                + ", promoTransactionId='" + promoTransactionId + '\''
                + ", promoCode='" + promoCode + '\''
                + '}';
    }
}
