/*
 * Pairs a date with its list of available times, both as strings.
 */
package io.jalrivik.basic.rest.request;

import java.util.List;

import lombok.Data;

@Data
public class OrderThrottlingRequest {
  private List<String> availableTime;
  private String date;
}
