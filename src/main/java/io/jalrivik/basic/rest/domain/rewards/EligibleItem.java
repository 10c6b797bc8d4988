/*
 * Pairs a milestone number with the EligibleProducts tied to it; the getter returns the stored
 * list itself, which is null until set.
 */
package io.jalrivik.basic.rest.domain.rewards;

import java.util.ArrayList;

public class EligibleItem {
    private int milestone;
    private ArrayList<EligibleProducts> products;

    public int getMilestone() {
        return milestone;
    }

    public ArrayList<EligibleProducts> getProducts() {
        return products;
    }

    public void setMilestone(int milestone) {
        this.milestone = milestone;
    }

    public void setProducts(ArrayList<EligibleProducts> products) {
        this.products = products;
    }
}
