/*
 * Holds one stored payment to retry: a key string in paymentType, a url string and a
 * PaymentRetryDetails object. It can be built with setters, with the all-fields constructor, or
 * with the nested builder, whose build passes its three fields to that constructor.
 * CheckoutRetryHelper fills paymentType with the type name plus the transaction id, and fills url
 * with a request id.
 */
package io.jalrivik.basic.util;

public class PaymentRetryItem {
    private String paymentType;
    private String url;
    private PaymentRetryDetails additionalDetails;

    /**
     * Leaves all fields null; setter-based construction, as in saveFailedPayment, starts here.
     */
    public PaymentRetryItem() {
    }

    public PaymentRetryItem(String paymentType, String url, PaymentRetryDetails additionalDetails) {
        this.paymentType = paymentType;
        this.url = url;
        this.additionalDetails = additionalDetails;
    }

    public static PaymentRetryItemBuilder builder() {
        return new PaymentRetryItemBuilder();
    }

    public void setAdditionalDetails(PaymentRetryDetails additionalDetails) {
        this.additionalDetails = additionalDetails;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public PaymentRetryDetails getAdditionalDetails() {
        return this.additionalDetails;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPaymentType() {
        return this.paymentType;
    }

    /**
     * The payment type with the order id appended (see CheckoutService.saveCartItem), which tells
     * the stored retry items apart.
     */
    public String getId() {
        // Returns the same field as getPaymentType, so the id and the type are one value.
        return this.paymentType;
    }


    public String getUrl() {
        return this.url;
    }

    /**
     * Builder fields start null, and build can be called at any point, passing unset fields on as
     * null. Its constructor is package-private, so other packages obtain a builder through
     * builder().
     */
    public static class PaymentRetryItemBuilder {
        private String paymentType;
        private String url;
        private PaymentRetryDetails additionalDetails;

        PaymentRetryItemBuilder() {
        }

        public PaymentRetryItemBuilder setAdditionalDetails(PaymentRetryDetails additionalDetails) {
            this.additionalDetails = additionalDetails;
            return this;
        }

        public PaymentRetryItemBuilder setPaymentType(String paymentType) {
            this.paymentType = paymentType;
            return this;
        }

        public PaymentRetryItem build() {
            return new PaymentRetryItem(paymentType, url, additionalDetails);
        }

        public PaymentRetryItemBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        @Override
        public String toString() {
            return "PaymentRetryItem.PaymentRetryItemBuilder(paymentType=" + this.paymentType + ", url=" + this.url + ", paymentRetryAdditionalDetails=" + this.additionalDetails + ")";
        }
    }
}
