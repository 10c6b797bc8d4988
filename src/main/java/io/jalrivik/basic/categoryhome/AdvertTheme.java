/*
 * Category-home theme that shows a vertical list under an auto-rotating advert pager. setUp fills
 * the pager from a resource array of image ids, starts a Handler that advances it every
 * autoScrollDelay milliseconds, and removes the toolbar's shadow. tearDown cancels that rotation.
 * The handler and scroll task exist only after setUp, so tearDown must follow it.
 */
package io.jalrivik.basic.categoryhome;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.adapter.ImagePagerAdapter;
import io.jalrivik.basic.adapter.category.BaseListAdapter;
import io.jalrivik.basic.adapter.category.CardCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdvertTheme implements CategoryTheme {

    private static int layoutId = R.layout.category_list_v3;
    /**
     * Delay in milliseconds for Handler.postDelayed, so 5000 moves the pager every five seconds;
     * the rotation task reads it each time it reposts itself.
     */
    static int autoScrollDelay = 5000;
    /**
     * Gap between pager pages, in pixels, which is the unit ViewPager.setPageMargin takes.
     */
    private static int pageMargin = 20;

    private Runnable scrollTask;
    /**
     * Package-visible so the rotation task can repost on the same handler that tearDown clears.
     */
    Handler handler;

    private void setToolbarElevation(final Fragment parentFragment) {
        // From Lollipop on, removing the outline provider stops the shadow from being drawn; older
        // versions go through ViewCompat with zero elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            parentFragment
                    .getActivity()
                    .findViewById(R.id.toolbarAppBarLayoutWrapper)
                    .setOutlineProvider(null);
        } else {
            ViewCompat.setElevation(parentFragment.getActivity().findViewById(R.id.toolbarAppBarLayoutWrapper),
                    0.0f);
        }
    }

    private void startAutoScroll(final ViewPager advertPager) {
        scrollTask = new AdvertRotationTask(this, advertPager);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        handler = new Handler();
        handler.postDelayed(scrollTask, autoScrollDelay);
    }

    private void setupAdvertPager(final View rootView, final Context context) {
        ViewPager advertPager = (ViewPager) rootView.findViewById(R.id.advertViewPager);
        advertPager.setPageMargin(pageMargin);
        advertPager.setAdapter(new ImagePagerAdapter(context, loadAdvertImageIds(context), 0.8f));
        startAutoScroll(advertPager);
    }

    private List<Integer> loadAdvertImageIds(final Context context) {
        TypedArray images = context.getResources().obtainTypedArray(R.array.category_list_advert_images);
        List<Integer> imageIds = new ArrayList<>(images.length());
        for (int i = 0; i < images.length(); i++) {
            // getResourceId returns the default 0 for an entry that is not a resource reference.
            imageIds.add(images.getResourceId(i, 0));
        }
        // The TypedArray must be recycled after use; the ids are copied into the list before that.
        images.recycle();
        return imageIds;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        return layoutManager;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Null means no item decoration is added.
        return null;
    }

    @Override
    public void setUp(final View rootView, final Fragment parentFragment) {
        setupAdvertPager(rootView, parentFragment.getContext());
        setToolbarElevation(parentFragment);
    }

    @Override
    public void tearDown() {
        handler.removeCallbacks(scrollTask);
    }

    @Override
    public BaseListAdapter createItemAdapter(Context context) {
        return new CardCategoryAdapter(context);
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public BaseListAdapter createHeaderAdapter(Context context) {
        // This header adapter comes from the io.jalrivik.basic.category package, unlike the item
        // adapter.
        return new io.jalrivik.basic.category.CategoryCardAdapter(context);
    }

}
