/*
 * Names a delivery provider and carries two string-to-string maps of extra details, additionalInfo
 * and providerAdditionalInfo, each read and replaced whole through its accessors.
 */
package io.jalrivik.basic.rest.domain;

import java.util.Map;

/**
 * This class contains information about delivery provider and additional
 * information about the delivery provider.
 */
public class DeliveryProvider {

    private String deliveryProvider;
    private Map<String, String> additionalInfo;
    private Map<String, String> providerAdditionalInfo;

    public DeliveryProvider() {
    }

    /**
     * Sets only the provider name and additionalInfo; providerAdditionalInfo stays null until its
     * setter is called.
     */
    public DeliveryProvider(String deliveryProvider, Map<String, String> additionalInfo) {
        this.deliveryProvider = deliveryProvider;
        this.additionalInfo = additionalInfo;
    }

    /**
     * Returns the stored map itself, so changes made through it show in this object.
     */
    public Map<String, String> getAdditionalInfo() {
        return additionalInfo;
    }

    public String getDeliveryProvider() {
        return deliveryProvider;
    }

    public Map<String, String> getProviderAdditionalInfo() {
        return providerAdditionalInfo;
    }

    public void setAdditionalInfo(Map<String, String> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setDeliveryProvider(String deliveryProvider) {
        this.deliveryProvider = deliveryProvider;
    }

    public void setProviderAdditionalInfo(Map<String, String> providerAdditionalInfo) {
        this.providerAdditionalInfo = providerAdditionalInfo;
    }

    @Override
    public String toString() {
        // Prints the provider name and additionalInfo only; providerAdditionalInfo is not
        // included.
        return "DeliveryProvider{" +
                "deliveryProvider='" + deliveryProvider + '\'' +
                ", additionalInfo=" + additionalInfo +
                '}';
    }
}
