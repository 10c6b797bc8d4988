/*
 * Holds one stored payment card as sent to a client: an id, a masked number, an expiry string, the
 * processor name and logo link, and the gateway provider id. Every value is a plain string set
 * through setters after the no-argument constructor, with no format checks, and toString prints
 * all six fields.
 */
package io.jalrivik.basic.rest.response;

public class CardOnFileItem {
    private String cardId;
    /**
     * No masking happens in this class; it stores and prints whatever string the setter received.
     */
    private String maskedCardNumber;
    /**
     * Kept as text with no date parsing, so the format is whatever the caller supplies.
     */
    private String expirationDate;
    private String processor;
    private String processorLogoUrl;
    private String gatewayProviderId;

    public CardOnFileItem() {
    }

    public String getCardId() {
        return cardId;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getGatewayProviderId() {
        return gatewayProviderId;
    }

    public String getMaskedCardNumber() {
        return maskedCardNumber;
    }

    public String getProcessor() {
        return processor;
    }

    public String getProcessorLogoUrl() {
        return processorLogoUrl;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setGatewayProviderId(String gatewayProviderId) {
        this.gatewayProviderId = gatewayProviderId;
    }

    public void setMaskedCardNumber(String maskedCardNumber) {
        this.maskedCardNumber = maskedCardNumber;
    }

    public void setProcessor(String processor) {
        this.processor = processor;
    }

    public void setProcessorLogoUrl(String processorLogoUrl) {
        this.processorLogoUrl = processorLogoUrl;
    }

    @Override
    public String toString() {
        return "CardOnFileItem{" +
                "cardId='" + cardId + '\'' +
                ", maskedCardNumber='" + maskedCardNumber + '\'' +
                ", expirationDate='" + expirationDate + '\'' +
                ", processor='" + processor + '\'' +
                ", processorLogoUrl='" + processorLogoUrl + '\'' +
                ", gatewayProviderId='" + gatewayProviderId + '\'' +
                '}';
    }
}
