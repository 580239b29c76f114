/*
 * Adapts either a whole policy action template or a single action parameter to the SyneNia
 * registry object interface, mainly so its parameters can be read as attributes. The constructor
 * used decides which of the two is wrapped, and getId, getName and getAttributes branch on that
 * choice. For a template, getAttributes drops parameters that the
 * SyneNiaPolicyActionTemplateFilter rejects, in general or for the asset type set by setAssetType;
 * that setter therefore has to run before getAttributes for type-specific filtering to apply. All
 * attribute value accessors, save and delete throw. Further methods look up the template's action
 * category, dependent templates for fixed ids or from WSIDependentAssertions, and a compliance
 * classification.
 */
package com.zallador.synenia.api.csom.policy.impl;

import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.impl.CSOAttributeFactory;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.policy.SyneNiaPolicyActionTemplate;
import com.zallador.synenia.api.csom.runtime.impl.virtualization.SyneNiaPolicyActionTemplateFilter;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionParameter;
import com.zallador.synenia.policy.api.PolicyActionTemplate;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.namespace.QName;
import javax.xml.registry.JAXRException;

public class SyneNiaPolicyActionTemplateImpl extends SyneNiaRegistryObjectImpl implements SyneNiaPolicyActionTemplate {

	/**
	 * Supplies the owner locale for names and the type and object managers for attributes,
	 * categories and dependent templates.
	 */
	private SyneNiaSession session;

	/**
	 * True only when built from a parameter; getId, getName, getAttributes and
	 * getPolicyActionCategory branch on it, whereas isParameter() tests the parameter field for
	 * non-null instead.
	 */
	private boolean isParameter;

	private PolicyActionTemplate policyActionTemplate;

	private PolicyActionParameter policyActionParameter;

	private SyneNiaPolicyActionTemplateFilter policyActionTemplateFilter;

	/**
	 * Null until setAssetType is called; while null, getAttributes applies only the
	 * type-independent filter.
	 */
	private SyneNiaObjectType assetType;
	
	/**
	 * Classification key checked by isWSICompliance against the template's JAXR object.
	 */
	private  String WS_COMPLIANCE_ID = "uddi:b9724e19-924a-4084-8d22-353d1c16990f"; //$NON-NLS-1$
	
	public SyneNiaPolicyActionTemplateImpl(SyneNiaSession session, PolicyActionTemplate policyActionTemplate) throws CLLException {
		super(session, policyActionTemplate.getJAXRObject());
		this.session = session;
		this.policyActionTemplate = policyActionTemplate;
		init();
	}

	public SyneNiaPolicyActionTemplateImpl(SyneNiaSession session, PolicyActionParameter policyActionParameter) throws CLLException {
		super(session, policyActionParameter.getJAXRObject());
		this.session = session;
		this.policyActionParameter = policyActionParameter;
		this.isParameter = true;
		init();

	}

	private void init() {
		// Both constructors call this, so the filter is always present.
		this.policyActionTemplateFilter = new SyneNiaPolicyActionTemplateFilter();
	}

