package io.jalrivik.basic.rest.domain;

import io.jalrivik.basic.rest.request.Request;

/**
 * Body of the topic and notification list requests: the business they are asked for.
 */
public class GetTopicsBusiness extends Request {
  private String businessId;

  public GetTopicsBusiness(String businessId) {
    this.businessId = businessId;
  }

  public String getBusinessId() {
    return businessId;
  }
}
