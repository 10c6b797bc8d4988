package io.jalrivik.basic.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import c.c.a.c_2;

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

    private static boolean usePicasso = true;
    private static c.h.a.C picassoInstance;

    private static c.c.a.g.e_2 defaultOptions = new c.c.a.g.e_2()
            .b()
            .a(R.drawable.default_image)
            .b(R.drawable.default_image)
            .a(c.c.a.c.b.q.d);


    private static c.c.a.g.e_2 transparentOptions = new c.c.a.g.e_2()
            .c()
            .a(R.drawable.default_image_transparent)
            .b(R.drawable.default_image_transparent)
            .a(c.c.a.c.b.q.d);

    private static c.c.a.g.e_2 brandLogoOptions = new c.c.a.g.e_2()
            .b()
            .a(R.drawable.brand_logo)
            .b(R.drawable.brand_logo)
            .d()
            .a(c.c.a.c.b.q.d);

    private static c.h.a.C buildPicasso(Context context) {

        c.h.a.C.a_2 b = new c.h.a.C.a_2(context);
        b.a(new c.h.a.u(50 * 1024 * 1024)); // 50 MB cache
        c.h.a.C inst = b.a();

        c.h.a.C.a(inst);
        return inst;
    }

    public static void loadResourceImage(Context context, int resourceId, ImageView imageView) {
        c.c.a.k_2<Drawable> request = c_2.b(context).a(Integer.valueOf(resourceId));
        request.a(defaultOptions);
        request.a(imageView);
    }

    public static void loadResourceImage(Context context, int resourceId, ImageView imageView, boolean callSuperDefaultOption){
        if(callSuperDefaultOption) {
            defaultOptions.c();
        }

        c.c.a.k_2<Drawable> request = c_2.b(context).a(Integer.valueOf(resourceId));
        request.a(defaultOptions);
        request.a(imageView);
    }

    public static void loadUrlImage(Context context, String url, ImageView imageView) {
        c.c.a.k_2<Drawable> request = c_2.b(context).a(url);
        request.a(defaultOptions);
        request.a(imageView);
    }

    public static void loadUrlImage(Context context, String url, ImageView imageView, boolean callSuperDefaultOption){
        if(callSuperDefaultOption) {
            defaultOptions.c();
        }

        c.c.a.k_2<Drawable> request = c_2.b(context).a(url);
        request.a(defaultOptions);
        request.a(imageView);
    }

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
        c.c.a.k_2<Drawable> request = c_2.b(context).a(url);
        request.a(transparentOptions);
        request.a(imageView);
    }

    public static void loadWithPicasso(String url, ImageView imageView) {

        if (picassoInstance == null) {
            picassoInstance = buildPicasso(imageView.getContext());

        }

        c.h.a.C instance = picassoInstance.a(imageView.getContext());

        c.h.a.J request = instance.a(url);
        request.b(R.drawable.default_image);
        request.a(R.drawable.default_image);
        request.a(imageView);
    }

    public static void loadBrandLogo(Context context, String url, ImageView imageView) {
        c.c.a.k_2<Drawable> request = c_2.b(context).a(url);
        request.a(brandLogoOptions);
        request.a(imageView);
    }

    public static void loadWithUniversalLoader(String url, ImageView imageView) {

        ImageLoader loader = ImageLoader.getInstance();
        StorageUtils.getCacheDirectory(imageView.getContext());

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
