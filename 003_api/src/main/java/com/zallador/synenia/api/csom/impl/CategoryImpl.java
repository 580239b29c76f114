/*
 * Presents a SyneNia concept as a Category, reading counts, values and paths from the concept and
 * building related taxonomies and categories when asked. Direct children come from a business
 * query on the parent reference; descendants come from the concept itself. Both are wrapped as new
 * CategoryImpl objects. A parent is wrapped as a CategoryImpl or a TaxonomyImpl, depending on
 * whether the registry parent is a Concept or a ClassificationScheme, and getPathObjects walks
 * that chain. Equality and hashing use only the case-insensitive registry id.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Taxonomy;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

/**
 * Category view of a SyneNia concept. The constructor rejects any other object, so conceptRef
 * is always set after construction.
 */
public class CategoryImpl extends SyneNiaRegistryObjectImpl implements Category {

	private static final Logger logger = Logger.getLogger(CategoryImpl.class);

	/**
	 * The same object as registryObject, held as a SyneNiaConcept so concept-only calls need no
	 * cast.
	 */
	private SyneNiaConcept conceptRef = null;
	/**
	 * Query field holding a concept's parent id; getChildCategories compares it with this
	 * concept's id.
	 */
	private static final String parentElement = "cs:parent";
	
	/**
	 * The superclass stores the object first; a non-concept is then rejected with INMCLE0049 in
	 * the session owner's locale.
	 */
	public CategoryImpl(SyneNiaSession session, RegistryObject registryObject) throws CLLException {

		super(session, registryObject);

		if (this.registryObject instanceof SyneNiaConcept) {

			conceptRef = (SyneNiaConcept) this.registryObject;

		} else {
			CLLMessage msg = new CLLMessage("INMCLE0049", session.getOwnerLocale(), new Object[] { "CategoryImpl" });
			throw new CLLException(msg);
		}
	}

	/**
	 * JAXR failures here and in the other concept readers become INMCLE0050, with the name of the
	 * item being read.
	 */
	public int getChildCategoryCount() throws CLLException {

		int conceptCount = 0;
		try {
			if (conceptRef != null) {

				conceptCount = conceptRef.getChildConceptCount();

			}

		} catch (JAXRException jaxrE) {
			throw CLLException.createCLLException("INMCLE0050", jaxrE, new Object[] { "ChildCategoryCount" });
		}

		return conceptCount;

	}

	@Override
	public Collection<Category> getChildCategories() throws CLLException {

		Collection<Category> childCategories = null;
		try {
			if (conceptRef != null) {

				// direct children are looked up by their parent reference
				SyneNiaQueryManager queryManager = (SyneNiaQueryManager)((SyneNiaSessionImpl)session).getBusinessQueryManager();
				SyneNiaBusinessQuery qry = queryManager.createSyneNiaBusinessQuery("Concept",null);
				qry.addComparison(parentElement,conceptRef.getKey().getId());
				// A null query result makes the method return null; an empty result gives an empty
				// list.
				Collection<Concept> childConcepts = qry.execute().getCollection();
				
				if (childConcepts != null) {
					childCategories = wrapConceptIntoCategory(childConcepts);
				}
			}

		} catch (JAXRException jaxrE) {
			throw CLLException.createCLLException("INMCLE0050", jaxrE, new Object[] { "ChildrenCategories" });
		}

		return childCategories;
		
	}
	
	public Collection<Category> getDescendantCategories() throws CLLException {

		Collection<Category> descendantCategories = null;
		try {
			if (conceptRef != null) {

				// Unlike getChildCategories, this asks the concept for every level below it
				// instead of running a query.
				Collection<Concept> childConcepts = conceptRef.getDescendantConcepts();
				if (childConcepts != null) {
					descendantCategories = wrapConceptIntoCategory(childConcepts);
				}
			}

		} catch (JAXRException jaxrE) {
			throw CLLException.createCLLException("INMCLE0050", jaxrE, new Object[] { "ChildrenCategories" });
		}

		return descendantCategories;

		
	}
	
	@Override
	public Taxonomy getTaxonomy() throws CLLException {

		Taxonomy parent = null;
		try {
			if (conceptRef != null) {

				ClassificationScheme parentScheme = conceptRef.getClassificationScheme();

				if (parentScheme != null) {
					// A new TaxonomyImpl is built on each call, so repeated calls return distinct
					// objects.
					parent = new TaxonomyImpl(session, parentScheme);
				}
			}

		} catch (JAXRException jaxrE) {
			throw CLLException.createCLLException("INMCLE0050", jaxrE, new Object[] { "ParentCategory" });
		}

		return parent;
	
	}
	

	@Override
	public SyneNiaRegistryObject getParent() throws CLLException {
	
		SyneNiaRegistryObject parent = null;
		try {
			if (conceptRef != null) {

				// A parent that is neither a Concept nor a ClassificationScheme gives null, just
				// as when there is no parent.
				RegistryObject parentRO = conceptRef.getParent();
				
				if (parentRO != null) {
					if(parentRO instanceof Concept) {
						parent=new CategoryImpl(session,parentRO);
					}else if(parentRO instanceof ClassificationScheme) {
						parent =new TaxonomyImpl(session,parentRO);
					}
				}
			}

		} catch (JAXRException jaxrE) {
			throw CLLException.createCLLException("INMCLE0050", jaxrE, new Object[] { "Parent[Taxonomy/Category]" });
		}

		return parent;
			
	}
	

