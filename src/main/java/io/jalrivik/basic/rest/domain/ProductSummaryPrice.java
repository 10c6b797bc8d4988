/*
 * Mutable price range for a product: a currency plus lowest and highest amounts held as doubles.
 */
package io.jalrivik.basic.rest.domain;

/**
 * Represents the price of a Product of a jumpstart.
 */
public class ProductSummaryPrice {

  private Currency currency;
  /**
   * No order is enforced between highest and lowest. Both default to 0.0, and each setter stores
   * its value as given.
   */
  private double highest;
  private double lowest;

  public Currency getCurrency() {
    return currency;
  }

  public double getHighest() {
    return highest;
  }

  public double getLowest() {
    return lowest;
  }

  public void setCurrency( Currency currency ) {
    this.currency = currency;
  }

  public void setHighest( double highest ) {
    this.highest = highest;
  }

  public void setLowest( double lowest ) {
    this.lowest = lowest;
  }

  @Override
  public String toString() {
    return "ProductPrice{"
        + "currency=" + currency
        + ", lowest=" + lowest
        + ", highest=" + highest
        + '}';
  }
}
