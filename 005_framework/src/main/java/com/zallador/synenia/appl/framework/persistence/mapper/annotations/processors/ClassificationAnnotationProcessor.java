/*
 * Turns a Classification annotation into one of three classification property kinds, then applies
 * the settings they share. CLASSIFICATION_OBJECT gives ClassificationMappedToClassification with
 * the concept key and path. Any other mappedTo gives ClassificationEnum when a parent concept key
 * or parent concept is given, using those parent values. Otherwise it gives
 * ClassificationMappedToConcept with the concept key and path.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors;

import com.zallador.synenia.appl.framework.PropertyAnnotationProcessor;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.ClassificationEnum;
import com.zallador.synenia.appl.framework.mapping.ClassificationMappedToClassification;
import com.zallador.synenia.appl.framework.mapping.ClassificationMappedToConcept;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Classification;
import com.zallador.synenia.appl.framework.utils.CollectionUtils;
import com.zallador.synenia.appl.framework.utils.StringUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class ClassificationAnnotationProcessor implements
		PropertyAnnotationProcessor {

	@Override
	public Property getProperty(Annotation mappingAnnotation, Method getter,
			BeanType beanType) {
		Classification classificationAnnotation = (Classification) mappingAnnotation;

		com.zallador.synenia.appl.framework.mapping.Classification classProp = null;
		if (classificationAnnotation.mappedTo().equals(
				Classification.MappedTo.CLASSIFICATION_OBJECT)) {
			classProp = new ClassificationMappedToClassification();
			classProp.setConceptKey(classificationAnnotation.conceptKey());
			classProp.setConceptPath(classificationAnnotation.conceptPath());
		} else {
			// One non-empty value is enough: an empty parentConceptKey with a non-empty
			// parentConcept still selects ClassificationEnum, and both the empty key and the set
			// path are stored.
			if (StringUtil
					.isNonEmpty(classificationAnnotation.parentConceptKey())
					|| StringUtil.isNonEmpty(classificationAnnotation
							.parentConcept())) {
				classProp = new ClassificationEnum();
				classProp
						.setConceptKey(classificationAnnotation.parentConceptKey());
				classProp.setConceptPath(classificationAnnotation.parentConcept());
			} else {
				classProp = new ClassificationMappedToConcept();
				classProp.setConceptKey(classificationAnnotation.conceptKey());
				classProp.setConceptPath(classificationAnnotation.conceptPath());
			}
		}

		// Every branch above assigns classProp, so the common cascade style, target type and
		// classification scheme are set on whichever kind was chosen.
		classProp.setCascadeStyle(classificationAnnotation.cascadeStype());
		classProp.setTargetType(CollectionUtils.getClassificationTargetType(
				getter, classificationAnnotation));
		classProp.setClassificationScheme(classificationAnnotation
				.classificationScheme());

		return classProp;
	}

}
