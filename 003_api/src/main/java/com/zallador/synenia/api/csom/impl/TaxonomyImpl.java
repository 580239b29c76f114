package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Locale;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

/**
 * This class provides implementation for the interface Taxonomy.
 */
public final class TaxonomyImpl extends SyneNiaRegistryObjectImpl implements Taxonomy {

	/**
	 * The same object as registryObject, narrowed to a scheme. The constructor either sets it or
	 * throws, so it is never null once construction succeeds.
	 */
	private ClassificationScheme schemeRef = null;

	/**
	 * Matched against the scheme id to find the concepts whose parent is this scheme.
	 */
	private static final String parentElement = "cs:parent";
	private static final Logger logger = Logger.getLogger(TaxonomyImpl.class);

	/**
	 * Constructor for the imple class of the Taxonomy object.
	 * 
	 * @param session
	 *            the SyneNia Session.
	 * @param registryObject
	 *            the Classification Scheme that represents the Taxonomy.
	 */
	public TaxonomyImpl(SyneNiaSession session, RegistryObject registryObject) throws CLLException {
		super(session, registryObject);
		// Anything other than a ClassificationScheme is rejected with INMCLE0049.
		if (this.registryObject instanceof ClassificationScheme) {
			schemeRef = (ClassificationScheme) this.registryObject;
		} else {
			final CLLMessage msg = new CLLMessage("INMCLE0049", session.getOwnerLocale(), new Object[] { "TaxonomyImpl" });
			throw new CLLException(msg);
		}

	}

	/**
	 * 
	 * @return the number of immediate Categories that belongs to Taxonomy.
	 */
	public int getChildCategoryCount() throws CLLException {

		int conceptCount = 0;
		try {
			if (schemeRef != null) {
				conceptCount = schemeRef.getChildConceptCount();
			}
		} catch (final JAXRException jaxrE) {
			throw CLLException.createCLLException("INMCLE0050", jaxrE, new Object[] { "ChildCategoryCount" });
		}
		return conceptCount;
	}

	/**
	 * 
	 * @return the list of descendent Categories that belongs to Taxonomy.
	 */
	@Override
	public Collection<Category> getDescendantCategories() throws CLLException {

		// Stays null, not empty, when the scheme returns null. Duplicate concepts are dropped
		// before wrapping.
		Collection<Category> descendantCategories = null;
		try {
			if (schemeRef != null) {
				Collection<Concept> descendantConcepts = schemeRef.getDescendantConcepts();
				if (descendantConcepts != null) {
					descendantCategories = wrapConceptIntoCategory(descendantConcepts);
				}
			}
		} catch (final JAXRException jaxrE) {
			throw CLLException.createCLLException("INMCLE0050", jaxrE, new Object[] { "DescendantCategory" });
		}
		return descendantCategories;
	}

	/**
	 * 
	 * @return the list of immediate Categories that belongs to Taxonomy.
	 */
	@Override
	public Collection<Category> getChildCategories() throws CLLException {
		Collection<Category> childCategories = null;
		SyneNiaQueryManager queryManager;
		try {
			if (schemeRef != null) {

				queryManager = (SyneNiaQueryManager) (((SyneNiaSessionImpl) session).getBusinessQueryManager());
				// The immediate children are found by querying concepts whose parent is the scheme
				// id. The result stays null when the query returns a null collection.
				SyneNiaBusinessQuery qry = queryManager.createSyneNiaBusinessQuery("Concept", null);
				qry.addComparison(parentElement, schemeRef.getKey().getId());
				Collection<Concept> childConcepts = qry.execute().getCollection();
				if (childConcepts != null) {
					childCategories = wrapConceptIntoCategory(childConcepts);
				}
			}
		} catch (final JAXRException jaxrE) {
			throw CLLException.createCLLException("INMCLE0050", jaxrE, new Object[] { "ChildCategory" });
		}
		return childCategories;
	}

	/**
	 * 
	 * @return true if the taxonomy is an external taxonomy, false if it is not
	 *         an external taxonomy
	 */
	@Override
	public boolean isExternal() throws CLLException {
		boolean IsExternal = false;
		try {
			if (schemeRef != null) {
				IsExternal = schemeRef.isExternal();
			}
		} catch (final JAXRException jaxrE) {
			throw CLLException.createCLLException("INMCLE0050", jaxrE, new Object[] { "isExternal" });
		}
		return IsExternal;
	}

	/**
	 * 
	 * @return true if the taxonomy is a browsable taxonomy, false if it is not a
	 *         browsable taxonomy
	 */

