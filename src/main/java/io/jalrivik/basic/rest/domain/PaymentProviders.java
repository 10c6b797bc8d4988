package io.jalrivik.basic.rest.domain;

/**
 * This class contains the information of the used payment provider's name
 * and what type of data it provides in additional information
 * for payment.
 */
public class PaymentProviders {

    private String paymentProvider;
    /**
     * A single string here, unlike the string map in DeliveryProvider.
     */
    private String additionalInfo;

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public String getPaymentProvider() {
        return paymentProvider;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setPaymentProvider(String paymentProvider) {
        this.paymentProvider = paymentProvider;
    }
}
