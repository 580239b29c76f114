package com.zallador.synenia.policy.client;

import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.synenia.jaxr.infomodel.SyneNiaAssociation;
import com.synenia.jaxr.infomodel.SyneNiaClassification;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyRegistryObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.xml.registry.Connection;
import javax.xml.registry.FindQualifier;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

/**
 * A policy object over the registry object that holds it. All state is kept in the registry
 * object (its slots, classifications and associations), so any view of the same object sees the
 * same state. Association types are the JAXR association type concepts named by their value;
 * slots are named in the SyneNia schema namespace.
 */
abstract class PolicyRegistryObjectImpl implements PolicyRegistryObject {

	static final String NS = "{http://namespaces.SyneNia.com/Schema}";

	static final String HAS_MEMBER = "HasMember";
	static final String HAS_CHILD = "HasChild";
	static final String CONTAINS = "Contains";
	static final String USES = "Uses";
	static final String INSTANCE_OF = "InstanceOf";
	static final String SUPERSEDES = "Supersedes";

	static final String CONCEPT_SYSTEM_DEFINED = "uddi:1c9851f4-06d8-11dd-9ad8-fc068bf7458f";
	static final String CONCEPT_HIDDEN = "uddi:7613515f-77eb-11dd-bc9f-f62b6cf80b00";

	protected final Connection connection;

	protected SyneNiaRegistryObject ro;

	PolicyRegistryObjectImpl(Connection connection, SyneNiaRegistryObject ro) {
		this.connection = connection;
		this.ro = ro;
	}

	public SyneNiaInternationalString getName() throws JAXRException {
		return (SyneNiaInternationalString) ro.getName();
	}

	public void setName(SyneNiaInternationalString name) throws JAXRException {
		ro.setName(name);
	}

	public SyneNiaInternationalString getDescription() throws JAXRException {
		return (SyneNiaInternationalString) ro.getDescription();
	}

	public void setDescription(SyneNiaInternationalString description) throws JAXRException {
		ro.setDescription(description);
	}

	public SyneNiaRegistryObject getJAXRObject() {
		return ro;
	}

	public SyneNiaRegistryService getJAXRRegistryService() {
		try {
			return (SyneNiaRegistryService) connection.getRegistryService();
		} catch (JAXRException e) {
			throw new IllegalStateException(e);
		}
	}

	public Locale getLoggedInUserLocale() {
		return getJAXRRegistryService().getConnection().getErrorMessageLocale();
	}

	public Key getKey() throws JAXRException {
		return ro.getKey();
	}

	public Collection<Classification> getClassifications() throws JAXRException {
		return ro.getClassifications();
	}

	public Collection<SyneNiaAssociation> getAssociations() throws JAXRException {
		return ro.getAssociations();
	}

	public SyneNiaConcept getClassifiedConcept(String taxonomy) throws JAXRException {
		Collection<Concept> concepts = getAllClassifiedConcepts(taxonomy);
		return concepts.isEmpty() ? null : (SyneNiaConcept) concepts.iterator().next();
	}

	/** The concepts this object is classified with in the scheme of this key. */
	public Collection<Concept> getAllClassifiedConcepts(String taxonomy) throws JAXRException {
		List<Concept> concepts = new ArrayList<Concept>();
		for (Object o : ro.getClassifications()) {
			SyneNiaClassification classification = (SyneNiaClassification) o;
			if (taxonomy.equals(classification.getClassificationSchemeKey()) && classification.getConcept() != null) {
				concepts.add(classification.getConcept());
			}
		}
		return concepts;
	}

	/** Removes the associations whose type concept has this key. */
	public void removeAllAssociations(final String associationType) throws JAXRException {
		ro.removeAssociations(getAssociations(associationType));
	}

	/** Removes the classifications in the scheme of this key. */
	public void removeAllClassifications(final String classificationType) throws JAXRException {
		List<Classification> remove = new ArrayList<Classification>();
		for (Object o : ro.getClassifications()) {
			if (classificationType.equals(((SyneNiaClassification) o).getClassificationSchemeKey())) {
				remove.add((Classification) o);
			}
		}
		ro.removeClassifications(remove);
	}

