/*
 * Describes a checked-out cart as a Response subtype: transaction id, status, requested time,
 * address, item list, total price, subscriberMsisdn and app id, each a plain field filled through
 * setters.
 */
package io.jalrivik.basic.rest.response;

import java.util.List;

/**
 * The annotation changes no behaviour at runtime; it only makes the compiler warn wherever this
 * type is used.
 */
@Deprecated()
public class CheckoutCartResponse extends Response {
    private String transactionId;
    private String status;
    /**
     * A string with no date parsing, so its format is set entirely by the caller.
     */
    private String requestedDateTime;
    private String address;
    private List<String> items;
    /**
     * Held as text, unlike the double totalAmount in CheckoutResponse, so no arithmetic or
     * rounding happens here.
     */
    private String totalPrice;
    private String subscriberMsisdn;
    private String appId;

    public String getAddress() {
        return address;
    }

    public String getAppId() {
        return appId;
    }

    public List<String> getItems() {
        return items;
    }

    public String getRequestedDateTime() {
        return requestedDateTime;
    }

    public String getStatus() {
        return status;
    }

    public String getSubscriberMsisdn() {
        return subscriberMsisdn;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setItems(List<String> items) {
        this.items = items;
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
}
