package io.jalrivik.basic.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Base of the bindings whose layouts declare no variables: there is never anything to rebind, and
 * their views are looked up by id.
 */
abstract class NoVariableBinding extends ViewDataBinding {
    NoVariableBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
