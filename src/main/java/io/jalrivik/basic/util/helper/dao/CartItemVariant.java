/*
 * Holds the chosen variant of a cart item: a label, a type name, a type SKU and a price.
 */
package io.jalrivik.basic.util.helper.dao;

/**
 * CartSingleItem.from fills label, typeSku and price but never typeName, so variants built that
 * way report typeName as null.
 */
public class CartItemVariant {
    private String label;
    private String typeName;
    private String typeSku;
    private double price;

    public String getLabel() {
        return label;
    }

    public double getPrice() {
        return price;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeSku() {
        return typeSku;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeSku(String typeSku) {
        this.typeSku = typeSku;
    }

    /**
     * Uses the same quoting as CartItemAddon.toString: strings in single quotes, the price bare,
     * and nulls printed as null.
     */
    @Override
    public String toString() {
        return "CartItemVariant{" +
                "label='" + label + '\'' +
                ", typeName='" + typeName + '\'' +
                ", typeSku='" + typeSku + '\'' +
                ", price=" + price +
                '}';
    }
}
