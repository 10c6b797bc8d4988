package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of checkout_tax_inclusive_item; no field of it is read.
 */
public class CheckoutTaxInclusiveItemBinding extends NoVariableBinding {
    public CheckoutTaxInclusiveItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