	public void addAssociation(Association association) throws JAXRException {
		ro.addAssociation(association);
	}

	/** Associates the target with this object by the association type concept of this key. */
	public void addAssociation(RegistryObject target, String associationType) throws JAXRException {
		ro.addAssociation(lcm().createAssociation(target, (Concept) qm().getRegistryObject(associationType)));
	}

	/** The associations whose type concept has this key. */
	public Collection<SyneNiaAssociation> getAssociations(String associationType) throws JAXRException {
		List<SyneNiaAssociation> found = new ArrayList<SyneNiaAssociation>();
		for (Object o : ro.getAssociations()) {
			SyneNiaAssociation association = (SyneNiaAssociation) o;
			if (association.getAssociationTypeKey() != null
					&& associationType.equals(association.getAssociationTypeKey().getId())) {
				found.add(association);
			}
		}
		return found;
	}

	/** This object and the objects it is made of, to be saved with it. */
	public Collection<SyneNiaRegistryObject> getAllJAXRObjects() throws JAXRException, PolicyException {
		Set<SyneNiaRegistryObject> all = new LinkedHashSet<SyneNiaRegistryObject>();
		all.add(ro);
		addParts(all);
		return all;
	}

	/**
	 * The objects this object was made of as last saved and no longer is (to be deleted when it is
	 * saved).
	 */
	public Collection<SyneNiaRegistryObject> getAllObsoleteObjects() throws JAXRException, PolicyException {
		SyneNiaRegistryObject saved = (SyneNiaRegistryObject) qm().getRegistryObject(ro.getKey().getId());
		if (saved == null) {
			return Collections.emptyList();
		}
		Collection<SyneNiaRegistryObject> obsolete = wrap(saved).getAllJAXRObjects();
		obsolete.removeAll(getAllJAXRObjects());
		return obsolete;
	}

	public String toXMLForRepair() throws JAXRException, PolicyException {
		return ro.toXML();
	}

	/** Reads this object again as last saved (a view of an unsaved object stays as it is). */
	void refresh() throws JAXRException {
		SyneNiaRegistryObject saved = (SyneNiaRegistryObject) qm().getRegistryObject(ro.getKey().getId());
		if (saved != null) {
			ro = saved;
		}
	}

	/** Adds the objects this object is made of. */
	abstract void addParts(Collection<SyneNiaRegistryObject> parts) throws JAXRException, PolicyException;

	/** A view of the same kind over another registry object. */
	abstract PolicyRegistryObjectImpl wrap(SyneNiaRegistryObject other) throws JAXRException;

	// ---- helpers

	SyneNiaLifeCycleManager lcm() throws JAXRException {
		return getJAXRRegistryService().getBusinessLifeCycleManager();
	}

	SyneNiaQueryManager qm() throws JAXRException {
		return getJAXRRegistryService().getBusinessQueryManager();
	}

	Concept concept(String key) throws JAXRException {
		return (Concept) qm().getRegistryObject(key, "Concept");
	}

	/** The values of the slot of this local name (empty if none). */
	List<String> slotValues(String name) throws JAXRException {
		Slot slot = ro.getSlot(NS + name);
		return slot == null ? new ArrayList<String>() : new ArrayList<String>(slot.getValues());
	}

	String slot(String name) throws JAXRException {
		List<String> values = slotValues(name);
		return values.isEmpty() ? null : values.get(0);
	}

	void setSlot(String name, Collection<String> values) throws JAXRException {
		ro.removeSlot(NS + name);
		if (values != null && !values.isEmpty()) {
			ro.addSlot(lcm().createSlot(NS + name, values, null));
		}
	}

	void setSlot(String name, String value) throws JAXRException {
		setSlot(name, value == null ? null : Collections.singletonList(value));
	}

	/** Classifies this object with the concept of this key, unless it already is. */
	void classify(String conceptKey) throws JAXRException {
		if (!ro.isClassifiedWith(conceptKey)) {
			ro.addClassification(lcm().createClassification(concept(conceptKey)));
		}
	}

