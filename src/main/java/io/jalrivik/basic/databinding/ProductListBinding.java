/*
 * Binds a product list layout that has no data expressions. It maps three view slots, passes the
 * list and loading view to AbstractProductListBinding, and tracks pending work with one dirty
 * flag.
 */
package io.jalrivik.basic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

public class ProductListBinding extends AbstractProductListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    public ProductListBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, productList at 1 and loadingView at 2, as sViewsWithIds
        // assigns them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProductListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass expects the loading view first, so slot 2 comes before slot 1 here.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
                setRootTag(root);

        // handler dirty flag
        invalidateAll();
    }

    /**
     * Sets the flag to 1 under the lock and asks ViewDataBinding to schedule a pass. The
     * constructor calls it, so a newly made binding always reports pending work.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags =  1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return false
                    || dirtyFlags != 0
;
        }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.productList, 1);
        sViewsWithIds.put(R.id.loadingView, 2);
    }
}
