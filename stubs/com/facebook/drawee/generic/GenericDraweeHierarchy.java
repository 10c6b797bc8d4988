// Stand-in for Fresco's drawee hierarchy: the placeholder images and scale types a SimpleDraweeView shows.
package com.facebook.drawee.generic;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {
    public final int progressBarImage;
    public final int failureImage;
    public final ScalingUtils.ScaleType actualImageScaleType;

    GenericDraweeHierarchy(int progressBarImage, int failureImage, ScalingUtils.ScaleType actualImageScaleType) {
        this.progressBarImage = progressBarImage;
        this.failureImage = failureImage;
        this.actualImageScaleType = actualImageScaleType;
    }
}
