/*
 * Returns the outcome of a checkout: order and transaction identifiers, total amount and currency,
 * chosen payment and collection methods, delivery gateway details and a list of API links. It is a
 * plain bean filled through setters after the no-argument constructor, and it also declares the
 * PurchaseOrderStatus enum of order states.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.ApiLink;
import io.jalrivik.basic.rest.domain.Currency;
import io.jalrivik.basic.rest.domain.DeliveryGatewayInfo;

import java.util.List;

public class CheckoutResponse {
    private List<ApiLink> links;
    /**
     * Held as a double, so decimal amounts such as 0.10 are stored as the nearest binary value;
     * any rounding for display happens outside this class.
     */
    private double totalAmount;
    private String transactionId;
    private String paymentMethod;
    private String collectionMethod;
    private Currency currency;
    private String orderNumber;
    private DeliveryGatewayInfo deliveryGatewayInfo;
    public CheckoutResponse() {
    }

    public String getCollectionMethod() {
        return collectionMethod;
    }

    public Currency getCurrency() {
        return currency;
    }

    public DeliveryGatewayInfo getDeliveryGatewayInfo() {
        return deliveryGatewayInfo;
    }

    public List<ApiLink> getLinks() {
        return links;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setCollectionMethod(String collectionMethod) {
        this.collectionMethod = collectionMethod;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public void setDeliveryGatewayInfo(DeliveryGatewayInfo deliveryGatewayInfo) {
        this.deliveryGatewayInfo = deliveryGatewayInfo;
    }

    public void setLinks(List<ApiLink> links) {
        this.links = links;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Prints only links, totalAmount, transactionId and currency; payment and collection methods,
     * order number and gateway info do not appear.
     */
    @Override
    public String toString() {
        return "CheckoutResponse{" +
                "links=" + links +
                ", totalAmount=" + totalAmount +
                ", transactionId='" + transactionId + '\'' +
                ", currency=" + currency +
                '}';
    }

    /**
     * Constants keep declaration order, and ordinal() follows it, so inserting a value in the
     * middle shifts the ordinals of every value after it.
     */
    public enum PurchaseOrderStatus {
        PENDING,
        COMPLETED,
        ACCEPTED,
        READY,
        REJECTED,
        TEMPORARY
    }
}
