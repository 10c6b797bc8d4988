package io.jalrivik.basic.util.helper.dao;

import lombok.Data;

/**
 * A cart line whose product is out of stock, as listed to the user before it is removed.
 */
@Data
public class CartStockItem {
    private String productId;
    private String variantId;
    private String imageUrl;
    private String price;
    private String productName;
}
