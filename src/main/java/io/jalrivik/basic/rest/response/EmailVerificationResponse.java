/*
 * Carries a single counter of remaining email verification requests; as a plain int it reads 0
 * until its setter is called.
 */
package io.jalrivik.basic.rest.response;

public class EmailVerificationResponse {

  private int remainingVerifyEmailRequestCount;

  public int getRemainingVerifyEmailRequestCount() {
    return remainingVerifyEmailRequestCount;
  }

  public void setRemainingVerifyEmailRequestCount(final int remainingVerifyEmailRequestCount) {
    this.remainingVerifyEmailRequestCount = remainingVerifyEmailRequestCount;
  }

}
