/*
 * FrameLayout that forces its height to equal its measured width, whatever height the parent
 * offers.
 */
package io.jalrivik.basic.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    private int widthRatio = 1;
    private int heightRatio = 1;

    public SquareFrameLayout(Context context) {
        this(context, null);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Remeasures with the exact width and a height of width * 1 / 1, e.g. 321 by 321, so
        // children are laid out against the square size rather than the first pass's height.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.round((float) getMeasuredWidth() * heightRatio / widthRatio), MeasureSpec.EXACTLY));
    }
}
