package com.zallador.synenia.policy.api;

import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.jaxr.infomodel.SyneNiaAssociation;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.policy.PolicyException;

import java.util.Collection;
import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Methods common to all Policy objects, which wrap a JAXR registry object.
 */
public interface PolicyRegistryObject {
	/**
	 * Get the name of the object.
	 * 
	 * @return The name of the object.
	 */
	public SyneNiaInternationalString getName() throws JAXRException;

	/**
	 * Set the name of the object.
	 * 
	 * @param name
	 *            The name to set.
	 */
	public void setName(SyneNiaInternationalString name) throws JAXRException;

	/**
	 * Return description of the object.
	 * 
	 * @return Object's description text.
	 */
	public SyneNiaInternationalString getDescription() throws JAXRException;

	/**
	 * Set the description of the object.
	 * 
	 * @param description
	 *            The description for this object.
	 */
	public void setDescription(SyneNiaInternationalString description) throws JAXRException;

	/**
	 * Get the underlying JAXR registry object for this object.
	 * 
	 * @return The underlying JAXR registry object for this object.
	 */
	public SyneNiaRegistryObject getJAXRObject();

	/**
	 * Get the underlying connection to the JAXR registry service.
	 * 
	 * @return The underlying JAXR registry service for this object.
	 */
	public SyneNiaRegistryService getJAXRRegistryService();

	/**
	 * Retrieve the locale of the logged in user.
	 * 
	 * @return The logged in user's locale.
	 */
	public Locale getLoggedInUserLocale();

	/**
	 * Get the key of the object.
	 */
	public Key getKey() throws JAXRException;

	/**
	 * Get a collection of classifications.
	 * 
	 * @return Classifications defined for this object.
	 */
	public Collection<Classification> getClassifications() throws JAXRException;

	/**
	 * Get the list of associations.
	 * 
	 * @return Collection of SyneNiaAssociation objects.
	 */
	public Collection<SyneNiaAssociation> getAssociations() throws JAXRException;

	/**
	 * Get a classified concept of a taxonomy.
	 * 
	 * @param taxonomy
	 *            Taxonomy to search for classification.
	 * @return Classification in the taxonomy type.
	 */
	public SyneNiaConcept getClassifiedConcept(String taxonomy) throws JAXRException;

	/**
	 * Get the concepts that belong to a classification scheme.
	 * 
	 * @param taxonomy
	 *            Taxonomy to search for classification.
	 * @return All classifications in the taxonomy type.
	 */
	public Collection<Concept> getAllClassifiedConcepts(String taxonomy) throws JAXRException;

	/**
	 * Remove associations of a certain type from the registry object.
	 * 
	 * @param associationType
	 *            The association type to remove.
	 */
	public void removeAllAssociations(final String associationType) throws JAXRException;

	/**
	 * Remove classification of the given type from the registry object.
	 * 
	 * @param classificationType
	 *            The classification type to remove.
	 */
	public void removeAllClassifications(final String classificationType) throws JAXRException;

	/**
	 * Add an association to an object.
	 * 
	 * @param association
	 *            Association to add to object.
	 */
	public void addAssociation(Association association) throws JAXRException;

	/**
	 * Add an association.
	 * 
	 * @param target
	 *            Target registry object.
	 * @param associationType
	 *            Type of association to link target to this object.
	 */
	public void addAssociation(RegistryObject target, String associationType) throws JAXRException;

	/**
	 * Get all association objects of a certain type.
	 * 
	 * @param associationType
	 *            The association type to find.
	 * @return The list of association objects.
	 */
	public Collection<SyneNiaAssociation> getAssociations(String associationType) throws JAXRException;

	/**
	 * Get a collection of all RegistryObjects associated with this object.
	 * 
	 * @return List of objects.
	 */
	public Collection<SyneNiaRegistryObject> getAllJAXRObjects() throws JAXRException, PolicyException;

	/**
	 * Get the obsolete objects related to this object.
	 * 
	 * @return The list of obsolete objects.
	 */
	public Collection<SyneNiaRegistryObject> getAllObsoleteObjects() throws JAXRException, PolicyException;

	/**
	 * Get the XML version of an object for repair.
	 * 
	 * @return The XML-encoded version of the object.
	 */
	public String toXMLForRepair() throws JAXRException, PolicyException;
}
