package com.zallador.synenia.api.csom.attribute.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttributeDataType;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.jaxr.assettype.AttributeDescriptor;
import com.zallador.synenia.jaxr.assettype.ProfileAttribute;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionParameter;

import java.util.Collection;
import java.util.Locale;

import javax.xml.registry.JAXRException;

/**
 * This an utility factory that provides method to get the objects
 * of the various attribute types that are defined in the system
 */

public class CSOAttributeFactory {

	private SyneNiaSession session;
	private SyneNiaRegistryObjectType objectType;
	/**
	 * Stays null until setAssetType is called and is used only for Object-type policy parameters.
	 */
	private SyneNiaObjectType assetType;

	/**
	 * The session and object type given here are passed to every attribute wrapper this factory
	 * creates.
	 */
	public CSOAttributeFactory( SyneNiaSession session, SyneNiaRegistryObjectType objectType) {
		this.session = session;
		this.objectType = objectType;
	}

	/**
	 * Get the <code>SyneNiaObjectAttribute</code> corresponding to the
	 * <code>ProfileAttribute</code> that is passed
	 *
	 * @param profileAttribute
	 *            <code>ProfileAttribute</code>
	 * @return an <code>SyneNiaObjectAttribute</code> that corresponds to the the
	 *         <code>ProfileAttribute</code>. If the profile attribute is not
	 *         present, will return <code>null</code>
	 * @throws CLLException
	 *             if any error occurred
	 */
	public SyneNiaObjectAttribute getSyneNiaObjectAttribute(
						  ProfileAttribute profileAttribute) throws CLLException {
		// Null is returned when the profile attribute or its descriptor is null, or when the data
		// type is none of the four kinds below.
		SyneNiaObjectAttribute profileAttributeWrapper = null;
		if (profileAttribute != null) {
			AttributeDescriptor attributeDescriptor = profileAttribute.getAttributeDescriptor();
			if (attributeDescriptor != null) {

				String dataType = attributeDescriptor.getDataType();
				// Simple types are checked first and matched exactly, with case; the other three
				// kinds are matched ignoring case.
				if (isSimpleAttribute(dataType)) {
					profileAttributeWrapper = getSimpleAttribute(profileAttribute);
				} else if (dataType
						.equalsIgnoreCase("Classification")) {
					profileAttributeWrapper = getClassificationAttribute(profileAttribute);
				} else if (dataType
						.equalsIgnoreCase("File")) {
					profileAttributeWrapper = getFileAttribute(profileAttribute);
				} else if (dataType
						.equalsIgnoreCase("Relationship")) {
					profileAttributeWrapper = getRelationShipAttribute(profileAttribute);
				}
			}
		}
		return profileAttributeWrapper;
	}

	/**
	 * Get the <code>SyneNiaObjectAttribute</code> corresponding to the
	 * <code>PolicyActionParameter</code> that is passed
	 *
	 * @param policyActionParameter
	 *            <code>PolicyActionParameter</code>
	 * @return an instance of <code>SyneNiaObjectAttribute</code> that
	 *         corresponds to the the <code>PolicyActionParameter</code>. If the
	 *         policy action parameter type is not present, will return
	 *         <code>null</code>
	 * @throws CLLException
	 *             if any error occurred
	 */
	public SyneNiaObjectAttribute getSyneNiaObjectAttribute(
						  PolicyActionParameter policyActionParameter) throws CLLException, JAXRException, PolicyException {

		// Null is returned for a null parameter or for a type that none of the checks below
		// accepts.
		SyneNiaObjectAttribute profileAttributeWrapper = null;
		if (policyActionParameter != null) {

			String parameterType = policyActionParameter.getType();

			// The primitive check runs first, so a type accepted there never reaches the File,
			// Object or design-time checks.
			if (isSimplePolicyParameter(parameterType)) {

				// A system parameter of type "String" is wrapped as a policy attribute, not as a
				// simple attribute.
				if (policyActionParameter.getType().equals( "String") && policyActionParameter.isSystem()) {

					profileAttributeWrapper = getSimplePolicyTypeAttribute(policyActionParameter);

				} else {

					profileAttributeWrapper = getSimpleAttribute(policyActionParameter);
				}

			} else if (parameterType.equalsIgnoreCase("File")) {
				profileAttributeWrapper = getFileAttribute(policyActionParameter);
			} else if (parameterType.equalsIgnoreCase("Object")) {

				profileAttributeWrapper = getObjectTypeAttribute(policyActionParameter);

			} else if (isSimplePolicyParameterType(parameterType)) {

				profileAttributeWrapper = getSimplePolicyTypeAttribute(policyActionParameter);

			} else if (isRegistryObjectPolicyParameterType(parameterType)) {

				profileAttributeWrapper = getRegistryObjectPolicyTypeAttribute(policyActionParameter);
			}
		}
		return profileAttributeWrapper;
	}

