/*
 * Describes a country for address entry: its code and name, the labels to show for city, state and
 * zip code, a minimum zip length, and the isCityEditableCountry flag.
 */
package io.jalrivik.basic.rest.domain;

public class Country {
	/**
	 * Defaults apply until a setter overrides them: the labels City, State and Zip Code, and a
	 * minimum zip length of 4. The code and name start null, and the flag starts false.
	 */
	private String cityAka = "City";
	private String stateAka = "State";
	private String zipCodeAka = "Zip Code";
	/**
	 * Only stored here; nothing in this class checks a zip code against it.
	 */
	private int minZipLength = 4;
	private String code;
	private String name;
	private boolean isCityEditableCountry;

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

	public boolean isCityEditableCountry() {
		return isCityEditableCountry;
	}

	public void setCityAka(String cityAka) {
		this.cityAka = cityAka;
	}

	/**
	 * With the accessors isCityEditableCountry and setCityEditableCountry, bean-style tools see a
	 * boolean property named cityEditableCountry.
	 */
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

	public void setStateAka(String stateAka) {
		this.stateAka = stateAka;
	}

	public void setZipCodeAka(String zipCodeAka) {
		this.zipCodeAka = zipCodeAka;
	}
}