	/**
	 * String.replaceFirst swaps the first occurrence of the taxonomy id in the path for its name. For
	 * example, the path "T1/Red" under taxonomy id "T1" named "Colors" becomes "Colors/Red". Each
	 * getTaxonomy call builds a new TaxonomyImpl.
	 */
	public String getCanonicalPath() throws CLLException {
		String pathToReturn = null;

		try {
			if (conceptRef != null) {
				if (this.getTaxonomy() != null) {
					// Pattern.quote and Matcher.quoteReplacement make the id and the name count
					// literally, so characters such as dots or dollar signs are not read as regex
					// syntax.
					pathToReturn = conceptRef.getPath().replaceFirst(Pattern.quote(this.getTaxonomy().getId()), Matcher.quoteReplacement(this.getTaxonomy().getName()));
				} else {
					// Without a taxonomy, the stored path is returned unchanged.
					pathToReturn =   conceptRef.getPath();
				}
			}
			
			
		} catch (JAXRException jaxrE) {
			throw CLLException.createCLLException("INMCLE0050", jaxrE, new Object[] { "Path" });
		}

		return pathToReturn;
	}

	/**
	 * Collects the chain of Category parents, adds the taxonomy and reverses the list so it runs
	 * from the root down; this category itself is left out. Example: for Red, whose parent is
	 * category Warm, whose own parent is not a Category, the walk collects Warm. The taxonomy
	 * Colors is then added, and the result is [Colors, Warm].
	 */
	public List<SyneNiaRegistryObject> getPathObjects() throws CLLException{

		List<SyneNiaRegistryObject> parentObjects = new ArrayList<SyneNiaRegistryObject>();
		
		SyneNiaRegistryObject parent = this.getParent();
		do{
			
			// The do body runs once even when the first parent is null or not a Category, so this
			// check keeps such a parent out of the list.
			if(parent instanceof Category) {
				parentObjects.add(parent);
				parent =  ((Category) parent).getParent();
			}
		    
		}while(parent instanceof Category);

		Taxonomy rootTaxonomy = this.getTaxonomy();
		if(rootTaxonomy!=null) {
			parentObjects.add(rootTaxonomy);
		}
	    
		// The walk collected the nearest parent first, so reversing gives root-first order.
		Collections.reverse(parentObjects); 
							
		return parentObjects;
	}
	
	@Override
	public String getValue() throws CLLException {
		String valueToReturn = null;

		try {
			if (conceptRef != null) {
				valueToReturn =   conceptRef.getValue();

			}

		} catch (JAXRException jaxrE) {
			throw CLLException.createCLLException("INMCLE0050", jaxrE, new Object[] { "Value" });
		}

		return valueToReturn;
	}

	/**
	 * Returns null for null input and a new LinkedList otherwise. Each concept goes through the
	 * CategoryImpl constructor, so one that is not a SyneNiaConcept stops the whole wrap with a
	 * CLLException.
	 */
	private Collection<Category> wrapConceptIntoCategory(Collection<Concept> concepts) throws CLLException {

		Collection<Category> categories = null;
		if (concepts != null) {
			categories = new LinkedList<Category>();
			for (Concept concept : concepts) {

				Category category = new CategoryImpl(session, concept);
				categories.add(category);
			}
		}

		return categories;
	}
	
	private Category getParentCategory() throws CLLException {

		Category parentCategory = null;
		try {
			if (conceptRef != null) {

				Concept parentConcept = conceptRef.getParentConcept();

				if (parentConcept != null) {
					parentCategory = new CategoryImpl(session, parentConcept);
				}
			}

		} catch (JAXRException jaxrE) {
			throw CLLException.createCLLException("INMCLE0050", jaxrE, new Object[] { "ParentCategory" });
		}

		return parentCategory;

	}

	/**
	 * Matches any Category, not just a CategoryImpl, by id ignoring case. A CLLException from
	 * reading either id gives false.
	 */
	@Override
	public boolean equals(Object otherObj) {
		if (otherObj == null) {
			return false;
		}

		if (!(otherObj instanceof Category)) {
			return false;
		}

		if (otherObj == this) {
			return true;
		}

		Category category = (Category) otherObj;

		try {
			return super.getId().equalsIgnoreCase(category.getId());
		} catch (CLLException ex) {
			logger.warn(this.getClass().getName() + " object couldn't get the getId(), returing false", ex);
		}

		return false;

	}

	@Override
	public int hashCode() {
		// Starts at 17 plus the lower-cased id's hash; stays 17 if the id cannot be read.
		int result = 17;
		try {
			result = result + super.getId().toLowerCase(Locale.ROOT).hashCode();
		} catch (CLLException ex) {
			logger.warn(this.getClass().getName() + " class ,hashCode implementattion exception", ex);
		}
		return result;

	}
}
