/*
 * Lombok-generated accessors wrap one list of available time strings.
 */
package io.jalrivik.basic.rest.response;

import java.util.List;

import lombok.Data;

@Data
public class OrderThrottlingResponse {

  private List<String> availableTime;

}
