/*
 * Sets the minimum width of scrollable tabs to one third of the first value
 * CustomTabLayoutHelper.getScreenSize returns, e.g. 1080 gives 360. It does this from every
 * constructor by writing TabLayout's private mScrollableTabMinWidth through reflection.
 */
package io.jalrivik.basic.util.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import io.jalrivik.basic.util.helper.CustomTabLayoutHelper;

import java.lang.reflect.Field;

/**
 * A custom TabLayout to set minimum tab width
 */
public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context) {
        super(context);
        adjustTabMinWidth();
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        adjustTabMinWidth();
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adjustTabMinWidth();
    }

    private void adjustTabMinWidth() {
        int screenWidth = CustomTabLayoutHelper.getScreenSize(getContext())[0] / 3;
        try {
            // If the field is missing or cannot be written, the stack trace is printed and
            // TabLayout keeps its own minimum width.
            Field field = TabLayout.class.getDeclaredField("mScrollableTabMinWidth");
            field.setAccessible(true);
            field.set(this, screenWidth);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
