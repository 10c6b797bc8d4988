/*
 * Sets up the starter screen for "theme3": it supplies its own layout, and during setup it only
 * loads the shared starter background image into the background view. Its load call passes an
 * extra true flag that the default screen's call does not pass.
 */
package io.jalrivik.basic.activity.starter;

import android.app.Activity;
import android.widget.ImageView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.ImageLoaderHelper;

public class Theme3StarterScreen implements StarterScreen {
    @Override
    public int getLayoutId() {
        return R.layout.activity_standalone_starter_screen_theme_3;
    }

    @Override
    public void setupScreen(Activity activity) {
        applyBackground(activity);
    }

    private void applyBackground(Activity activity) {
        ImageView backView = (ImageView) activity.findViewById(R.id.starter_screen_background);
        ImageLoaderHelper.loadResourceImage(activity.getApplicationContext(), R.drawable.starter_screen_bg, backView, true);
    }
}
