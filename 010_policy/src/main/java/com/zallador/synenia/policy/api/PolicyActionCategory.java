package com.zallador.synenia.policy.api;

import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.model.PolicyType;

import java.util.Collection;

import javax.xml.registry.JAXRException;

/**
 * A category groups PolicyActionTemplates and is backed by a SyneNiaConcept. getJAXRObject is
 * overridden only to narrow its return type to that concept, which Java permits because the
 * override returns a subtype.
 */
public interface PolicyActionCategory extends PolicyRegistryObject{


	/**
	 * Get the SyneNiaConcept object referenced by this policyActionCategory
	 * @return a {@link SyneNiaConcept} object.
	 */
	@Override
	public SyneNiaConcept getJAXRObject();

	/**
	 * Adds an {@link PolicyActionTemplate} as a part of the <code>PolicyActionCategory</code>.
	 * @param actionTemplate the PolicyActionTemplate object to be added.
	 * @throws JAXRException
	 */
	public void addActionTemplate(PolicyActionTemplate actionTemplate) throws JAXRException;

	/**
	 * Get the various PolicyActionTemplate associated with the <code>PolicyActionCategory</code>.
	 * @throws JAXRException
	 * @throws PolicyException 
	 */
	public Collection<PolicyActionTemplate> getActionTemplates() throws JAXRException, PolicyException;

	/**
	 * Get the PolicyType this PolicyActionCategory has
	 * @throws JAXRException
	 */
	public PolicyType getCategoryType() throws JAXRException;

	/**
	 * @return true if this category contains system, predefined policy action templates that cannot be edited or deleted
	 * @throws JAXRException
	 */
	public boolean isPredefined() throws JAXRException;
}
