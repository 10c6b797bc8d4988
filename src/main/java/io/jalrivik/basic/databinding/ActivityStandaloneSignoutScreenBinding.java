package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of activity_standalone_signout_screen; no field of it is read.
 */
public class ActivityStandaloneSignoutScreenBinding extends NoVariableBinding {
    public ActivityStandaloneSignoutScreenBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
