/*
 * Holds one postal address as seven independent text fields with getters and setters and no
 * checks, so any field may be null or empty.
 */
package com.zallador.synenia.api.csom;

/**
 * A postal address of a user or an organization.
 */
public class PostalAddress {

	private String streetNumber;
	private String street;
	private String city;
	private String postalCode;
	private String stateOrProvince;
	private String country;
	/**
	 * Any string is accepted here; no set of address types is enforced by this class.
	 */
	private String type;

	public String getStreetNumber() {
		return streetNumber;
	}

	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getStateOrProvince() {
		return stateOrProvince;
	}

	public void setStateOrProvince(String stateOrProvince) {
		this.stateOrProvince = stateOrProvince;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