	/**
	 * get a <code>RelationShipAttribute</code> that corresponds to the
	 * given <code>ProfileAttribute</code>
	 *
	 * @param profileAttribute
	 *            <code>ProfileAttribute</code>
	 * @return an instance of <code>RelationShipAttribute</code> that
	 *         corresponds to the the given <code>ProfileAttribute</code>.
	 * @throws CLLException
	 *             if any error occurred
	 */
	private SyneNiaObjectAttribute getRelationShipAttribute(
			ProfileAttribute profileAttribute) throws CLLException {
		return new RelationShipAttributeImpl(
				objectType, session, profileAttribute);
	}

	/**
	 * get an <code>FileAttribute</code> that corresponds to the
	 * given <code>ProfileAttribute</code>
	 *
	 * @param profileAttribute
	 *            <code>ProfileAttribute</code>
	 * @return an instance of <code>FileAttribute</code> that
	 *         corresponds to the the given <code>ProfileAttribute</code>.
	 * @throws CLLException
	 *             if any error occurred
	 */
	private SyneNiaObjectAttribute getFileAttribute(
						  ProfileAttribute profileAttribute) throws CLLException {
		return new FileAttributeImpl(
				objectType, session, profileAttribute);
	}

	/**
	 * get an <code>FileAttribute</code> that corresponds to the
	 * given <code>PolicyActionParameter</code>
	 *
	 * @param policyActionParameter
	 *            <code>PolicyActionParameter</code>
	 * @return an instance of <code>FileAttribute</code> that
	 *         corresponds to the the given <code>PolicyActionParameter</code>.
	 * @throws CLLException
	 *             if any error occurred
	 */
	private SyneNiaObjectAttribute getFileAttribute(
			PolicyActionParameter policyActionParameter) throws CLLException {
		return new FileAttributeImpl(
				objectType, session, policyActionParameter);
	}

	/**
	 * get an <code>ClassificationAttribute</code> that corresponds to the
	 * given <code>ProfileAttribute</code>
	 *
	 * @param profileAttribute
	 *            <code>ProfileAttribute</code>
	 * @return an instance of <code>ClassificationAttribute</code> that
	 *         corresponds to the the given <code>ProfileAttribute</code>.
	 * @throws CLLException
	 *             if any error occurred
	 */
	private SyneNiaObjectAttribute getClassificationAttribute(
			ProfileAttribute profileAttribute) throws CLLException {
		return new ClassificationAttributeImpl(
				objectType, session, profileAttribute);
	}

	/**
	 * get an <code>ComputedAttribute</code> that corresponds to the
	 * given <code>ProfileAttribute</code>
	 *
	 * @param profileAttribute
	 *            <code>ProfileAttribute</code>
	 * @return an instance of <code>ComputedAttribute</code> that
	 *         corresponds to the the given <code>ProfileAttribute</code>.
	 * @throws CLLException
	 *             if any error occurred
	 */
	public SyneNiaObjectAttribute getComputedAttribute(
						   ProfileAttribute profileAttribute) throws CLLException {
		// Public and not reached from getSyneNiaObjectAttribute; callers choose a computed
		// wrapper explicitly.
		return new ComputedAttributeImpl(
				objectType, session, profileAttribute);
	}

