/*
 * Checks an email address against Android's built-in address pattern; null is rejected.
 */
package io.jalrivik.basic.util.validation;

import android.util.Patterns;

public final class EmailValidator {
    private EmailValidator() {}

    public static boolean isValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
