package io.jalrivik.basic.rest.domain;

import lombok.Data;

/**
 * This class holds country information
 * with its dial code.
 */
@Data
public class CountryData {
    private String name;
    private String dialCode;
    private String code;

    /**
     * Declaring the three-argument constructor removes Java's implicit default, so this one is
     * written out.
     */
    public CountryData() {
    }

    /**
     * Arguments follow field order: name, then dialCode, then code.
     */
    public CountryData(String name, String dialCode, String code) {
        this.name = name;
        this.dialCode = dialCode;
        this.code = code;
    }

}
