/*
 * Request body for subscribing a device token to a topic for a business and app type. It is built
 * either empty and then filled through setters, or filled at once through the four-argument
 * constructor.
 */
package io.jalrivik.basic.rest.domain;

import io.jalrivik.basic.rest.request.Request;

public class TopicSubscriptionContent extends Request {
  private String deviceToken;
  private String businessId;
  private String topicId;
  private String appType;

  /**
   * The no-argument constructor leaves every field null, for frameworks that create the object
   * first and then call setters.
   */
  public TopicSubscriptionContent() {
  }

  public TopicSubscriptionContent(String deviceToken, String businessId, String topicId,
                                  String appType) {
    this.deviceToken = deviceToken;
    this.businessId = businessId;
    this.topicId = topicId;
    this.appType = appType;
  }

  public String getAppType() {
    return appType;
  }

  public String getBusinessId() {
    return businessId;
  }

  public String getDeviceToken() {
    return deviceToken;
  }

  public String getTopicId() {
    return topicId;
  }

  public void setAppType(String appType) {
    this.appType = appType;
  }

  public void setBusinessId(String businessId) {
    this.businessId = businessId;
  }

  public void setDeviceToken(String deviceToken) {
    this.deviceToken = deviceToken;
  }

  public void setTopicId(String topicId) {
    this.topicId = topicId;
  }

  @Override
  public String toString() {
    // Prints the device token in full alongside the other three fields.
    return "TopicSubscriptionContent{deviceToken='" + deviceToken + "', businessId='" + businessId + "', topicId='"
        + topicId + "', appType='" + appType + "'}";
  }
}
