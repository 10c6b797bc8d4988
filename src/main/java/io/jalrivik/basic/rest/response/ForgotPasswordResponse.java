/*
 * Password reset reply holding a message and an expiration date; the date is kept as a String, so
 * its format is whatever the setter was given.
 */
package io.jalrivik.basic.rest.response;

public class ForgotPasswordResponse {

  private String expirationDate;

  private String message;

  public String getExpirationDate() {
    return expirationDate;
  }

  public String getMessage() {
    return message;
  }

  public void setExpirationDate(final String expirationDate) {
    this.expirationDate = expirationDate;
  }

  public void setMessage(final String message) {
    this.message = message;
  }

}
