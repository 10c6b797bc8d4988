package io.jalrivik.basic.categoryhome;

import android.support.v4.view.ViewPager;

// Moves the advert pager to the next page and schedules itself again.
class AdvertRotationTask implements Runnable {

    /**
     * The handler is read from the owner on every run. The task therefore reposts on whatever
     * handler the theme currently holds.
     */
    final AdvertTheme owner;
    final ViewPager pager;

    AdvertRotationTask(final AdvertTheme owner, final ViewPager pager) {
        this.owner = owner;
        this.pager = pager;
    }

    @Override
    public void run() {
        // Wraps to the first page after the last one. With 3 pages, page 2 goes to 0. An adapter
        // with zero pages makes the modulo throw ArithmeticException.
        pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
        // Reposting keeps the rotation looping until tearDown removes the callback.
        owner.handler.postDelayed(this, AdvertTheme.autoScrollDelay);
    }
}
