/*
 * Common base for reorder entries, holding their status and image; Lombok generates the accessors,
 * equals and hashCode.
 */
package io.jalrivik.basic.util.helper.reorder;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode
public abstract class CartReOrderItem {

    private CartReOrderStatus status;
    private String image;
}
