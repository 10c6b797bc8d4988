package io.jalrivik.basic.util.validation;

/**
 * Same rule as ChangePasswordActivity: at least 8 characters, with a letter and a digit.
 */
public final class PasswordValidator {
    private PasswordValidator() {}

    public static boolean isValid(String password) {
        return password != null && password.length() >= 8
                && password.matches(".*\\p{L}.*") && password.matches(".*\\d.*");
    }
}