	/** Makes the concept the only classification of this object in the scheme of this key. */
	void classifyOnly(String schemeKey, Concept concept) throws JAXRException {
		removeAllClassifications(schemeKey);
		if (concept != null) {
			ro.addClassification(lcm().createClassification(concept));
		}
	}

	/** Sets the concepts this object is classified with in the scheme of this key. */
	void classifyAll(String schemeKey, Collection<Concept> concepts) throws JAXRException {
		removeAllClassifications(schemeKey);
		for (Concept concept : concepts) {
			ro.addClassification(lcm().createClassification(concept));
		}
	}

	/** The association type concept of this value (RelatedTo, HasMember, ...). */
	Concept associationType(String value) throws JAXRException {
		return qm().findConceptByPath("/AssociationType/" + value);
	}

	/** The associations of the type of this value, in the order they were added. */
	List<SyneNiaAssociation> associations(String typeValue) throws JAXRException {
		return new ArrayList<SyneNiaAssociation>(getAssociations(associationType(typeValue).getKey().getId()));
	}

	/** The targets of the associations of the type of this value. */
	List<SyneNiaRegistryObject> targets(String typeValue) throws JAXRException {
		List<SyneNiaRegistryObject> targets = new ArrayList<SyneNiaRegistryObject>();
		for (SyneNiaAssociation association : associations(typeValue)) {
			if (association.getTargetObject() != null) {
				targets.add((SyneNiaRegistryObject) association.getTargetObject());
			}
		}
		return targets;
	}

	void addTarget(String typeValue, RegistryObject target) throws JAXRException {
		ro.addAssociation(lcm().createAssociation(target, associationType(typeValue)));
	}

	void removeTarget(String typeValue, RegistryObject target) throws JAXRException {
		for (SyneNiaAssociation association : associations(typeValue)) {
			if (target.getKey().equals(association.getTargetObjectKey())) {
				ro.removeAssociation(association);
			}
		}
	}

	/** Copies name, description, slots and classifications of this object to a new one of its type. */
	SyneNiaRegistryObject copyObject() throws JAXRException {
		SyneNiaRegistryObject copy = (SyneNiaRegistryObject) lcm().createObject(ro.getTypeName());
		copy.setName(copy(ro.getName()));
		copy.setDescription(copy(ro.getDescription()));
		for (Object o : ro.getSlots()) {
			Slot slot = (Slot) o;
			copy.addSlot(lcm().createSlot(slot.getName(), slot.getValues(), slot.getSlotType()));
		}
		for (Object o : ro.getClassifications()) {
			Classification c = (Classification) o;
			copy.addClassification(c.isExternal() ? lcm().createClassification(c.getClassificationScheme(), c.getName(), c.getValue())
					: lcm().createClassification(c.getConcept()));
		}
		return copy;
	}

	InternationalString copy(InternationalString text) throws JAXRException {
		InternationalString copy = lcm().createInternationalString();
		copy.addLocalizedStrings(text.getLocalizedStrings());
		return copy;
	}

/** Key of the JAXR ObjectType scheme. */
	static String objectTypeScheme(PolicyRegistryObjectImpl object) throws JAXRException {
		return object.qm().findClassificationSchemeByName(Collections.singletonList(FindQualifier.EXACT_NAME_MATCH),
				"ObjectType").getKey().getId();
	}

	/** Refuses concepts of another scheme than the one of this key. */
	void requireScheme(Collection<Concept> concepts, String schemeKey) throws JAXRException, PolicyException {
		for (Concept concept : concepts) {
			if (concept.getClassificationScheme() == null || !schemeKey.equals(concept.getClassificationScheme().getKey().getId())) {
				throw new PolicyException("The concept " + concept.getValue() + " is not of the classification scheme " + schemeKey);
			}
		}
	}

	boolean isTrue(String slotName) throws JAXRException {
		return Boolean.parseBoolean(slot(slotName));
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof PolicyRegistryObjectImpl && ro.equals(((PolicyRegistryObjectImpl) other).ro);
	}

	@Override
	public int hashCode() {
		return ro.hashCode();
	}

	@Override
	public String toString() {
		return ro.toString();
	}
}
