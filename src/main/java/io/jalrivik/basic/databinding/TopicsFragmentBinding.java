/*
 * Finds the content, empty and error views of the topics list screen, plus its ListView, and keeps
 * them in public final fields. The concrete TopicsListViewBinding is the only way to create one.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ListView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

/**
 * Views of topics_list_view that TopicsListFragment reads; the layout's binding is
 * TopicsListViewBinding.
 */
public abstract class TopicsFragmentBinding extends NoVariableBinding {
    /**
     * Plain View references, so any view type in the layout fits them. A missing id leaves the
     * field null.
     */
    public final View contentView, emptyView, errorView;
    public final ListView listView;

    protected TopicsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        contentView = root.findViewById(R.id.contentView);
        emptyView = root.findViewById(R.id.emptyView);
        errorView = root.findViewById(R.id.errorView);
        listView = root.findViewById(R.id.listView);
    }
}
