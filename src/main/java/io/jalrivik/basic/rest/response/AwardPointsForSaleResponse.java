/*
 * Plain accessor-only holder for a points award: an msisdn, success flag, awarded points,
 * third-party request status, transaction id and user id. No method checks or derives anything,
 * and every field starts as null.
 */
package io.jalrivik.basic.rest.response;

public class AwardPointsForSaleResponse {

  /**
   * Two request states; the status field stays null until a setter assigns one of them.
   */
  public enum ThirdPartyRequestStatus {
    REQUEST_SUBMITTED,
    REQUEST_PROCESSED
  }

  private String msisdnNumber;
  /**
   * Boxed, so it may be null. The accessors are getSuccess and setSuccess, so bean tools see the
   * property as success.
   */
  private Boolean isSuccess;
  /**
   * Boxed like isSuccess; unboxing a null value into an int throws NullPointerException.
   */
  private Integer awardedPoints;
  private ThirdPartyRequestStatus thirdPartyRequestStatus;
  private String transactionId;
  private String userId;

  public Integer getAwardedPoints() {
    return awardedPoints;
  }

  public String getMsisdnNumber() {
    return msisdnNumber;
  }

  public Boolean getSuccess() {
    return isSuccess;
  }

  public ThirdPartyRequestStatus getThirdPartyRequestStatus() {
    return thirdPartyRequestStatus;
  }

  public String getTransactionId() {
    return transactionId;
  }

  public String getUserId() {
    return userId;
  }

  public void setAwardedPoints(Integer awardedPoints) {
    this.awardedPoints = awardedPoints;
  }

  public void setMsisdnNumber(String msisdnNumber) {
    this.msisdnNumber = msisdnNumber;
  }

  public void setSuccess(Boolean success) {
    isSuccess = success;
  }

  public void setThirdPartyRequestStatus(
      ThirdPartyRequestStatus thirdPartyRequestStatus) {
    this.thirdPartyRequestStatus = thirdPartyRequestStatus;
  }

  public void setTransactionId(String transactionId) {
    this.transactionId = transactionId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
