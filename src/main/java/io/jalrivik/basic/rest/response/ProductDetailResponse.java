/*
 * Product detail view holding ids, text, media, categories, tags, add-ons, variants and free-form
 * extra info. Several accessors use names that differ from their fields: getAddons and setAddons
 * work on addOns, and getRatings and setRatings work on rating. Bean-style introspection therefore
 * sees properties named addons and ratings. toString prints every field and labels rating as
 * ratings.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.ProductAddOn;
import io.jalrivik.basic.rest.domain.ProductVariant;

import java.util.HashMap;
import java.util.List;

public class ProductDetailResponse {

  private List<ProductAddOn> addOns;

  /**
   * Each list element is a separate HashMap of string keys to string values, so the extra info is
   * a sequence of maps rather than one map, and the same key can appear in more than one entry.
   */
  private List<HashMap<String, String>> additionalInfo;

  private List<String> categories;

  /**
   * Held as an int, so it can only be a count, starting at 0.
   */
  private int comments;

  private boolean deliverable;

  private String description;

  private List<String> images;

  private String name;

  private String productId;

  /**
   * A double that stays 0.0 until setRatings is called, which cannot be told apart from a real
   * zero rating.
   */
  private double rating;

  private List<String> tags;

  /**
   * One ProductVariant instance, not a list; setVariants replaces it whole.
   */
  private ProductVariant variants;

  public List<HashMap<String, String>> getAdditionalInfo() {
    return additionalInfo;
  }

  public List<ProductAddOn> getAddons() {
    return addOns;
  }

  public List<String> getCategories() {
    return categories;
  }

  public int getComments() {
    return comments;
  }

  public String getDescription() {
    return description;
  }

  public List<String> getImages() {
    return images;
  }

  public String getName() {
    return name;
  }

  public String getProductId() {
    return productId;
  }

  public double getRatings() {
    return rating;
  }

  public List<String> getTags() {
    return tags;
  }

  public ProductVariant getVariants() {
    return variants;
  }

  public boolean isDeliverable() {
    return deliverable;
  }

  public void setAdditionalInfo(final List<HashMap<String, String>> additionalInfo) {
    this.additionalInfo = additionalInfo;
  }

  /**
   * The parameter name differs from the field, but it is assigned straight to addOns.
   */
  public void setAddons(final List<ProductAddOn> addOnsList) {
    this.addOns = addOnsList;
  }

  public void setCategories(final List<String> categoriesList) {
    this.categories = categoriesList;
  }

  public void setComments(final int comments) {
    this.comments = comments;
  }

  public void setDeliverable(final boolean deliverable) {
    this.deliverable = deliverable;
  }

  public void setDescription(final String description) {
    this.description = description;
  }

  public void setImages(final List<String> images) {
    this.images = images;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public void setProductId(final String productId) {
    this.productId = productId;
  }

  public void setRatings(final double ratings) {
    this.rating = ratings;
  }

  public void setTags(final List<String> tags) {
    this.tags = tags;
  }

  public void setVariants(final ProductVariant variants) {
    this.variants = variants;
  }

  @Override
  public String toString() {
    return "ProductDetailResponse{"
      + "addOns=" + addOns
      + ", variants=" + variants
      + ", deliverable=" + deliverable
      + ", images=" + images
      + ", additionalInfo=" + additionalInfo
      + ", tags=" + tags
      + ", comments=" + comments
      + ", ratings=" + rating
      + ", categories=" + categories
      + ", description='" + description + '\''
      + ", name='" + name + '\''
      + ", productId='" + productId + '\''
      + '}';
  }

}
