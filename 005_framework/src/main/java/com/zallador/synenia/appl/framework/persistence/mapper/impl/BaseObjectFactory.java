package com.zallador.synenia.appl.framework.persistence.mapper.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.ClassifiedInstanceBeanType;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingUtils;
import com.zallador.synenia.appl.framework.persistence.mapper.ObjectFactory;
import com.zallador.util.messages.I18NString;

import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * A simple ObjectFactory that creates registry objects from registry beans and vice versa. The
 * creation of the info.jaxr.infomodel.*Impl instances is dependant on the registry that is
 * connected.
 * <p>
 * To create a registry object from the registry bean, this class uses the
 * {@link com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject}
 * annotation of the registry bean
 */
public class BaseObjectFactory<T extends RegistryBean> implements ObjectFactory<T> {

  /**
   * Set once by createInstance through the private setter. An instance built by the no-argument
   * constructor has no context until then.
   */
  private PersistenceContext context;

  /**
   * The generic bean class passed to createInstance. It is not necessarily the class returned by
   * getActualBeanClass.
   */
  private Class<T> baseBeanClass;

  /**
   * Returns the class of the registry bean to instantiate. This implementation returns the base
   * bean class as set in {@link #createInstance(PersistenceContext, Class)}.
   * <p>
   * Sub-classes may override this to return another registry bean class using information from the
   * registry object.
   * 
   * @param registryObject a registry object
   * @return the bean type
   * @throws javax.xml.registry.JAXRException if accessing the registry object fails.
   * @throws MappingException if static mapping information is not valid.
   */
  protected Class<T> getActualBeanClass(RegistryObject registryObject) throws JAXRException,
      MappingException {
    // The registry object is ignored here, so every object of this factory maps to the same bean
    // class.
    return getBaseBeanClass();
  }

  /**
   * Creates an object factory for the given registry bean type.
   * 
   * @param context the persistence context
   * @param beanClass the registry bean type, must not be <code>null</code>
   * @return a BaseObjectFactory instance.
   */
  public static <T extends RegistryBean> BaseObjectFactory<T> createInstance(
      PersistenceContext context, Class<T> beanClass) {
    BaseObjectFactory<T> result = null;
    // The registry object model is queried with the bean's interface, not with the class passed
    // in.
    Class<?> interfaceBeanClass = MappingUtils.getBeanInterface(beanClass);
    BeanType type =
        context.getBeanPool().getRegistryObjectModel().getBeanType(interfaceBeanClass);

    // Only ClassifiedInstanceBeanType gets the specialised factory. Every other type, including a
    // null result from the model, falls back to this class, because instanceof is false for null.
    if (type instanceof ClassifiedInstanceBeanType) {
      result = new ClassifiedInstancesObjectFactory<T>();
    } else {
      result = new BaseObjectFactory<T>();
    }

    // Context and base class are set after construction on both variants, so the subclass relies
    // on the same private setters.
    result.setContext(context);
    result.setBaseBeanClass(beanClass);
    return result;
  }

