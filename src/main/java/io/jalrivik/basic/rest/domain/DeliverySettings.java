/*
 * Groups delivery hours, a supported range string, a quotation-check flag and the supported areas,
 * with Lombok-generated getters and setters.
 */
package io.jalrivik.basic.rest.domain;

import io.jalrivik.basic.rest.request.DeliverySupportedArea;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeliverySettings {
    private List<BusinessOpenHours> deliveryHours;
    private String deliverySupportRange;
    private boolean deliveryQuotationCheckEnabled;
    private List<DeliverySupportedArea> deliverySupportedAreas;

}
