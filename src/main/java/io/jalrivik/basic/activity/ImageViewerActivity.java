package io.jalrivik.basic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.widget.ListPagerAdapter;

/**
 * Full-screen swipe gallery of a product's images. Each page is an ImageViewerFragment that
 * reads the image and thumbnail lists from ListPagerAdapter.
 */
public class ImageViewerActivity extends BaseSessionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        Intent intent = getIntent();
        ViewPager imagePager = (ViewPager) findViewById(R.id.imageViewerPager);
        imagePager.setAdapter(new ListPagerAdapter(getSupportFragmentManager(),
                intent.getStringArrayListExtra("IMAGE_VIEWER_URL_INTENT"),
                intent.getStringArrayListExtra("IMAGE_VIEWER_THUMB_URL_INTENT")));
        // The gallery click sends no position and opens on the first image.
        imagePager.setCurrentItem(intent.getIntExtra("IMAGE_VIEWER_CLICK_POSITION_INTENT", 0));
    }
}
