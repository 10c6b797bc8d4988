/*
 * Lombok @Data time window: three string fields and an int order limit.
 */
package io.jalrivik.basic.rest.response;

import lombok.Data;

@Data
public class OrderThrottlingTimeConfig {

  private String startTime;

  private String endTime;

  private String frequencyPeriodMins;

  private int maxAllowedOrders;
}
