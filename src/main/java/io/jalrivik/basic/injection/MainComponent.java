package io.jalrivik.basic.injection;

import io.jalrivik.basic.activity.MainActivity;

/**
 * Members-injection entry point for MainActivity. Builder yields it through build().
 */
public interface MainComponent {

    interface Builder {

        MainComponent build();
    }

    void inject(MainActivity mainActivity);
}
