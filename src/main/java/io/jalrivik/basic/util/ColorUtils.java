package io.jalrivik.basic.util;

import android.graphics.Color;

public final class ColorUtils {
    private ColorUtils() {}

    /**
     * Returns the color with its alpha set to the given fraction (0 transparent, 1 opaque).
     */
    public static int applyAlpha(int color, float alpha) {
        return Color.argb(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255), Color.red(color), Color.green(color), Color.blue(color));
    }
}
