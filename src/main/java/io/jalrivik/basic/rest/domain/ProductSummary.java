/*
 * Mutable summary record for a product, holding text fields, image references, category and tag
 * lists, links, a price range in ProductSummaryPrice and an optional nested PromotionalPrice. The
 * featured and alcoholicProduct flags start false, and the other fields keep Java defaults until a
 * setter runs. Two getter and setter pairs, rating and ratings, share one field, so either name
 * reads or writes the same value.
 */
package io.jalrivik.basic.rest.domain;

import java.util.List;

/**
 * Summary of a product of a jumpstart,
 */
public class ProductSummary {


  private List<String> categories;
  private int comments;
  private String description;
  private String image;
  private List<ApiLink> links;
  private String name;
  private ProductSummaryPrice price;
  private String productId;
  /**
   * Stays null unless setPromotionalPrice is called, so readers must null-check it before reading
   * its amount or dates.
   */
  private ProductSummary.PromotionalPrice promotionalPrice;
  /**
   * Backs both the rating and ratings accessors, so setRatings(4.5) followed by getRating()
   * returns 4.5.
   */
  private double rating;
  private List<String> tags;
  /**
   * Kept as a plain double with no scaling, and nothing here applies it to the price.
   */
  private double taxPercentage;
  private String thumbImage;
  /**
   * Both flags start false, so an object built without setting them reports a product that is
   * neither featured nor alcoholic.
   */
  private boolean featured = false;
  private boolean alcoholicProduct = false;

  public List<String> getCategories() {
    return categories;
  }

  public int getComments() {
    return comments;
  }

  public String getDescription() {
    return description;
  }

  public String getImage() {
    return image;
  }

  public List<ApiLink> getLinks() {
    return links;
  }

  public String getName() {
    return name;
  }

  public ProductSummaryPrice getPrice() {
    return price;
  }

  public String getProductId() {
    return productId;
  }

  public PromotionalPrice getPromotionalPrice() {
    return promotionalPrice;
  }

  public double getRating() {
    return rating;
  }

  /**
   * Returns the same value as getRating, since both read one field.
   */
  public double getRatings() {
    return rating;
  }

  public List<String> getTags() {
    return tags;
  }

  public double getTaxPercentage() {
    return taxPercentage;
  }

  public String getThumbImage() {
    return thumbImage;
  }

  public boolean isAlcoholicProduct() {
    return alcoholicProduct;
  }

  public boolean isFeatured() {
    return featured;
  }

  public void setAlcoholicProduct( boolean alcoholicProduct ) {
    this.alcoholicProduct = alcoholicProduct;
  }

  public void setCategories( List<String> categories ) {
    this.categories = categories;
  }

  public void setComments( int comments ) {
    this.comments = comments;
  }

  public void setDescription( String description ) {
    this.description = description;
  }

  public void setFeatured( boolean featured ) {
    this.featured = featured;
  }

  public void setImage( String image ) {
    this.image = image;
  }

  public void setLinks( List<ApiLink> links ) {
    this.links = links;
  }

  public void setName( String name ) {
    this.name = name;
  }

  public void setPrice( ProductSummaryPrice price ) {
    this.price = price;
  }

  public void setProductId( String productId ) {
    this.productId = productId;
  }

  public void setPromotionalPrice( PromotionalPrice promotionalPrice ) {
    this.promotionalPrice = promotionalPrice;
  }

  public void setRating( double rating ) {
    this.rating = rating;
  }

  /**
   * Writes the same field as setRating, so whichever of the two runs last wins.
   */
  public void setRatings( double rating ) {
    this.rating = rating;
  }

  public void setTags( List<String> tags ) {
    this.tags = tags;
  }

  public void setTaxPercentage( double taxPercentage ) {
    this.taxPercentage = taxPercentage;
  }

  public void setThumbImage( String thumbImage ) {
    this.thumbImage = thumbImage;
  }

  @Override
  public String toString() {
    // Lists all fifteen fields, and each list prints through its own toString. promotionalPrice
    // prints in Object's default form because PromotionalPrice does not override toString.
    return "ProductSummary{"
        + "productId='" + productId + '\''
        + ", name='" + name + '\''
        + ", description='" + description + '\''
        + ", categories=" + categories
        + ", rating=" + rating
        + ", image='" + image + '\''
        + ", thumbImage='" + thumbImage + '\''
        + ", taxPercentage=" + taxPercentage
        + ", comments=" + comments
        + ", price=" + price
        + ", tags=" + tags
        + ", links=" + links
        + ", promotionalPrice=" + promotionalPrice
        + ", featured=" + featured
        + ", alcoholicProduct=" + alcoholicProduct
        + '}';
  }

  /**
   * Static nested value holding a promotional amount, with its start and expiry dates kept as
   * unparsed strings. No check ties the dates to each other or to the amount.
   */
  public static class PromotionalPrice {

    private double amount;
    private String startDate;
    private String expiryDate;

    /**
     * No-argument constructor that leaves amount at 0.0 and both dates null, for callers that fill
     * the fields through setters.
     */
    public PromotionalPrice() {
    }

    public PromotionalPrice( double amount, String startDate, String expiryDate ) {
      this.amount = amount;
      this.startDate = startDate;
      this.expiryDate = expiryDate;
    }

    public double getAmount() {
      return amount;
    }

    public String getExpiryDate() {
      return expiryDate;
    }

    public String getStartDate() {
      return startDate;
    }

    public void setAmount( double amount ) {
      this.amount = amount;
    }

    public void setExpiryDate( String expiryDate ) {
      this.expiryDate = expiryDate;
    }

    public void setStartDate( String startDate ) {
      this.startDate = startDate;
    }


  }
}