  /**
   * @see com.zallador.synenia.appl.framework.persistence.mapper.ObjectFactory#createRegistryBean(RegistryObject)
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public T createRegistryBean(RegistryObject registryObject) throws JAXRException, MappingException {
    // Subclasses may pick a different bean class per registry object, so this is resolved on every
    // call.
    Class<T> actualClass = getActualBeanClass(registryObject);
    // The raw Class cast lets the bean factory accept the generic class. The result is cast back
    // to T unchecked.
    return (T) context.getBeanPool().getBeanFactory().createBean((Class) actualClass, context);
  }

  /**
   * Creates a registry object from a registry bean. This implementation creates the object using
   * the type concept or the type specified in the
   * {@link com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject}
   * annotation of the registry bean.
   * <p>
   * The type is used to retrieve the concept of that object type from the currently connected
   * registry and the RegistryObject is then created by the BusinessLifeCycleManager.
   * <p>
   * Example:
   * <p>
   * This bean class specifies the HTML Schema type concept by name, which means that a type concept
   * with this name must also be available in the registry that is connected.
   * <p>
   * When a registry object is to be created for an instance of this class, the concept will be
   * looked up by name and then used when creating the registry object with the
   * BusinessLifeCycleManager.
   * 
   * <pre>
   * &#064;RegistryObject(
   *   objectTypeName = &quot;HTML Schema&quot;,
   *   ...
   * )
   * public class HTMLSchemaBean
   * </pre>
   * 
   * @see com.zallador.synenia.appl.framework.persistence.mapper.ObjectFactory#createRegistryObject(RegistryBean)
   */
  public RegistryObject createRegistryObject(RegistryBean registryBean) throws MappingException,
      JAXRException {
    // The annotation is taken from the bean's runtime class, not from the base bean class of this
    // factory.
    com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject roAnnotation =
        MappingUtils.getAnnotationFromHierarchy(registryBean.getClass(),
            com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject.class);

    // If a bean does not define this annotation then that's a problem!
    if (roAnnotation == null) {
      // This is an IllegalArgumentException rather than a MappingException, localised with the
      // context's locale.
      throw new IllegalArgumentException(new I18NString("INMAFE0130", new Object[] {registryBean
          .getClass().getCanonicalName()}).getMessage(getContext().getLocale()));
    }

    Concept objectTypeConcept = getObjectTypeConcept(roAnnotation);
    BusinessLifeCycleManager blcm = getContext().getBusinessLifeCycleManager();
    // The concept's value is passed to createObject as the interface name of the object to create.
    RegistryObject newInstance = (RegistryObject) blcm.createObject(objectTypeConcept.getValue());

    return newInstance;
  }

  /**
   * Access the persistence context associated with this mapper.
   */
  public PersistenceContext getContext() {
    return context;
  }

  private void setContext(PersistenceContext context) {
    this.context = context;
  }

  /**
   * Returns the class of the base bean.
   * @return the class of the base bean
   */
  public Class<T> getBaseBeanClass() {
    return baseBeanClass;
  }

  private void setBaseBeanClass(Class<T> baseBeanClass) {
    this.baseBeanClass = baseBeanClass;
  }

  /**
   * Reads the type concept from the currently connected registry.
   * <p>
   * Looks at the RegistryObject annotation for the type concept. If a type key
   * was specified in the annotation, then the object with that key from the registry is of
   * type Concept (by definition). An exception is thrown if the object is not of that type.
   * <p>
   * If no type key was specified and the RegistryObject annotation defines the type
   * by name, then this type concept is retrieved by calling
   * {@link com.zallador.synenia.appl.framework.persistence.RegistryAccessor#findObjectTypeConcept(String)}.
   * 
   * @param annotation the RegistryObject annotation of the bean
   * @return the type concept from the currently connected registry
   * @throws MappingException if the type concept is not found
   * @throws JAXRException
   */
  private Concept getObjectTypeConcept(
      com.zallador.synenia.appl.framework.persistence.mapper.annotations.RegistryObject annotation)
      throws JAXRException, MappingException {
    Concept result = null;
    // A non-empty type key takes precedence over the type name. Null and empty strings both count
    // as absent.
    if (annotation.objectTypeKey() != null && annotation.objectTypeKey().length() > 0) {
      // Whatever object the key resolves to is cast to Concept. An object of another type fails
      // here with ClassCastException.
      result =
          (Concept) getContext().getRegistryAccessor()
              .getRegistryObject(annotation.objectTypeKey());
      if (result == null) {
        throw new MappingException(new I18NString("INMAFE0131", new Object[] {annotation
            .objectTypeKey()}).getMessage(getContext().getLocale()));
      }
    } else if (annotation.objectTypeName() != null && annotation.objectTypeName().length() > 0) {
      // The name is used only when no type key is given.
      result =
          getContext().getRegistryAccessor().findObjectTypeConcept(annotation.objectTypeName());

      if (result == null) {
        throw new MappingException(new I18NString("INMAFE0132", new Object[] {annotation
            .objectTypeName()}).getMessage(getContext().getLocale()));
      }
    }
    // This is null when the annotation names neither a key nor a name.
    return result;
  }
}
