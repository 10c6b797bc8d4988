/*
 * Pairs the items being bought with the delivery location for a quotation; Lombok supplies
 * accessors, constructors and builder.
 */
package io.jalrivik.basic.rest.request;

import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.DeliveryLocation;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DeliveryQuotationRequest {
  private List<CheckoutItem> purchases;
  private DeliveryLocation address;
}
