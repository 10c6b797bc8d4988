/*
 * One error entry with a correlation id, a text message and a type taken from a fixed set of
 * product-related codes; toString prints all three fields.
 */
package io.jalrivik.basic.rest.response;

public class ErrorMessage {

  /**
   * A closed set of three product conditions; a message whose cause is none of them can only leave
   * type null.
   */
  public enum ErrorMessageType {
    PRODUCT_DISABLED,
    PRODUCT_NOT_FOUND,
    PRODUCT_STOCK_INSUFFICIENT
  }

  private String correlationId;

  private String message;

  private ErrorMessageType type;

  public String getCorrelationId() {
    return correlationId;
  }

  public String getMessage() {
    return message;
  }

  public ErrorMessageType getType() {
    return type;
  }

  public void setCorrelationId(final String correlationId) {
    this.correlationId = correlationId;
  }

  public void setMessage(final String message) {
    this.message = message;
  }

  public void setType(final ErrorMessageType type) {
    this.type = type;
  }

  @Override
  public String toString() {
    return "ErrorMessage{"
      + "correlationId='" + correlationId + '\''
      + ", message='" + message + '\''
      + ", type='" + type + '\''
      + '}';
  }

}
