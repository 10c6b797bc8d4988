/*
 * A mutable holder for the variant chosen on a favourite product: id, variant name and variant
 * type name. It is filled by the three-argument constructor, or by setters after the no-argument
 * one.
 */
package io.jalrivik.basic.rest.domain;

public class ConsumerFavouriteVariant {
    private String id;
    private String name;
    private String variantTypeName;

    public ConsumerFavouriteVariant() {
    }

    public ConsumerFavouriteVariant(String id, String name, String variantTypeName) {
        this.id = id;
        this.name = name;
        this.variantTypeName = variantTypeName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVariantTypeName() {
        return variantTypeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVariantTypeName(String variantTypeName) {
        this.variantTypeName = variantTypeName;
    }
}
