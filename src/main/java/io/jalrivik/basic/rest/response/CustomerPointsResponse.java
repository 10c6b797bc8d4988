/*
 * Mutable holder for a customer's rewards-points lookup result: seven private fields, each read
 * through a getter and written through a setter, with no validation or derived values. Primitive
 * fields default to 0 and false until set, so an unpopulated instance reports zero points, not
 * enrolled and unsuccessful, while the string fields stay null.
 */
package io.jalrivik.basic.rest.response;

public class CustomerPointsResponse {

  /**
   * Plain int, so it starts at 0 and has no "unknown" state separate from an empty balance.
   */
  private int availablePoints;

  private boolean customerEnrolledFoeRewardsProgram;

  private String email;

  private String msisdnNo;

  private String name;

  private boolean success;

  private String userId;

  public int getAvailablePoints() {
    return availablePoints;
  }

  public String getEmail() {
    return email;
  }

  public String getMsisdnNo() {
    return msisdnNo;
  }

  public String getName() {
    return name;
  }

  public String getUserId() {
    return userId;
  }

  public boolean isCustomerEnrolledFoeRewardsProgram() {
    return customerEnrolledFoeRewardsProgram;
  }

  public boolean isSuccess() {
    return success;
  }

  public void setAvailablePoints(final int availablePoints) {
    this.availablePoints = availablePoints;
  }

  public void setCustomerEnrolledFoeRewardsProgram(final boolean customerEnrolledFoeRewardsProgram) {
    this.customerEnrolledFoeRewardsProgram = customerEnrolledFoeRewardsProgram;
  }

  public void setEmail(final String email) {
    this.email = email;
  }

  public void setMsisdnNo(final String msisdnNo) {
    this.msisdnNo = msisdnNo;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public void setSuccess(final boolean success) {
    this.success = success;
  }

  public void setUserId(final String userId) {
    this.userId = userId;
  }

}
