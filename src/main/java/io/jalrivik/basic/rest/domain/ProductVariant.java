/*
 * Mutable holder for a named variant and its list of ProductVariantType entries. toString prints
 * the name and leaves list formatting to the list's own toString.
 */
package io.jalrivik.basic.rest.domain;

import java.util.List;

public class ProductVariant {

  private String name;
  private List<ProductVariantType> types;

  public String getName() {
    return name;
  }

  public List<ProductVariantType> getTypes() {
    return types;
  }

  public void setName( String name ) {
    this.name = name;
  }

  public void setTypes( List<ProductVariantType> types ) {
    this.types = types;
  }

  @Override
  public String toString() {
    return "ProductVariant{"
        + "name='" + name + '\''
        + ", types=" + types
        + '}';
  }
}
