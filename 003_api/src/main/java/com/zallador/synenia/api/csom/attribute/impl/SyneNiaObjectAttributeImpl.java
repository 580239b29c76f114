/*
 * Abstract base for SyneNia object attributes. It declares the accessors each concrete attribute
 * must supply and gives defaults for the locale-aware getters, getId and isVisibleInSearch. It
 * also holds two sets of int constants and a digit-string check for subclasses.
 */
package com.zallador.synenia.api.csom.attribute.impl;

import com.synenia.jaxr.type.SyneNiaAttribute;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.jaxr.assettype.ProfileAttribute;
import com.zallador.synenia.policy.api.PolicyActionParameter;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

public abstract class SyneNiaObjectAttributeImpl implements
		SyneNiaObjectAttribute { 

	// Common attribute types used to check the type of the generic
	// SyneNia attribute to be created.
	public static final int INT_COMMON_ATTRIBUTE_NAME = 1;
	/**
	 * With NAME at 1, these values are distinct powers of two, so flags can be OR'ed without
	 * clashing. For example, NAME | DESCRIPTION is 3, and each bit can be tested with a mask.
	 */
	public static final int INT_COMMON_ATTRIBUTE_DESCRIPTION = 2;
	public static final int INT_COMMON_ATTRIBUTE_CREATION_DATE = 4;
	public static final int INT_COMMON_ATTRIBUTE_MODIFIED_DATE = 8;
	public static final int INT_COMMON_ATTRIBUTE_LCM_STATE = 16;
	public static final int INT_COMMON_ATTRIBUTE_TYPE = 32;
	public static final int INT_COMMON_ATTRIBUTE_KEY = 64;
	public static final int INT_COMMON_ATTRIBUTE_OWNER = 128;
	public static final int INT_COMMON_ATTRIBUTE_ORGANIZATION = 256;
	
	
	/**
	 * Attribute kind codes also follow powers of two, from 1 for classification up to 32 for
	 * simple.
	 */
	public static final int ATTRIBUTE_TYPE_CLASSIFICATION = 1;
	public static final int ATTRIBUTE_TYPE_COMMON = 2;
	public static final int ATTRIBUTE_TYPE_COMPUTED = 4;
	public static final int ATTRIBUTE_TYPE_FILE = 8;
	public static final int ATTRIBUTE_TYPE_RELATIONSHIP = 16;
	public static final int ATTRIBUTE_TYPE_SIMPLE = 32;

	protected SyneNiaObjectAttributeImpl() {
	}

	public abstract QName getQName() throws CLLException;

	public abstract String getName() throws CLLException;

	public abstract String getDisplayName() throws CLLException;

	/**
	 * The locale is ignored, so unless overridden this returns the default display name.
	 */
	public String getDisplayName(Locale locale) throws CLLException {
		return getDisplayName();
	}

	public abstract String getDescription() throws CLLException;

	/**
	 * As with the display name, the locale is ignored and the plain description is returned.
	 */
	public String getDescription(Locale locale) throws CLLException {
		return getDescription();
	}

	public abstract boolean isReadOnly() throws CLLException;

	public abstract boolean isRequired() throws CLLException;

	public abstract boolean isMultiValued() throws CLLException;

	public abstract boolean isComputedAttribute();

	/**
	 * Matches only whole strings of one or more ASCII digits: "007" is true, while "", "-5" and
	 * "1.0" are false. A null argument makes matcher throw NullPointerException.
	 */
	protected final boolean isInteger(String integer) {
		String regEx = "[0-9]+";
		Pattern pattern = Pattern.compile(regEx);
		Matcher m = pattern.matcher(integer);
		return m.matches();
	}	

	public abstract Object getDefaultValue() throws CLLException;

	public abstract String getDataType() throws CLLException;

	public abstract String getType();

	public abstract boolean isProfileAttribute();

	public abstract SyneNiaAttribute getJAXRAttribute();

	public abstract ProfileAttribute getProfileAttriubte();
	
	public abstract PolicyActionParameter getPolicyActionParameter();
	
	public abstract boolean isPolicyActionparameter();

	/**
	 * Returns null unless a subclass overrides it.
	 */
	public String getId() throws CLLException {
		return null;
	}
	
	/**
	 * Every attribute counts as visible in search unless a subclass overrides this.
	 */
	public boolean isVisibleInSearch(){
		return true;
	}
}
