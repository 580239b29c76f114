package com.zallador.synenia.appl.framework.persistence;

import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.utils.AssociationFilter;
import com.zallador.synenia.appl.framework.utils.JAXRUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

/**
 * It wraps principal JAXR utilities (queries, operations on slots, classifications,
 * associations, external links) and simplifies them and extends them a little.
 *
 */
public class RegistryAccessor {

	/**
	 * All registry access and lookup caching go through this context; the accessor holds no other
	 * state.
	 */
	private final QueryContext context;
	private static final Logger logger = Logger.getLogger(RegistryAccessor.class);

	public RegistryAccessor(QueryContext pContext) {
		this.context = pContext;
	}

	@SuppressWarnings("unchecked")
	public void addSlot(RegistryObject pRo, String pSlot, Collection<String> pValue) throws JAXRException {
		// Any existing slot of this name is removed first, so the new values replace the old ones
		// instead of merging with them.
		pRo.removeSlot(pSlot);
		// A null or empty collection leaves the object without this slot, which is how a slot gets
		// cleared.
		if (pValue != null && !pValue.isEmpty()) {
			Slot slot = context.getBusinessLifeCycleManager().createSlot(pSlot, pValue, null);
			pRo.addSlot(slot);
		}
	}

	/**
	 * Creates classification within given registry object using given concept.
	 * 
	 * @param pObject
	 * @param key
	 * @return
	 * @throws JAXRException
	 */
	public Classification createClassification(RegistryObject pObject, String key) throws JAXRException {
		// The key must name a Concept; any other object type fails the cast with a
		// ClassCastException.
		Concept concept = (Concept) getRegistryObject(key);
		return createClassification(pObject, concept);
	}

	/**
	 * Creates classification within given registry object using specified concept.
	 * 
	 * @param ro RegistryObject to classify
	 * @param classificationScheme
	 * @param conceptPath
	 * @return
	 * @throws JAXRException
	 */
	public Classification createClassification(RegistryObject ro, String classificationScheme, String conceptPath)
			throws JAXRException {
		// The concept is looked up through the path cache; a path that resolves to nothing gives a
		// null concept here.
		Concept concept = findConceptByPath(classificationScheme, conceptPath);
		return createClassification(ro, concept);
	}

	/**
	 * Creates classification within given registry object using specified concept.
	 * 
	 * @param ro RegistryObject to classify
	 * @param concept
	 * @return
	 * @throws JAXRException
	 */
	public Classification createClassification(RegistryObject ro, Concept concept) throws JAXRException {
		// The classification is only added to the object in memory; it reaches the registry only
		// when the object is saved.
		Classification cl = context.getBusinessLifeCycleManager().createClassification(concept);
		ro.addClassification(cl);
		return cl;
	}

	/**
	 * Creates an association to target object using specified associationType.
	 * 
	 * @param sourceObject
	 * @param targetObject
	 * @param conceptKey
	 *            - registry object key for the associationType
	 * @return
	 * @throws JAXRException
	 */
	public Association createAssociationByKey(RegistryObject sourceObject, RegistryObject targetObject, String conceptKey) throws JAXRException {
		Concept associationType = (Concept) getRegistryObject(conceptKey);
		return createAssociation(sourceObject, targetObject, associationType);
	}

	/**
	 * Creates an association to target object using specified associationType concept.
	 * 
	 * @param sourceObject
	 * @param targetObject
	 * @param associationType
	 *            - value of associationType concept
	 * @return
	 * @throws JAXRException
	 */
	public Association createAssociationByType(RegistryObject sourceObject, RegistryObject targetObject, String associationType)
			throws JAXRException {
		Concept associationTypeConcept = findAssociationTypeConcept(associationType);
		return createAssociation(sourceObject, targetObject, associationTypeConcept);
	}

	/**
	 * Creates an association to target object using specified associationType concept.
	 * 
	 * @param sourceObject
	 * @param targetObject
	 * @param associationType
	 *            - associationType concept
	 * @return
	 * @throws JAXRException
	 */
	public Association createAssociation(RegistryObject sourceObject, RegistryObject targetObject, Concept associationType)
			throws JAXRException {
		// The association is added to the source object only; the source must be saved for it to
		// be stored.
		Association assoc = context.getBusinessLifeCycleManager().createAssociation(targetObject, associationType);
		sourceObject.addAssociation(assoc);
		return assoc;
	}

