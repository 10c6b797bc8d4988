/*
 * Error body that pairs codes and a text message with an optional list of ErrorMessage entries;
 * the static factory starts one from a code.
 */
package io.jalrivik.basic.rest.response;

import java.util.List;

public class ErrorResponse {

  /**
   * Sets only the code field, not httpStatusCode, so callers who need httpStatusCode, a message or
   * error entries must call those setters afterwards.
   */
  public static ErrorResponse withHttpCode(final String httpCode) {
    final ErrorResponse errorResponse = new ErrorResponse();
    errorResponse.setCode(httpCode);
    return errorResponse;
  }

  private String additionalErrorDetails;

  private String code;

  /**
   * Stays null until set; the setter stores the list reference as given, so later changes to that
   * list show through here.
   */
  private List<ErrorMessage> errorMessages;

  private String httpStatusCode;

  private String message;

  public String getAdditionalErrorDetails() {
    return additionalErrorDetails;
  }

  public String getCode() {
    return code;
  }

  public List<ErrorMessage> getErrorMessages() {
    return errorMessages;
  }

  public String getHttpStatusCode() {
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

  public void setErrorMessages(final List<ErrorMessage> errorMessages) {
    this.errorMessages = errorMessages;
  }

  public void setHttpStatusCode(final String httpStatusCode) {
    this.httpStatusCode = httpStatusCode;
  }

  public void setMessage(final String message) {
    this.message = message;
  }

}
