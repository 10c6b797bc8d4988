/*
 * Click handler that passes the clicked view to the settings fragment's openChangeLanguage, then
 * makes the FrameLayout it holds visible.
 */
package io.jalrivik.basic.cart;

import android.view.View;
import android.widget.FrameLayout;

class ToggleClickListener implements android.view.View.OnClickListener {
    final FrameLayout container;
    final AppSettingsFragment fragment;

    ToggleClickListener(AppSettingsFragment settingsFragment, FrameLayout frameLayout) {
        this.fragment = settingsFragment;
        this.container = frameLayout;
    }

    @Override
    public void onClick(View v) {
        fragment.openChangeLanguage(v);
        // Runs in the same click, after openChangeLanguage has returned.
        container.setVisibility(View.VISIBLE);
    }
}
