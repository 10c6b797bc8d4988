/*
 * Concrete binding for topics_list_view. Its base class does every lookup from the passed root.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of topics_list_view.
 */
public class TopicsListViewBinding extends TopicsFragmentBinding {
    public TopicsListViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
