/*
 * Holds one bundle line of a purchase order; Lombok @Data generates its accessors, equals,
 * hashCode and toString, and purchaseEntries lists the bundle's PurchaseOrderItem entries.
 */
package io.jalrivik.basic.rest.domain;

import java.util.List;

import lombok.Data;

@Data
public class PurchaseOrderBundledItem implements PurchaseItem {
  private String productBundleId;
  private String name;
  private String image;
  private String bundledLineItemId;
  private float bundlePrice;
  private float unitPrice;
  private float subtotal;
  private boolean useBundlePrice;
  private int count;
  private String bundledLineItemStatus;
  private String note;
  private List<PurchaseOrderItem> purchaseEntries;
}
