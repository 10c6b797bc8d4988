/*
 * Holds a payment amount and redirect URL, built through the Lombok builder or either constructor.
 */
package io.jalrivik.basic.rest.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class PgwPaymentInitRequest {
  private double amount;
  private String redirectUrl;
}