	/**
	 * Creates an externalLink ans adds it to ro.
	 * 
	 * @param ro
	 * @param uri
	 * @param description
	 * @return
	 * @throws JAXRException
	 */
	public ExternalLink createExternalLink(RegistryObject ro, String uri, String description) throws JAXRException {
		ExternalLink link = context.getBusinessLifeCycleManager().createExternalLink(uri, description);
		ro.addExternalLink(link);
		return link;
	}

	/**
	 * Deletes object with given key.
	 * 
	 * @param id
	 * @throws JAXRException
	 */
	@SuppressWarnings("unchecked")
	public void delete(String id) throws JAXRException {
		// One ID becomes one Key; the actual removal is always done by the collection overload.
		Key key = context.getBusinessLifeCycleManager().createKey(id);
		delete(key);
	}

	/**
	 * Deletes object with given key.
	 * 
	 * @param key
	 * @throws JAXRException
	 */
	public void delete(Key key) throws JAXRException {
		delete(Collections.singleton(key));
	}

	/**
	 * Deletes object bound to given keys.
	 * 
	 * @param keys
	 * @throws JAXRException
	 */
	public void delete(Collection<Key> keys) throws JAXRException {
		BusinessLifeCycleManager blm = context.getBusinessLifeCycleManager();
		blm.deleteObjects(keys);
	}

	/**
	 * Deletes objects with given IDs.
	 * 
	 * @param ids
	 *            collection with IDs of objects to be removed
	 * @throws JAXRException
	 */
	@SuppressWarnings("unchecked")
	public void deleteObjects(Collection<String> ids) throws JAXRException {
		// An empty ID collection yields an empty key collection, which is still passed to the
		// registry.
		Collection<Key> keys = new ArrayList<Key>();
		for (String id : ids) {
			Key key = context.getBusinessLifeCycleManager().createKey(id);
			keys.add(key);
		}
		delete(keys);
	}

	public QueryContext getContext() {
		return context;
	}

	/**
	 * Gets registry object using given key.
	 * 
	 * @param pKey
	 * @return
	 * @throws JAXRException
	 */
	public RegistryObject getRegistryObject(com.zallador.synenia.appl.framework.beans.Key pKey) throws JAXRException {
		return getRegistryObject(pKey.getId());
	}

	/**
	 * Gets registry object using given key.
	 * 
	 * @param pKey
	 * @return
	 * @throws JAXRException
	 */
	public RegistryObject getRegistryObject(Key pKey) throws JAXRException {
		return getRegistryObject(pKey.getId());
	}

	/**
	 * Retrieves all registry objects of specified type.
	 * 
	 * @param objectType
	 * @return
	 * @throws JAXRException
	 */
	public Collection<RegistryObject> getRegistryObjects(String objectType) throws JAXRException {
		SyneNiaQueryManager cqm = (SyneNiaQueryManager) context.getBusinessQueryManager();
		// No prolog or predicate is given, so every object of the type is returned, without
		// sorting.
		BulkResponse resp = cqm.findObjects(SyneNiaQueryManager.NO_SORT_QUALIFIER, objectType, null, null);
		return resp.getCollection();
	}

	/**
	 * Gets registry object with given ID.
	 * 
	 * @param pID
	 * @return
	 * @throws JAXRException
	 */
	public RegistryObject getRegistryObject(String pID) throws JAXRException {
		return context.getBusinessQueryManager().getRegistryObject(pID);
	}

	/**
	 * Gets associations of given source RO having the association type with given key and, optionally, a target of
	 * given object type.
	 * 
	 * @param pRo
	 * @param associationTypeKey
	 * @param objectType
	 * @return collection of matching associations
	 * @throws JAXRException
	 */
	public Collection<Association> getAssociationsBySourceAndTypeKeyAndTargetType(
		RegistryObject pRo,
			final String associationTypeKey,
			final String objectType) throws JAXRException {
		// Types are compared by concept value, not by key, so the key is resolved to its concept
		// once, before filtering.
		final String aValue = ((Concept) getRegistryObject(associationTypeKey)).getValue();
		final String oValue = objectType;
		AssociationFilter filter = new AssociationFilter() {

			@Override
			public boolean isSelected(Association pAssociation) throws JAXRException {
				// A null object type accepts associations to targets of any type.
				return pAssociation.getAssociationType().getValue().equals(aValue)
						&& (oValue == null || pAssociation.getTargetObject().getObjectType().getValue().equals(oValue));
			}

		};
		return JAXRUtils.getAssociations(JAXRUtils.getAssociations(pRo), filter);
	}

