/*
 * Category-home theme that shows a two-column grid under a banner image and a subtitle. setUp
 * loads the banner from a URL given by BusinessHelper, or from a bundled drawable when that URL is
 * null, and sets the subtitle the same way with a string resource as fallback. Nothing is
 * scheduled, so tearDown has no work.
 */
package io.jalrivik.basic.categoryhome;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.adapter.category.BaseListAdapter;
import io.jalrivik.basic.adapter.category.CategoryListAdapter;
import io.jalrivik.basic.util.GridSpacingItemDecoration;
import io.jalrivik.basic.util.ImageLoaderHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;

public class BannerTheme implements CategoryTheme {

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new GridLayoutManager(context, 2);
    }

    @Override
    public void setUp(final View rootView, final Fragment parentFragment) {
        loadBanner(rootView, parentFragment.getContext());
        loadSubtitle(rootView, parentFragment.getContext());
    }

    @Override
    public void tearDown() {

    }

    @Override
    public BaseListAdapter createItemAdapter(Context context) {
        return new CategoryListAdapter(context, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.category_list_v2;
    }

    @Override
    public BaseListAdapter createHeaderAdapter(Context context) {
        // Header adapter from the category package, with the same true flag as the item adapter.
        return new io.jalrivik.basic.category.CategoryListAdapter(context, true);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // The span count matches the two columns set in createLayoutManager, so the spacing lines
        // up with that grid.
        int spanCount = 2;
        int spacing = 15;
        RecyclerView.ItemDecoration itemDecoration = new GridSpacingItemDecoration(spanCount, spacing, false);
        return itemDecoration;
    }

    private void loadBanner(final View rootView, final Context context) {
        ImageView imageView = findBannerImage(rootView);
        String url = BusinessHelper.changeHomeScreenBanner(context);
        // Only null falls back to the bundled banner; any other value goes to the URL loader.
        if (url != null) {
            ImageLoaderHelper.loadUrlImage(context, url, imageView);
        } else {
            ImageLoaderHelper.loadResourceImage(context, R.drawable.category_banner, imageView);
        }
    }

    private void loadSubtitle(final View rootView, final Context context) {
        String subtitle = BusinessHelper.changeTagLineSecondary(context);
        TextView splash = (TextView) rootView.findViewById(R.id.Subtitile);
        // A null secondary tag line falls back to the default sub-header string.
        if (subtitle != null) {
            splash.setText(subtitle);
        } else {
            splash.setText(R.string.category_pro_view_sub_header);
        }
    }

    /**
     * Returns the bannerImage view cast to ImageView; the cast fails if the layout's view with
     * that id is of another type.
     */
    public ImageView findBannerImage(final View viewRoot) {
        return (ImageView) viewRoot.findViewById(R.id.bannerImage);
    }

}
