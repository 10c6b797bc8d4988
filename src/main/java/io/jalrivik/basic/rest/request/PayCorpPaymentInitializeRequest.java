/*
 * Holds only the amount used to initialise a payment, as a double.
 */
package io.jalrivik.basic.rest.request;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PayCorpPaymentInitializeRequest {
  private double amount;
}
