package io.jalrivik.basic.activity.productbundle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Collections;
import java.util.List;

/**
 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class ProductBundlePagerAdapter extends FragmentPagerAdapter {

    private List<ProductBundleViewModel.BundleCategoryData> items = Collections.emptyList();

    /**
     * The list is held, not copied. Page count, titles and fragments all follow it by position.
     */
    public ProductBundlePagerAdapter(FragmentManager fm, List<ProductBundleViewModel.BundleCategoryData> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public int getCount() {
        // Show total pages.
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getCategoryName();
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        ProductBundleViewModel.BundleCategoryData data = items.get(position);

        ProductBundleListFragment fragment = new ProductBundleListFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read in ProductBundleListFragment.onCreate. The id stored
        // here is what the fragment uses to look up its category in the map.
        bundle.putString("CATEGORY_ARG", data.getCategoryId());
        bundle.putString("CATEGORY_NAME_ARG", data.getCategoryName());
        fragment.setArguments(bundle);

        return fragment;
    }
}
