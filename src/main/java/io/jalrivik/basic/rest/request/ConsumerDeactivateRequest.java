/*
 * Holds only a password, which has a setter but no getter in this class.
 */
package io.jalrivik.basic.rest.request;

public class ConsumerDeactivateRequest {

    private String password;

    public ConsumerDeactivateRequest() {
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
