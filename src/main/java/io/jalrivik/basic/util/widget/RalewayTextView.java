package io.jalrivik.basic.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView that the starter, social sign-up and rewards layouts name; it draws with the
 * theme's font.
 */
public class RalewayTextView extends TextView {
    public RalewayTextView(Context context) {
        super(context);
    }

    public RalewayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RalewayTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
