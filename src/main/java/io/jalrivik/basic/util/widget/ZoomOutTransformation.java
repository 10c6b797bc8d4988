/*
 * Scales, shifts and fades each page by its offset from the centre, and hides pages more than one
 * page away.
 */
package io.jalrivik.basic.util.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages shrink and fade as they move away from the centre.
 */
public class ZoomOutTransformation implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        // Scale reaches its floor once the offset passes 0.15; the shift pulls the page back
        // toward the centre by half the width it lost.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float gap = 1 - scale;
        page.setTranslationX(position < 0 ? page.getWidth() * gap / 2 : -page.getWidth() * gap / 2);
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Maps scale 0.85 to 1 linearly onto alpha 0.5 to 1; at offset 0.1, scale 0.9 gives about
        // 0.667.
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
