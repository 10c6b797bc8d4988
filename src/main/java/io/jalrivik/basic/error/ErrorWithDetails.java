/*
 * An AppException that also carries a list of ErrorMessage details.
 */
package io.jalrivik.basic.error;

import io.jalrivik.basic.rest.response.ErrorMessage;

import java.util.List;

public class ErrorWithDetails extends AppException {

    /**
     * Stored and returned as the same reference, without copying.
     */
    private List<ErrorMessage> details;

    public ErrorWithDetails(String errorCode, String message, List<ErrorMessage> details) {
        super(errorCode, message);
        this.details = details;
    }

    public List<ErrorMessage> getDetails() {
        return details;
    }
}
