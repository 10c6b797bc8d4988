/*
 * Gathers everything a checkout carries: single and bundled purchases, the app client, the
 * collection method and collection info, delivery info, free-form dynamic fields, the payment
 * method and external transaction id, the order number, a pickup subtype, a promo reservation id,
 * rewards being redeemed, stamp-card reservation ids, a tip and comments. It extends Request and
 * holds no logic; callers fill it through setters. The collectionMethod string and the nested
 * CollectionMethod enum are separate, so the string is not checked against the enum's values.
 */
package io.jalrivik.basic.rest.request;

import io.jalrivik.basic.rest.domain.AppClient;
import io.jalrivik.basic.rest.domain.CheckoutBundledItem;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.PurchaseCollectionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckoutRequest extends Request {
    private String additionalComments;
    /**
     * Kept apart from purchases; either list can be null or empty independently of the other.
     */
    private List<CheckoutBundledItem> bundledPurchases;
    private AppClient client;
    /**
     * A plain String; PICK_UP and DELIVER in the enum below are not enforced here.
     */
    private String collectionMethod;
    private PurchaseCollectionInfo collectionInfo;
    /**
     * Nothing here clears this or checks it against the collection method, so it can be set
     * alongside PICK_UP.
     */
    private DeliveryInfoRequest deliveryInfo;
    /**
     * Key-value pairs stored by reference, so later changes to the caller's map show up in this
     * request.
     */
    private Map<String, String> dynamicFields;
    private String externalTransactionId;
    private String orderNumber;
    private String paymentMethod;
    private String pickupMethodSubtype;
    /**
     * Holds a single promo reservation id, while stampCardReservationIds can hold several.
     */
    private String promoReservationId;
    private List<CheckoutItem> purchases;
    private List<RedeemableRewards> redeemableRewards;
    /**
     * Declared as ArrayList rather than List, so its setter accepts only an ArrayList.
     */
    private ArrayList<String> stampCardReservationIds;
    /**
     * Primitive float, so an unset tip reads 0.0, and float rounding applies to any arithmetic
     * done on it.
     */
    private float tipAmount;


    /**
     * Leaves every reference field null and the tip at 0.0.
     */
    public CheckoutRequest() {
    }

    public String getAdditionalComments() {
        return additionalComments;
    }

    public List<CheckoutBundledItem> getBundledPurchases() {
        return bundledPurchases;
    }

    public AppClient getClient() {
        return client;
    }

    public PurchaseCollectionInfo getCollectionInfo() {
        return collectionInfo;
    }

    public String getCollectionMethod() {
        return collectionMethod;
    }

    public DeliveryInfoRequest getDeliveryInfo() {
        return deliveryInfo;
    }

    public Map<String, String> getDynamicFields() {
        return dynamicFields;
    }

    public String getExternalTransactionId() {
        return externalTransactionId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPickupMethodSubtype() {
        return pickupMethodSubtype;
    }

    public String getPromoReservationId() {
        return promoReservationId;
    }

    public List<CheckoutItem> getPurchases() {
        return purchases;
    }

    public List<RedeemableRewards> getRedeemableRewards() {
        return redeemableRewards;
    }

    public ArrayList<String> getStampCardReservationIds() {
        return stampCardReservationIds;
    }

    public float getTipAmount() {
        return tipAmount;
    }

    public void setAdditionalComments(String additionalComments) {
        this.additionalComments = additionalComments;
    }

    public void setBundledPurchases(List<CheckoutBundledItem> bundledPurchases) {
        this.bundledPurchases = bundledPurchases;
    }

    public void setClient(AppClient client) {
        this.client = client;
    }

    public void setCollectionInfo(PurchaseCollectionInfo collectionInfo) {
        this.collectionInfo = collectionInfo;
    }

    public void setCollectionMethod(String collectionMethod) {
        this.collectionMethod = collectionMethod;
    }

    public void setDeliveryInfo(DeliveryInfoRequest deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public void setDynamicFields(Map<String, String> dynamicFields) {
        this.dynamicFields = dynamicFields;
    }

    public void setExternalTransactionId(String externalTransactionId) {
        this.externalTransactionId = externalTransactionId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPickupMethodSubtype(String pickupMethodSubtype) {
        this.pickupMethodSubtype = pickupMethodSubtype;
    }

    public void setPromoReservationId(String promoReservationId) {
        this.promoReservationId = promoReservationId;
    }

    public void setPurchases(List<CheckoutItem> purchases) {
        this.purchases = purchases;
    }

    public void setRedeemableRewards(List<RedeemableRewards> redeemableRewards) {
        this.redeemableRewards = redeemableRewards;
    }

    public void setStampCardReservationIds(ArrayList<String> stampCardReservationIds) {
        this.stampCardReservationIds = stampCardReservationIds;
    }

    public void setTipAmount(float tipAmount) {
        this.tipAmount = tipAmount;
    }

    /**
     * PICK_UP or DELIVER; this mirrors CheckoutCartRequest.DeliveryStatus with the constants in
     * the opposite order, so their ordinals differ.
     */
    public enum CollectionMethod {
        PICK_UP,
        DELIVER
    }
}
