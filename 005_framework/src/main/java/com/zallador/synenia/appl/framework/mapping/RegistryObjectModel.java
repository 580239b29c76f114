package com.zallador.synenia.appl.framework.mapping;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.EmailAddress;
import com.zallador.synenia.appl.framework.beans.standard.InternationalString;
import com.zallador.synenia.appl.framework.beans.standard.LocalizedString;
import com.zallador.synenia.appl.framework.beans.standard.PersonName;
import com.zallador.synenia.appl.framework.beans.standard.PostalAddress;
import com.zallador.synenia.appl.framework.beans.standard.TelephoneNumber;
import com.zallador.synenia.appl.framework.persistence.JBMException;
import com.zallador.synenia.appl.framework.persistence.RegistryProvider;
import com.zallador.synenia.appl.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Represents the mapping of <code>RegistryObject</code> attributes and attribute sets to Java bean
 * properties. This class provides metadata for mapping <code>RegistryObject</code>'s to bean objects
 * and vice versa.
 */
public class RegistryObjectModel {
	/** Registry provider. */
	private RegistryProvider registryProvider;
	/** The mapping from support types to instances of {@link BeanType}'s. */
	private Map<Class<?>, BeanType> beanTypes;
	
	/**
	 * Default constructor: constructs a new <code>RegistryObjectModel</code> from the specified RegistryProvider.
	 *
	 * @param registryProvider a RegistryProvider
	 */
	public RegistryObjectModel(RegistryProvider registryProvider) {
		// Seeds the map with the built-in support types, keyed by exact bean class. A later
		// addBeanType call with one of these classes replaces the built-in entry.
		this.beanTypes = new HashMap<Class<?>, BeanType>();
		this.registryProvider = registryProvider;
		// Adding system pre-defined support beanTypes
		beanTypes.put(PostalAddress.class, SupportTypeUtils.createPostalAddressBeanType(this));
		beanTypes.put(EmailAddress.class, SupportTypeUtils.createEmailAddressBeanType(this));
		beanTypes.put(TelephoneNumber.class, SupportTypeUtils.createTelephoneNumberBeanType(this));
		beanTypes.put(PersonName.class, SupportTypeUtils.createPersonNameBeanType(this));
		beanTypes.put(InternationalString.class, SupportTypeUtils.createInternationalStringBeanType(this));
		beanTypes.put(LocalizedString.class, SupportTypeUtils.createLocalizedStringBeanType(this));
		beanTypes.put(com.zallador.synenia.appl.framework.beans.standard.Slot.class,
				SupportTypeUtils.createSlotBeanType(this));
		// RegistryBean maps to the Any bean type, which carries no properties.
		beanTypes.put(RegistryBean.class, SupportTypeUtils.createAnyBeanType(this));
	}

	/**
	 * Returns the bean type to which the specified class is mapped. Returns null if
	 * no mapping exists.
	 *
	 * @param persistentClass a bean class
	 * @return the bean type
	 */
	public BeanType getBeanType(Class<?> persistentClass) {
		// Exact class match only: a subclass of a registered class is not found and yields null.
		return beanTypes.get(persistentClass);
	}
	
	/**
	 * Adds the mapping from a bean class to a bean type, replacing any existing mapping.
	 *
	 * @param persistentClass a bean class
	 * @param beanType a bean type
	 */
	public void addBeanType(Class<?> persistentClass, BeanType beanType) {
		beanTypes.put(persistentClass, beanType);
	}
	
	/**
	 * Checks to see if a mapping exists for the specified bean class.
	 * 
	 * @param persistentClass a bean class
	 * @return true if a bean type is already associated with the 
	 * 	specified class.
	 */
	public boolean contains(Class<?> persistentClass) {
		return beanTypes.containsKey(persistentClass);
	}
	