	public boolean isBrowsable() throws CLLException {
		if (schemeRef != null) {
			try {
				// A taxonomy is browsable only when its scheme is classified with the fixed
				// concept key.
				if (!((SyneNiaRegistryObject) schemeRef).isClassifiedWith("uddi:ff2bfeb3-8fa2-11dd-8f14-e240af90e20d")) {
					return false;
				}

			} catch (final JAXRException jaxrE) {
				throw CLLException.createCLLException("INMCLE0050", jaxrE, new Object[] { "isBrowsable" });
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 
	 * Adds or removes the browsable classification of the Taxonomy based on
	 * the input parameter passed.
	 */
	public void setBrowsable(boolean isBrowsable) throws CLLException {
		SyneNiaQueryManager queryManager;
		BusinessLifeCycleManager lifeCycleManager;
		if (schemeRef != null) {
			try {
				// Turning browsing off removes only the first matching classification. Turning it
				// on adds one only when the scheme is not already browsable. Either way only the
				// scheme object is changed; nothing here saves it.
				if (!isBrowsable) {
					// Find the classification that represents "isBrowsable"
					// and remove it from the scheme.
					final Collection<Classification> classifications = schemeRef
							.getClassifications();
					for (final Classification classification : classifications) {
						if (classification.getConcept() != null
								&& classification.getConcept().getKey().getId()
								.equals("uddi:ff2bfeb3-8fa2-11dd-8f14-e240af90e20d")) {
							schemeRef.removeClassification(classification);
							break;
						}
					}

				} else if (!isBrowsable()) {
					// Look up the browsable concept.
					queryManager = (SyneNiaQueryManager) (((SyneNiaSessionImpl) session)
							.getBusinessQueryManager());
					lifeCycleManager = ((SyneNiaSessionImpl) session)
							.getBusinessLifeCycleManager();
					final Concept browsableConcept = (Concept) queryManager
							.getRegistryObject("uddi:ff2bfeb3-8fa2-11dd-8f14-e240af90e20d");

					// Create a new Classification object that is associated
					// with the Browsable Concept and add it to the scheme.
					final Classification browsableClassification = lifeCycleManager
							.createClassification(browsableConcept);
					schemeRef.addClassification(browsableClassification);
				}
			} catch (final JAXRException jaxrE) {
				throw CLLException.createCLLException("INMCLE0050", jaxrE, new Object[] { "setBrowsable" });
			}

		}
	}

	/**
	 * Null input gives null output. The LinkedList keeps the order of first occurrence.
	 */
	private Collection<Category> wrapConceptIntoCategory(
			Collection<Concept> concepts) throws CLLException {
		Collection<Category> categories = null;
		if (concepts != null) {
			categories = new LinkedList<Category>();
			Collection<Concept> filterConcepts = filterDuplicateConcept(concepts);
			for (Concept concept : filterConcepts) {
				Category category = new CategoryImpl(session, concept);
				categories.add(category);
			}
		}
		return categories;
	}

	/**
	 * This method filters the duplicate Concepts. The duplication is detected
	 * by using the equals method of the object class.
	 * 
	 * @param concepts
	 *            the concepts to filter
	 * @return the concepts without duplicates
	 */
	private Collection<Concept> filterDuplicateConcept(
			Collection<Concept> concepts) {
		// Duplicates are detected through the concept's own equals, with a linear contains check
		// for each element, so the cost grows quadratically. The original order is kept.
		Collection<Concept> filterConcepts = new ArrayList<Concept>();
		for (Concept concept : concepts) {
			if (!filterConcepts.contains(concept)) {
				filterConcepts.add(concept);
			}
		}
		return filterConcepts;
	}
	@Override
	public boolean equals(Object otherObj) {
		if (otherObj == null) {
			return false;
		}
		// The type check comes before the identity check. Any Taxonomy with the same id, ignoring
		// case, counts as equal.
		if (!(otherObj instanceof Taxonomy)) {
			return false;
		}
		if (otherObj == this) {
			return true;
		}
		Taxonomy taxonamy = (Taxonomy) otherObj;
		try {
			return (super.getId().equalsIgnoreCase(taxonamy.getId()));
		} catch (CLLException ex) {
			logger.error(getClass().getName()
					+ " object couldn't get the getId()", ex);
			return false;
		}
	}

	@Override
	public int hashCode() {
		// The result is 17 plus the lower-cased id's hash; if the id can't be read, 17 is returned and the
		// failure is logged.
		int result = 17;
		try {
			result += super.getId().toLowerCase(Locale.ROOT).hashCode();
		} catch (CLLException ex) {
			logger.error(
					getClass().getName() + " class ,hashCode implementattion error",
					ex);
		}
		return result;
	}
}