	/**
	 * Gets associations of given source RO having the association type with given key.
	 * 
	 * @param pRo
	 * @param associationTypeKey
	 * @return collection of matching associations
	 * @throws JAXRException
	 */
	public Collection<Association> getAssociationsBySourceAndTypeKey(RegistryObject pRo, String associationTypeKey) throws JAXRException {
		return getAssociationsBySourceAndTypeKeyAndTargetType(pRo, associationTypeKey, null);
	}
	
	/** Retrieves associations of specified type and target object ID.
	 * @param assocType association type
	 * @param objectType type of source RO
	 * @param targetId target object ID
	 * @return collection of matching associations
	 * @throws JAXRException
	 */
	@SuppressWarnings("unchecked")
	public Collection<Association> getAssociationsByTypeAndTarget(Concept assocType, String objectType, String targetId) throws JAXRException {
		List<Association> selectedAssocs = new ArrayList<Association>();
		// With no source type, the registry filters by target and type directly; otherwise the
		// sources are found by query, and their associations are filtered here.
		if (objectType == null) {
			BusinessQueryManager bqm = context.getBusinessQueryManager();
			Collection<String> findQualifiers = new ArrayList<String>(); 
			// These qualifiers turn off the registry's implicit sorting, so results come back in
			// no guaranteed order.
			findQualifiers.add("noImplicitSortByDate");
			findQualifiers.add("noImplicitSortByName");
			List<Concept> assocTypes = new ArrayList<Concept>();
			assocTypes.add(assocType);
			BulkResponse br = bqm.findAssociations(findQualifiers, null, targetId, assocTypes);
			Collection<Association> assocs = br.getCollection();
			// The results are copied into a new list, so the caller gets a list detached from the
			// BulkResponse.
			for (Iterator<Association> it = assocs.iterator(); it.hasNext(); ) {
				selectedAssocs.add(it.next());
			}
		} else {
			Collection<RegistryObject> sources = getSourcesByAssociationTypeAndTarget(assocType, objectType, targetId);
			for (Iterator srcIt = sources.iterator(); srcIt.hasNext(); ) {
				RegistryObject src = (RegistryObject)srcIt.next();
				Collection<Association> assocs = src.getAssociations();
				for (Iterator<Association> assocIt = assocs.iterator(); assocIt.hasNext(); ) {
					Association assoc = assocIt.next();
					if (assocType.equals(assoc.getAssociationType())) {
						selectedAssocs.add(assoc);
					}
				}
			}
		}
		return selectedAssocs;
	}

	/** Retrieves associations of any type having the specified target object ID.
	 * @param targetId target object ID
	 * @return collection of matching associations
	 * @throws JAXRException
	 */
	@SuppressWarnings("unchecked")
	public Collection<Association> getAssociationsByTarget(String targetId) throws JAXRException {
		List<Association> selectedAssocs = new ArrayList<Association>();
		BusinessQueryManager bqm = context.getBusinessQueryManager();
		Collection<String> findQualifiers = new ArrayList<String>(); 
		findQualifiers.add("noImplicitSortByDate");
		findQualifiers.add("noImplicitSortByName");
		// An empty concept list places no restriction on association type.
		BulkResponse br = bqm.findAssociations(findQualifiers, null, targetId, new ArrayList<Concept>());
		Collection<Association> assocs = br.getCollection();
		for (Iterator<Association> it = assocs.iterator(); it.hasNext(); ) {
			selectedAssocs.add(it.next());
		}
		return selectedAssocs;
	}

	
	@SuppressWarnings("unchecked")
	private Collection<RegistryObject> getSourcesByAssociationTypeAndTarget(Concept assocType, String objectType, String targetId) throws JAXRException {
		SyneNiaQueryManager qm = (SyneNiaQueryManager) context.getBusinessQueryManager();
		Collection<String> findQualifiers = new ArrayList<String>(); 
		findQualifiers.add("noImplicitSortByDate");
		String assocTypeKey = assocType.getKey().getId();
		// apostrophes are doubled to keep the values inside the quoted string literals
		String queryPredicate = "$ro/cs:associations/cs:association[cs:associationType = '" + escapeLiteral(assocTypeKey)
			+ "' and cs:targetObject = '" + escapeLiteral(targetId) 
			+ "']";
		// A null prolog extension adds no declarations to the query.
		String queryPrologExtension = null;
		// The predicate binds $ro to each candidate object of objectType, and matches when it has
		// an association of the given type to the target.
		BulkResponse br = qm.findObjects(findQualifiers, objectType, queryPrologExtension, queryPredicate);
		return br.getCollection();
	}

