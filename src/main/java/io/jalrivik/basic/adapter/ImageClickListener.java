/*
 * Opens the full image viewer when a thumbnail is tapped. It passes the adapter's two URL lists
 * and the tapped position so the viewer can start at that image.
 */
package io.jalrivik.basic.adapter;

import android.content.Intent;
import android.view.View;

import io.jalrivik.basic.activity.ImageViewerActivity;

import java.util.ArrayList;

class ImageClickListener  implements View.OnClickListener {
    final ProductThumbnailAdapter adapter;
    final int position;
    ImageClickListener(ProductThumbnailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent imageViewIntent = new Intent(this.adapter.context, ImageViewerActivity.class);
        // These casts require the adapter's lists to be ArrayList instances; any other List type
        // throws ClassCastException here.
        imageViewIntent.putStringArrayListExtra("IMAGE_VIEWER_URL_INTENT",
                (ArrayList<String>) this.adapter.thumbnailUrls);
        imageViewIntent.putStringArrayListExtra("IMAGE_VIEWER_THUMB_URL_INTENT",
                (ArrayList<String>) this.adapter.imageUrls);
        imageViewIntent.putExtra("IMAGE_VIEWER_CLICK_POSITION_INTENT", position);
        this.adapter.activity.startActivity(imageViewIntent);
    }
}
