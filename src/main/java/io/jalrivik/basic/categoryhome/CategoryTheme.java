/*
 * Contract for one look of the category home: the layout, layout manager, decoration and adapters
 * it supplies, plus setUp and tearDown hooks around the view's life.
 */
package io.jalrivik.basic.categoryhome;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.jalrivik.basic.adapter.category.BaseListAdapter;

public interface CategoryTheme {

  RecyclerView.LayoutManager createLayoutManager(Context context);

  /**
   * Implementations may return null when no decoration is wanted.
   */
  RecyclerView.ItemDecoration createItemDecoration();

  void setUp(View rootView, Fragment parentFragment);

  void tearDown();

  // An adapter for main items.
  BaseListAdapter createItemAdapter(Context context);

  // An adapter for header items.
  BaseListAdapter createHeaderAdapter(Context context);

  int getLayoutId();

}
