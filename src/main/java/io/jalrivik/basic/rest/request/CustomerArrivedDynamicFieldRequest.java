/*
 * Carries dynamic key-value fields together with an msisdn; Lombok's @Data generates the getters,
 * setters, equals, hashCode and toString.
 */
package io.jalrivik.basic.rest.request;

import java.util.Map;

import lombok.Data;

@Data
public class CustomerArrivedDynamicFieldRequest extends Request {
    private Map<String, String> dynamicFields;
    private String msisdn;

    public CustomerArrivedDynamicFieldRequest() {
    }

    /**
     * Stores the map reference as given rather than a copy.
     */
    public CustomerArrivedDynamicFieldRequest(Map<String, String> dynamicFields, String msisdn) {
        this.dynamicFields = dynamicFields;
        this.msisdn = msisdn;
    }
}
