/*
 * Static helpers that load images into views through several libraries. Glide handles resource and
 * URL images with shared option sets, Fresco handles SimpleDraweeView, and loadImage uses either
 * Picasso or Universal Image Loader depending on the usePicasso flag. The Glide option sets are
 * built once and reused; the Picasso instance is created on the first Picasso load and registered
 * as the library singleton, while the Universal loader is configured on every call. Each path
 * shows a placeholder drawable while loading and on failure.
 */
package io.jalrivik.basic.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.SecureImageDownloader;

public class ImageLoaderHelper {

    /**
     * Chooses the loader behind loadImage; nothing in this class changes it, so loadImage goes to
     * Picasso.
     */
    private static boolean usePicasso = true;
    /**
     * Built on first use by loadWithPicasso and then kept in this static field.
     */
    private static com.squareup.picasso.Picasso picassoInstance;

    /**
     * Default Glide options: center-crop, with the default image as both placeholder and error,
     * and only the decoded resource cached on disk.
     */
    private static com.bumptech.glide.request.RequestOptions defaultOptions = new com.bumptech.glide.request.RequestOptions()
            .centerCrop()
            .error(R.drawable.default_image)
            .placeholder(R.drawable.default_image)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);


    /**
     * For images that need transparent surroundings: fit inside without cropping, with the
     * transparent default image as placeholder and error.
     */
    private static com.bumptech.glide.request.RequestOptions transparentOptions = new com.bumptech.glide.request.RequestOptions()
            .centerInside()
            .error(R.drawable.default_image_transparent)
            .placeholder(R.drawable.default_image_transparent)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);

    /**
     * Brand logos show the bundled logo while loading and on error, and skip animation so the swap
     * from the placeholder is immediate.
     */
    private static com.bumptech.glide.request.RequestOptions brandLogoOptions = new com.bumptech.glide.request.RequestOptions()
            .centerCrop()
            .error(R.drawable.brand_logo)
            .placeholder(R.drawable.brand_logo)
            .dontAnimate()
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);

    /**
     * Builds a Picasso with a 50 MB LRU memory cache (50 × 1024 × 1024 = 52,428,800 bytes) and
     * installs it as the global singleton. setSingletonInstance throws if a singleton already
     * exists, so this works only once and only before any other Picasso.with call.
     */
    private static com.squareup.picasso.Picasso buildPicasso(Context context) {

        com.squareup.picasso.Picasso.Builder b = new com.squareup.picasso.Picasso.Builder(context);
        b.memoryCache(new com.squareup.picasso.LruCache(50 * 1024 * 1024)); // 50 MB cache
        com.squareup.picasso.Picasso inst = b.build();

        com.squareup.picasso.Picasso.setSingletonInstance(inst);
        return inst;
    }

    public static void loadResourceImage(Context context, int resourceId, ImageView imageView) {
        com.bumptech.glide.RequestBuilder<Drawable> request = Glide.with(context).load(Integer.valueOf(resourceId));
        request.apply(defaultOptions);
        request.into(imageView);
    }

    /**
     * When callSuperDefaultOption is true, a copy of the defaults switches to center-inside so the
     * whole image fits; clone leaves the shared defaults unchanged for other callers.
     */
    public static void loadResourceImage(Context context, int resourceId, ImageView imageView, boolean callSuperDefaultOption){
        com.bumptech.glide.request.RequestOptions options = defaultOptions;
        if(callSuperDefaultOption) {
            options = defaultOptions.clone().centerInside();
        }

        com.bumptech.glide.RequestBuilder<Drawable> request = Glide.with(context).load(Integer.valueOf(resourceId));
        request.apply(options);
        request.into(imageView);
    }

    public static void loadUrlImage(Context context, String url, ImageView imageView) {
        com.bumptech.glide.RequestBuilder<Drawable> request = Glide.with(context).load(url);
        request.apply(defaultOptions);
        request.into(imageView);
    }

    /**
     * Same option choice as the resource overload, applied to a URL.
     */
    public static void loadUrlImage(Context context, String url, ImageView imageView, boolean callSuperDefaultOption){
        com.bumptech.glide.request.RequestOptions options = defaultOptions;
        if(callSuperDefaultOption) {
            options = defaultOptions.clone().centerInside();
        }

        com.bumptech.glide.RequestBuilder<Drawable> request = Glide.with(context).load(url);
        request.apply(options);
        request.into(imageView);
    }

    /**
     * Fresco path: the view gets a new hierarchy on each call, with the image, the progress
     * placeholder and the failure image all center-cropped.
     */
    public static void loadFrescoImage(String url, Context context, SimpleDraweeView draweeView) {
        Uri uri = Uri.parse(url);

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setProgressBarImage(R.drawable.default_image)
                .setProgressBarImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(R.drawable.default_image)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();

        draweeView.setHierarchy(hierarchy);
        draweeView.setImageURI(uri);
    }

    public static void loadImage(String url, ImageView imageView) {
        if (usePicasso) {
            loadWithPicasso(url, imageView);
        } else {
            loadWithUniversalLoader(url, imageView);
        }
    }

    public static void loadTransparentUrlImage(Context context, String url, ImageView imageView) {
        com.bumptech.glide.RequestBuilder<Drawable> request = Glide.with(context).load(url);
        request.apply(transparentOptions);
        request.into(imageView);
    }

    /**
     * The Picasso instance is created on the first call, from the view's context.
     */
    public static void loadWithPicasso(String url, ImageView imageView) {

        if (picassoInstance == null) {
            picassoInstance = buildPicasso(imageView.getContext());

        }

        // with is a static Picasso method, so this returns the singleton installed by
        // buildPicasso.
        com.squareup.picasso.Picasso instance = picassoInstance.with(imageView.getContext());

        com.squareup.picasso.RequestCreator request = instance.load(url);
        request.placeholder(R.drawable.default_image);
        request.error(R.drawable.default_image);
        request.into(imageView);
    }

    public static void loadBrandLogo(Context context, String url, ImageView imageView) {
        com.bumptech.glide.RequestBuilder<Drawable> request = Glide.with(context).load(url);
        request.apply(brandLogoOptions);
        request.into(imageView);
    }

    /**
     * Builds display options and a configuration, then initialises the global ImageLoader on every
     * call: downloads go through SecureImageDownloader, with three threads, a 10 MB
     * frequency-limited memory cache and 1000×1000 maximum in-memory size. Universal Image Loader
     * ignores init calls after the first, so only the first configuration takes effect.
     */
    public static void loadWithUniversalLoader(String url, ImageView imageView) {

        ImageLoader loader = ImageLoader.getInstance();
        StorageUtils.getCacheDirectory(imageView.getContext());

        // FadeInBitmapDisplayer(1000, true, false, false) fades images in over 1000 ms only when
        // they come from the network, not from the disk or memory cache.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .displayer(new FadeInBitmapDisplayer(1000, true, false, false))
                .build();

        ImageLoaderConfiguration cfg = new ImageLoaderConfiguration.Builder(imageView.getContext())
                .memoryCacheExtraOptions(1000, 1000)
                .threadPoolSize(3)
                .memoryCache(new UsingFreqLimitedMemoryCache(10 * 1024 * 1024))
                .imageDownloader(new SecureImageDownloader(imageView.getContext()))
                .defaultDisplayImageOptions(defaultOptions)
                .build();

        loader.init(cfg);

        loader.displayImage(url, imageView, defaultOptions);
    }

}
