/*
 * Holds tokens in ${...} form for a user's email, first and last name, a product name and a
 * reason.
 */
package com.zallador.synenia.api.common.constants;

public interface UserRegistrationEmailConstants {
	public static final String ENTITY_USER_EMAIL = "${entity.user.email}";
	public static final String ENTITY_PROD_NAME = "${entity.product.name}";
	public static final String ENTITY_REASON = "${entity.reason}";
	public static final String ENTITY_USER_FIRSTNAME = "${entity.user.firstname}";
	public static final String ENTITY_USER_LASTNAME = "${entity.user.lastname}";
}
