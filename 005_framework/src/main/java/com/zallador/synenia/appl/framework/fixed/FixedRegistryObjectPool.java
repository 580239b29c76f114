package com.zallador.synenia.appl.framework.fixed;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.Key;
import com.zallador.synenia.appl.framework.data.CSAppAssociationTypeRef;
import com.zallador.synenia.appl.framework.data.CSAppConceptRef;
import com.zallador.synenia.appl.framework.data.CSAppObjectTypeRef;
import com.zallador.synenia.appl.framework.data.CSAppTaxonomyRef;
import com.zallador.synenia.appl.framework.parser.CSAppAssociationTypeRefInfo;
import com.zallador.synenia.appl.framework.parser.CSAppConceptCollectionRefInfo;
import com.zallador.synenia.appl.framework.parser.CSAppConceptRefInfo;
import com.zallador.synenia.appl.framework.parser.CSAppObjectTypeRefInfo;
import com.zallador.synenia.appl.framework.parser.CSAppTaxonomyRefInfo;
import com.zallador.synenia.appl.framework.parser.FixedRegistryObjectCollection;
import com.zallador.synenia.appl.framework.util.LocaleProvider;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;

/**
 * Holds all classificationSchemes, association types, object types and concepts,
 * which should be loaded into a local cache.
 */
public class FixedRegistryObjectPool {
	/**
	 * Classification schemes keyed by their name.
	 */
	private final Map<String,CSAppClassificationScheme> classificationSchemesByName =
		new HashMap<String,CSAppClassificationScheme>();
	   
	/**
	 * Object types keyed by their name.
	 */
	private final Map<String,CSAppObjectType> objectTypesByName = new HashMap<String,CSAppObjectType>();
	
	/**
	 * Association types keyed by their name.
	 */
	private final Map<String,CSAppAssociationType> associationTypesByName =
		new HashMap<String,CSAppAssociationType>();
	
	/**
	 * Concepts keyed by their path.
	 */
	private final Map<String,CSAppConcept> conceptsByPath = new HashMap<String,CSAppConcept>();
	
	/**
	 * Fixed registry objects keyed by their id.
	 */
	private final Map<String,CSAppFixedRegistryObject> objectsById =
		new HashMap<String,CSAppFixedRegistryObject>();
	
	/**
	 * Concept arrays keyed by the paths of the parent elements.
	 */
	private final Map<String,CSAppConcept[]> childsByPath = new HashMap<String,CSAppConcept[]>();
	
	/**
	 * Fills the cache from the registry according to the given collection. Duplicate entries must
	 * be equal to those already cached, otherwise loading stops with an exception.
	 */
	public void load(BusinessQueryManager pQueryManager, FixedRegistryObjectCollection pCollection)
		throws CSAppFrameworkException {
		try {
			// Taxonomies must be loaded first: loadAssociationTypes and loadObjectTypes call
			// requireClassificationScheme, which throws CacheNotAvailableException unless their
			// taxonomy is already cached.
			loadTaxonomies(pQueryManager, pCollection.getTaxonomies());
			loadAssociationTypes(pQueryManager, pCollection.getAssociationTypes());
			loadObjectTypes(pQueryManager, pCollection.getObjectTypes());
		} catch (JAXRException e) {
			// Any registry failure during loading is rethrown as a framework exception. Maps
			// filled before the failure keep their entries.
			throw new CSAppFrameworkException(e);
		}
	}
	
    @SuppressWarnings("unchecked")
	private static final Collection<Concept> asConceptCollection(Collection<?> pSchemes) {
    	// Unchecked cast with no element check. A non-Concept element fails with
    	// ClassCastException only when it is iterated.
    	return (Collection<Concept>) pSchemes;
	}
	
	private void register(CSAppConcept pConcept) throws CSAppFrameworkException {
		String fullPath = pConcept.getAppPath();
		// Registering an equal concept twice under one path is allowed, which lets loadChilds
		// register a child both while caching and while descending. Only a differing concept
		// throws.
		CSAppConcept oldConcept = conceptsByPath.put(fullPath, pConcept);
		if (oldConcept != null  &&  !pConcept.equals(oldConcept)) {
			throw new CSAppFrameworkException(new I18NString("INMAFE0003", new Object[]{fullPath})
																							.getMessage(LocaleProvider.getInstance().getLocale()));
		}
		register(pConcept.getKey(), pConcept);
	}
	
