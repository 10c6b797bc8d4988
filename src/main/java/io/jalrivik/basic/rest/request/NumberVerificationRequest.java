/*
 * Carries a mobile number and a retry flag on top of the base request fields.
 */
package io.jalrivik.basic.rest.request;

public class NumberVerificationRequest extends Request {
  private String mobileNumber;
  /**
   * Exposed as bean property retry through isRetry and setRetry.
   */
  private boolean isRetry;

  public String getMobileNumber() {
    return mobileNumber;
  }

  public boolean isRetry() {
    return isRetry;
  }

  public void setMobileNumber(String mobileNumber) {
    this.mobileNumber = mobileNumber;
  }

  public void setRetry(boolean isRetry) {
    this.isRetry = isRetry;
  }
}
