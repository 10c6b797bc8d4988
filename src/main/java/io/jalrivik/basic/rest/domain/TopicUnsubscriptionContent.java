/*
 * Request body for removing a business's topic subscription, carrying only businessId and topicId
 * and no device token.
 */
package io.jalrivik.basic.rest.domain;

import io.jalrivik.basic.rest.request.Request;

public class TopicUnsubscriptionContent extends Request {
  private String businessId;
  private String topicId;

  public TopicUnsubscriptionContent() {
  }

  public TopicUnsubscriptionContent(String businessId, String topicId) {
    this.businessId = businessId;
    this.topicId = topicId;
  }

  public String getBusinessId() {
    return businessId;
  }

  public String getTopicId() {
    return topicId;
  }

  public void setBusinessId(String businessId) {
    this.businessId = businessId;
  }

  public void setTopicId(String topicId) {
    this.topicId = topicId;
  }

  @Override
  public String toString() {
    // Output is labelled TopicSubscriptionContent, the same as the subscription request, so the
    // two read alike in logs.
    return "TopicSubscriptionContent{, businessId='" + businessId + "', topicId='" + topicId + "'}";
  }
}
