/*
 * Error body for password reset failures: code, message, extra details and a numeric HTTP status,
 * each with a getter and setter, plus a toString that prints all four.
 */
package io.jalrivik.basic.rest.response;

public class ForgotPasswordErrorResponse {

  private String additionalErrorDetails;

  private String code;

  /**
   * Stored as an int, while ErrorResponse keeps its status as a String, so moving a value between
   * the two needs an explicit conversion.
   */
  private int httpStatusCode;

  private String message;

  public String getAdditionalErrorDetails() {
    return additionalErrorDetails;
  }

  public String getCode() {
    return code;
  }

  public int getHttpStatusCode() {
    return httpStatusCode;
  }

  public String getMessage() {
    return message;
  }

  public void setAdditionalErrorDetails(final String additionalErrorDetails) {
    this.additionalErrorDetails = additionalErrorDetails;
  }

  public void setCode(final String code) {
    this.code = code;
  }

  public void setHttpStatusCode(final int httpStatusCode) {
    this.httpStatusCode = httpStatusCode;
  }

  public void setMessage(final String message) {
    this.message = message;
  }

  @Override
  public String toString() {
    return "ForgotPasswordErrorResponse{"
      + "code='" + code + '\''
      + ", message='" + message + '\''
      + ", httpStatusCode=" + httpStatusCode
      + ", additionalErrorDetails='" + additionalErrorDetails + '\''
      + '}';
  }

}
