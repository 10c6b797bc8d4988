package io.jalrivik.basic.util.validation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a yyyy-MM-dd date: it must be a real calendar day and not lie in the future.
 */
public final class DateValidator {
    private DateValidator() {}

    public static boolean isValidDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        try {
            return date != null && date.matches("\\d{4}-\\d{2}-\\d{2}") && !format.parse(date).after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
