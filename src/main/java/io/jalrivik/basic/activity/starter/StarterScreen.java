package io.jalrivik.basic.activity.starter;

import android.app.Activity;

/**
 * Contract for starter screens: getLayoutId supplies the layout that must be shown before
 * setupScreen looks up views in it.
 */
public interface StarterScreen {
    int getLayoutId();

    void setupScreen(Activity activity);
}
