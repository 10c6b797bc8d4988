/*
 * Exposes one read-only flag, updatedToLatest, which has no setter here and starts as false.
 */
package io.jalrivik.basic.rest.response;

public class ConsumerTermsResponse {
    private boolean updatedToLatest;

    public ConsumerTermsResponse(){}

    public boolean isUpdatedToLatest() {
        return updatedToLatest;
    }
}
