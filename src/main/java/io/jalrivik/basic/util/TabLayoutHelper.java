/*
 * Sums the unconstrained measured widths of a TabLayout's direct children.
 */
package io.jalrivik.basic.util;

import android.support.design.widget.TabLayout;
import android.view.View;

public class TabLayoutHelper {
    public static int getTabLayoutWidth(TabLayout tabLayout) {
        int width = 0;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View view = tabLayout.getChildAt(i);
            // measure(0, 0) passes UNSPECIFIED specs, so each child reports its natural width.
            view.measure(0, 0);
            width += view.getMeasuredWidth();
        }
        return width;
    }
}