	private void register(String pName, CSAppAssociationType pAssociationType)
		throws CSAppFrameworkException {
		CSAppAssociationType oldAssoc = associationTypesByName.put(pName, pAssociationType);
		if (oldAssoc != null  &&  !pAssociationType.equals(oldAssoc)) {
			throw new CSAppFrameworkException(new I18NString("INMAFE0004", new Object[]{pName})
																							.getMessage(LocaleProvider.getInstance().getLocale()));
		}
		register(pAssociationType.getKey(), pAssociationType);
	}
	
	private void register(String pName, CSAppObjectType pObjectType)
		throws CSAppFrameworkException {
		CSAppObjectType oldObjectType = objectTypesByName.put(pName, pObjectType);
		if (oldObjectType != null  &&  !pObjectType.equals(oldObjectType)) {
			throw new CSAppFrameworkException(new I18NString("INMAFE0005", new Object[]{pName})
																							.getMessage(LocaleProvider.getInstance().getLocale()));
		}
		register(pObjectType.getKey(), pObjectType);
	}
	
	private void register(Key pKey, CSAppFixedRegistryObject pRegistryObject)
		throws CSAppFrameworkException {
		// All kinds of fixed objects share this one id map, so an id may belong to only one
		// distinct object across schemes, types and concepts.
		CSAppFixedRegistryObject obj = objectsById.put(pKey.getId(), pRegistryObject);
		if (obj != null  &&  !obj.equals(pRegistryObject)) {
			throw new CSAppFrameworkException(new I18NString("INMAFE0003", new Object[]{pKey.getId()})
																							.getMessage(LocaleProvider.getInstance().getLocale()));
		}
	}

	private void register(String pPath, CSAppConcept[] pChilds)
		throws CSAppFrameworkException {
		// Cached child arrays must match element by element and in order. The same concepts in a
		// different order, or a different count, throw INMAFE0006.
		CSAppConcept[] oldChilds = childsByPath.put(pPath, pChilds);
		if (oldChilds != null) {
			// A length mismatch fails the check before any elements are compared.
			boolean valid = (pChilds.length == oldChilds.length);
			for (int i = 0;  valid  &&  i < pChilds.length;  i++) {
				valid = pChilds[i].equals(oldChilds[i]);
			}
			if (!valid) {
				throw new CSAppFrameworkException(new I18NString("INMAFE0006", new Object[]{pPath})
																								.getMessage(LocaleProvider.getInstance().getLocale()));
			}
		}
	}
	
	/** Searches the given classification scheme in the registry and
	 * returns it as JAXR object. If no matching classification
	 * scheme is found, throws a CSAppFrameworkException. If more
	 * than one classification scheme is found, which does match,
	 * throws a CSAppFrameworkException.
	 */
	private ClassificationScheme findClassificationScheme(BusinessQueryManager pManager,
																												CSAppTaxonomyRef pTaxonomy)
		throws JAXRException, CSAppFrameworkException {
		BulkResponse bulkResponse = pManager.findClassificationSchemes(
				Collections.singleton("exactNameMatch"), Collections.singleton(pTaxonomy.getName()),
				null, null);
		Iterator<?> iter = bulkResponse.getCollection().iterator();
		// Exactly one scheme must match the name exactly. None throws INMAFE0007 and more than one
		// throws INMAFE0008.
		if (!iter.hasNext()) {
			throw new CSAppFrameworkException(new I18NString("INMAFE0007",
																				new Object[]{pTaxonomy.getName()})
																				.getMessage(LocaleProvider.getInstance().getLocale()));
		}
		ClassificationScheme result = (ClassificationScheme) iter.next();
		if (iter.hasNext()) {
			throw new CSAppFrameworkException(new I18NString("INMAFE0008",
																				new Object[]{pTaxonomy.getName()})
																				.getMessage(LocaleProvider.getInstance().getLocale()));
		}
		return result;
	}
	
	  private void loadTaxonomies(BusinessQueryManager pQueryManager,
                              Collection<CSAppTaxonomyRefInfo> pTaxonomies)
		throws JAXRException, CSAppFrameworkException {
		for (CSAppTaxonomyRefInfo taxonomyRefInfo : pTaxonomies) {
			CSAppTaxonomyRef taxonomyRef = taxonomyRefInfo.getTaxonomyRef();
			CSAppClassificationScheme scheme = loadTaxonomy(pQueryManager, taxonomyRef);
			loadChilds(pQueryManager, scheme, taxonomyRefInfo);
		}
		// Check, whether the assoction type taxonomy is known, and if not, load it.
		if (getClassificationScheme(CSAppAssociationType.ASSOCIATION_TYPES) == null) {
			// Loaded after the configured taxonomies, so a configured copy of this taxonomy takes
			// precedence and is not queried twice.
			loadTaxonomy(pQueryManager, CSAppAssociationType.ASSOCIATION_TYPES);
		}
		// Check, whether the object type taxonomy is known, and if not, load it.
		if (getClassificationScheme(CSAppObjectType.OBJECT_TYPES) == null) {
			loadTaxonomy(pQueryManager, CSAppObjectType.OBJECT_TYPES);
		}
	}
	
