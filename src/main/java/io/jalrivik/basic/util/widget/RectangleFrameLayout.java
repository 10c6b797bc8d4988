/*
 * FrameLayout that fixes its height to 5/4 of its measured width, giving a 4:5 portrait box
 * whatever height the parent offers.
 */
package io.jalrivik.basic.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RectangleFrameLayout extends FrameLayout {

    private int widthRatio = 4;
    private int heightRatio = 5;

    public RectangleFrameLayout(Context context) {
        this(context, null);
    }

    public RectangleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The second pass, with both sizes exact, makes the children measure against the final
        // height; e.g. width 333 gives round(333 * 5 / 4) = round(416.25) = 416.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.round((float) getMeasuredWidth() * heightRatio / widthRatio), MeasureSpec.EXACTLY));
    }
}
