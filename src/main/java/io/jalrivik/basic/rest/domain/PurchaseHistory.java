/*
 * Mutable record of one past purchase for a subscriber, grouping order totals, payment and
 * purchase statuses, collection or delivery details, charges, discounts, taxes, tip, promo code
 * and rewards into one object. Every field is set and read through plain accessors with no
 * validation or derived totals, so subTotalAmount, totalAmount and totalProductDiscountAmount hold
 * whatever the caller stored. Most reference fields start null, while bundledPurchaseEntries
 * starts as an immutable empty list. The tax field is reachable under two accessor names.
 */
package io.jalrivik.basic.rest.domain;

import io.jalrivik.basic.rest.request.DeliveryInfoRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents a Purchase History of a subscriber with in an App.
 */

public class PurchaseHistory {

    private String additionalComments;
    /**
     * Starts as Collections.emptyList(), so getBundledPurchaseEntries does not return null before
     * a setter runs. Calling add on that default list throws UnsupportedOperationException, so
     * replace the list through setBundledPurchaseEntries instead.
     */
    private List<PurchaseOrderBundledItem> bundledPurchaseEntries = Collections.emptyList();
    private PurchaseCollectionInfo collectionInfo;
    private String collectionMethod;
    private Currency currency;
    private DeliveryChargeInfo deliveryCharge;
    /**
     * Uses the DeliveryInfoRequest type from the request package, so this domain class depends on
     * that package.
     */
    private DeliveryInfoRequest deliveryInfo;
    /**
     * A single discount summary, held apart from the discounts list below. Nothing here keeps the
     * two consistent.
     */
    private DiscountInfo discount;
    private List<DiscountAmount> discounts;
    private List<DynamicEntries> dynamicEntries;
    private String externalTransactionId;
    private List<FlatFee> flatFees;
    /**
     * Held as a plain string, with no formatting or validation applied.
     */
    private String msisdn;
    private List<NotificationManagementEntry> notificationManagement;
    /**
     * The order number and transaction ids are free-form strings with no format check.
     */
    private String orderNumber;
    private String paymentMethod;
    private String paymentStatus;
    private String pickupMethodSubtype;
    private PurchaseHistoryPromoCode promo;
    /**
     * Kept as a string, so sorting or comparing purchases by date depends on whatever format the
     * caller stored.
     */
    private String purchaseDate;
    private List<PurchaseOrderItem> purchaseEntries;
    private String purchaseStatus;
    /**
     * Boxed Long ids with no uniqueness check, so duplicates are kept as given.
     */
    private List<Long> reservedRewardsIds;
    /**
     * Declared as ArrayList rather than List, so setRewards accepts only ArrayList instances.
     * Callers holding another List type must copy it into one first.
     */
    private ArrayList<PurchaseHistoryReward> rewards;
    private ServiceChargeInfo serviceCharge;
    /**
     * Amounts are doubles stored as given. This class computes none of them from the entries,
     * discounts or charges.
     */
    private double subTotalAmount;
    /**
     * One field serves both the tax and taxInfo accessor pairs.
     */
    private TaxInfo tax;
    private List<TaxCharge> taxSummary;
    /**
     * Tip details live in a separate PurchaseTippingAmount object, and nothing here adds the tip
     * into totalAmount.
     */
    private PurchaseTippingAmount tip;
    private double totalAmount;
    private double totalProductDiscountAmount;
    private String transactionId;

    public String getAdditionalComments() {
        return additionalComments;
    }

    /**
     * Returns the stored list itself, not a copy, so callers share it with this object.
     */
    public List<PurchaseOrderBundledItem> getBundledPurchaseEntries() {
        return bundledPurchaseEntries;
    }

    public PurchaseCollectionInfo getCollectionInfo() {
        return collectionInfo;
    }

    public String getCollectionMethod() {
        return collectionMethod;
    }

    public Currency getCurrency() {
        return currency;
    }

    public DeliveryChargeInfo getDeliveryCharge() {
        return deliveryCharge;
    }

    public DeliveryInfoRequest getDeliveryInfo() {
        return deliveryInfo;
    }

    public DiscountInfo getDiscount() {
        return discount;
    }

    public List<DiscountAmount> getDiscounts() {
        return discounts;
    }

    public List<DynamicEntries> getDynamicEntries() {
        return dynamicEntries;
    }

    public String getExternalTransactionId() {
        return externalTransactionId;
    }

