/*
 * Wraps a single transaction id as a Lombok data class with both constructors.
 */
package io.jalrivik.basic.rest.request;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetUserRewardsLaterRequest {
  private String transactionId;
}
