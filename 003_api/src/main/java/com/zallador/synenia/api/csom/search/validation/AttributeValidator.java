package com.zallador.synenia.api.csom.search.validation;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.search.CSOSortSpecifier;
import com.zallador.synenia.api.csom.search.persistence.AttributeType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;

/**
 * Validates that all search conditions are on known attributes.
 */
public class AttributeValidator implements Validator {

	private Locale locale;

	private static final Logger LOGGER = Logger
			.getLogger(AttributeValidator.class);

	public AttributeValidator(Locale locale) {
		this.locale = locale;
	}

	public AttributeValidator() {
		this(Locale.getDefault());
	}

	/**
	 * Validates that all the search conditions are on the attributes that are
	 * part of the search scope. When a search condition is found on an
	 * attribute that is not within the set of search scopes, then this function
	 * raises a validation info with warning.
	 * 
	 * Also an additional check is performed. If the result attributes are
	 * specified in the search criteria, then those attributes also should
	 * belong to one of the search scopes.
	 * 
	 * @see com.zallador.synenia.api.csom.search.validation.Validator#validate(com.zallador.synenia.api.csom.search.CSOSearch)
	 */
	public Collection<CSOValidationInfo> validate(final CSOSearch csoSearch)
			throws CLLException {
		Collection<CSOValidationInfo> validationInfoCollection = new ArrayList<CSOValidationInfo>();

		// Without search scopes there is nothing to check against, so an empty list is returned
		// and conditions, result and sort attributes go unchecked.
		if (isNotEmpty(csoSearch.getSearchScopes())) {
			Set<SyneNiaObjectAttribute> attributes = scopeAttributes(csoSearch
					.getSearchScopes());
			Collection<SyneNiaObjectAttribute> resultAttributes = csoSearch
					.getResultAttributes();
			List<CSOSortSpecifier> sortSpecifiers = csoSearch
					.getSortSpecifier();
			SyneNiaObjectAttribute csoAttribute;
			for (CSOSearchCondition condition : csoSearch.getConditions()) {
				csoAttribute = condition.getAttribute();
				// Conditions without an attribute are skipped.
				if (csoAttribute != null) {
					String attQName = csoAttribute.getDisplayName();
					// Membership relies on SyneNiaObjectAttribute equals/hashCode, because
					// attributes is a HashSet.
					boolean isContains = attributes.contains(csoAttribute);
					if (!isContains) {
						CSOValidationInfo validationInfo = getValidationInfoForAttributeNotExists(
								attQName, condition);
						validationInfoCollection.add(validationInfo);
					}

					// An attribute missing from the scopes also never enters this loop, so it gets
					// exactly one warning and no type check.
					for (SyneNiaObjectAttribute attribute : attributes) {
						boolean attributePresent = attribute
								.equals(csoAttribute);
						if (attributePresent) {
							String attributeDataType = attribute.getDataType();
							List<?> values = condition.getValues();

							for (Object value : values) {
								Class valueClass = value.getClass();
								Class dataType = AttributeType
										.getValueType(attributeDataType);

								LOGGER.debug("Attribute Type found: "
										+ valueClass.getCanonicalName());
								LOGGER.debug("Attribute Type expected: "
										+ dataType.getCanonicalName());
								// A value passes if its class fits the attribute's value type, or
								// if that type accepts String. This means a String-typed attribute
								// accepts any value. Each failing value adds its own warning,
								// reusing the not-in-scope message.
								boolean isValidAttribute = dataType
										.isAssignableFrom(valueClass)
										|| dataType
												.isAssignableFrom(String.class);
								if (!isValidAttribute) {
									CSOValidationInfo validationInfo = getValidationInfoForAttributeNotExists(
											attQName, condition);
									validationInfoCollection
											.add(validationInfo);
								}
							}

						}
					}
				}
			}

			// A result attribute warns once if its data type differs from the scope's copy, and
			// once more if no scope holds it. A type mismatch alone never triggers the second
			// warning, since attributePresent is then true.
			if (isNotEmpty(resultAttributes)) {
				for (SyneNiaObjectAttribute resultAttribute : resultAttributes) {
					boolean attributePresent = false;
					for (SyneNiaObjectAttribute attribute : attributes) {
						boolean currentAttributePresent = attribute
								.equals(resultAttribute);
						if (currentAttributePresent) {
							String attributeDataType = attribute.getDataType();
							String resultAttributeDataType = resultAttribute
									.getDataType();
							LOGGER
									.debug("Result Attribute Type found: "
											+ resultAttributeDataType);
							LOGGER.debug("Result Attribute Type expected: "
									+ attributeDataType);
							boolean isValidAttribute = attributeDataType
									.equals(resultAttributeDataType);
							if (!isValidAttribute) {
								CSOValidationInfo validationInfo = resultAttrNotBelongsToScope(resultAttribute);
								validationInfoCollection.add(validationInfo);
							}
							attributePresent = currentAttributePresent;
						}
					}
					if (!attributePresent) {
						CSOValidationInfo validationInfo = resultAttrNotBelongsToScope(resultAttribute);
						validationInfoCollection.add(validationInfo);
					}
				}
			}

			if (isNotEmpty(sortSpecifiers)) {
				for (CSOSortSpecifier sortSpecifier : sortSpecifiers) {
					SyneNiaObjectAttribute sortAttribute = sortSpecifier
							.getSortAttribute();
					// Sort specifiers with no attribute are skipped.
					if (sortAttribute != null
							&& !attributes.contains(sortAttribute)) {
						// The cast holds because attrNotBelongsToScope always builds a
						// CSOValidationInfoImpl.
						CSOValidationInfoImpl validationInfo = (CSOValidationInfoImpl) attrNotBelongsToScope(
								sortAttribute, "CSOSortSpecifier");
						validationInfo.setSortSpecifier(sortSpecifier);
						validationInfoCollection.add(validationInfo);
					}
				}
			}
		}

		return validationInfoCollection;
	}

