/*
 * Top level of a PayPal payment JSON reply as Gson maps it: a nested client object, a
 * response_type string and a nested PayPalPaymentResponse.
 */
package io.jalrivik.basic.rest.domain;

import com.google.gson.annotations.SerializedName;

public class PayPalPaymentMainResponse {
    private PayPalPaymentClient client;
    /**
     * The JSON key response_type maps to this field; client and response use their field names.
     */
    @SerializedName("response_type")
    private String responseType;
    private PayPalPaymentResponse response;

    public PayPalPaymentClient getClient() {
        return client;
    }

    public PayPalPaymentResponse getResponse() {
        return response;
    }

    public String getResponseType() {
        return responseType;
    }

    public void setClient(PayPalPaymentClient client) {
        this.client = client;
    }

    public void setResponse(PayPalPaymentResponse response) {
        this.response = response;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }
}
