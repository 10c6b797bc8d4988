package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of checkout_tax_exclusive_item; no field of it is read.
 */
public class CheckoutTaxExclusiveItemBinding extends NoVariableBinding {
    public CheckoutTaxExclusiveItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