	/**
	 * get an <code>SimpleAttribute</code> that corresponds to the
	 * given <code>ProfileAttribute</code>
	 *
	 * @param profileAttribute
	 *            <code>ProfileAttribute</code>
	 * @return an instance of <code>SimpleAttribute</code> that
	 *         corresponds to the the given <code>ProfileAttribute</code>.
	 * @throws CLLException
	 *             if any error occurred
	 */
	private SyneNiaObjectAttribute getSimpleAttribute(ProfileAttribute profileAttribute) throws CLLException {
		return new SimpleAttributeImpl(
																	objectType, session, profileAttribute);
	}

	/**
	 * get an SimpleAttribute that corresponds to the
	 * given <code>PolicyActionParameter</code>
	 *
	 * @param policyActionParameter
	 *            <code>PolicyActionParameter</code>
	 * @return an instance of <code>SimpleAttribute</code> that
	 *         corresponds to the the given <code>PolicyActionParameter</code>.
	 * @throws CLLException
	 *             if any error occurred
	 */
	private SyneNiaObjectAttribute getSimpleAttribute(
			PolicyActionParameter policyActionParameter) throws CLLException {

		SyneNiaObjectAttribute policyAttributeWrapper = new SimpleAttributeImpl(
				objectType, session, policyActionParameter);

		return policyAttributeWrapper;
	}

	/**
	 * get an ObjectTypeAttribute that corresponds to the
	 * given <code>PolicyActionParameter</code>
	 *
	 * @param policyActionParameter
	 *            <code>PolicyActionParameter</code>
	 * @return an instance of <code>ObjectTypeAttribute</code> that
	 *         corresponds to the the given <code>PolicyActionParameter</code>.
	 * @throws CLLException
	 *             if any error occurred
	 */
	private SyneNiaObjectAttribute getObjectTypeAttribute(
			PolicyActionParameter policyActionParameter) throws CLLException {

		SyneNiaObjectAttribute profileAttributeWrapper = new ObjectTypeAttributeImpl(
				objectType, session, policyActionParameter);

		// The asset type is copied only if setAssetType was called before this wrapper was
		// created. The cast holds because the object was just built as ObjectTypeAttributeImpl.
		if (assetType != null)
			((ObjectTypeAttributeImpl) profileAttributeWrapper).setAssetType(assetType);

		return profileAttributeWrapper;
	}

	/**
	 * get a SimplePolicyAttribute that corresponds to the
	 * given <code>PolicyActionParameter</code>
	 *
	 * @param policyActionParameter
	 *            <code>PolicyActionParameter</code>
	 * @return an instance of <code>SimplePolicyAttribute</code> that
	 *         corresponds to the the given <code>PolicyActionParameter</code>.
	 * @throws CLLException
	 *             if any error occurred
	 */
	private SyneNiaObjectAttribute getSimplePolicyTypeAttribute(
			PolicyActionParameter policyActionParameter) throws CLLException {

		SyneNiaObjectAttribute profileAttributeWrapper = new SimplePolicyAttributeImpl(
				objectType, session, policyActionParameter);

		return profileAttributeWrapper;
	}


	/**
	 * get a RegistryObjectTypePolicyAttribute that corresponds to the
	 * given <code>PolicyActionParameter</code>
	 *
	 * @param policyActionParameter
	 *            <code>PolicyActionParameter</code>
	 * @return an instance of <code>RegistryObjectTypePolicyAttribute</code> that
	 *         corresponds to the the given <code>PolicyActionParameter</code>.
	 * @throws CLLException
	 *             if any error occurred
	 */
	private SyneNiaObjectAttribute getRegistryObjectPolicyTypeAttribute( PolicyActionParameter policyActionParameter) throws CLLException {

		SyneNiaObjectAttribute profileAttributeWrapper = new RegistryObjectTypePolicyAttributeImpl(
				objectType, session, policyActionParameter);

		return profileAttributeWrapper;
	}

