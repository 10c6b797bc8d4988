/*
 * Holds a country's name, code, minimum zip length and whether its city is editable, exposed
 * through plain getters and setters. minZipLength starts at 4 rather than 0, so a view that never
 * calls setMinZipLength still reports 4.
 */
package io.jalrivik.basic.rest.domain;

public class CountryView {
    private String name;
    private int minZipLength = 4;
    private String code;
    private boolean isCityEditableCountry;

    public String getCode() {
        return code;
    }

    public int getMinZipLength() {
        return minZipLength;
    }

    public String getName() {
        return name;
    }

    public boolean isCityEditableCountry() {
        return isCityEditableCountry;
    }

    public void setCityEditableCountry(boolean cityEditableCountry) {
        isCityEditableCountry = cityEditableCountry;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMinZipLength(int minZipLength) {
        this.minZipLength = minZipLength;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Only name and code are printed; minZipLength and the city flag are left out.
        return "CountryView{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
