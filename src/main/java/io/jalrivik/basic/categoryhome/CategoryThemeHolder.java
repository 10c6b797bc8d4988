/*
 * Picks a CategoryTheme by name once, in the constructor, and forwards each call to it, supplying
 * the fragment or its context so callers pass only the view. Layout, manager, decoration and
 * adapters all come from that single theme.
 */
package io.jalrivik.basic.categoryhome;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.jalrivik.basic.adapter.category.BaseListAdapter;

public class CategoryThemeHolder {

  private CategoryTheme theme;
  private String themeName;
  private Fragment fragment;

  public CategoryThemeHolder(String themeName, Fragment fragment) {
    this.themeName = themeName;
    this.fragment = fragment;
    theme = resolveTheme();
  }

  // Unknown theme names fall back to the default theme.
  private CategoryTheme resolveTheme() {
    // Switching on a null String throws NullPointerException, so themeName must not be null.
    switch (themeName) {
      case "theme1": return new DefaultCategoryTheme();
      case "theme2": return new BannerTheme();
      case "theme3": return new AdvertTheme();
      default: return new DefaultCategoryTheme();
    }
  }

  /**
   * Call after setUp; themes that schedule work cancel it here.
   */
  public void tearDown() {
    theme.tearDown();
  }

  public void setUp(View categoryListView) {
    theme.setUp(categoryListView, fragment);
  }

  public BaseListAdapter createItemAdapter() {
    return theme.createItemAdapter(fragment.getContext());
  }

  public RecyclerView.ItemDecoration createItemDecoration() {
    return theme.createItemDecoration();
  }

  public RecyclerView.LayoutManager createLayoutManager() {
    return theme.createLayoutManager(fragment.getContext());
  }

  public int getLayoutId() {
    return theme.getLayoutId();
  }

  public BaseListAdapter createHeaderAdapter() {
    return theme.createHeaderAdapter(fragment.getContext());
  }

}
