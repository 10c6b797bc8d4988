/*
 * Carries a cart checkout payload: address and alias, app id, delivery area, delivery and payment
 * status, item ids, msisdn, requested date-time, total price and transaction id. It is marked
 * deprecated and extends Request. Its fields are filled through setters and read back through
 * getters, with no constructor logic.
 */
package io.jalrivik.basic.rest.request;

import java.util.List;

@Deprecated
public class CheckoutCartRequest extends Request {

    private String address;
    private String addressAlias;
    private String appId;
    private String deliveryArea;
    /**
     * Held as a String; nothing here ties it to the DeliveryStatus enum below, so any text is
     * accepted.
     */
    private String deliveryStatus;
    private List<String> itemIds;
    private String msisdn;
    /**
     * Also a String, not the PaymentStatus type, so its value is not checked against
     * CASH_ON_DELIVERY, CASH_ON_PICKUP or PAY_NOW.
     */
    private String paymentStatus;
    /**
     * Free text; its format is neither parsed nor checked here.
     */
    private String requestedDateTime;
    /**
     * The price is kept as text and is not parsed into a number here.
     */
    private String totalPrice;
    private String trxId;

    public String getAddress() {
        return address;
    }

    public String getAddressAlias() {
        return addressAlias;
    }

    public String getAppId() {
        return appId;
    }

    public String getDeliveryArea() {
        return deliveryArea;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public List<String> getItemIds() {
        return itemIds;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getRequestedDateTime() {
        return requestedDateTime;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTrxId() {
        return trxId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressAlias(String addressAlias) {
        this.addressAlias = addressAlias;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeliveryArea(String deliveryArea) {
        this.deliveryArea = deliveryArea;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setItemIds(List<String> itemIds) {
        this.itemIds = itemIds;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setRequestedDateTime(String requestedDateTime) {
        this.requestedDateTime = requestedDateTime;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTrxId(String trxId) {
        this.trxId = trxId;
    }

    /**
     * Lists the payment options, but no field in this class is declared with this type.
     */
    public enum PaymentStatus {
        CASH_ON_DELIVERY,
        CASH_ON_PICKUP,
        PAY_NOW
    }

    /**
     * DELIVER or PICK_UP; deliveryStatus stays a String and does not refer to this enum.
     */
    public enum DeliveryStatus {
        DELIVER,
        PICK_UP
    }
}
