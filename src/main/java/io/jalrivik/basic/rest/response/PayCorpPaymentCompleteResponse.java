/*
 * Extends Response with the same four payment fields that PaymentCompleteResponse declares, each
 * with a plain getter and setter. It is not in that class's hierarchy, so one cannot stand in for
 * the other.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.ApiLink;

import java.util.List;

public class PayCorpPaymentCompleteResponse extends Response {

  private String businessId;

  /**
   * The list is stored by reference, with no checks.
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
