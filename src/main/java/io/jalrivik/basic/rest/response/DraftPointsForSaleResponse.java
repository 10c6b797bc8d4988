/*
 * Mutable holder for a points award tied to a transaction, with one getter and one setter per
 * field and no checks.
 */
package io.jalrivik.basic.rest.response;

public class DraftPointsForSaleResponse {

  /**
   * Boxed Integer, so it stays null until set, and unboxing it into an int before then throws a
   * NullPointerException.
   */
  private Integer awardedPoints;

  private String msisdnNumber;

  private String transactionId;

  private String userId;

  public Integer getAwardedPoints() {
    return awardedPoints;
  }

  public String getMsisdnNumber() {
    return msisdnNumber;
  }

  public String getTransactionId() {
    return transactionId;
  }

  public String getUserId() {
    return userId;
  }

  public void setAwardedPoints(final Integer awardedPoints) {
    this.awardedPoints = awardedPoints;
  }

  public void setMsisdnNumber(final String msisdnNumber) {
    this.msisdnNumber = msisdnNumber;
  }

  public void setTransactionId(final String transactionId) {
    this.transactionId = transactionId;
  }

  public void setUserId(final String userId) {
    this.userId = userId;
  }

}
