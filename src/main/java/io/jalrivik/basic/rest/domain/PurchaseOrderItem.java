/*
 * Holds one product line of a purchase order: the product and chosen variant, its add-ons, the
 * quantity, prices with and without tax, and flags for redemption and alcohol. Plain getters and
 * setters store and return each field as given, with no validation and no derived values. toString
 * renders most of the fields for logging.
 */
package io.jalrivik.basic.rest.domain;

import java.util.List;

public class PurchaseOrderItem implements PurchaseItem {

  private String productId;
  private String productName;
  private String variantId;
  private String variantName;
  private double variantPrice;
  /**
   * Held by reference, because setAddOns stores the caller's list itself, so later changes to that
   * list show through getAddOns.
   */
  private List<PurchaseOrderItemAddon> addOns;
  private int count;
  private double itemPrice;
  /**
   * The field keeps the "is" prefix, while its accessors isRedeemable and setRedeemable follow
   * bean naming for a property called redeemable.
   */
  private boolean isRedeemable;
  private String cartItemId;
  /**
   * Both tax prices are stored as given; nothing here derives one from the other or from
   * itemPrice.
   */
  private double taxInclusivePrice;
  private double taxExclusivePrice;
  private String lineItemId;
  private String note;
  private String image;
  private boolean alcoholicProduct;


  public List<PurchaseOrderItemAddon> getAddOns() {
    return addOns;
  }

  public String getCartItemId() {
    return cartItemId;
  }

  public int getCount() {
    return count;
  }

  public String getImage() {
    return image;
  }

  public double getItemPrice() {
    return itemPrice;
  }

  public String getLineItemId() {
    return lineItemId;
  }

  public String getNote() {
    return note;
  }

  public String getProductId() {
    return productId;
  }

  public String getProductName() {
    return productName;
  }

  public double getTaxExclusivePrice() {
    return taxExclusivePrice;
  }

  public double getTaxInclusivePrice() {
    return taxInclusivePrice;
  }

  public String getVariantId() {
    return variantId;
  }

  public String getVariantName() {
    return variantName;
  }

  public double getVariantPrice() {
    return variantPrice;
  }

  public boolean isAlcoholicProduct() {
    return alcoholicProduct;
  }

  public boolean isRedeemable() {
    return isRedeemable;
  }

  public void setAddOns(List<PurchaseOrderItemAddon> addOns) {
    this.addOns = addOns;
  }

  public void setAlcoholicProduct(boolean alcoholicProduct) {
    this.alcoholicProduct = alcoholicProduct;
  }

  public void setCartItemId(String cartItemId) {
    this.cartItemId = cartItemId;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setItemPrice(double itemPrice) {
    this.itemPrice = itemPrice;
  }

  public void setLineItemId(String lineItemId) {
    this.lineItemId = lineItemId;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  /**
   * Assigns the is-prefixed field directly; the parameter name differs from the field, so no this
   * qualifier is needed.
   */
  public void setRedeemable(boolean redeemable) {
    isRedeemable = redeemable;
  }

  public void setTaxExclusivePrice(double taxExclusivePrice) {
    this.taxExclusivePrice = taxExclusivePrice;
  }

  public void setTaxInclusivePrice(double taxInclusivePrice) {
    this.taxInclusivePrice = taxInclusivePrice;
  }

  public void setVariantId(String variantId) {
    this.variantId = variantId;
  }

  public void setVariantName(String variantName) {
    this.variantName = variantName;
  }

  public void setVariantPrice(double variantPrice) {
    this.variantPrice = variantPrice;
  }

  @Override
  public String toString() {
    // Leaves out note and image, prints alcoholicProduct inside quotes although it is a boolean,
    // and relies on each add-on's own toString for the addOns list.
    return "PurchaseOrderItem{productId='" + productId + "', productName='" + productName + "', variantId='"
        + variantId + "', variantName='" + variantName + "', variantPrice=" + variantPrice + ", addOns="
        + addOns + ", count=" + count + ", itemPrice=" + itemPrice + ", isRedeemable=" + isRedeemable
        + ", cartItemId='" + cartItemId + "', taxInclusivePrice=" + taxInclusivePrice + ", taxExclusivePrice="
        + taxExclusivePrice + ", lineItemId='" + lineItemId + "', alcoholicProduct='" + alcoholicProduct + "'}";
  }
}
