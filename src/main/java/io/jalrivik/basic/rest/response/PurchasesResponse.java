/*
 * List of PurchaseOrder entries with a status string; toString prints both.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.PurchaseOrder;

import java.util.List;

public class PurchasesResponse {

  public enum PurchaseStatus {
    PENDING,
    COMPLETED
  }

  /**
   * Null until setPurchaseOrders is called; the list reference is kept as passed.
   */
  private List<PurchaseOrder> purchaseOrders;

  /**
   * A free-form String, not a PurchaseStatus, so setStatus accepts any text, null included.
   */
  private String status;

  public List<PurchaseOrder> getPurchaseOrders() {
    return purchaseOrders;
  }

  public String getStatus() {
    return status;
  }

  public void setPurchaseOrders(final List<PurchaseOrder> purchaseOrders) {
    this.purchaseOrders = purchaseOrders;
  }

  public void setStatus(final String status) {
    this.status = status;
  }

  @Override
  public String toString() {
    return "PurchasesResponse{"
      + "status='" + status + '\''
      + ", purchaseOrders=" + purchaseOrders
      + '}';
  }

}
