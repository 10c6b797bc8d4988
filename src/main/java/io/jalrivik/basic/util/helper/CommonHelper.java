/*
 * Static helpers shared across the app: scaling a colour's alpha, formatting prices with two
 * decimals, stamping the current time, adding tax with two-decimal rounding, and checking whether
 * a promotion is running now. Both validatePromoPeriod overloads apply the same GMT date parsing
 * and comparison to two promotional-price types. No method keeps state, and each creates its own
 * formatter.
 */
package io.jalrivik.basic.util.helper;

import android.graphics.Color;

import io.jalrivik.basic.rest.domain.ProductSummary;
import io.jalrivik.basic.rest.domain.cache.PromotionalPrice;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CommonHelper {

    /**
     * Multiplies only the alpha channel and rounds the result; red, green and blue are kept.
     * Example: 0x80FF0000 with factor 0.5 turns alpha 128 into 64.
     */
    public static int adjustAlpha(int color, float factor) {

        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        return Color.argb(alpha, red, green, blue);
    }

    /**
     * The "0.00" pattern always gives two decimals, so 3.456 becomes "3.46" and 7 becomes "7.00".
     * Any exception while formatting falls back to "0.00".
     */
    public static String formatPrice(Double price) {

        DecimalFormat priceFormat = new DecimalFormat("0.00");

        String formattedPrice = "";

        try {
            formattedPrice = priceFormat.format(price);
        } catch (Exception e) {
            formattedPrice = "0.00";
        }

        return formattedPrice;
    }


    /**
     * Uses a 12-hour clock with an AM/PM marker, in the device's default locale and time zone.
     */
    public static String getCurrentTime() {

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        Date d = new Date();

        return f.format(d);
    }

    /**
     * When the flag is true, taxPercentage percent of the price is added: 10.00 at 15 gives 11.50,
     * and 9.99 at 7.5 gives 10.73925, which rounds half-up to 10.74. When the flag is false the
     * price comes back unchanged apart from the same rounding.
     */
    public static double getTaxIncludedPrice(double price, double taxPercentage, boolean isTaxInclusive) {

        double finalPrice = isTaxInclusive ? (price + (taxPercentage * price / 100)) : price;

        BigDecimal bigDecimal = BigDecimal.valueOf(finalPrice);

        bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);

        return bigDecimal.doubleValue();
    }

    /**
     * Both dates are parsed as GMT. For Dates, compareTo returns -1, 0 or 1, so the product is
     * negative only when now is before the start or after the expiry. A start before now and an
     * expiry after it gives 1, hence true, and a moment equal to either bound gives 0, also true.
     * A parse failure prints the stack trace and returns false.
     */
    public static boolean validatePromoPeriod(ProductSummary.PromotionalPrice promotionalPrice) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        try {

            Date from = simpleDateFormat.parse(promotionalPrice.getStartDate());
            Date to = simpleDateFormat.parse(promotionalPrice.getExpiryDate());

            Date currentDate = new Date();

            return !(from.compareTo(currentDate) * currentDate.compareTo(to) < 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Same rule as the overload above, applied to the cached promotional price type.
     */
    public static boolean validatePromoPeriod(PromotionalPrice promotionalPrice) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        try {

            Date from = simpleDateFormat.parse(promotionalPrice.getStartDate());
            Date to = simpleDateFormat.parse(promotionalPrice.getExpiryDate());

            Date currentDate = new Date();

            return !(from.compareTo(currentDate) * currentDate.compareTo(to) < 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

}
