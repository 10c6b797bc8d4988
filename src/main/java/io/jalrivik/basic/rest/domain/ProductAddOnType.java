/*
 * Mutable data holder that pairs a name and description with a list of ProductAddOnSubType
 * entries, forming the level held in ProductAddOn's types list.
 */
package io.jalrivik.basic.rest.domain;

import java.util.List;

public class ProductAddOnType {

  private String description;
  private String name;
  private List<ProductAddOnSubType> subTypes;

  public String getDescription() {
    return description;
  }

  public String getName() {
    return name;
  }

  public List<ProductAddOnSubType> getSubTypes() {
    return subTypes;
  }

  public void setDescription( String description ) {
    this.description = description;
  }

  public void setName( String name ) {
    this.name = name;
  }

  /**
   * Stores the caller's list reference as is, so later changes to that list show through
   * getSubTypes and toString.
   */
  public void setSubTypes( List<ProductAddOnSubType> subTypes ) {
    this.subTypes = subTypes;
  }

  @Override
  public String toString() {
    return "ProductAddOnType{"
        + "name='" + name + '\''
        + ", subTypes=" + subTypes
        + ", description='" + description + '\''
        + '}';
  }
}
