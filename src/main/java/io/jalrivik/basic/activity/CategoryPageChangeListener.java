/*
 * Sets the title of ProductGridListActivity to the category name of the page the user selects in
 * its ViewPager. The scroll callbacks do nothing.
 */
package io.jalrivik.basic.activity;

import android.support.v4.view.ViewPager;

/**
 * Listener to {@link android.support.v4.view.ViewPager} page changes in {@link ProductGridListActivity}
 */
class CategoryPageChangeListener implements ViewPager.OnPageChangeListener {

    final ProductGridListActivity productsActivity;

    CategoryPageChangeListener(ProductGridListActivity productsActivity) {
        this.productsActivity = productsActivity;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The title changes only when the position has a matching category, so a page beyond the
        // category list cannot cause an out-of-range get.
        if (productsActivity.businessCategories.size() > position)
            productsActivity.setTitle(productsActivity.businessCategories.get(position).getCategory().getName());
    }
}
