/*
 * Result of reserving a promo code against a transaction: the amount before and after the
 * reduction, the reduction as an absolute amount and as a percentage, and the promotion's title
 * and description. Every value, amounts included, is a String, so this class does no arithmetic
 * and does not check that the figures agree. toString prints all seven fields.
 */
package io.jalrivik.basic.rest.response;

public class PromoCodeReserveResponse {

  /**
   * Nothing ties this to initialAmount minus reductionAmount; the getter returns whatever the
   * setter received.
   */
  private String finalAmount;

  private String initialAmount;

  private String promoDescription;

  private String promoTitle;

  private String reductionAmount;

  /**
   * Stored as text, so whether it carries a percent sign or a fraction is set by the code that
   * fills it.
   */
  private String reductionPercentage;

  private String transactionId;

  public String getFinalAmount() {
    return finalAmount;
  }

  public String getInitialAmount() {
    return initialAmount;
  }

  public String getPromoDescription() {
    return promoDescription;
  }

  public String getPromoTitle() {
    return promoTitle;
  }

  public String getReductionAmount() {
    return reductionAmount;
  }

  public String getReductionPercentage() {
    return reductionPercentage;
  }

  public String getTransactionId() {
    return transactionId;
  }

  public void setFinalAmount(final String finalAmount) {
    this.finalAmount = finalAmount;
  }

  public void setInitialAmount(final String initialAmount) {
    this.initialAmount = initialAmount;
  }

  public void setPromoDescription(final String promoDescription) {
    this.promoDescription = promoDescription;
  }

  public void setPromoTitle(final String promoTitle) {
    this.promoTitle = promoTitle;
  }

  public void setReductionAmount(final String reductionAmount) {
    this.reductionAmount = reductionAmount;
  }

  public void setReductionPercentage(final String reductionPercentage) {
    this.reductionPercentage = reductionPercentage;
  }

  public void setTransactionId(final String transactionId) {
    this.transactionId = transactionId;
  }

  @Override
  public String toString() {
    return "PromoCodeReserveResponse{"
      + "transactionId='" + transactionId + '\''
      + ", initialAmount='" + initialAmount + '\''
      + ", finalAmount='" + finalAmount + '\''
      + ", reductionAmount='" + reductionAmount + '\''
      + ", reductionPercentage='" + reductionPercentage + '\''
      + ", promoTitle='" + promoTitle + '\''
      + ", promoDescription='" + promoDescription + '\''
      + '}';
  }

}
