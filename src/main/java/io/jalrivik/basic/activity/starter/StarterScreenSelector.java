/*
 * Picks a starter screen by theme name when constructed and passes layout and setup calls on to
 * it. "theme3" selects Theme3StarterScreen, and any other value selects the default screen.
 */
package io.jalrivik.basic.activity.starter;

import android.app.Activity;

public class StarterScreenSelector {
    private String theme;
    private StarterScreen screen;

    public StarterScreenSelector(String theme, Activity activity) {
        this.theme = theme;
        this.screen = createScreen();
    }

    public int getLayoutId() {
        return screen.getLayoutId();
    }

    public void setupScreen(Activity activity) {
        screen.setupScreen(activity);
    }

    private StarterScreen createScreen() {
        // theme must not be null, since a switch on a null String throws NullPointerException.
        switch (theme) {
            case "theme3":
                return new Theme3StarterScreen();
            default:
                return new DefaultStarterScreen();
        }
    }
}
