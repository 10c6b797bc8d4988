/*
 * Holds four string style settings for a product grid, with getters and setters generated by
 * Lombok.
 */
package io.jalrivik.basic.rest;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProductGridStyle {
    private String styleMode;
    private String cardBorderRadius;
    private String productGridItemGradient;
    private String productGridItemTextMode;
}
