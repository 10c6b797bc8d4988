/*
 * Holds the collector, requested time, area, address, gateway info, accepted charge quotation and
 * scheduling type for one delivery, as a Lombok data class.
 */
package io.jalrivik.basic.rest.request;

import io.jalrivik.basic.rest.domain.DeliveryChargesQuotation;
import io.jalrivik.basic.rest.domain.DeliveryGatewayInfo;
import io.jalrivik.basic.rest.domain.DeliveryLocation;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DeliveryInfoRequest {
  /**
   * The all-args constructor takes these seven fields in this order, so reordering them changes
   * its signature.
   */
  private String collectorName;
  private String requestedDeliveryTime;
  private String deliveryArea;
  private DeliveryLocation deliveryAddress;
  private DeliveryGatewayInfo deliveryGatewayInfo;
  private DeliveryChargesQuotation acceptedDeliveryChargeQuotation;
  private String deliveryScheduledType;
}
