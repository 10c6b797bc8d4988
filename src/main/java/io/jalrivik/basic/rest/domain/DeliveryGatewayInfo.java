/*
 * Carries a delivery gateway's quotation id, tracking URL, status and estimated time as strings,
 * which Jackson maps to and from JSON through the getters and setters.
 */
package io.jalrivik.basic.rest.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@ToString
public class DeliveryGatewayInfo {
    private  String deliveryQuotationId;
    private  String trackingUrl;
    private  String deliveryStatus;
    /**
     * A plain string; no time format is parsed or checked here.
     */
    private  String deliveryEstimatedTime;

    public String getDeliveryEstimatedTime() {
        return deliveryEstimatedTime;
    }

    public String getDeliveryQuotationId() {
        return deliveryQuotationId;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public void setDeliveryEstimatedTime(String deliveryEstimatedTime) {
        this.deliveryEstimatedTime = deliveryEstimatedTime;
    }

    public void setDeliveryQuotationId(String deliveryQuotationId) {
        this.deliveryQuotationId = deliveryQuotationId;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }
}
