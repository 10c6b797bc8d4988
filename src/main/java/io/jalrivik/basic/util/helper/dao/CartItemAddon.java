/*
 * Holds one add-on chosen for a cart item, identified by addonSku, with a display label, a name, a
 * sub-type name and a price kept as a double.
 */
package io.jalrivik.basic.util.helper.dao;

public class CartItemAddon {
    private String label;
    private String name;
    private String addonSku;
    private String subTypeName;
    /**
     * This is a double, unlike the float price in CartBundledItem, and it carries no currency of
     * its own.
     */
    private double price;

    public String getAddonSku() {
        return addonSku;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getSubTypeName() {
        return subTypeName;
    }

    public void setAddonSku(String addonSku) {
        this.addonSku = addonSku;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSubTypeName(String subTypeName) {
        this.subTypeName = subTypeName;
    }

    /**
     * Builds a debug string with string fields in single quotes and the price unquoted. A null
     * field prints as null, so an unset label shows as label='null'.
     */
    @Override
    public String toString() {
        return "CartItemAddon{" +
                "label='" + label + '\'' +
                ", name='" + name + '\'' +
                ", addonSku='" + addonSku + '\'' +
                ", subTypeName='" + subTypeName + '\'' +
                ", price=" + price +
                '}';
    }
}