	private CSAppClassificationScheme loadTaxonomy(BusinessQueryManager pQueryManager, CSAppTaxonomyRef pTaxonomyRef)
		throws JAXRException, CSAppFrameworkException {
		ClassificationScheme cs = findClassificationScheme(pQueryManager, pTaxonomyRef);
		CSAppClassificationScheme scheme = new CSAppClassificationScheme(pTaxonomyRef.getName(), cs);
		register(pTaxonomyRef.getName(), scheme);
		return scheme;
	}
	
	private void register(String name, CSAppClassificationScheme scheme)
		throws JAXRException, CSAppFrameworkException {
		// Unlike the other register methods, this one throws JAXRException. load() wraps it in
		// CSAppFrameworkException.
		CSAppClassificationScheme oldScheme = classificationSchemesByName.put(name, scheme);
		if (oldScheme != null  &&  !scheme.equals(oldScheme)) {
			throw new JAXRException(new I18NString("INMAFE0010", new Object[]{name})
																							.getMessage(LocaleProvider.getInstance().getLocale()));
		}
		// The scheme is also indexed by its registry id so that getFixedRegistryObject can resolve
		// it.
		register(scheme.getKey(), scheme);
	}
	
	private void loadAssociationTypes(BusinessQueryManager pManager,
																		Collection<CSAppAssociationTypeRefInfo> pAssociationTypes)
		throws JAXRException, CSAppFrameworkException {
		ClassificationScheme cs = pManager.findClassificationSchemeByName(
				Collections.singleton("exactNameMatch"), CSAppAssociationType.ASSOCIATION_TYPES.getName());
		CSAppClassificationScheme csApp = requireClassificationScheme(CSAppAssociationType.ASSOCIATION_TYPES);
		// Only registry concepts whose value matches a configured name are registered. Configured
		// names with no matching concept are skipped without error.
		for (Iterator iterator = asConceptCollection(cs.getChildrenConcepts()).iterator(); iterator.hasNext();) {
			Concept concept = (Concept) iterator.next();
			for (CSAppAssociationTypeRefInfo assocTypeRefInfo : pAssociationTypes) {
				String name = assocTypeRefInfo.getAssociationTypeRef().getName();
				if (concept.getValue().equals(name)) {
					CSAppAssociationType assocType = new CSAppAssociationType(csApp, concept);
					register(name, assocType);
					// Stops at the first configured name that matches, so repeated names in the
					// configuration register the type once.
					break;
				}
			}
		}
	}
	
	private void loadObjectTypes(BusinessQueryManager pManager,
																		Collection<CSAppObjectTypeRefInfo> pObjectTypes)
	  throws JAXRException, CSAppFrameworkException {
		ClassificationScheme cs = pManager.findClassificationSchemeByName(
				Collections.singleton("exactNameMatch"), CSAppObjectType.OBJECT_TYPES.getName());
		CSAppClassificationScheme csApp = requireClassificationScheme(CSAppObjectType.OBJECT_TYPES);
		// Only registry concepts whose value matches a configured name are registered. Configured
		// names with no matching concept are skipped without error.
		for (Iterator iterator = asConceptCollection(cs.getChildrenConcepts()).iterator(); iterator.hasNext();) {
			Concept concept = (Concept) iterator.next();
			for (CSAppObjectTypeRefInfo objectTypeRefInfo : pObjectTypes) {
				String name = objectTypeRefInfo.getObjectTypeRef().getName();
				if (concept.getValue().equals(name)) {
					CSAppObjectType objectType = new CSAppObjectType(csApp, concept);
					register(name, objectType);
					// Stops at the first configured name that matches, so repeated names in the
					// configuration register the type once.
					break;
				}
			}
		}
	}
	
