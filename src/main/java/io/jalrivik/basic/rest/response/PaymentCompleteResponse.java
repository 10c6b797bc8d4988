/*
 * Payment completion record with business, payer and transaction ids plus a list of ApiLink
 * entries; IpgPaymentResponse subclasses it without adding anything.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.ApiLink;

import java.util.List;

public class PaymentCompleteResponse {

  private String businessId;

  /**
   * Null until set; the setter keeps the caller's list itself, so changes made to it later appear
   * here.
   */
  private List<ApiLink> links;

  private String payerId;

  private String transactionId;

  public String getBusinessId() {
    return businessId;
  }

  public List<ApiLink> getLinks() {
    return links;
  }

  public String getPayerId() {
    return payerId;
  }

  public String getTransactionId() {
    return transactionId;
  }

  public void setBusinessId(final String businessId) {
    this.businessId = businessId;
  }

  public void setLinks(final List<ApiLink> links) {
    this.links = links;
  }

  public void setPayerId(final String payerId) {
    this.payerId = payerId;
  }

  public void setTransactionId(final String transactionId) {
    this.transactionId = transactionId;
  }

}
