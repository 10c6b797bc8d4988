/*
 * Holds the amount, transaction id, date and request id of a payment to retry, all as strings.
 * They can be filled through setters, the four-argument constructor, or the nested builder.
 */
package io.jalrivik.basic.util;

public class PaymentRetryDetails {

    private String amount;
    private String transactionId;
    private String date;
    private String reqId;

    /**
     * Leaves every field null, for filling through the setters.
     */
    public PaymentRetryDetails() {
    }

    public PaymentRetryDetails(String amount, String transactionId, String date, String reqId) {
        this.amount = amount;
        this.transactionId = transactionId;
        this.date = date;
        this.reqId = reqId;
    }

    /**
     * Entry point for the builder; any field not set on it stays null in the built object.
     */
    public static PaymentRetryDetailsBuilder builder(){
        return new PaymentRetryDetailsBuilder();
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return this.amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return this.date;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getReqId() {
        return this.reqId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    /**
     * Fluent builder: each setter stores a value and returns the builder, and build passes all
     * four values to the constructor. Because the builder keeps its values, one builder can
     * produce several objects with the same contents.
     */
    public static class PaymentRetryDetailsBuilder {
        private String amount;
        private String transactionId;
        private String date;
        private String reqId;

        PaymentRetryDetailsBuilder() {
        }

        public PaymentRetryDetailsBuilder amount(String amount) {
            this.amount = amount;
            return this;
        }

        public PaymentRetryDetails build() {
            return new PaymentRetryDetails(amount, transactionId, date, reqId);
        }

        public PaymentRetryDetailsBuilder date(String date) {
            this.date = date;
            return this;
        }

        public PaymentRetryDetailsBuilder reqId(String reqId) {
            this.reqId = reqId;
            return this;
        }

        public PaymentRetryDetailsBuilder transactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        @Override
        public String toString() {
            // Lists the four pending values in order; fields never set print as null.
            return "PaymentRetryAdditionalDetails.PaymentRetryAdditionalDetailsBuilder(amount=" + this.amount + ", transactionId=" + this.transactionId + ", date=" + this.date + ", reqId=" + this.reqId + ")";
        }
    }

}
