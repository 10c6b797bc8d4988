/*
 * Mutable holder for a title, subtitle, double amount, int quantity and identifier, each filled
 * through its own setter. Fields left unset keep Java defaults: null for strings and zero for
 * numbers.
 */
package io.jalrivik.basic.adapter;

public class SimpleDataHolder {
    private String title;
    private String subtitle;
    private double amount;
    private int quantity;
    private String identifier;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setIdentifier(String identifier){
        this.identifier = identifier;
    }
}
