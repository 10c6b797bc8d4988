package io.jalrivik.basic.util.validation;

public final class BirthdayValidator {
    private BirthdayValidator() {}

    /**
     * The sign-up form sends the birthday as yyyy-MM-dd.
     */
    public static boolean isValid(String birthday) {
        return DateValidator.isValidDate(birthday);
    }
}
