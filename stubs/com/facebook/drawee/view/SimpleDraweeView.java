// Stand-in for Fresco's image view (a renderer with native code, not rebuilt): shows the hierarchy's placeholder image.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class SimpleDraweeView extends ImageView {
    private GenericDraweeHierarchy hierarchy;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHierarchy(GenericDraweeHierarchy hierarchy) {
        this.hierarchy = hierarchy;
        if (hierarchy.actualImageScaleType != null) setScaleType(hierarchy.actualImageScaleType.imageViewScaleType);
    }

    @Override
    public void setImageURI(Uri uri) {
        // Unlike Fresco, which fetches and shows the URI's image, this stub never loads it and
        // only sets the placeholder.
        if (hierarchy != null && hierarchy.progressBarImage != 0) setImageResource(hierarchy.progressBarImage);
    }
}