	private void loadChilds(BusinessQueryManager pManager,
													CSAppConceptCollection pParent,
  	                        	    	 CSAppConceptCollectionRefInfo pParentRefInfo)
		throws JAXRException, CSAppFrameworkException {
		Collection<CSAppConceptRefInfo> parentsChilds = pParentRefInfo.getChildConcepts();
		// Stops when the parent neither caches its children nor lists any to descend into, so no
		// registry lookup is made.
		if (!pParentRefInfo.isCachingChilds()  &&  parentsChilds.isEmpty()) {
			return;
		}
		Collection<Concept> children;
		String parentPath;
		// The parent is either a scheme or a concept. Anything else fails the cast below.
		if (pParent instanceof CSAppClassificationScheme) {
			CSAppClassificationScheme parent = (CSAppClassificationScheme) pParent;
			ClassificationScheme scheme = 
				(ClassificationScheme) pManager.getRegistryObject(parent.getKey().getId());
			children = asConceptCollection(scheme.getChildrenConcepts());
			// Scheme children are keyed as "/" plus the scheme value, e.g. value "Colors" gives
			// "/Colors". This must match the key getChildConcepts(CSAppTaxonomyRef) builds from
			// the taxonomy name.
			parentPath = "/" + parent.getValue();
		} else {
			CSAppConcept parent = (CSAppConcept) pParent;
			Concept concept = (Concept) pManager.getRegistryObject(parent.getKey().getId());
			children = asConceptCollection(concept.getChildrenConcepts());
			// A concept's children are keyed by its app path, which is the same key its own
			// conceptsByPath entry uses.
			parentPath = parent.getAppPath();
		}
		if (pParentRefInfo.isCachingChilds()) {
			List<CSAppConcept> list = new ArrayList<CSAppConcept>();
			for (Concept concept : children) {
				CSAppConcept csAppConcept = newCSAppConcept(pParent, concept);
				list.add(csAppConcept);
			}
			// The whole child list is cached under the parent path, including children that were
			// not configured.
			register(parentPath, list.toArray(new CSAppConcept[list.size()]));
		}
		for (CSAppConceptRefInfo concept : parentsChilds) {
			Concept jaxrConcept = null;
			for (Concept child : children) {
				if (concept.getConceptRef().getValue().equals(child.getValue())) {
					jaxrConcept = child;
					break;
				}
			}
			// Every configured child must exist in the registry, matched by value. A missing one
			// aborts the load with its configured path.
			if (jaxrConcept == null) {
				throw new CSAppFrameworkException(
						new I18NString("INMAFE0011", new Object[]{concept.getConceptRef().getPath()})
										.getMessage(LocaleProvider.getInstance().getLocale()));
			}
			// When the parent caches its children, this concept was already built and registered
			// above. The second registration passes only because the two instances are equal.
			CSAppConcept csAppConcept = newCSAppConcept(pParent, jaxrConcept);
			// Recurses with the child's own ref info, so nesting follows the configuration, not
			// the whole registry tree.
			loadChilds(pManager, csAppConcept, concept);
		}
	}
	
  private CSAppConcept newCSAppConcept(CSAppConceptCollection pParent,
                                       Concept pJAXRConcept)
  	throws JAXRException, CSAppFrameworkException {
	   CSAppConcept csAppConcept;
		   // The constructor depends on the parent's type: top-level concepts hang off a scheme,
		   // nested ones off a concept.
		   if (pParent instanceof CSAppClassificationScheme) {
			   csAppConcept = new CSAppConcept((CSAppClassificationScheme) pParent, pJAXRConcept);
		   } else {
			   csAppConcept = new CSAppConcept((CSAppConcept) pParent, pJAXRConcept);
		   }
		   // Registration adds the concept to both the path map and the id map.
		   register(csAppConcept);
		   return csAppConcept;
	}
	
	/** Returns the classification scheme, or null, if the classification scheme isn't
	 * present in the cache.
	 */
	public CSAppClassificationScheme getClassificationScheme(CSAppTaxonomyRef pScheme) {
		return classificationSchemesByName.get(pScheme.getName());
	}
	
	/** Returns the classification scheme, or throws a CacheNotAvailableException, if
	 * the classification scheme isn't present in the cache.
	 */
	public CSAppClassificationScheme requireClassificationScheme(CSAppTaxonomyRef pScheme)
		throws CacheNotAvailableException {
		CSAppClassificationScheme clScheme = getClassificationScheme(pScheme);
		if (clScheme == null) {
			throw new CacheNotAvailableException(new I18NString("INMAFE0012", new Object[]{pScheme})
																							.getMessage(LocaleProvider.getInstance().getLocale()));
		}
		return clScheme;
	}
	
