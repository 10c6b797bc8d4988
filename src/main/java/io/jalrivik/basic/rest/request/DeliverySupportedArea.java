/*
 * Mutable bean describing one supported delivery area: its identity, charge, minimum order amount,
 * maximum delivery time, geographic details, locality and state. Each setter stores its value as
 * given and each getter returns it unchanged, with no validation, so a default-constructed
 * instance holds nulls, 0.0 and 0 until filled.
 */
package io.jalrivik.basic.rest.request;

public class DeliverySupportedArea {

  private String name;
  private String deliveryAreaId;
  /**
   * Stored as a plain double with no unit or currency defined here; the minimum order amount below
   * takes the same form.
   */
  private double deliveryCharge;
  private double minOrderAmount;
  private long maxDeliveryTimeInMinutes;
  private DeliveryAreaGeoDetails area;
  private String locality;
  private String state;

  public DeliveryAreaGeoDetails getArea() {
    return area;
  }

  public String getDeliveryAreaId() {
    return deliveryAreaId;
  }

  public double getDeliveryCharge() {
    return deliveryCharge;
  }

  public String getLocality() {
    return locality;
  }

  public long getMaxDeliveryTimeInMinutes() {
    return maxDeliveryTimeInMinutes;
  }

  public double getMinOrderAmount() {
    return minOrderAmount;
  }

  public String getName() {
    return name;
  }

  public String getState() {
    return state;
  }

  public void setArea(DeliveryAreaGeoDetails area) {
    this.area = area;
  }

  public void setDeliveryAreaId(String deliveryAreaId) {
    this.deliveryAreaId = deliveryAreaId;
  }

  public void setDeliveryCharge(double deliveryCharge) {
    this.deliveryCharge = deliveryCharge;
  }

  public void setLocality(String locality) {
    this.locality = locality;
  }

  public void setMaxDeliveryTimeInMinutes(long maxDeliveryTimeInMinutes) {
    this.maxDeliveryTimeInMinutes = maxDeliveryTimeInMinutes;
  }

  public void setMinOrderAmount(double minOrderAmount) {
    this.minOrderAmount = minOrderAmount;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setState(String state) {
    this.state = state;
  }

  @Override
  public String toString() {
    // Prints name, id, charge, minimum order, maximum time and area but not locality or state, so
    // two areas differing only there print alike.
    return "DeliverySupportedArea{name='" + name + "', deliveryAreaId='" + deliveryAreaId + "', deliveryCharge="
        + deliveryCharge + ", minOrderAmount=" + minOrderAmount + ", maxDeliveryTimeInMinutes="
        + maxDeliveryTimeInMinutes + ", area=" + area + "}";
  }
}