	/**
	 * Doubling gives the XQuery escape for an apostrophe in a single-quoted literal, for example
	 * it's becomes it''s; null is passed through unchanged.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Gets classifications of certain classification scheme and certain parent concept.
	 * 
	 * @param pRo
	 * @param scheme
	 * @param parentConceptPath
	 * @return
	 * @throws JAXRException
	 */
	public Collection<Classification> getClassifications(RegistryObject pRo, String scheme, String parentConceptPath) throws JAXRException {
		List<Classification> result = new ArrayList<Classification>();
		Concept parent = findConceptByPath(scheme, parentConceptPath);
		if (parent == null) {
			return result;
		}
		for (Classification clf : JAXRUtils.asClassificationCollection(pRo.getClassifications())) {
			// Only classifications whose concept is the parent itself match, compared by key;
			// classifications on its child concepts are not included.
			if (clf.getConcept() != null && clf.getConcept().getKey().equals(parent.getKey())) {
				result.add(clf);
			}
		}

		return result;
	}

	/**
	 * Same as {@link #getEnumClassifications(RegistryObject, String, String)} but returns only one classification. If none
	 * found null is returned. The function assumes that there is no more than one classifications under provided parent
	 * concept. If such are found the first one is returned.
	 * 
	 * @param ro
	 * @param scheme
	 * @param parentConceptPath
	 * @return
	 * @throws JAXRException
	 */
	public Classification getEnumClassification(RegistryObject ro, String scheme, String parentConceptPath) throws JAXRException {
		Collection<Classification> cs = getEnumClassifications(ro, scheme, parentConceptPath);
		// The first match follows the iteration order of the object's classifications; any further
		// matches are ignored.
		if (cs != null && !cs.isEmpty()) {
			return cs.iterator().next();
		}
		return null;

	}

	/**
	 * Same as {@link #getEnumClassifications(RegistryObject, String)} but returns only one classification. If none found
	 * null is returned. The function assumes that there is no more than one enum classifications under provided parent
	 * concept. If such are found the first one is returned.
	 * 
	 * @param ro
	 * @param key
	 * @return
	 * @throws JAXRException
	 */
	public Classification getEnumClassification(RegistryObject ro, String key) throws JAXRException {
		Collection<Classification> cs = getEnumClassifications(ro, key);
		if (cs != null && !cs.isEmpty()) {
			return cs.iterator().next();
		}
		return null;

	}

	/**
	 * Gets enumeration classifications of certain classification scheme and certain parent concept. In this case, all
	 * children of provided parent concept are used in filtering.
	 * 
	 * @param ro
	 * @param scheme
	 * @param parentConceptPath
	 * @return
	 * @throws JAXRException
	 */
	public Collection<Classification> getEnumClassifications(RegistryObject ro, String scheme, String parentConceptPath)
			throws JAXRException {
		Concept parentConcept = findConceptByPath(scheme, parentConceptPath);
		if (parentConcept == null) {
			return new ArrayList<Classification>();
		}
		return getEnumClassifications(ro, parentConcept);
	}

	/**
	 * Gets enumeration classifications of certain classification scheme under provided parent concept key. In this case, all
	 * children of provided parent concept are used in filtering.
	 * 
	 * @param ro
	 * @param key
	 * @return
	 * @throws JAXRException
	 */
	public Collection<Classification> getEnumClassifications(RegistryObject ro, String key) throws JAXRException {
		// The key must name a Concept, or the cast fails.
		Concept parentConcept = (Concept) context.getBusinessQueryManager().getRegistryObject(key);
		return getEnumClassifications(ro, parentConcept);
	}

