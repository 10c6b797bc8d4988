/*
 * Tells DiffUtil how two lists of bundle rows relate. Rows count as the same item when their
 * product IDs match ignoring case. Their content counts as unchanged when the quantities are
 * equal, so a change to any other product field does not cause DiffUtil to rebind the row.
 */
package io.jalrivik.basic.activity.productbundle;

import android.support.v7.util.DiffUtil;

import java.util.List;

public class ProductDiffCallback extends DiffUtil.Callback {
    private List<ProductListItemData> oldList;
    private List<ProductListItemData> newList;

    public ProductDiffCallback(List<ProductListItemData> oldList, List<ProductListItemData> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ProductListItemData oldData = oldList.get(oldItemPosition);
        ProductListItemData newData = newList.get(newItemPosition);

        // Only quantity is compared: the same product going from 1 to 2 is redrawn, but a price
        // change alone is not.
        return oldData.getQuantity() == newData.getQuantity();
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getProductDetails().getProduct().getProductId().equalsIgnoreCase(
                newList.get(newItemPosition).getProductDetails().getProduct().getProductId()
        );
    }
}
