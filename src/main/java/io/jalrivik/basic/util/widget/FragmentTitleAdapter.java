package io.jalrivik.basic.util.widget;

import android.support.v4.app.E;
import android.support.v4.app.m;
import android.support.v4.app.t;

import java.util.ArrayList;
import java.util.List;

public class FragmentTitleAdapter extends E {
    /**
     * Parallel lists. addFragment keeps each title at the same index as its fragment.
     */
    private final List<m> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FragmentTitleAdapter(t fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int a() {
        return fragments.size();
    }

    @Override
    public CharSequence a(int position) {
        // Throws IndexOutOfBoundsException for a position with no added fragment.
        return titles.get(position);
    }

    public void addFragment(m fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public m c(int position) {
        return fragments.get(position);
    }
}