	/**
	 * Gets the mappings from a object type of <code>RegistryObject</code> to the bean types.
	 *
	 * @return beanTypes the mappings from a object type of <code>RegistryObject</code> to the bean types
	 * @throws CSAppFrameworkException
	 */
	public BeanType[] getAllBeanTypes(RegistryObject ro) throws CSAppFrameworkException {
		// Bean types with a matching concept classification come first, then the unclassified
		// types, so the single-result lookups prefer a classified match. Classified types whose
		// concept the object lacks are dropped. Order within each group follows HashMap iteration
		// and is not fixed.
		List<BeanType> result = new ArrayList<BeanType>();
		List<BeanType> normalTypes = new ArrayList<BeanType>();
		try {
			String objectTypeId = ro.getObjectType().getKey().getId();
			for (BeanType beanType : beanTypes.values()) {
				if (objectTypeId.equals(beanType.getRegistryObjectTypeKey())) {
					if(beanType instanceof ClassifiedInstanceBeanType) {
						// Assumes the SyneNia JAXR implementation; any other RegistryObject
						// implementation fails here with a ClassCastException.
						SyneNiaRegistryObject csRo = (SyneNiaRegistryObject)ro;
						// The concept id may be resolved through registry queries each time this
						// runs.
						if(csRo.isClassifiedWith(getConceptId((ClassifiedInstanceBeanType)beanType))) {
							result.add(beanType);
						}
					}else {
						normalTypes.add(beanType);
					}
				}
			}
			// Unclassified matches are appended last so they rank below classified ones.
			result.addAll(normalTypes);

		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
		return result.toArray(new BeanType[0]);
	}

	/**
	 * Gets the mapping from a object type of <code>RegistryObject</code> to the first bean type.
	 *
	 * @return beanTypes the mappings from a object type of <code>RegistryObject</code> to the bean type
	 * @throws CSAppFrameworkException
	 */
	public BeanType getBeanType(RegistryObject ro) throws CSAppFrameworkException {
		BeanType[] allTypes = getAllBeanTypes(ro);
		// Null when no bean type matches the object's type.
		return allTypes.length == 0 ? null : allTypes[0];
	}

	/**
	 * Gets the mapping from a object type of <code>RegistryObject</code> to a bean type
	 * from the specified classes.
	 *
	 * @return beanTypes the mappings from a object type of <code>RegistryObject</code> to the bean type
	 * @throws CSAppFrameworkException
	 */
	public BeanType getBeanType(RegistryObject ro, List<?> classes) throws CSAppFrameworkException {
		// Returns the first type, in getAllBeanTypes order, whose persistent class is in the list
		// by equals; null if none matches or the list is empty.
		BeanType[] allTypes = getAllBeanTypes(ro);
		BeanType result = null;
		for (BeanType type : allTypes) {
			if(classes.contains(type.getPersistentClass())) {
				result = type;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Gets the mapping from a object type name <code>QName</code> to the bean types.
	 *
	 * @param objectTypeName object type name <code>QName</code>
	 * @return beanTypes the mappings from a object type name <code>QName</code> to the bean types
	 * @throws CSAppFrameworkException
	 */
	public BeanType getBeanType(QName objectTypeName) throws CSAppFrameworkException {
		BeanType[] allTypes = getAllBeanTypes(objectTypeName);
		return allTypes.length == 0 ? null : allTypes[0];
	}

	/**
	 * Gets the mapping from a object type name <code>QName</code> to the bean types.
	 *
	 * @param objectTypeName object type name <code>QName</code>
	 * @return beanTypes the mappings from a object type name <code>QName</code> to the bean type
	 * @throws CSAppFrameworkException
	 */
	public BeanType[] getAllBeanTypes(QName objectTypeName) throws CSAppFrameworkException {
		List<BeanType> result = new ArrayList<BeanType>();
		for (BeanType beanType : beanTypes.values()) {
			// Every registered bean type needs a non-null object type QName. No classification
			// check is applied on this path.
			if (beanType.getRegistryObjectType().equals(objectTypeName)) {
				result.add(beanType);
			}
		}
		return result.toArray(new BeanType[0]);
	}

	/**
	 * get the <code>Concept</code> key.
	 * 
	 * @param bt
	 * @return
	 * @throws JAXRException
	 */
	private String getConceptId(ClassifiedInstanceBeanType bt) throws JAXRException {
		// Resolution order: explicit concept key, then scheme key plus path, then scheme looked up
		// by name. The path is appended as is: key K and path /a/b give /K/a/b.
		if (!StringUtil.isNullOrEmpty(bt.getConceptKey())) {
			return bt.getConceptKey();
		}
		String fullPath = null;
		if (StringUtil.isNonEmpty(bt.getClassificationSchemaKey())) {
			fullPath = "/" + bt.getClassificationSchemaKey() + bt.getConceptPath();
		} else {
			// Exact name match, with no implicit sorting of the results.
			List<String> findQualifiers = new ArrayList<String>();
			findQualifiers.add("exactNameMatch");
			findQualifiers.add("noImplicitSortByDate");
			findQualifiers.add("noImplicitSortByName");
			ClassificationScheme cs = getBusinessQueryManager().findClassificationSchemeByName(findQualifiers,
							bt.getClassificationSchemaName());
			if (cs == null) {
				throw new JBMException("Classification scheme not found: " + bt.getClassificationSchemaName());
			}
			fullPath = "/" + cs.getKey().getId() + bt.getConceptPath();
		}
		Concept concept = getBusinessQueryManager().findConceptByPath(fullPath);
		return concept.getKey().getId();
	}

	/**
	 * get the <code>BusinessQueryManager</code> object.
	 * 
	 * @return
	 * @throws JAXRException
	 */
	private BusinessQueryManager getBusinessQueryManager() throws JAXRException {
		// Goes through the current provider's connection each call, so setRegistryProvider affects
		// later lookups.
		return getRegistryProvider().getConnection().getRegistryService().getBusinessQueryManager();
	}	
	/**
	 *
	 * @return Collection
	 */
	public Collection<BeanType> getBeanTypes(){
		// Returns the map's live values view, so later addBeanType calls show up in it.
		return this.beanTypes.values();
	}

	/**
	 * @return the registryProvider
	 */
	public RegistryProvider getRegistryProvider() {
		return registryProvider;
	}

	/**
	 * @param registryProvider the registryProvider to set
	 */
	public void setRegistryProvider(RegistryProvider registryProvider) {
		this.registryProvider = registryProvider;
	}
}
