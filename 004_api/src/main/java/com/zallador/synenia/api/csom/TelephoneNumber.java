package com.zallador.synenia.api.csom;

/**
 * A telephone number of a user or an organization, with its phone type category.
 */
public class TelephoneNumber {

	private String countryCode;
	private String areaCode;
	private String number;
	private String extension;
	private Category phoneType;

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public Category getPhoneType() {
		return phoneType;
	}

	public void setPhoneType(Category phoneType) {
		this.phoneType = phoneType;
	}

	/**
	 * The number is what the user attribute handlers show for a telephone number.
	 */
	@Override
	public String toString() {
		return number;
	}
}
