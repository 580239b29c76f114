/*
 * Copies the concept values of one classification attribute between a SyneNia registry object and
 * a bean property, in both directions. init must run first, because it caches the attribute that
 * both toBean and toJaxr read or write. toBean turns each concept value into a Concept bean read
 * from the bean pool by key id. toJaxr looks up the registry object of each of the bean's concepts
 * by key id and writes the whole list back to the attribute.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.type.SyneNiaClassificationAttribute;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.Concept;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;
import com.zallador.synenia.appl.framework.types.impl.AttributeDescriptionImpl;
import com.zallador.synenia.appl.framework.util.Reflection;
import com.zallador.synenia.appl.framework.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * a PropertyMapper to map the concept values of a classification attribute of RegistryObjects
 * to Concept properties of RegistryBeans.
 */
public class ClassificationAttributePropertyMapper extends AbstractPropertyMapper {
  private SyneNiaClassificationAttribute syneNiaClassificationAttribute;

  /**
   * {@inheritDoc}
   */
  public void init(RegistryBean pBean, Property property) throws MappingException {
    super.init(pBean, property);
    // Both casts expect an AttributeDescriptionImpl that wraps a classification attribute, so any
    // other kind of description fails here, during init, rather than later during mapping.
    syneNiaClassificationAttribute =
        (SyneNiaClassificationAttribute) ((AttributeDescriptionImpl) property
            .getAttributeDescription()).getSyneNiaAttribute();
  }

  /**
   * {@inheritDoc}
   */
  public void toBean(PersistenceContext context, RegistryObject ro) throws JAXRException {
    // Classification values can only be read from a SyneNiaRegistryObject, so other registry
    // objects fail this cast.
    SyneNiaRegistryObject cso = (SyneNiaRegistryObject) ro;
    Collection<Object> classificationValues =
        cso.getClassificationValue(syneNiaClassificationAttribute);

    ArrayList<Concept> concepts = new ArrayList<Concept>(classificationValues.size());
    for (Object classificationValue : classificationValues) {
      // String values are skipped, so only concept values become beans; for example, two strings
      // and one concept give a list with one bean.
      if (classificationValue instanceof String) {
        continue;
      } else {
        String id = ((javax.xml.registry.infomodel.Concept) classificationValue).getKey().getId();
        concepts.add(context.getBeanPool().read(Concept.class, id));
      }
    }
    // A collection-typed getter receives every concept. A single-valued property gets only the
    // first one, or null when there is none, so an attribute with no concepts clears it.
    if (CollectionUtils.isCollection(property.getGetter().getReturnType())) {
      CollectionUtils.setCollectionProperty(bean, property.getSetter(), property.getGetter(),
          concepts);
    } else {
      if (concepts.isEmpty()) {
        Reflection.setProperty(bean, property.getSetter(), null);
      } else {
        Reflection.setProperty(bean, property.getSetter(), concepts.iterator().next());
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("unchecked")
  public List<RegistryObject> toJaxr(PersistenceContext context, RegistryObject ro)
      throws JAXRException, MappingException {
    ArrayList<Object> concepts = new ArrayList<Object>();
    Object value = Reflection.getProperty(bean, property.getGetter());
    if (value instanceof java.util.Collection) {
      Collection<Concept> beanConcepts = (Collection<Concept>) value;
      for (Concept concept : beanConcepts) {
        String id = concept.getKey().getId();
        concepts.add(context.getBusinessQueryManager().getRegistryObject(id));
      }
    } else {
      // A null single value adds nothing, so an empty list is still passed to
      // setClassificationValue below.
      if (value != null) {
        String id = ((Concept) value).getKey().getId();
        concepts.add(context.getBusinessQueryManager().getRegistryObject(id));
      }
    }
    ((SyneNiaRegistryObject) ro).setClassificationValue(syneNiaClassificationAttribute,
        concepts);
    // Only ro itself is reported as modified; the concept objects fetched above are not.
    return Arrays.asList(new RegistryObject[] {ro});
  }
}
