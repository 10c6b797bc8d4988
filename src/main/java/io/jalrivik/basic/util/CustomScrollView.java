/*
 * ScrollView that calls one registered listener when scrolling reaches the bottom of its last
 * child; the listener sits in a package-visible field and is set or replaced through the setter.
 */
package io.jalrivik.basic.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    OnBottomReachedListener onBottomReachedListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OnBottomReachedListener getOnBottomReachedListener() {
        return onBottomReachedListener;
    }

    /**
     * The listener runs before the superclass handler, and it fires on every scroll change while
     * at or past the bottom, not once per arrival.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        View view = getChildAt(getChildCount() - 1);
        // Uses the child's bottom padding, not this view's: a child bottom of 2000, a height of
        // 800, scrollY 1200 and padding 0 give diff 0, which counts as reached.
        int diff = (view.getBottom() - (getHeight() + getScrollY() + view.getPaddingBottom()));

        if (diff <= 0 && onBottomReachedListener != null) {
            onBottomReachedListener.onBottomReached();
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.onBottomReachedListener = onBottomReachedListener;
    }

    public interface OnBottomReachedListener {
        void onBottomReached();
    }
}