    public List<FlatFee> getFlatFees() {
        return flatFees;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public List<NotificationManagementEntry> getNotificationManagement() {
        return notificationManagement;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPickupMethodSubtype() {
        return pickupMethodSubtype;
    }

    /**
     * Null when no promo code was set, so callers must check it before reading its fields.
     */
    public PurchaseHistoryPromoCode getPromo() {
        return promo;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public List<PurchaseOrderItem> getPurchaseEntries() {
        return purchaseEntries;
    }

    public String getPurchaseStatus() {
        return purchaseStatus;
    }

    public List<Long> getReservedRewardsIds() {
        return reservedRewardsIds;
    }

    public ArrayList<PurchaseHistoryReward> getRewards() {
        return rewards;
    }

    public ServiceChargeInfo getServiceCharge() {
        return serviceCharge;
    }

    public double getSubTotalAmount() {
        return subTotalAmount;
    }

    public TaxInfo getTax() {
        return tax;
    }

    /**
     * Reads the same field as getTax, so setTaxInfo(x) followed by getTax() returns x.
     */
    public TaxInfo getTaxInfo() {
        return tax;
    }

    public List<TaxCharge> getTaxSummary() {
        return taxSummary;
    }

    public PurchaseTippingAmount getTip() {
        return tip;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getTotalProductDiscountAmount() {
        return totalProductDiscountAmount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setAdditionalComments(String additionalComments) {
        this.additionalComments = additionalComments;
    }

    /**
     * Accepts null, which replaces the empty-list default, so getBundledPurchaseEntries can return
     * null afterwards.
     */
    public void setBundledPurchaseEntries(List<PurchaseOrderBundledItem> bundledPurchaseEntries) {
        this.bundledPurchaseEntries = bundledPurchaseEntries;
    }

    public void setCollectionInfo(PurchaseCollectionInfo collectionInfo) {
        this.collectionInfo = collectionInfo;
    }

    public void setCollectionMethod(String collectionMethod) {
        this.collectionMethod = collectionMethod;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public void setDeliveryCharge(DeliveryChargeInfo deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setDeliveryInfo(DeliveryInfoRequest deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public void setDiscount(DiscountInfo discount) {
        this.discount = discount;
    }

    public void setDiscounts(List<DiscountAmount> discounts) {
        this.discounts = discounts;
    }

    public void setDynamicEntries(List<DynamicEntries> dynamicEntries) {
        this.dynamicEntries = dynamicEntries;
    }

    public void setExternalTransactionId(String externalTransactionId) {
        this.externalTransactionId = externalTransactionId;
    }

    public void setFlatFees(List<FlatFee> flatFees) {
        this.flatFees = flatFees;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setNotificationManagement(List<NotificationManagementEntry> notificationManagement) {
        this.notificationManagement = notificationManagement;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPickupMethodSubtype(String pickupMethodSubtype) {
        this.pickupMethodSubtype = pickupMethodSubtype;
    }

    public void setPromo(PurchaseHistoryPromoCode promo) {
        this.promo = promo;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    /**
     * Stores the reference without copying, so later edits to the caller's list show through
     * getPurchaseEntries.
     */
    public void setPurchaseEntries(List<PurchaseOrderItem> purchaseEntries) {
        this.purchaseEntries = purchaseEntries;
    }

    public void setPurchaseStatus(String purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }

    public void setReservedRewardsIds(List<Long> reservedRewardsIds) {
        this.reservedRewardsIds = reservedRewardsIds;
    }

    public void setRewards(ArrayList<PurchaseHistoryReward> rewards) {
        this.rewards = rewards;
    }

    public void setServiceCharge(ServiceChargeInfo serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setSubTotalAmount(double subTotalAmount) {
        this.subTotalAmount = subTotalAmount;
    }

    public void setTax(TaxInfo tax) {
        this.tax = tax;
    }

    /**
     * Writes the same field as setTax, so whichever runs last decides what both getters return.
     */
    public void setTaxInfo(TaxInfo tax) {
        this.tax = tax;
    }

    public void setTaxSummary(List<TaxCharge> taxSummary) {
        this.taxSummary = taxSummary;
    }

    public void setTip(PurchaseTippingAmount tip) {
        this.tip = tip;
    }

    /**
     * No check ties the total to subTotalAmount, fees or discounts, and the value is stored as
     * given.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalProductDiscountAmount(double totalProductDiscountAmount) {
        this.totalProductDiscountAmount = totalProductDiscountAmount;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
