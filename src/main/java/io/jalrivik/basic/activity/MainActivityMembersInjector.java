package io.jalrivik.basic.activity;

import d.b_2;

import io.jalrivik.basic.service.ConsumerService;

public final class MainActivityMembersInjector
    implements b_2<MainActivity> {

    /**
     * Writes the ConsumerService into MainActivity.session, which must stay visible to this
     * package.
     */
    public static void injectMenuState(
        MainActivity instance,
        ConsumerService menuState) {

        instance.session = menuState;
    }
}
