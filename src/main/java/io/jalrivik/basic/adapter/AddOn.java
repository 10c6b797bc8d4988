/*
 * Plain data holder for one add-on: its name and price are set through setters and read back when
 * AddOnListAdapter fills a row.
 */
package io.jalrivik.basic.adapter;

public class AddOn {
    private String name;
    private double price;
    private String note;

    public String getName() {
        return name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public double getPrice() {
        return price;
    }

    public void setName(String name) {
        this.name = name;
    }
}
