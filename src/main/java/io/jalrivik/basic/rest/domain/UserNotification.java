/*
 * Holds one notification delivered to a user: numeric message id, message text, event name,
 * correlation id, business and the received date. Getters and setters pass values through
 * unchanged, and toString prints every field.
 */
package io.jalrivik.basic.rest.domain;

public class UserNotification {

  /**
   * Primitive long, so an unset id reads as 0 rather than null.
   */
  private long messageId;
  private String message;
  private String event;
  private String correlationId;
  private String business;
  /**
   * Kept as a string, so no date parsing or format check happens here.
   */
  private String receivedDate;

  public String getBusiness() {
    return business;
  }

  public String getCorrelationId() {
    return correlationId;
  }

  public String getEvent() {
    return event;
  }

  public String getMessage() {
    return message;
  }

  public long getMessageId() {
    return messageId;
  }

  public String getReceivedDate() {
    return receivedDate;
  }

  public void setBusiness(String business) {
    this.business = business;
  }

  public void setCorrelationId(String correlationId) {
    this.correlationId = correlationId;
  }

  public void setEvent(String event) {
    this.event = event;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setMessageId(long messageId) {
    this.messageId = messageId;
  }

  public void setReceivedDate(String receivedDate) {
    this.receivedDate = receivedDate;
  }

  @Override
  public String toString() {
    return "UserNotification{messageId=" + messageId + ", message='" + message + "', event='" + event
        + "', correlationId='" + correlationId + "', business='" + business + "', receivedDate='" + receivedDate
        + "'}";
  }
}
