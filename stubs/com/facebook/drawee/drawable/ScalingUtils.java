// Stand-in for Fresco's ScalingUtils: the scale types the app names, mapped onto ImageView's.
package com.facebook.drawee.drawable;

import android.widget.ImageView;

public class ScalingUtils {
    public enum ScaleType {
        CENTER_CROP(ImageView.ScaleType.CENTER_CROP);

        public final ImageView.ScaleType imageViewScaleType;

        ScaleType(ImageView.ScaleType imageViewScaleType) {
            this.imageViewScaleType = imageViewScaleType;
        }
    }
}
