/*
 * Mutable data holder for one add-on group: a mandatory flag, a cap on selections, a name and a
 * list of ProductAddOnType options. Nothing here checks the flag or the cap against the types
 * list.
 */
package io.jalrivik.basic.rest.domain;

import java.util.List;

/**
 * An add-on for a Product Variant
 */
public class ProductAddOn {

  private boolean mandatory;
  /**
   * Defaults to 0 when never set. No range check is done, so a negative value is stored exactly as
   * given.
   */
  private int maxSelectionsAllowed;
  private String name;
  private List<ProductAddOnType> types;

  public int getMaxSelectionsAllowed() {
    return maxSelectionsAllowed;
  }

  public String getName() {
    return name;
  }

  public List<ProductAddOnType> getTypes() {
    return types;
  }

  public boolean isMandatory() {
    return mandatory;
  }

  public void setMandatory( boolean mandatory ) {
    this.mandatory = mandatory;
  }

  public void setMaxSelectionsAllowed( int maxSelectionsAllowed ) {
    this.maxSelectionsAllowed = maxSelectionsAllowed;
  }

  public void setName( String name ) {
    this.name = name;
  }

  public void setTypes( List<ProductAddOnType> types ) {
    this.types = types;
  }

  @Override
  public String toString() {
    return "ProductAddOn{"
        + "name='" + name + '\''
        + ", mandatory=" + mandatory
        + ", maxSelectionsAllowed=" + maxSelectionsAllowed
        + ", types=" + types
        + '}';
  }
}
