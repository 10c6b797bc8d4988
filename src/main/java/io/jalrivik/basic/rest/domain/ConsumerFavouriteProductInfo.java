package io.jalrivik.basic.rest.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Id, name and image URL of a favourite product.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ConsumerFavouriteProductInfo {
    private String id;
    private String name;
    private String imageUrl;
}
