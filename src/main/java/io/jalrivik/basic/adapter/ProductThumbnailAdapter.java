/*
 * RecyclerView adapter over parallel lists of thumbnail URLs and full image URLs, with one row per
 * thumbnail URL. Each bind loads images into the row's single ImageView through ImageLoaderHelper
 * and attaches an ImageClickListener that carries this adapter and the row position.
 */
package io.jalrivik.basic.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.ImageLoaderHelper;

import java.util.List;

public class ProductThumbnailAdapter extends RecyclerView.Adapter<ProductThumbnailAdapter.ThumbnailViewHolder> {

    /**
     * Sets the row count; a null list gives zero rows.
     */
    List<String> thumbnailUrls;
    /**
     * Indexed by the same position as thumbnailUrls, so it must hold at least as many entries, or
     * binding throws IndexOutOfBoundsException.
     */
    List<String> imageUrls;

    Context context;
    Activity activity;

    public ProductThumbnailAdapter(Activity activity, Context contextInton, List<String> thumbNailImages, List<String> productImages) {
        thumbnailUrls = thumbNailImages;
        context = contextInton;
        this.activity = activity;
        imageUrls = productImages;
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        ImageLoaderHelper.loadUrlImage(context, imageUrls.get(position), holder.thumbnailView);
        ImageLoaderHelper.loadUrlImage(context, thumbnailUrls.get(position), holder.thumbnailView);
        // A new listener is created on every bind, so a recycled view carries the position of its
        // latest bind.
        holder.thumbnailView.setOnClickListener(new ImageClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return thumbnailUrls != null ? thumbnailUrls.size() : 0;
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_screen_tumbnail_image_view, null);
        return new ThumbnailViewHolder(view);
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnailView;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.productThumbNailImageView);
        }
    }
}
