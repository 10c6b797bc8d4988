package io.jalrivik.basic.rest.response;

import lombok.Data;

/**
 * The result that the Apriva payment page shows.
 */
@Data
public class AprivaTransactionResponse {
    private TransactionRequestData transactionRequestData;

    /**
     * The id of the payment request, sent on to complete the payment.
     */
    @Data
    public static class TransactionRequestData {
        private String uniqueIdentifier;
    }
}