	/**
	 * Gets enumeration classifications of certain classification scheme under provided parent concept. In this case, all
	 * children of provided parent concept are used in filtering.
	 * 
	 * @param ro
	 * @param parentConcept
	 * @return
	 * @throws JAXRException
	 */
	public Collection<Classification> getEnumClassifications(RegistryObject ro, Concept parentConcept) throws JAXRException {
		// The match uses only the direct children returned by getChildConcepts, not deeper
		// descendants.
		Collection<Concept> concepts = getChildConcepts(parentConcept);
		return getClassifications(ro, concepts);
	}

	/**
	 * Gets classifications of provided classification concepts (the last ones are expected to be children of certain common
	 * parent concept).
	 * 
	 * @param ro
	 * @param concepts
	 * @return
	 * @throws JAXRException
	 */
	public Collection<Classification> getClassifications(RegistryObject ro, Collection<Concept> concepts) throws JAXRException {
		// Result order follows the object's classifications; if a concept appears twice in
		// concepts, a matching classification is added twice.
		Collection<Classification> result = new ArrayList<Classification>();
		for (Classification c : JAXRUtils.asClassificationCollection(ro.getClassifications())) {
			for (Concept concept : concepts) {
				if (c.getConcept() != null && c.getConcept().getKey().equals(concept.getKey())) {
					result.add(c);
				}
			}
		}
		return result;
	}

	/**
	 * Child keys are cached under the parent's key ID; a cache hit still fetches each child
	 * concept from the registry by key.
	 */
	@SuppressWarnings("unchecked")
	private Collection<Concept> getChildConcepts(Concept parentConcept) throws JAXRException {

		// use cached information if available
		List<String> childConceptKeys = context.getRegistryObjectPaths().getChildConceptKeys(parentConcept.getKey().getId());
		// An empty cached list is non-null, so a parent with no children is not queried again.
		if (childConceptKeys != null) {
			Collection<Concept> childConcepts = new ArrayList<Concept>();
			for (String key : childConceptKeys) {
				Concept c = (Concept) getRegistryObject(key);
				childConcepts.add(c);
			}
			return childConcepts;
		}

		// Obtain information directly from the registry
		Collection<Concept> childConcepts = parentConcept.getChildrenConcepts();

		// Cache those childs
		childConceptKeys = new ArrayList<String>();
		for (Concept c : childConcepts) {
			childConceptKeys.add(c.getKey().getId());
		}
		// The cache is filled only here and is never refreshed, so children added to the parent
		// later are not seen while the entry stays cached.
		context.getRegistryObjectPaths().putChildConceptKeys(parentConcept.getKey().getId(), childConceptKeys);

		return childConcepts;
	}

