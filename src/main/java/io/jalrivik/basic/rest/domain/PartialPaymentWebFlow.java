/*
 * Holds what a payment web flow needs: the class to redirect to, a transaction id, an amount, a
 * URL and a redirect URL id, all set and read through plain accessors.
 */
package io.jalrivik.basic.rest.domain;

/**
 * This class is required to have information about
 * a web flow for payment.
 */
public class PartialPaymentWebFlow {

    /**
     * A Class object, not an instance; setRedirectionClass takes it under the parameter name
     * baseAppCompactActivity.
     */
    private Class<?> redirectionClass;
    private String transactionId;
    /**
     * The amount is kept as a string and is not parsed here.
     */
    private String amount;
    private String url;
    private String redirectUrlId;

    public String getAmount() {
        return amount;
    }

    public String getRedirectUrlId() {
        return redirectUrlId;
    }

    public Class<?> getRedirectionClass() {
        return redirectionClass;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getUrl() {
        return url;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRedirectUrlId(String redirectUrlId) {
        this.redirectUrlId = redirectUrlId;
    }

    public void setRedirectionClass(Class<?> baseAppCompactActivity) {
        this.redirectionClass = baseAppCompactActivity;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints the class under the label baseAppCompactActivity; redirectUrlId is not included.
        return "PartialPaymentWebFlow{" +
                "baseAppCompactActivity=" + redirectionClass +
                ", transactionId='" + transactionId + '\'' +
                ", amount='" + amount + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
