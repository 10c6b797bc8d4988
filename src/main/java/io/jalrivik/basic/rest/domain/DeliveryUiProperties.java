/*
 * Holds a name and code together with the cityAka, stateAka and zipCodeAka strings and a minimum
 * zip length, all set and read through plain accessors with no checks.
 */
package io.jalrivik.basic.rest.domain;

public class DeliveryUiProperties {
    private String name;
    private String code;
    private String cityAka;
    private String stateAka;
    private String zipCodeAka;
    /**
     * Unlike CountryView, which starts at 4, this defaults to 0 until setMinZipLength is called.
     */
    private int minZipLength;

    public String getCityAka() {
        return cityAka;
    }

    public String getCode() {
        return code;
    }

    public int getMinZipLength() {
        return minZipLength;
    }

    public String getName() {
        return name;
    }

    public String getStateAka() {
        return stateAka;
    }

    public String getZipCodeAka() {
        return zipCodeAka;
    }

    public void setCityAka(String cityAka) {
        this.cityAka = cityAka;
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

    public void setStateAka(String stateAka) {
        this.stateAka = stateAka;
    }

    public void setZipCodeAka(String zipCodeAka) {
        this.zipCodeAka = zipCodeAka;
    }

    @Override
    public String toString() {
        // Prints all six fields, with the strings quoted and minZipLength as a bare number, for
        // example DeliveryUiProperties{name='X', ..., minZipLength=5}.
        return "DeliveryUiProperties{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", cityAka='" + cityAka + '\'' +
                ", stateAka='" + stateAka + '\'' +
                ", zipCodeAka='" + zipCodeAka + '\'' +
                ", minZipLength=" + minZipLength +
                '}';
    }
}
