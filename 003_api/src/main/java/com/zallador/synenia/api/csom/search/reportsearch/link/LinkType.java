/*
 * An object type for links whose name, id and qualified name all come from one string. That string
 * is first set from a predefined enum constant and can later be replaced through setName.
 * Attributes live in a plain list that lookups scan in order, and setAttributes swaps in the
 * caller's collection itself. Value access, saving and the other instance operations throw
 * UnsupportedOperationException, so the type describes links but holds no values.
 */
package com.zallador.synenia.api.csom.search.reportsearch.link;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOLink;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;

public class LinkType implements SyneNiaObjectType {

	private Collection<SyneNiaObjectAttribute> attributes = new ArrayList<SyneNiaObjectAttribute>();

	private String name = null;

	public enum PredefinedLinkTypes {
		SavedSearch, AssetDetail, VarSavedSearch, ApprovalRequest, 
		OrganizationDetail, EditTaxonomy, EditAssetType, UserDetail, LifecycleModel
	}


	private static final Logger LOGGER = Logger.getLogger(LinkType.class);

	public LinkType(PredefinedLinkTypes pLinkType) {
		// Since the enum does not override toString, this gives the constant's name, so
		// AssetDetail yields the name "AssetDetail".
		name = pLinkType.toString();
		LOGGER.debug("LinkType - Initialized");

	}

	@Override
	public SyneNiaObjectAttribute getAttribute(String attributeName)
			throws CLLException {
		// The scan is linear and ignores case, so asking for "id" matches an attribute named "ID".
		// When names differ only by case, the first match wins, and no match returns null.
		for (SyneNiaObjectAttribute attr : attributes) {
			if (attr.getName().equalsIgnoreCase(attributeName)) {
				return attr;
			}
		}
		return null;
	}

	public Collection<String> getAttributeNames() throws CLLException {
		// Builds a fresh list in the attributes' iteration order, so changing the returned list
		// does not touch this type.
		Collection<String> attributeNames = new ArrayList<String>();
		for (SyneNiaObjectAttribute attr : attributes) {
			attributeNames.add(attr.getName());
		}

		return attributeNames;
	}

	public Collection<QName> getQualifiedAttributeNames() throws CLLException {
		Collection<QName> attributeQNames = new ArrayList<QName>();
		for (SyneNiaObjectAttribute attr : attributes) {
			attributeQNames.add(attr.getQName());
		}

		return attributeQNames;
	}

	@Override
	public Collection<SyneNiaObjectAttribute> getAttributes()
			throws CLLException {
		// Returns the live collection, so callers that add to it change this type's attributes.
		return attributes;
	}

	public void setAttributes(Collection<SyneNiaObjectAttribute> attributes) {
		this.attributes = attributes;
	}

	public void delete() throws CLLException {

		throw new UnsupportedOperationException();
	}

	public Collection<Object> getAttributeValue(String name)
			throws CLLException {

		throw new UnsupportedOperationException();
	}

	public Collection<Object> getAttributeValue(QName name) throws CLLException {

		throw new UnsupportedOperationException();
	}

	public Collection<Object> getAttributeValue(SyneNiaObjectAttribute attribute)
			throws CLLException {

		throw new UnsupportedOperationException();
	}

	@Override
	public QName getQName() throws CLLException {
		// QName.valueOf reads a braced prefix as the namespace: "SavedSearch" gives a name with no
		// namespace, while "{urn:x}SavedSearch" gives namespace urn:x and local part SavedSearch.
		return QName.valueOf(getName());
	}

	public SyneNiaObjectType getType() throws CLLException {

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

	public void setAttributeValue(String name, Collection<Object> values)
			throws CLLException {

		throw new UnsupportedOperationException();
	}

	public void setAttributeValue(QName name, Collection<Object> values)
			throws CLLException {

		throw new UnsupportedOperationException();
	}

	public void setAttributeValue(SyneNiaObjectAttribute attribute,
			Collection<Object> values) throws CLLException {

		throw new UnsupportedOperationException();
	}

	public void setName(String name) throws CLLException {
		this.name = name;
	}

	public String getName() throws CLLException {
		return this.name;
	}

	@Override
	public String getId() throws CLLException {
		// The id is the name itself, so setName changes the id and the QName as well.
		return name;
	}

	@Override
	public String getSchemaName() throws CLLException {
		throw new UnsupportedOperationException();
	}

	public CSOLink getAttributeLink(SyneNiaObjectAttribute attribute) throws CLLException {
		throw new UnsupportedOperationException();
	}

	public boolean isPredefined() throws CLLException {
		throw new UnsupportedOperationException();
	}

}
