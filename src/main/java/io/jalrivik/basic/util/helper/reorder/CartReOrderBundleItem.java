/*
 * Bundle entry of a reorder comparison, with accessors generated by Lombok. Because callSuper is
 * false, its equality ignores the inherited status and image.
 */
package io.jalrivik.basic.util.helper.reorder;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class CartReOrderBundleItem extends CartReOrderItem {

    private String bundleId;
    private CartReOrderChangedItem name;
    private CartPriceReOrderChangedItem price;
}