	/**
	 * Finds classification within provided ro which has concept reffered via specified classification scheme and path to
	 * concept.
	 * 
	 * @param ro
	 *            registry object in which enum classifications are searched
	 * @param scheme
	 *            classification scheme
	 * @param conceptPath
	 *            path to the specific classification concept from the root
	 * @return found classification or null
	 * @throws JAXRException
	 */
	public Classification findClassificationByConcept(RegistryObject ro, String scheme, String conceptPath) throws JAXRException {
		Concept concept = findConceptByPath(scheme, conceptPath);
		// A path that does not resolve is logged, and null is returned instead of an exception.
		if (concept == null) {
			logger.info("Missing concept under classification scheme " + scheme + " and path " + conceptPath);
			return null;
		}
		for (Classification c : JAXRUtils.asClassificationCollection(ro.getClassifications())) {
			// Only the first classification whose concept key matches is returned.
			if (c.getConcept() != null && c.getConcept().getKey().equals(concept.getKey())) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Finds classifications within provided ro which have concept reffered via specified classification scheme and path to
	 * concept.
	 * 
	 * @param ro
	 *            registry object in which enum classifications are searched
	 * @param scheme
	 *            classification scheme
	 * @param conceptPath
	 *            path to the specific classification concept from the root
	 * @return found classification (empty collection if none is found)
	 * @throws JAXRException
	 */
	public Collection<Classification> findClassificationsByConcept(RegistryObject ro, String scheme, String conceptPath)
			throws JAXRException {
		List<Classification> result = new ArrayList<Classification>();
		Concept concept = findConceptByPath(scheme, conceptPath);
		if (concept == null) {
			return result;
		}

		for (Classification c : JAXRUtils.asClassificationCollection(ro.getClassifications())) {
			if (c.getConcept() != null && c.getConcept().getKey().equals(concept.getKey())) {
				result.add(c);
			}
		}
		return result;
	}

	public Concept findConceptByPath(String classificationScheme, String path) throws JAXRException {
		ClassificationScheme scheme = findClassificationSchemeByName(classificationScheme);
		// The path is appended directly after the scheme key, so it must start with "/"; for
		// example, scheme key uddi:abc and path /A/B give /uddi:abc/A/B.
		String fullPath = "/" + scheme.getKey().getId() + path;
		return findConceptByPath(fullPath);
	}

	/**
	 * Finds a concept by its full path, using the cached key when available.
	 * 
	 * @param fullPath
	 * @return
	 * @throws JAXRException
	 */
	public Concept findConceptByPath(String fullPath) throws JAXRException {

		// use cached concept value if not null
		String id = context.getRegistryObjectPaths().getConceptKey(fullPath);
		// A cached key is used without checking that the concept still exists.
		if (id != null) {
			return (Concept) getRegistryObject(id);
		}

		// Obtain the concept from SyneNia
		Concept concept = getContext().getBusinessQueryManager().findConceptByPath(fullPath);
		// Misses are not cached, so a path that does not resolve is queried again on every call.
		if (concept != null) {
			context.getRegistryObjectPaths().putConceptPath(fullPath, concept.getKey().getId());
		}
		return concept;
	}

	/**
	 * Searches ObjectType concept providing name of concept.
	 * 
	 * @param objectType
	 * @return
	 * @throws JAXRException
	 */
	public Concept findObjectTypeConcept(String objectType) throws JAXRException {
		// The name is appended after a fixed scheme key, so it must not start with "/".
		return findConceptByPath("/uddi:474e1904-69ad-9a6b-11c2-fc8e41c64350/" + objectType);
	}

	/**
	 * Searches AssociationType concept providing name of concept.
	 * 
	 * @param associationType
	 * @return
	 * @throws JAXRException
	 */
	public Concept findAssociationTypeConcept(String associationType) throws JAXRException {
		// The name is appended after a fixed scheme key, so it must not start with "/".
		return findConceptByPath("/uddi:d612efe1-f11f-3bf2-f899-e0e21e952a87/" + associationType);
	}

	/**
	 * Finds a classification scheme by its exact name, using the cached key when available.
	 * 
	 * @param name
	 * @return
	 * @throws JAXRException
	 */
	public ClassificationScheme findClassificationSchemeByName(String name) throws JAXRException {

		// use cached scheme value if not null
		String cSchemeId = context.getRegistryObjectPaths().getClassificationSchemeKey(name);
		if (cSchemeId != null) {
			return (ClassificationScheme) getRegistryObject(cSchemeId);
		}

		// Obtain the scheme from SyneNia
		ClassificationScheme cs = null;
		ArrayList<String> findQualifiers = new ArrayList<String>();
		// exactNameMatch makes the name match literally instead of as a pattern; the other two
		// qualifiers turn off implicit sorting.
		findQualifiers.add("exactNameMatch");
		findQualifiers.add("noImplicitSortByDate");
		findQualifiers.add("noImplicitSortByName");
		cs = context.getBusinessQueryManager().findClassificationSchemeByName(
			findQualifiers, name);
		// A scheme that is not found is not cached, so later calls query the registry again.
		if (cs != null) {
			context.getRegistryObjectPaths().putClassificationSchemeName(name, cs.getKey().getId());
		}
		return cs;
	}
		
	/**
	 * Gets the checkpoint name set on a registry object in the current version context.
	 * @param ro an input registry object
	 * @return the object's checkpoint name or null if no checkpoint name set.
	 * @throws CSAppFrameworkException
	 */
	public String getCheckpointName(RegistryObject ro) throws CSAppFrameworkException {
		try {
			// This requires the context's registry service to be a SyneNiaRegistryService; a
			// JAXRException is wrapped in CSAppFrameworkException.
			return ((SyneNiaRegistryService)context.getRegistryService()).getRevisionManager().getCheckpointName(ro);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}		
	}

}
