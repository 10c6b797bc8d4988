/*
 * Describes one add-on attached to a purchase order item, with its name, type and subtype labels,
 * subtype id and price; getters and setters pass values through unchanged.
 */
package io.jalrivik.basic.rest.domain;

public class PurchaseOrderItemAddon  {
    private String addOnName;
    private String addOnTypeName;
    private String addOnSubTypeName;
    private String addOnSubTypeId;
    /**
     * Kept as a double like the item prices in PurchaseOrderItem; nothing here adds it into the
     * item's price.
     */
    private double addOnPrice;


    public String getAddOnName() {
        return addOnName;
    }

    public double getAddOnPrice() {
        return addOnPrice;
    }

    public String getAddOnSubTypeId() {
        return addOnSubTypeId;
    }

    public String getAddOnSubTypeName() {
        return addOnSubTypeName;
    }

    public String getAddOnTypeName() {
        return addOnTypeName;
    }

    public void setAddOnName(String addOnName) {
        this.addOnName = addOnName;
    }

    public void setAddOnPrice(double addOnPrice) {
        this.addOnPrice = addOnPrice;
    }

    public void setAddOnSubTypeId(String addOnSubTypeId) {
        this.addOnSubTypeId = addOnSubTypeId;
    }

    public void setAddOnSubTypeName(String addOnSubTypeName) {
        this.addOnSubTypeName = addOnSubTypeName;
    }

    public void setAddOnTypeName(String addOnTypeName) {
        this.addOnTypeName = addOnTypeName;
    }

    @Override
    public String toString() {
        // Called when a PurchaseOrderItem prints its addOns list, so each add-on appears there
        // with all five of its fields.
        return "PurchaseOrderItemAddon{addOnName='" + addOnName + "', addOnTypeName='" + addOnTypeName
                + "', addOnSubTypeName='" + addOnSubTypeName + "', addOnSubTypeId='" + addOnSubTypeId + "', addOnPrice="
                + addOnPrice + "}";
    }
}
