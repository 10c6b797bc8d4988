package io.jalrivik.basic.util.helper;

import android.content.Context;
import android.util.DisplayMetrics;

public final class CustomTabLayoutHelper {
    private CustomTabLayoutHelper() {}

    /**
     * The screen's width and height in pixels, in that order.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
