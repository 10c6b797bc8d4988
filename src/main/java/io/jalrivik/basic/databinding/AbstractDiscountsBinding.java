/*
 * Data-binding base for a discounts layout. It holds the amount and label TextViews passed in by a
 * concrete subclass. The binding component, root view and local field count are forwarded to
 * ViewDataBinding.
 */
package io.jalrivik.basic.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class AbstractDiscountsBinding extends ViewDataBinding {
    public final TextView discountsAmount;
    public final TextView discountsText;

    protected AbstractDiscountsBinding(Object bindingComponent, View root, int localFieldCount,
                                       TextView discountsAmount, TextView discountsText) {
        super(bindingComponent, root, localFieldCount);
        this.discountsAmount = discountsAmount;
        this.discountsText = discountsText;
    }
}
