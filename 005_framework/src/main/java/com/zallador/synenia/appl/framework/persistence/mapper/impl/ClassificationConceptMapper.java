package com.zallador.synenia.appl.framework.persistence.mapper.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.mapper.BeanMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;
import com.zallador.synenia.appl.framework.util.Reflection;
import com.zallador.util.messages.I18NString;

import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Property mapper to map a &quot;single&quot; concept as the property of a registry bean to a
 * classification in a registry object.
 */
public class ClassificationConceptMapper extends AbstractPropertyMapper {

  /**
   * Maps a classification to a bean by setting the bean's property with the bean read from the
   * bean pool for the concept which the classification has.
   * The target type of the property should specify the bean type to instatiate for this
   * concept.
   * 
   * @param context the persistence context
   * @param ro the classification to map
   * @throws JAXRException if accessing the classification fails
   * @throws MappingException if the bean cannot be created
   * @see AbstractPropertyMapper#toBean(PersistenceContext, RegistryObject)
   */
  public void toBean(PersistenceContext context, RegistryObject ro) throws JAXRException,
      MappingException {
    // Only a Classification can carry the concept to map, so any other registry object is
    // rejected.
    if (!(ro instanceof Classification)) {
      throw new MappingException(new I18NString("INMAFE0133").getMessage(context.getLocale()));
    }

    @SuppressWarnings("unchecked")
    Class<RegistryBean> propertyType = (Class<RegistryBean>) property.getTargetType();

    Classification cl = (Classification) ro;
    try {
      // The property's target type selects the bean class read for the classification's concept
      // key id.
      RegistryBean targetObjectBean =
          context.getBeanPool().read(propertyType, cl.getConcept().getKey().getId());

      Reflection.setProperty(bean, property.getSetter(), targetObjectBean);
    } catch (Exception e) {
      // Every failure here, including a classification without a concept, is rethrown as a
      // MappingException with the original message.
      throw new MappingException(e.getMessage(), e);
    }
  }

  /**
   * Maps the bean value of a concept to the classification's associated concept.
   * This implementation retrieves the property value from this {@link #bean}. The
   * bean type configured for the concept is then used to retrieve the mapper for the type and
   * the registry object for the concept is retrieved from that type.
   * 
   * @see AbstractPropertyMapper#toJaxr(PersistenceContext, RegistryObject)
   */
  public List<RegistryObject> toJaxr(PersistenceContext context, RegistryObject ro)
      throws JAXRException, MappingException {
    RegistryBean propValue = (RegistryBean) Reflection.getProperty(bean, property.getGetter());
    // A null property value is rejected, so a classification always gets a concept from this
    // mapper.
    if (propValue == null) {
      throw new MappingException(new I18NString("INMAFE0134", new Object[] {bean})
          .getMessage(context.getLocale()));
    }

    @SuppressWarnings("unchecked")
    Class<RegistryBean> propertyType = (Class<RegistryBean>) property.getTargetType();
    BeanMapper<RegistryBean> mapper = context.getMapper(propertyType);
    // The first mapped object is taken to be the Concept. The whole list is returned so the caller
    // persists every object the concept's mapper produced.
    List<RegistryObject> toJaxrList = mapper.toJaxr(context, propValue);
    // If the mapper returns nothing, the classification keeps its current concept.
    if (!toJaxrList.isEmpty()) {
      Concept concept = (Concept) toJaxrList.get(0);
      ((Classification) ro).setConcept(concept);
    }
    return toJaxrList;
  }
}
