/*
 * Describes the client part of a PayPal payment response, namely its environment, SDK version,
 * platform and product name, which Gson maps from JSON.
 */
package io.jalrivik.basic.rest.domain;

import com.google.gson.annotations.SerializedName;

public class PayPalPaymentClient {
    private String environment;
    /**
     * Gson reads and writes this under the key paypal_sdk_version. environment and platform have
     * no annotation and use their field names as keys.
     */
    @SerializedName("paypal_sdk_version")
    private String paypalSdkVersion;
    private String platform;
    @SerializedName("product_name")
    private String productName;

    public String getEnvironment() {
        return environment;
    }

    public String getPaypalSdkVersion() {
        return paypalSdkVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public String getProductName() {
        return productName;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setPaypalSdkVersion(String paypalSdkVersion) {
        this.paypalSdkVersion = paypalSdkVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