	/**
	 * Takes the key of whichever object is wrapped; a JAXRException becomes CLLException
	 * REG_OBJECT_PROPERTY_FAILURE naming "Id".
	 */
	public String getId() throws CLLException {
		String id = null;
		try {
			if (!this.isParameter) {
				id = this.policyActionTemplate.getKey().getId();
			} else {
				id = getPolicyActionParameter().getKey().getId();
			}
			return id;
		} catch (JAXRException e) {
			throw CLLException.createCLLException("REG_OBJECT_PROPERTY_FAILURE", e, new Object[] { "Id" }); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Returns the name localized to the session owner's locale, with the same error wrapping as
	 * getId.
	 */
	public String getName() throws CLLException {
		String name = null;
		try {
			if (!this.isParameter) {
				name = this.policyActionTemplate.getName().getLocalStringValue(session.getOwnerLocale());
			} else {
				name = getPolicyActionParameter().getName().getLocalStringValue(session.getOwnerLocale());
			}
			return name;
		} catch (JAXRException e) {
			throw CLLException.createCLLException("REG_OBJECT_PROPERTY_FAILURE", e, new Object[] { "Name" }); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

	public SyneNiaRegistryObjectType getType() throws CLLException {
		return null;
	}

	public Collection<SyneNiaObjectAttribute> getAttributes() throws CLLException {
		Collection<SyneNiaObjectAttribute> attributes = new ArrayList<SyneNiaObjectAttribute>();
		try {
			// Template branch: the attribute factory is built from the registry type named by the
			// template's JAXR object type and also receives the asset type.
			if (!this.isParameter) {

				String value = this.policyActionTemplate.getJAXRObject().getObjectType().getValue();
				SyneNiaRegistryObjectType objectType = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType(
						value);
				CSOAttributeFactory attributeFactory = new CSOAttributeFactory(session, objectType);
				attributeFactory.setAssetType(this.assetType);
				for (PolicyActionParameter actionParameter : this.policyActionTemplate.getActionParameters()) {
					boolean isInFilterList = false;
					// A parameter is dropped when the filter says it is not applicable to the
					// asset type id, or when the filter lists it for that type id.
					if (this.assetType != null) {
						isInFilterList = !this.policyActionTemplateFilter.isApplicable(
								actionParameter, this.assetType.getId());
						String typeId = this.assetType.getId();
						isInFilterList = isInFilterList
								|| this.policyActionTemplateFilter.canFilterParameter(typeId,
										actionParameter.getKey().getId());
					}
					// The type-independent filter check applies whether or not an asset type is
					// set; a parameter passing all checks becomes one attribute.
					isInFilterList = isInFilterList
							|| this.policyActionTemplateFilter.canFilterParameter(actionParameter.getKey()
									.getId());
					if (!isInFilterList) {
						attributes.add(attributeFactory.getSyneNiaObjectAttribute(actionParameter));
					}
				}
			} else {
				// Parameter branch: exactly one attribute, built without an asset type and without
				// any filtering.
				String value = getPolicyActionParameter().getJAXRObject().getObjectType().getValue();
				SyneNiaRegistryObjectType objectType = (SyneNiaRegistryObjectType) session.getSyneNiaObjectTypeManager().getType(
						value);
				CSOAttributeFactory attributeFactory = new CSOAttributeFactory(session, objectType);
				attributes.add(attributeFactory.getSyneNiaObjectAttribute(getPolicyActionParameter()));
			}
			return attributes;
		} catch (JAXRException e) {
			throw CLLException.createCLLException("REG_OBJECT_PROPERTY_FAILURE", e, new Object[] { "getAttributes" }); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (PolicyException e) {
			throw CLLException.createCLLException("REG_OBJECT_PROPERTY_FAILURE", e, new Object[] { "getAttributes" }); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Attribute values cannot be read or written through this object; this overload and every
	 * overload and method below through delete throw CLLException INMCLE0075.
	 */
	public Collection<Object> getAttributeValue(String name) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", //$NON-NLS-1$
				new Object[] { "getAttributeValue()", "SyneNiaPolicyActionTemplate" }); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void setAttributeValue(String name, Collection<Object> values) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", //$NON-NLS-1$
				new Object[] { "getAttributeValue()", "SyneNiaPolicyActionTemplate" }); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public Collection<Object> getAttributeValue(QName name) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", //$NON-NLS-1$
				new Object[] { "getAttributeValue()", "SyneNiaPolicyActionTemplate" }); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void setAttributeValue(QName name, Collection<Object> values) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", //$NON-NLS-1$
				new Object[] { "getAttributeValue()", "SyneNiaPolicyActionTemplate" }); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public Collection<Object> getAttributeValue(SyneNiaObjectAttribute attribute) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", //$NON-NLS-1$
				new Object[] { "getAttributeValue()", "SyneNiaPolicyActionTemplate" }); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void setAttributeValue(SyneNiaObjectAttribute attribute, Collection<Object> values) throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", //$NON-NLS-1$
				new Object[] { "getAttributeValue()", "SyneNiaPolicyActionTemplate" }); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void save() throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", //$NON-NLS-1$
				new Object[] { "getAttributeValue()", "SyneNiaPolicyActionTemplate" }); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void delete() throws CLLException {
		throw CLLException.createCLLException("INMCLE0075", //$NON-NLS-1$
				new Object[] { "getAttributeValue()", "SyneNiaPolicyActionTemplate" }); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public boolean isReadOnly() {
		return false;
	}

	public boolean isModified() throws CLLException {
		return false;
	}

	public boolean canDelete() throws CLLException
	{
		return true;
	}
	
	public SyneNiaObjectType getAssetType() {
		return this.assetType;
	}

	/**
	 * Only affects later getAttributes calls.
	 */
	public void setAssetType(SyneNiaObjectType assetType) {
		this.assetType = assetType;
	}
	
	public boolean isParameter() {
		if (this.getPolicyActionParameter() != null) {
			return true;
		}
		return false;
	}

	/**
	 * Returns null, not an empty list, unless the id is one of four fixed keys, in which case the
	 * list holds the single template fetched for another fixed key; getId is recomputed for each
	 * comparison.
	 */
	public Collection<SyneNiaPolicyActionTemplate> getDependentPolicyActionTemplates() throws CLLException {
		Collection<SyneNiaPolicyActionTemplate> syneNiaPolicyActionTemplates = null;

		if (this.getId().equals("uddi:166a4c27-85ff-4c53-a1b5-5d43e764285e") || this.getId().equals("uddi:b99e3e2e-115a-4093-98c7-1922ecb2f77e") || this.getId().equals("uddi:dfae27c0-56a9-42e5-8728-56f5293cd50d") ||this.getId().equals("uddi:dfae27c0-56a9-42e5-8728-56f5293cd111")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			syneNiaPolicyActionTemplates = new ArrayList<SyneNiaPolicyActionTemplate>();
			SyneNiaPolicyActionTemplate policyAction = session.getSyneNiaObjectManager().getPolicyActionTemplate(
                       "uddi:63294846-7adb-11e0-a3e8-a1564b839c91"); //$NON-NLS-1$
			syneNiaPolicyActionTemplates.add(policyAction);
		}
		return syneNiaPolicyActionTemplates;
	}

	public PolicyActionParameter getPolicyActionParameter() {
		return this.policyActionParameter;
	}
	/**
	 * Both delegate to the superclass, so equals and hashCode stay consistent with each other.
	 */
	public boolean equals(Object obj){
		return super.equals(obj);
		
	}
	public int hashCode(){
		return super.hashCode();
	}

	/**
	 * For a template, resolves the action category concept's key to a Category through the object
	 * manager; for a parameter it returns null.
	 */
	public Category getPolicyActionCategory() throws JAXRException, PolicyException, CLLException {
		Category name = null;
		if (!this.isParameter) {

			SyneNiaConcept actionCategory = this.policyActionTemplate.getActionCategory().getJAXRObject();
			name = (Category)session.getSyneNiaObjectManager().getObject(actionCategory.getKey().getId());
		}
		return name;
	}
	/**
	 * Returns null when WSIDependentAssertions has no list for this id; otherwise it fetches one
	 * template per listed id, in the list's order.
	 */
	public Collection<SyneNiaPolicyActionTemplate> getDependentWSIComplaincePolicyActionTemplates() throws CLLException {
		Collection<SyneNiaPolicyActionTemplate> syneNiaPolicyActionTemplates = null;
		Collection<String> dependentAssertions = WSIDependentAssertions.getDependentAssertions(this.getId());
		if(dependentAssertions == null){
			return syneNiaPolicyActionTemplates;
		}
		syneNiaPolicyActionTemplates = new ArrayList<SyneNiaPolicyActionTemplate>();
		for (String templateId : dependentAssertions) {
			SyneNiaPolicyActionTemplate policyAction = session.getSyneNiaObjectManager().getPolicyActionTemplate(templateId);
			syneNiaPolicyActionTemplates.add(policyAction);
		}

		return syneNiaPolicyActionTemplates;
	}
	
	/**
	 * Reads the template's JAXR object and reports whether it carries the WS_COMPLIANCE_ID
	 * classification.
	 */
	public boolean isWSICompliance() throws JAXRException, CLLException{
		SyneNiaRegistryObject csro = this.policyActionTemplate.getJAXRObject();
		return csro.isClassifiedWith(WS_COMPLIANCE_ID);
	}

}
