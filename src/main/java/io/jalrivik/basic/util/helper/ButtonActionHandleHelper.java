package io.jalrivik.basic.util.helper;

import android.view.View;

/**
 * Guards against double taps: the view stops taking clicks for a short while, then takes them
 * again.
 */
public class ButtonActionHandleHelper {
    private static final long BLOCK_MILLIS = 1000L;

    public void handleDoubleTapButton(final View view) {
        view.setClickable(false);
        view.postDelayed(() -> view.setClickable(true), BLOCK_MILLIS);
    }
}