	/** Returns the association type, or null, if the association type isn't present
	 * in the cache.
	 */
	public CSAppAssociationType getAssociationType(CSAppAssociationTypeRef pAssocTypeRef) {
		return getAssociationType(pAssocTypeRef.getName());
	}

	/** Returns the association type, or null, if the association type isn't present
	 * in the cache.
	 */
	public CSAppAssociationType getAssociationType(String pName) {
		return associationTypesByName.get(pName);
	}
	
	/** Returns the association type, or throws a CacheNotAvailableException, if the
	 * association type isn't present in the cache.
	 */
	public CSAppAssociationType requireAssociationType(CSAppAssociationTypeRef pAssocTypeRef)
		throws CacheNotAvailableException {
		return requireAssociationType(pAssocTypeRef.getName());
	}
	
	/** Returns the association type, or throws a CacheNotAvailableException, if the
	 * association type isn't present in the cache.
	 */
	public CSAppAssociationType requireAssociationType(String pName) throws CacheNotAvailableException {
		CSAppAssociationType assocType = getAssociationType(pName);
		if (assocType == null) {
			throw new CacheNotAvailableException(new I18NString("INMAFE0013", new Object[]{pName})
																							.getMessage(LocaleProvider.getInstance().getLocale()));
		}
		return assocType;
	}

	/** Returns the object type, or null, if the object type isn't present in the cache.
	 */
	public CSAppObjectType getObjectType(CSAppObjectTypeRef pObjTypeRef) {
		return getObjectType(pObjTypeRef.getName());
	}

	/** Returns the object type, or null, if the object type isn't present in the cache.
	 */
	public CSAppObjectType getObjectType(String pName) {
		return objectTypesByName.get(pName);
	}
	
	/** Returns the object type, or throws a CacheNotAvailableException, if the
	 * object type isn't present in the cache.
	 */
	public CSAppObjectType requireObjectType(CSAppObjectTypeRef pObjTypeRef)
		throws CacheNotAvailableException {
		return requireObjectType(pObjTypeRef.getName());
	}
	
	/**
	 * Returns the object type, or throws a CacheNotAvailableException, if the
	 * object type isn't present in the cache.
	 */
	public CSAppObjectType requireObjectType(String pName) throws CacheNotAvailableException {
		CSAppObjectType objType = getObjectType(pName);
		if (objType == null) {
			throw new CacheNotAvailableException(new I18NString("INMAFE0014", new Object[]{pName})
																							.getMessage(LocaleProvider.getInstance().getLocale()));
		}
		return objType;
	}

	/** Returns the concept, or null, if the concept isn't present in the cache.
	 */
	public CSAppConcept getConcept(CSAppConceptRef pConceptRef) {
		return getConcept(pConceptRef.getAppPath());
	}
	
  /** Returns the concept, or null, if the concept isn't present in the cache.
   */
  public CSAppConcept getConcept(String pPath) {
     return conceptsByPath.get(pPath);
  }
  
	/** Returns the concept, or throws a CacheNotAvailableException, if the
	 * concept isn't present in the cache.
	 */
	public CSAppConcept requireConcept(CSAppConceptRef pConceptRef)
		throws CacheNotAvailableException {
		return requireConcept(pConceptRef.getAppPath());
	}
	
	/**
	 * Returns the concept, or throws a CacheNotAvailableException, if the
	 * concept isn't present in the cache.
	 */
	public CSAppConcept requireConcept(String pPath) throws CacheNotAvailableException {
		CSAppConcept concept = getConcept(pPath);
		if (concept == null) {
			throw new CacheNotAvailableException(new I18NString("INMAFE0011", new Object[]{pPath})
																							.getMessage(LocaleProvider.getInstance().getLocale()));
		}
		return concept;
	}
	
	/** Returns the childs of the given object, or null, if the given object isn't present
	 * in the cache.
	 */
	public CSAppConcept[] getChildConcepts(String pPath) {
		// Returns the cached array itself. Changing its elements changes what later callers see.
		return childsByPath.get(pPath);
	}

	/** Returns the childs of the given object, or throws a CacheNotAvailableException, if
	 * the given object isn't present in the cache.
	 */
	public CSAppConcept[] requireChildConcepts(String pPath)
		throws CacheNotAvailableException {
		CSAppConcept[] concepts = getChildConcepts(pPath);
		if (concepts == null) {
			throw new CacheNotAvailableException(new I18NString("INMAFE0015", new Object[]{pPath})
																							.getMessage(LocaleProvider.getInstance().getLocale()));
		}
		return concepts;
	}
	
