package com.zallador.synenia.appl.framework.persistence.mapper.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.mapping.ClassifiedInstanceProperty;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingUtils;
import com.zallador.synenia.appl.framework.persistence.mapper.PropertyMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.PropertyMapperFactory;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.ClassifiedInstance;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.ClassifiedInstances;
import com.zallador.util.messages.I18NString;

import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Maps a property of a classified instance. The property is mapped by looking up the
 * classification of the registry object that represents the bean and delegating the mapping
 * of the enclosed property to another property mapper with that classification.
 * This property mapper is the choice when the mapping is configured through
 * {@link com.zallador.synenia.appl.framework.persistence.mapper.annotations.ClassifiedInstance} annotations.
 */
public class ClassifiedInstancePropertyMapper extends AbstractPropertyMapper {

  /**
   * Stores the factory that is used to create the propery mapper for the enclosed
   * property. In {@link #init(RegistryBean, Property)} the getMapperFor()
   * method of this factory is used to create a property mapper for the property
   * that is specified as the enclosed property in the
   * {@link com.zallador.synenia.appl.framework.mapping.ClassifiedInstanceProperty}.
   */
  private final PropertyMapperFactory propertyMapperFactory;

  /**
   * The property mapper that is used to map the enclosed property of the bean.
   */
  private PropertyMapper decoratedPropertyMapper;

  /**
   * Creates the mapper with a property mapper factory. The enclosed property
   * mapper is then created by this factory during
   * {@link #init(RegistryBean, Property)}
   * 
   * @param pPropertyMapperFactory the factory for the enclosed property mapper
   */
  public ClassifiedInstancePropertyMapper(PropertyMapperFactory pPropertyMapperFactory) {
    propertyMapperFactory = pPropertyMapperFactory;
  }

  /**
   * {@inheritDoc}
   */
  public void init(RegistryBean pBean, Property property) throws MappingException {
    super.init(pBean, property);
    ClassifiedInstanceProperty prop = (ClassifiedInstanceProperty) property;
    // The enclosed mapper is initialised on the same bean, so both mappers write the same bean
    // instance.
    decoratedPropertyMapper =
        propertyMapperFactory.getMapperFor(bean, prop.getEnclosedProperty());
  }

  /**
   * {@inheritDoc}
   */
  public void toBean(PersistenceContext context, RegistryObject ro) throws JAXRException,
      MappingException {
    // The enclosed mapper works on the classification, not on the owning registry object.
    Classification targetClassification = findClassifiedInstanceClassification(ro, context);
    decoratedPropertyMapper.toBean(context, targetClassification);
  }

  /**
   * {@inheritDoc}
   */
  public List<RegistryObject> toJaxr(PersistenceContext context, RegistryObject ro)
      throws JAXRException, MappingException {
    // The objects returned are those of the enclosed mapper; the owning object is not added.
    Classification targetClassification = findClassifiedInstanceClassification(ro, context);
    return decoratedPropertyMapper.toJaxr(context, targetClassification);
  }

  /**
   * Finds the classification of the classified instance that maps the given bean.
   * The {@link ClassifiedInstances} or {@link ClassifiedInstance} annotation
   * is used to find the instance whose bean type is one of the interfaces
   * directly implemented by the bean class; its classification is then looked up.
   * <p>
   * If no such annotation is present or the bean does not implement any of the
   * bean types specified in the ClassifiedInstance annotations then this method
   * throws a MappingException. Likewise, if the classification that is resolved
   * through the ClassifiedInstance is not found.
   * 
   * @param ro The registry object that contains the classified instance
   * @param context the context
   * @return the classification that represents the mapped bean of this
   *         property mapper
   * @throws MappingException
   * @throws JAXRException
   */
  private Classification findClassifiedInstanceClassification(RegistryObject ro,
      PersistenceContext context) throws MappingException, JAXRException {
    ClassifiedInstance instance = null;
    // The plural annotation wins. The single annotation is consulted only when the plural one is
    // absent.
    ClassifiedInstances classInstancesAnnotation =
        MappingUtils.getAnnotationFromHierarchy(bean.getClass(), ClassifiedInstances.class);

    if (classInstancesAnnotation != null) {
      // a mapping for the interface and classification of this bean instance
      // must be defined, otherwise this will result in an exception...
      label: for (ClassifiedInstance inst : classInstancesAnnotation.instances()) {
        for (Class<?> iface : bean.getClass().getInterfaces()) {
          if (inst.beanType().equals(iface)) {
            instance = inst;
            break label;
          }
        }
      }
    } else {
      ClassifiedInstance instanceAnnotation =
          MappingUtils.getAnnotationFromHierarchy(bean.getClass(), ClassifiedInstance.class);
      if (instanceAnnotation == null) {
        throw new MappingException(new I18NString("INMAFE0135", new Object[] {
            ClassifiedInstances.class.getCanonicalName(), bean.getClass().getCanonicalName()})
            .getMessage(context.getLocale()));
      }

      for (Class<?> iface : bean.getClass().getInterfaces()) {
        if (instanceAnnotation.beanType().equals(iface)) {
          instance = instanceAnnotation;
          break;
        }
      }
    }

    // This is reached when an annotation exists but none of its bean types is directly implemented
    // by the bean class.
    if (instance == null) {
      throw new MappingException(new I18NString("INMAFE0136", new Object[] {bean.getClass()
          .getCanonicalName()}).getMessage(context.getLocale()));
    }

    Classification targetClassification =
        ClassifiedInstancesObjectFactory.findClassification(ro, instance, context);
    // A matching annotation whose classification is missing on the object is still an error, so
    // callers never get null.
    if (targetClassification == null) {
      throw new MappingException(new I18NString("INMAFE0137", new Object[] {ro})
          .getMessage(context.getLocale()));
    }

    return targetClassification;
  }

}
