/*
 * Mutable purchase order record read and written through plain accessors, with Gson mapping the
 * JSON key _id onto the id field. All eighteen fields are strings or a list of strings, including
 * totalPrice, latitude, longitude and requestedDateTime, so no numeric or date parsing happens
 * here and any conversion is left to the caller. Order, payment and delivery statuses sit in three
 * separate fields with no rules linking them.
 */
package io.jalrivik.basic.rest.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Represents a PO
 */
public class PurchaseOrder {

    private String address;
    private String addressAlias;
    private String appId;
    private String deliveryArea;
    private String deliveryStatus;
    private String externalTransactionId;
    /**
     * Gson reads and writes this field under the JSON name _id. Renaming the Java field leaves the
     * wire format unchanged, but changing the annotation value changes it.
     */
    @SerializedName("_id")
    private String id;
    /**
     * Holds item references as strings, not PurchaseOrderItem objects, and the list is stored and
     * returned by reference.
     */
    private List<String> items;
    /**
     * Coordinates are kept as strings, so a value such as "12.5" is never checked for being
     * numeric or in range.
     */
    private String latitude;
    private String longitude;
    private String paymentStatus;
    /**
     * Stored as given with no date parsing, so its format is whatever the producer sent.
     */
    private String requestedDateTime;
    private String status;
    private String subscriberMsisdn;
    /**
     * A string, not a number, so arithmetic on it needs parsing by the caller, and malformed
     * values pass through unchecked.
     */
    private String totalPrice;
    private String transactionId;
    /**
     * A free-form type string with no set of allowed values enforced here.
     */
    private String type;
    private String userId;

    public String getAddress() {
        return this.address;
    }

    public String getAddressAlias() {
        return this.addressAlias;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getDeliveryArea() {
        return this.deliveryArea;
    }

    public String getDeliveryStatus() {
        return this.deliveryStatus;
    }

    public String getExternalTransactionId() {
        return this.externalTransactionId;
    }

    /**
     * Returns the value bound to the _id key during Gson deserialization, or null if that key was
     * absent.
     */
    public String getId() {
        return this.id;
    }

    public List<String> getItems() {
        return this.items;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getPaymentStatus() {
        return this.paymentStatus;
    }

    public String getRequestedDateTime() {
        return this.requestedDateTime;
    }

    public String getStatus() {
        return this.status;
    }

    public String getSubscriberMsisdn() {
        return this.subscriberMsisdn;
    }

    public String getTotalPrice() {
        return this.totalPrice;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public String getType() {
        return this.type;
    }

    public String getUserId() {
        return this.userId;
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

    public void setExternalTransactionId(String externalTransactionId) {
        this.externalTransactionId = externalTransactionId;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show in getItems and
     * toString.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setRequestedDateTime(String requestedDateTime) {
        this.requestedDateTime = requestedDateTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubscriberMsisdn(String subscriberMsisdn) {
        this.subscriberMsisdn = subscriberMsisdn;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints every field with id first and quotes each string field, while items prints
        // through the list's own toString.
        return "PurchaseOrder{"
                + "id='" + id + '\''
                + ", appId='" + appId + '\''
                + ", subscriberMsisdn='" + subscriberMsisdn + '\''
                + ", transactionId='" + transactionId + '\''
                + ", address='" + address + '\''
                + ", addressAlias='" + addressAlias + '\''
                + ", status='" + status + '\''
                + ", userId='" + userId + '\''
                + ", items=" + items
                + ", totalPrice='" + totalPrice + '\''
                + ", latitude='" + latitude + '\''
                + ", longitude='" + longitude + '\''
                + ", type='" + type + '\''
                + ", requestedDateTime='" + requestedDateTime + '\''
                + ", externalTransactionId='" + externalTransactionId + '\''
                + ", deliveryArea='" + deliveryArea + '\''
                + ", paymentStatus='" + paymentStatus + '\''
                + ", deliveryStatus='" + deliveryStatus + '\''
                + '}';
    }

}
