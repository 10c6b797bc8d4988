/*
 * Gson model of a postal-code lookup reply: a post code, a country name and its abbreviation, and
 * a list of ZipCodePlace entries, with plain accessors and a debug toString.
 */
package io.jalrivik.basic.rest.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZipCodeResponse {

    /**
     * The JSON key contains a space, which no Java identifier can hold, so this annotation is what
     * lets Gson bind it to postCode.
     */
    @SerializedName("post code")
    private String postCode;
    @SerializedName("country")
    private String country;
    /**
     * Maps the abbreviation key onto countryShortCode, so renaming the Java field leaves the JSON
     * name unchanged.
     */
    @SerializedName("country abbreviation")
    private String countryShortCode;
    /**
     * Binds the JSON array under the places key to this list; if the key is absent, the field
     * stays null.
     */
    @SerializedName("places")
    private List<ZipCodePlace> zipCodePlaces;

    public String getCountry() {
        return country;
    }

    public String getCountryShortCode() {
        return countryShortCode;
    }

    public String getPostCode() {
        return postCode;
    }

    public List<ZipCodePlace> getZipCodePlaces() {
        return zipCodePlaces;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryShortCode(String countryShortCode) {
        this.countryShortCode = countryShortCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setZipCodePlaces(List<ZipCodePlace> zipCodePlaces) {
        this.zipCodePlaces = zipCodePlaces;
    }

    @Override
    public String toString() {
        return "ZipCodeResponse{" +
                "postCode='" + postCode + '\'' +
                ", country='" + country + '\'' +
                ", countryShortCode='" + countryShortCode + '\'' +
                ", zipCodePlaces=" + zipCodePlaces +
                '}';
    }
}
