package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * One type of a product variant.
 */
@Data
public class ProductVariantType {
    private String name;
    private String sku;
}
