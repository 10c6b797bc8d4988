/*
 * Plain category-home theme: a vertical list in the category_list layout with no decoration, no
 * setup work and no tearDown work. Both adapters are CategoryListAdapter classes from different
 * packages, created with false where BannerTheme passes true.
 */
package io.jalrivik.basic.categoryhome;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.adapter.category.BaseListAdapter;
import io.jalrivik.basic.adapter.category.CategoryListAdapter;

public class DefaultCategoryTheme implements CategoryTheme {

  @Override
  public RecyclerView.LayoutManager createLayoutManager(Context context) {
    // Vertical and not reversed, so items run from top to bottom.
    return new LinearLayoutManager(context,
            LinearLayoutManager.VERTICAL, false);
  }

  @Override
  public RecyclerView.ItemDecoration createItemDecoration() {
    // Null means no item decoration is added.
    return null;
  }

  @Override
  public void setUp(View rootView, Fragment parentFragment) {}

  @Override
  public void tearDown() {}

  @Override
  public BaseListAdapter createItemAdapter(Context context) {
    return new CategoryListAdapter(context, false);
  }

  @Override
  public int getLayoutId() {
    return R.layout.category_list;
  }

  @Override
  public BaseListAdapter createHeaderAdapter(Context context) {
    // Bundles: this CategoryListAdapter is from the category package, not the adapter.category one
    // imported above for the categories.
    return new io.jalrivik.basic.category.CategoryListAdapter(context, false);
  }

}
