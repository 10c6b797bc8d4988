package io.jalrivik.basic.rest.request;

import lombok.Data;

/**
 * Changes the signed-in consumer's password.
 */
@Data
public class ChangePasswordRequest {
    private String existingPassword;
    private String newPassword;
}
