// Stand-in for Fresco's hierarchy builder, with the setters the app calls.
package com.facebook.drawee.generic;

import android.content.res.Resources;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchyBuilder {
    private int progressBarImage;
    private int failureImage;
    private ScalingUtils.ScaleType actualImageScaleType;

    public GenericDraweeHierarchyBuilder(Resources resources) {
    }

    public GenericDraweeHierarchyBuilder setProgressBarImage(int resourceId) {
        progressBarImage = resourceId;
        return this;
    }

    /**
     * This and setFailureImageScaleType ignore their scale type in this stub, unlike Fresco, which
     * applies it to that image.
     */
    public GenericDraweeHierarchyBuilder setProgressBarImageScaleType(ScalingUtils.ScaleType scaleType) {
        return this;
    }

    public GenericDraweeHierarchyBuilder setFailureImage(int resourceId) {
        failureImage = resourceId;
        return this;
    }

    public GenericDraweeHierarchyBuilder setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        actualImageScaleType = scaleType;
        return this;
    }

    public GenericDraweeHierarchyBuilder setFailureImageScaleType(ScalingUtils.ScaleType scaleType) {
        return this;
    }

    public GenericDraweeHierarchy build() {
        return new GenericDraweeHierarchy(progressBarImage, failureImage, actualImageScaleType);
    }
}
