/*
 * A plain in-memory holder for one localized string: a charset name, a locale and a text value,
 * each kept in a field with a getter and a setter. These three values are what
 * CSOInternationalStringImpl copies to and from a JAXR LocalizedString. It reports itself as
 * writable and not modified. Its id, type and attribute methods return null or do nothing, so it
 * carries no registry identity.
 */
package com.zallador.synenia.api.csom.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaLocalizedString;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;

import java.util.Collection;
import java.util.Locale;

import javax.xml.namespace.QName;

public class CSOLocalizedStringImpl extends SyneNiaObjectImpl implements
		SyneNiaLocalizedString {

	/**
	 * When left null, CSOInternationalStringImpl creates the JAXR LocalizedString without a
	 * charset.
	 */
	private String charsetName;
	/**
	 * Passed as is to the JAXR factory; nothing here checks it for null.
	 */
	private Locale locale;
	private String value;

	@Override
	public String getCharsetName() {
		return charsetName;
	}

	@Override
	public Locale getLocale() {
		return locale;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setCharsetName(String charsetName) {
		this.charsetName = charsetName;
	}

	@Override
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public boolean isReadOnly() {
		return false;
	}

	@Override
	public boolean isModified() throws CLLException {
		return false;
	}

	public SyneNiaObjectAttribute getAttribute(QName name) {
		return null;
	}

	public void setAttribute(SyneNiaObjectAttribute attribute) {
		
	}

	@Override
	public void save() throws CLLException {

	}

	@Override
	public void delete() throws CLLException {

	}

	@Override
	public String getId() throws CLLException {
		return null;
	}

	@Override
	public SyneNiaObjectType getType() throws CLLException {
		return null;
	}

	@Override
	public Collection<Object> getAttributeValue(String name) {
		return null;
	}

	@Override
	public void setAttributeValue(String name, Collection<Object> values) {
	}

	@Override
	public Collection<Object> getAttributeValue(QName name) {
		return null;
	}

	@Override
	public void setAttributeValue(QName name, Collection<Object> value) {
	}

	@Override
	public Collection<Object> getAttributeValue(
			SyneNiaObjectAttribute attribute) {
		return null;
	}

	@Override
	public void setAttributeValue(SyneNiaObjectAttribute attribute,
			Collection<Object> value) throws CLLException {

	}

}
