/*
 * Converts dp to pixels by multiplying by densityDpi over 160 and rounding; 10dp at 240 dpi gives
 * 15.
 */
package io.jalrivik.basic.util;

import android.content.Context;

public class DimensionUtils {

    public static int dpToPx(float dp, Context context) {
        return Math.round(dp * (context.getResources().getDisplayMetrics().densityDpi / 160f));
    }

}