	/**
	 * determined if the data type represents one of the simple
	 * attribute type
	 *
	 * @param dataType
	 *            <code>String</code> representing the data type
	 * @return <code>true</code> if the data type is a simple attribute type
	 */
	private boolean isSimpleAttribute(String dataType) {
		// Exact, case-sensitive containment against the configured simple data types.
		Collection<String> simpleAttributeTypes = SyneNiaObjectAttributeDataType.getSimpleAttributeTypes();
		return simpleAttributeTypes.contains(dataType);
	}

	/**
	 * find if the policy data type paramater represents a primitive type
	 *
	 * @param parameterType
	 *            <code>String</code> containing the policy action parameter
	 *            type
	 * @return true if the type is a primitive type, else false
	 */
	private boolean isSimplePolicyParameter(String parameterType) {

		// "Number" is accepted directly. Other names are mapped to the xs: form, e.g. "String"
		// becomes "xs:string" and "Boolean" becomes "xs:boolean", before the lookup.
		if (parameterType.equals("Number")) {
			return true;
		} else {
			StringBuffer dataType = new StringBuffer();
			dataType.append("xs:");
			// Locale.ENGLISH keeps the lowercasing independent of the default locale, so "Integer"
			// becomes "xs:integer" even under a Turkish locale.
			dataType.append(parameterType.toLowerCase(Locale.ENGLISH));
			Collection<String> simpleAttributeTypes = SyneNiaObjectAttributeDataType.getSimpleAttributeTypes();
			return simpleAttributeTypes.contains(dataType.toString());
		}
	}

	/**
	 * find if the policy data type paramater represents a simple design time
	 * type
	 *
	 * @param parameterType
	 *            <code>String</code> containing the policy action parameter
	 *            type
	 * @return true if the type is a simple design type, else false
	 */
	private boolean isSimplePolicyParameterType(String parameterType) {
		// Matched against the raw parameter type, with no xs: prefix or case change.
		Collection<String> designTimeAttributeTypes = SyneNiaObjectAttributeDataType.getSimplePolicyAttributeTypes();
		return designTimeAttributeTypes.contains(parameterType);
	}

	/**
	 * find if the policy data type paramater represents a registryobject
	 * type
	 *
	 * @param parameterType
	 *            <code>String</code> containing the policy action parameter
	 *            type
	 * @return true if the type is a registry object type, else false
	 */
	private boolean isRegistryObjectPolicyParameterType(String parameterType) {
		Collection<String> registryObjectTypes = SyneNiaObjectAttributeDataType
				.getRegistryObjectPolicyAttributeTypes();
		// Exact, case-sensitive match on the raw parameter type.
		return registryObjectTypes.contains(parameterType);
	}

	/**
	 * determined if the supplied attribute is a common attribute
	 */
	public boolean isCommonAttribute(String attributeName,
			Collection<SyneNiaObjectAttribute> commonAttributes)
			throws CLLException {

		boolean isCommonAttribute = false;

		// Compares the full "{namespace}localPart" string, so a bare local name does not match. An
		// empty collection gives false, and the loop does not stop at the first match.
		for (SyneNiaObjectAttribute csoAttribute : commonAttributes) {
			if (csoAttribute.getQName().toString().equals(attributeName)) {
				isCommonAttribute = true;
			}
		}

		return isCommonAttribute;
	}

	/**
	 * set the asset type which is used to define datatype specific action parameters
	 * @param assetType
	 *            the assetType to set
	 */
	public void setAssetType(SyneNiaObjectType assetType) {
		// Affects only Object-type attributes created after this call; wrappers already returned
		// keep their earlier state.
		this.assetType = assetType;
	}
}
