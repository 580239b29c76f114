/*
 * A link object that keeps its attribute values in a parameter map supplied by the caller and
 * reports a LinkType as its type. Reads wrap a map entry in a one-element collection, and writes
 * keep only the first value. getURI hands the whole link to the session's URI generator. The other
 * persistence and identity methods throw UnsupportedOperationException.
 */
package com.zallador.synenia.api.csom.search.reportsearch.link;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOLink;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.session.CSOUriGenerator;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;

public class CSOLinkImpl implements CSOLink {

	private SyneNiaSession session;

	/**
	 * Stored as given, not copied, so setAttributeValue writes into the same map the caller passed
	 * in, with one value per key.
	 */
	private Map<String, Object> parmMap = null;

	private LinkType linkType = null;

	private static final Logger LOGGER = Logger.getLogger(CSOLinkImpl.class);

	public CSOLinkImpl(SyneNiaSession session,
			Map<String, Object> parmMap, LinkType linkType) {
		this.session = session;
		this.parmMap = parmMap;
		this.linkType = linkType;
		LOGGER.debug("CSOLinkImpl Initialized.");
	}

	@Override
	public String getURI() throws CLLException {
		// The generator receives this link and can read its parameters through the
		// getAttributeValue overloads. With no generator, the error is logged and null is returned
		// instead of throwing.
		CSOUriGenerator uriGenerator = session.getURIGenerator();
		if (uriGenerator != null) {
			return uriGenerator.getURI(this);
		}
		LOGGER.error("URIGenerator for the current session is not defined");
		return null;
	}

	@Override
	public Collection<Object> getAttributeValue(String name)
			throws CLLException {
		Object parmValue = parmMap.get(name);

		// A missing key and a key mapped to null both give null rather than an empty collection,
		// so callers must check for null. A present value comes back as an immutable one-element
		// set.
		if (parmValue != null) {
			return Collections.singleton(parmValue);
		}

		return null;
	}

	public Collection<Object> getAttributeValue(QName name) throws CLLException {
		// The full braced form, as the QName setter stores it, is tried first, then the local part.
		Collection<Object> values = getAttributeValue(name.toString());
		return values != null ? values : getAttributeValue(name.getLocalPart());
	}

	@Override
	public Collection<Object> getAttributeValue(SyneNiaObjectAttribute attribute)
			throws CLLException {
		return getAttributeValue(attribute.getName());
	}

	@Override
	public SyneNiaObjectType getType() throws CLLException {
		return linkType;
	}

	@Override
	public void setAttributeValue(String name, Collection<Object> values)
			throws CLLException {
		// Only the first element is kept: values [a, b] store a, and a later read returns [a]. A
		// null or empty collection leaves any existing entry in place rather than removing it.
		if (values != null && !values.isEmpty()) {
			parmMap.put(name, values.iterator().next());
		}
	}

	public void setAttributeValue(QName name, Collection<Object> values)
			throws CLLException {
		// The key becomes the braced form, for example {ns}id, which the QName getter tries before
		// the bare local part.
		setAttributeValue(name.toString(), values);
	}

	public void setAttributeValue(SyneNiaObjectAttribute attribute,
			Collection<Object> values) throws CLLException {
		setAttributeValue(attribute.getName(), values);
	}

	public void delete() throws CLLException {
		throw new UnsupportedOperationException();
	}

	public String getId() throws CLLException {
		throw new UnsupportedOperationException();
	}

	public boolean isModified() throws CLLException {
		throw new UnsupportedOperationException();
	}

	public boolean isReadOnly() {
		throw new UnsupportedOperationException();
	}

	public void save() throws CLLException {
		throw new UnsupportedOperationException();
	}

	public CSOLink getAttributeLink(SyneNiaObjectAttribute attribute) throws CLLException {
		throw new UnsupportedOperationException();
	}

	public boolean isPredefined() throws CLLException {
		throw new UnsupportedOperationException();
	}
}
