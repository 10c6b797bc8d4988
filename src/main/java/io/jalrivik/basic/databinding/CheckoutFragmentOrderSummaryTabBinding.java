/*
 * Concrete binding for the order summary tab layout; it adds nothing and passes the inflated root
 * to its base, which finds every view.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of checkout_fragment_order_summary_tab.
 */
public class CheckoutFragmentOrderSummaryTabBinding extends CheckoutOrderSummaryTabBinding {
    public CheckoutFragmentOrderSummaryTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
