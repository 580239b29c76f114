package com.zallador.synenia.api.diagnostic;

/**
 * This interface contains the list of constants used during the creation of the diagnostic context.
 * Additionally, it also contains the list of tokens which are to be present in the email template. They can be fetched in the
 * email body through the means of some properties or information. Before sending the diagnostic email, these tokens would be
 * substituted by their corresponding values (which are set to the diagnostic context).
 * e.g. ${entity.name} would be replaced his value
 */
public interface DiagnosticConstants {

	/**
	 * Each token is matched literally against the email template text, so the ${...} spelling,
	 * including case as in entity.XML and entity.URL, must stay identical to the template.
	 */
	String TOKEN_ERROR_ID					= "${error.id}";
	String TOKEN_ERROR_MESSAGE				= "${error.message}";
	String TOKEN_ERROR_ACTION				= "${error.action}";
	String TOKEN_ERROR_EXPLANATION			= "${error.explanation}";
	String TOKEN_ERROR_STACKTRACE			= "${error.stacktrace}";
	String TOKEN_ENTITY_NAME				= "${entity.name}";
	String TOKEN_ENTITY_DESCRIPTION			= "${entity.description}";
	String TOKEN_ENTITY_OWNER				= "${entity.owner}";
	String TOKEN_ENTITY_ORGANIZATION		= "${entity.organization}";
	String TOKEN_ENTITY_STATE				= "${entity.state}";
	String TOKEN_ENTITY_TYPE				= "${entity.type}";
	String TOKEN_ENTITY_OBJECT_XML			= "${entity.XML}";
	String TOKEN_ENTITY_URL					= "${entity.URL}";
	String TOKEN_ENTITY_VERSION				= "${entity.version}";
	String TOKEN_PROPERTY_SYSTEM_REPOSITORY_URL = "${system.repository.url}";
	String TOKEN_PROPERTY_SYSTEM_USER_NAME	= "${system.user.name}";
	String TOKEN_PROPERTY_SYSTEM_DISPLAY_NAME = "${user.displayname}";
	String TOKEN_PROPERTY_SYSTEM_CURRENT_LOCALE = "${user.locale}";
	/**
	 * Unlike the other tokens, this one stands for the whole set of diagnostic properties rather
	 * than a single value.
	 */
	String TOKEN_PROPERTY_ALL				= "${diagnostic.all.properties}";

	/** Constants for querying the query string */
	String STR_ROKEY						= "ROKEY";

	/** Constants for token types typemap */
	String ATTRIBUTE_EMAIL_TEMPLATE_NAME			= "name";
	/**
	 * These are the name and mimetype attributes of a template entry, the html value, and the
	 * EmailTemplates folder used when locating templates.
	 */
	String ATTRIBUTE_EMAIL_MIMETYPE					= "mimetype";
	String STR_MIME_TYPE							= "html";
	String STR_EMAIL_TEMPLATE_FOLDER				= "EmailTemplates";

}
