/*
 * Category name plus ProductSummary entries, accessed through getProducts and setProducts.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.ProductSummary;

import java.util.ArrayList;

public class ProductSummaryResponse {

  private String categoryName;

  /**
   * Typed as ArrayList, so setProducts rejects other List implementations at compile time.
   */
  private ArrayList<ProductSummary> productSummaries;

  public String getCategoryName() {
    return categoryName;
  }

  public ArrayList<ProductSummary> getProducts() {
    return productSummaries;
  }

  public void setCategoryName(final String categoryName) {
    this.categoryName = categoryName;
  }

  public void setProducts(final ArrayList<ProductSummary> productSummaries) {
    this.productSummaries = productSummaries;
  }

  @Override
  public String toString() {
    // Prints only the product list; categoryName is not included.
    return "ProductSummaryResponse{"
      + "products=" + productSummaries
      + '}';
  }

}
