/*
 * Pager adapter whose page count is the size of the title list and whose pages are
 * ImageViewerFragment instances built from the page index alone. The titles and descriptions sit
 * in static fields exposed by static getters, so the most recently constructed adapter decides
 * what every reader of them sees.
 */
package io.jalrivik.basic.util.widget;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import io.jalrivik.basic.fragment.ImageViewerFragment;

import java.util.ArrayList;

public class ListPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference and replaced by each constructor call.
     */
    static ArrayList<String> titles;
    static ArrayList<String> descriptions;

    public ListPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<String> descriptions) {
        super(fm);
        ListPagerAdapter.titles = titles;
        ListPagerAdapter.descriptions = descriptions;
    }

    public static ArrayList<String> getTitles() {
        return titles;
    }

    public static ArrayList<String> getDescriptions() {
        return descriptions;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int i) {
        return ImageViewerFragment.newInstance(i);
    }
}
