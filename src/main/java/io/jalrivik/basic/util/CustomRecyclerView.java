/*
 * RecyclerView whose height is capped by replacing the parent's height spec during measurement;
 * the constructors only forward to the superclass.
 */
package io.jalrivik.basic.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The parent's height spec is thrown away, not combined, so a parent that allows less than the
     * cap can still get the full cap; on a 480 dpi screen the cap is 200 × 3 = 600 px.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // limit height to at most 200dp
        heightSpec = MeasureSpec.makeMeasureSpec(
                DimensionUtils.dpToPx(200.0F, getContext()), MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);             // set new height spec
    }

}
