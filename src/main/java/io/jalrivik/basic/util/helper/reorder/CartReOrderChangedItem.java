/*
 * Pairs the old and updated string values of one field, such as a name or SKU, in a reorder
 * comparison; both values may be null.
 */
package io.jalrivik.basic.util.helper.reorder;

public class CartReOrderChangedItem {

    private String old;
    private String updated;

    public CartReOrderChangedItem(String old, String updated) {
        this.old = old;
        this.updated = updated;
    }

    public String getOld() {
        return old;
    }

    public String getUpdated() {
        return updated;
    }

    public void setOld(String old) {
        this.old = old;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    @Override
    public String toString() {
        return "CartReOrderChangedItem{" +
                "old='" + old + '\'' +
                ", updated='" + updated + '\'' +
                '}';
    }
}
