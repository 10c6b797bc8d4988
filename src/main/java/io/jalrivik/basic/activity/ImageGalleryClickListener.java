/*
 * Opens the image viewer for a product by placing both URL lists in an Intent under
 * IMAGE_VIEWER_URL_INTENT and IMAGE_VIEWER_THUMB_URL_INTENT and starting it from the product
 * screen's hostActivity.
 */
package io.jalrivik.basic.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

final class ImageGalleryClickListener
    implements View.OnClickListener {

    /**
     * Raw ArrayList types: putStringArrayListExtra treats these lists as lists of String, so
     * callers must fill them with URL strings only.
     */
    final ArrayList imageUrls;
    final ArrayList thumbUrls;
    final ProductDetailActivity activity;

    ImageGalleryClickListener(
        ProductDetailActivity activity,
        ArrayList imageUrls,
        ArrayList thumbUrls) {

        this.activity = activity;
        this.imageUrls = imageUrls;
        this.thumbUrls = thumbUrls;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(
            this.activity.hostActivity, ImageViewerActivity.class);

        intent.putStringArrayListExtra(
            "IMAGE_VIEWER_URL_INTENT", imageUrls);
        intent.putStringArrayListExtra(
            "IMAGE_VIEWER_THUMB_URL_INTENT", thumbUrls);
        this.activity.hostActivity.startActivity(intent);
    }
}
