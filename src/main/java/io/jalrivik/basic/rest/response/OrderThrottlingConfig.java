/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for these three fields.
 */
package io.jalrivik.basic.rest.response;

import java.util.List;

import lombok.Data;

@Data
public class OrderThrottlingConfig {

  private String type;

  private String dayOfWeek;

  private List<OrderThrottlingTimeConfig> orderThrottlingTimeDataList;

}
