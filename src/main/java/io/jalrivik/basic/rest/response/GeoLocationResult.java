/*
 * Gson-mapped geolocation result; its two list fields use the snake_case JSON keys named in the
 * annotations, not the Java field names.
 */
package io.jalrivik.basic.rest.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeoLocationResult {

  @SerializedName("address_components")
  private List<GeoLocationAddressComponent> addressComponents;

  /**
   * Renaming this Java field leaves the JSON key unchanged, since the annotation fixes it.
   */
  @SerializedName("postcode_localities")
  private List<String> postalCodeLocalities;

  public List<GeoLocationAddressComponent> getAddressComponents() {
    return addressComponents;
  }

  public List<String> getPostalCodeLocalities() {
    return postalCodeLocalities;
  }

  public void setAddressComponents(final List<GeoLocationAddressComponent> addressComponents) {
    this.addressComponents = addressComponents;
  }

  public void setPostalCodeLocalities(final List<String> postalCodeLocalities) {
    this.postalCodeLocalities = postalCodeLocalities;
  }

}
