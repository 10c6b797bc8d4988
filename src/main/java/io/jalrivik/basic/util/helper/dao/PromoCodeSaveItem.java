/*
 * Pairs a promo code with its reservation identifier; both are set through the only constructor
 * and may later be replaced by the setters.
 */
package io.jalrivik.basic.util.helper.dao;

public class PromoCodeSaveItem {
    private String promoCode;
    private String promoReservationId;

    public PromoCodeSaveItem(String promoCode, String promoReservationId) {
        this.promoCode = promoCode;
        this.promoReservationId = promoReservationId;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getPromoReservationId() {
        return promoReservationId;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setPromoReservationId(String promoReservationId) {
        this.promoReservationId = promoReservationId;
    }

    @Override
    public String toString() {
        // Quotes each value, so ("A", "B") prints PromoCodeSaveItem{promoCode='A',
        // promoReservationId='B'}, and a null value prints as 'null'.
        return "PromoCodeSaveItem{" +
                "promoCode='" + promoCode + '\'' +
                ", promoReservationId='" + promoReservationId + '\'' +
                '}';
    }
}
