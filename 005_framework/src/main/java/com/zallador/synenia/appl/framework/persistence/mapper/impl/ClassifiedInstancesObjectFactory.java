package com.zallador.synenia.appl.framework.persistence.mapper.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.RegistryAccessor;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingUtils;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.ClassifiedInstance;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.ClassifiedInstances;
import com.zallador.synenia.appl.framework.utils.JAXRUtils;
import com.zallador.synenia.appl.framework.utils.StringUtil;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Specific ObjectFactory that can create beans dynamically. This is done
 * from the bean's "parent-type" and the classification of the JAXR object.
 */
public class ClassifiedInstancesObjectFactory<T extends RegistryBean>
	extends BaseObjectFactory<T>
{
	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.mapper.impl.BaseObjectFactory#getActualBeanClass(javax.xml.registry.infomodel.RegistryObject)
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected Class<T> getActualBeanClass(RegistryObject registryObject)
		throws JAXRException
	{
		// determine the actual bean class via the @ClassifiedInstance(s) annotation
		// lookup actual class in classification structure depending on datatype (scheme and/or concept-key)
		Class<T> baseBeanClass = getBaseBeanClass();
		// When @ClassifiedInstances is found anywhere in the hierarchy, it takes precedence, and a
		// single @ClassifiedInstance is never consulted.
		ClassifiedInstances instancesAnnotation = MappingUtils.getAnnotationFromHierarchy(baseBeanClass, ClassifiedInstances.class);
		if (instancesAnnotation != null)
		{
			// The order of instances() matters: the first entry whose classification is present on
			// the object wins, even if later entries would also match.
			for (ClassifiedInstance classifiedInstance : instancesAnnotation.instances())
			{
				Classification cl = findClassification(registryObject, classifiedInstance, getContext());
				if (cl != null)
				{
					// If the annotated beanType is not a subtype of the base bean class, fall back
					// to the base class; the unchecked cast below depends on this check.
					if (!baseBeanClass.isAssignableFrom(classifiedInstance.beanType()))
					{
						return baseBeanClass;
					}
					return (Class<T>)classifiedInstance.beanType();
				}
			}
		}
		else
		{
			// This is reached only when no @ClassifiedInstances annotation exists, and it has the
			// same fallback rules as the loop above.
			ClassifiedInstance instanceAnnotation = MappingUtils.getAnnotationFromHierarchy(baseBeanClass, ClassifiedInstance.class);
			if (instanceAnnotation != null)
			{
				Classification cl = findClassification(registryObject, instanceAnnotation, getContext());
				if (cl != null)
				{
					if (!baseBeanClass.isAssignableFrom(instanceAnnotation.beanType()))
					{
						return baseBeanClass;
					}
					return (Class<T>)instanceAnnotation.beanType();
				}
			}
		}

		// when we're here, no matching classification is found: so take the base type...
		return baseBeanClass;
	}

	/* (non-Javadoc)
	 * @see com.zallador.synenia.appl.framework.persistence.mapper.impl.BaseObjectFactory#createRegistryObject(com.zallador.synenia.appl.framework.beans.RegistryBean)
	 */
	@Override
	public RegistryObject createRegistryObject(RegistryBean registryBean)
		throws MappingException, JAXRException
	{
		// create the generic registry object that calls the jaxr-factory to create a specific registry object that satisfies the actual bean class
		RegistryObject ro = super.createRegistryObject(registryBean);

		// then: add the classification to the new jaxr object
		// first, loop over all the given Classification types and see if one is matching
		Class<T> baseBeanClass = getBaseBeanClass();
		// A match requires exact equality with an interface declared directly by the bean's
		// runtime class. Interfaces inherited through superclasses or superinterfaces are not
		// seen, so such a bean gets no classification.
		ClassifiedInstance instance = null;
		ClassifiedInstances instancesAnnotation = MappingUtils.getAnnotationFromHierarchy(baseBeanClass, ClassifiedInstances.class);
		if (instancesAnnotation != null)
		{
			// The labelled break stops both loops at the first annotation entry that matches, so
			// entry order decides which classification is added.
			loop:
			for (ClassifiedInstance classifiedInstance : instancesAnnotation.instances())
			{
				for (Class<?> iface : registryBean.getClass().getInterfaces())
				{
					if (classifiedInstance.beanType().equals(iface))
					{
						instance = classifiedInstance;
						break loop;
					}
				}
			}
		}
		else
		{
			ClassifiedInstance instanceAnnotation = MappingUtils.getAnnotationFromHierarchy(baseBeanClass, ClassifiedInstance.class);
			if (instanceAnnotation != null)
			{
				for (Class<?> iface : registryBean.getClass().getInterfaces())
				{
					if (instanceAnnotation.beanType().equals(iface))
					{
						instance = instanceAnnotation;
						break;
					}
				}
			}
		}

		// if we found a matching classification: then: add a Classification to the jaxr-object
		if (instance != null)
		{
			// The created classification is not used here. If the annotation has neither a
			// conceptKey nor a conceptPath, nothing is added.
			createClassification(ro, instance, getContext());
		}

		return ro;
	}

	/**
	 * find Classification by concept-key or a scheme with concept-path
	 * @param registryObject the registry object to query the classification on
	 * @param classificationAnnotation the classification annotation: it makes the difference between key and path
	 * @param context the persistence-context
	 * @return the classification, or <code>null</code>
	 * @throws JAXRException
	 */
	public static Classification findClassification(RegistryObject registryObject, ClassifiedInstance classificationAnnotation, PersistenceContext context)
		throws JAXRException
	{
		Classification result = null;
		RegistryAccessor registryAccessor = context.getRegistryAccessor();

		// conceptKey takes precedence over conceptPath. If both are empty the result is null, so
		// such an annotation never matches an object.
		if (StringUtil.isNonEmpty(classificationAnnotation.conceptKey()))
		{
			// get directly from jaxr: check for the concept-key
			result = JAXRUtils.findClassificationByConcept(registryObject, classificationAnnotation.conceptKey());
		}
		else if (StringUtil.isNonEmpty(classificationAnnotation.conceptPath()))
		{
			// look for the concept-path
			result = registryAccessor.findClassificationByConcept(registryObject, classificationAnnotation.classificationScheme(), classificationAnnotation.conceptPath());
		}
		return result;
	}

	/**
	 * create Classification depending on key or concept-path
	 * @param registryObject the registry object to create the classification on
	 * @param classificationAnnotation the classification annotation
	 * @param context the persistence-context
	 * @return the classification
	 * @throws JAXRException
	 */
	private Classification createClassification(RegistryObject registryObject, ClassifiedInstance classificationAnnotation, PersistenceContext context)
		throws JAXRException
	{
		Classification result = null;
		RegistryAccessor registryAccessor = context.getRegistryAccessor();

		// This uses the same key-before-path precedence as findClassification, so a classification
		// created here is the one findClassification later looks for.
		if (StringUtil.isNonEmpty(classificationAnnotation.conceptKey()))
		{
			result = registryAccessor.createClassification(registryObject, classificationAnnotation.conceptKey()); 
		}
		else if (StringUtil.isNonEmpty(classificationAnnotation.conceptPath()))
		{
			result = registryAccessor.createClassification(registryObject, classificationAnnotation.classificationScheme(), classificationAnnotation.conceptPath());
		}
		return result;
	}

}
