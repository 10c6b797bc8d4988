/*
 * Supplies ViewPager pages that each show one drawable resource, loaded through ImageLoaderHelper.
 * instantiateItem returns each page's inflated layout as the page's key object. That is why
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.ImageLoaderHelper;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter
{
    private Context context;

    private List<Integer> imageIds;

    private static int pagerLayoutId = R.layout.simple_image_view_pager_layout;

    /**
     * Fraction of the pager's width that each page takes: 1.0 fills it, while 0.8 leaves 20% for
     * the next page to show.
     */
    private float pageWidth = 1.0f;

    public ImagePagerAdapter(Context context, List<Integer> imageIds, float pageWidth)
    {
        this.context = context;
        this.imageIds = imageIds;
        this.pageWidth = pageWidth;
    }

    @Override
    public int getCount()
    {
        // A null list yields no pages.
        return imageIds == null ? 0 : imageIds.size();
    }

    @Override
    public float getPageWidth(int position) {
        return pageWidth;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching so the layout gets params generated for the container; it is
        // then added explicitly below, since the pager expects instantiateItem to do that.
        ViewGroup layout = (ViewGroup) inflater.inflate(pagerLayoutId, container, false);

        ImageView image = (ImageView) layout.findViewById(R.id.simple_pager_image);
        ImageLoaderHelper.loadResourceImage(context, imageIds.get(position), image);

        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }
}
