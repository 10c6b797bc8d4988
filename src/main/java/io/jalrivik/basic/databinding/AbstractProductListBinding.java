/*
 * Exposes the loading view and the product RecyclerView of a product list layout as public final
 * fields, set once by the protected constructor after ViewDataBinding receives the component, root
 * and local field count.
 */
package io.jalrivik.basic.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AbstractProductListBinding extends ViewDataBinding {

    public final LinearLayout loadingView;
    public final RecyclerView productList;

    protected AbstractProductListBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout loadingView
        , RecyclerView productList
) {
        super(bindingComponent, root, localFieldCount);
                this.loadingView = loadingView;
                this.productList = productList;
    }
}
