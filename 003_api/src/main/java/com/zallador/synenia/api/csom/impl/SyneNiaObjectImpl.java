/*
 * Abstract base for SyneNiaObject implementations. Subclasses must supply the id, the type,
 * attribute reading and writing keyed by name, QName or attribute object, save and delete, and the
 * read-only and modified flags. Two operations have bodies here, and both throw
 * UnsupportedOperationException unless overridden.
 */
package com.zallador.synenia.api.csom.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOLink;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;

import java.util.Collection;

import javax.xml.namespace.QName;

public abstract class SyneNiaObjectImpl implements SyneNiaObject {

	@Override
	public abstract String getId() throws CLLException;

	@Override
	public abstract SyneNiaObjectType getType() throws CLLException;

	@Override
	public abstract Collection<Object> getAttributeValue(String propertyName)
			throws CLLException;

	@Override
	public abstract void setAttributeValue(String propertyName,
			Collection<Object> values) throws CLLException;

	public abstract Collection<Object> getAttributeValue(QName propertyQName)
			throws CLLException;

	public abstract void setAttributeValue(QName propertyQName,
			Collection<Object> values) throws CLLException;

	@Override
	public abstract Collection<Object> getAttributeValue(
			SyneNiaObjectAttribute cSoAttribute) throws CLLException;

	@Override
	public abstract void setAttributeValue(
			SyneNiaObjectAttribute cSoAttribute, Collection<Object> values)
			throws CLLException;

	public abstract void save() throws CLLException;

	
	public abstract void delete() throws CLLException;

	public abstract boolean isReadOnly();

	public abstract boolean isModified() throws CLLException;

	/**
	 * UnsupportedOperationException is unchecked, so a caller that handles only CLLException will
	 * not catch it; subclasses that support this query must override it.
	 */
	public boolean isPredefined() throws CLLException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Same default as isPredefined: a subclass that can resolve an attribute to a link must
	 * override this, or every call fails with UnsupportedOperationException.
	 */
	public CSOLink getAttributeLink(SyneNiaObjectAttribute cSoAttribute)
			throws CLLException {
		throw new UnsupportedOperationException();
	}
}
