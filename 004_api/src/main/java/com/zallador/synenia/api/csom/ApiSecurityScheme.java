/*
 * Holds one API security scheme as a Category fixed at construction, with a reference name and a
 * parameters string that stay null until their setters run.
 */
package com.zallador.synenia.api.csom;

public class ApiSecurityScheme{
	
	private Category securitySchemeCategory;
	
	private String securitySchemeReferenceName;
	
	private String securitySchemeParameters;

	public ApiSecurityScheme(Category securitySchemeCategory) {
		super();
		this.securitySchemeCategory = securitySchemeCategory;
	}

	public Category getSecuritySchemeCategory() {
		return securitySchemeCategory;
	}

	public String getSecuritySchemeReferenceName() {
		return securitySchemeReferenceName;
	}

	public void setSecuritySchemeReferenceName(String securitySchemeReferenceName) {
		this.securitySchemeReferenceName = securitySchemeReferenceName;
	}

	public String getSecuritySchemeParameters() {
		return securitySchemeParameters;
	}

	/**
	 * Stores the string as given, null included, and checks no format here.
	 */
	public void setSecuritySchemeParameters(String securitySchemeParameters) {
		this.securitySchemeParameters = securitySchemeParameters;
	}
}