	/**
	 * Gets all the attributes of the search scopes.
	 * 
	 * @param scopes
	 * 
	 * @return Gets all the attributes of the search scopes.
	 */
	private Set<SyneNiaObjectAttribute> scopeAttributes(
			Collection<CSOSearchScope> scopes) {
		// Attributes from all scopes are merged; one shared by several scopes appears once.
		Set<SyneNiaObjectAttribute> attributes = new HashSet<SyneNiaObjectAttribute>();
		if (isNotEmpty(scopes)) {
			Collection<SyneNiaObjectAttribute> sAttributes;
			for (CSOSearchScope scope : scopes) {
				// Null entries in the scope list are ignored.
				if (scope != null) {
					sAttributes = scope.getAttributes();
					attributes.addAll(sAttributes);
				}
			}
		}
		return attributes;
	}

	/**
	 * Gets validation info for attributes that are not associated to any of the
	 * search scopes. This validation info will be of type warning.
	 * 
	 * @param attributeName
	 * @param searchCondition
	 * @return Gets validation info for attributes that are not associated to
	 *         any of the search scopes. This validation info will be of type
	 *         warning.
	 */
	public CSOValidationInfo getValidationInfoForAttributeNotExists(
			String attributeName, CSOSearchCondition searchCondition) {

		// The single-argument constructor takes the whole display name as the local part, so
		// getLocalPart returns it unchanged.
		QName qname = new QName(attributeName);
		String validationInfoType = ValidationInfoType.WARNING.toString();
		CSOValidationInfoImpl validationInfo = new CSOValidationInfoImpl();
		validationInfo.setInfoType(validationInfoType);
		CLLMessage cllMessage = new CLLMessage("INMCLE0146", locale,
				new Object[] { qname.getLocalPart(), "CSOSearchCondition",
						"CSOSearchScope" });
		validationInfo.setCondition(searchCondition);
		validationInfo.setMessage(cllMessage.getMessage());
		return validationInfo;
	}

	/**
	 * Gets validation info for result attributes that are not associated to any
	 * of the search scopes. This validation info will be of type warning.
	 * 
	 * @param resultAttribute
	 * @return Gets validation info for result attributes that are not
	 *         associated to any of the search scopes. This validation info will
	 *         be of type warning.
	 * @throws CLLException
	 */
	private CSOValidationInfo resultAttrNotBelongsToScope(
			SyneNiaObjectAttribute resultAttribute) throws CLLException {
		String attQName = resultAttribute.getDisplayName(locale);
		String validationInfoType = ValidationInfoType.WARNING.toString();

		CSOValidationInfoImpl validationInfo = new CSOValidationInfoImpl();
		validationInfo.setInfoType(validationInfoType);
		CLLMessage cllMessage = new CLLMessage("INMCLE0146", locale,
				new Object[] { attQName, "ResultAttribute", "CSOSearchScope" });
		validationInfo.setResultAttribute(resultAttribute);
		validationInfo.setMessage(cllMessage.getMessage());
		return validationInfo;
	}

	/**
	 * Gets validation info for attributes that are not associated to any
	 * of the search scopes. This validation info will be of type warning.
	 * 
	 * @param attribute
	 * @param attributeType
	 * @return Gets validation info for attributes that are not
	 *         associated to any of the search scopes. This validation info will
	 *         be of type warning.
	 * @throws CLLException
	 */
	private CSOValidationInfo attrNotBelongsToScope(
			SyneNiaObjectAttribute attribute, String attributeType)
			throws CLLException {
		String attQName = attribute.getDisplayName(locale);
		String validationInfoType = ValidationInfoType.WARNING.toString();

		CSOValidationInfoImpl validationInfo = new CSOValidationInfoImpl();
		validationInfo.setInfoType(validationInfoType);
		CLLMessage cllMessage = new CLLMessage("INMCLE0146", locale,
				new Object[] { attQName, attributeType, "CSOSearchScope" });
		validationInfo.setMessage(cllMessage.getMessage());
		return validationInfo;
	}

	/**
	 * Checks whether a collection is empty or not
	 * 
	 * @param objects
	 * 
	 * @return Boolean whether a collection is empty or not
	 */
	private boolean isNotEmpty(Collection<?> objects) {
		return (objects != null && !objects.isEmpty()) ? true : false;
	}
}