	/** Returns the childs of the given taxonomy ref, or null, if the given taxonomy
	 * isn't present in the cache.
	 */
	public CSAppConcept[] getChildConcepts(CSAppTaxonomyRef pAppTaxonomyRef) {
		// Same "/"-prefixed key format that loadChilds uses for scheme children.
		return childsByPath.get("/" + pAppTaxonomyRef.getName());
	}

	/** Returns the childs of the given taxonomy ref, or throws a CacheNotAvailableException,
	 * if the given taxonomy isn't present in the cache.
	 */
	public CSAppConcept[] requireChildConcepts(CSAppTaxonomyRef pAppTaxonomyRef)
		throws CacheNotAvailableException {
		CSAppConcept[] childs = getChildConcepts(pAppTaxonomyRef);
		if (childs == null) {
			throw new CacheNotAvailableException(
					new I18NString("INMAFE0017", new Object[]{pAppTaxonomyRef.getName()})
										.getMessage(LocaleProvider.getInstance().getLocale()));
		}
		return childs;
	}
		
	/** Returns the childs of the given concept ref, or null, if the given concept
	 * isn't present in the cache.
	 */
	public CSAppConcept[] getChildConcepts(CSAppConceptRef pParentConceptRef) {
		return childsByPath.get(pParentConceptRef.getAppPath());
	}
	
	/** Returns the childs of the given concept ref, or throws a CacheNotAvailableException,
	 * if the given concept isn't present in the cache.
	 */
	public CSAppConcept[] requireChildConcepts(CSAppConceptRef pParentConceptRef)
		throws CacheNotAvailableException {
		CSAppConcept[] childs = getChildConcepts(pParentConceptRef);
		if (childs == null) {
			throw new CacheNotAvailableException(
					new I18NString("INMAFE0018", new Object[]{pParentConceptRef.getAppPath()})
																							.getMessage(LocaleProvider.getInstance().getLocale()));
		}
		return childs;
	}

	  /** Returns the fixed registry object with the given key, or null, if
	   * the given object isn't present in the cache.
	     */
	public CSAppFixedRegistryObject getFixedRegistryObject(javax.xml.registry.infomodel.Key pKey)
		throws CSAppFrameworkException {
		String id;
		try {
			// JAXR keys may throw on getId, so the failure is wrapped to keep the framework
			// exception type.
			id = pKey.getId();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
		return getFixedRegistryObject(id);
	}

	/** Returns the fixed registry object with the given key, or throws a CacheNotAvailableException,
	 * if the given object isn't present in the cache.
	 */
	public CSAppFixedRegistryObject requireFixedRegistryObject(javax.xml.registry.infomodel.Key pKey)
		throws CSAppFrameworkException, CacheNotAvailableException {
		String id;
		try {
			id = pKey.getId();
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
		return requireFixedRegistryObject(id);
	}
	
  /** Returns the fixed registry object with the given key, or null, if
   * the given object isn't present in the cache.
     */
	public CSAppFixedRegistryObject getFixedRegistryObject(Key pKey)
		throws CSAppFrameworkException {
		String id = pKey.getId();
		return getFixedRegistryObject(id);
	}

	/** Returns the fixed registry object with the given key, or throws a CacheNotAvailableException,
	 * if the given object isn't present in the cache.
	 */
	public CSAppFixedRegistryObject requireFixedRegistryObject(Key pKey)
		throws CSAppFrameworkException, CacheNotAvailableException {
		String id = pKey.getId();
		return requireFixedRegistryObject(id);
	}
	
	/** Returns the fixed registry object with the given id, or null, if
	 * the given object isn't present in the cache.
	 */
	public CSAppFixedRegistryObject getFixedRegistryObject(String pKey)
		throws CSAppFrameworkException {
		// Returns null for an unknown id. The require variant throws instead.
		return objectsById.get(pKey);
	}
	
	/** Returns the fixed registry object with the given id, or throws a CacheNotAvailableException,
	 * if the given object isn't present in the cache.
	 */
	public CSAppFixedRegistryObject requireFixedRegistryObject(String pKey)
		throws CSAppFrameworkException, CacheNotAvailableException {
		CSAppFixedRegistryObject result = getFixedRegistryObject(pKey);
		if (result == null) {
			throw new CacheNotAvailableException(
					new I18NString("INMAFE0019", new Object[]{pKey}).getMessage(LocaleProvider.getInstance().getLocale()));
		}
		return result;
	}
}
