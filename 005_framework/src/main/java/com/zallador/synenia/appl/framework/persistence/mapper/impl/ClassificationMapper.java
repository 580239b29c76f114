package com.zallador.synenia.appl.framework.persistence.mapper.impl;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.mapping.ClassificationEnum;
import com.zallador.synenia.appl.framework.mapping.ClassificationMappedToClassification;
import com.zallador.synenia.appl.framework.mapping.ClassificationMappedToConcept;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.RegistryAccessor;
import com.zallador.synenia.appl.framework.persistence.impl.RelationInfo;
import com.zallador.synenia.appl.framework.persistence.mapper.BeanMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.ChangeHandler;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;
import com.zallador.synenia.appl.framework.util.Reflection;
import com.zallador.synenia.appl.framework.utils.CollectionUtils;
import com.zallador.synenia.appl.framework.utils.JAXRUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Property mapper to map the classifications of a classified Registry Object
 * to a list property of Registry Beans.
 * <p> The mapper maps JAXR-Classifications to Registry Beans (and back), depending on the Property
 * defined on the RegistryBean.
 * <li>{@link ClassificationMappedToClassification} will map/create Registry Beans from the
 * RegistryObject-Classifications directly.
 * <li>{@link ClassificationMappedToConcept} will map/create Registry Beans from
 * the concepts of the given RegistryObjects classifications.
 * </p>
 */
public class ClassificationMapper extends AbstractPropertyMapper {
  /**
   * Maps the classifications of the registry object to a collection or single property on a
   * registry bean.
   * <p>
   * For each classification that was found in the registry object a registry bean of the
   * property's target type is read from the bean pool. The beans will either be set as a
   * collection property of {@link #bean} or, for a single-valued property, the first bean
   * (or <code>null</code>) is set.
   * 
   * @param context the persistence context
   * @param ro the registry object to read
   * @see AbstractPropertyMapper#toBean(PersistenceContext, RegistryObject)
   */
  public void toBean(PersistenceContext context, RegistryObject ro) throws JAXRException,
      MappingException {
    @SuppressWarnings("unchecked")
    Class<RegistryBean> returnType = (Class<RegistryBean>) property.getTargetType();

    try {
      Collection<Classification> classifications = findClassifications(context, ro);

      List<RegistryBean> classBeans = new ArrayList<RegistryBean>();
      boolean isCollectionProp =
          CollectionUtils.isCollection(property.getGetter().getReturnType());
      for (Classification cl : classifications) {
        RegistryObject mappedTo = null;
        RelationInfo.RelationType relType = null;
        // The bean is read either from the classification itself (aggregation) or from its concept
        // (association). Other property kinds read nothing.
        if (property instanceof ClassificationMappedToClassification) {
          mappedTo = cl;
          relType = RelationInfo.RelationType.AGGREGATION;
        } else if (property instanceof ClassificationMappedToConcept) {
          mappedTo = cl.getConcept();
          relType = RelationInfo.RelationType.ASSOCIATION;
        }

        if (mappedTo != null) {
          RegistryBean classBean =
              context.getBeanPool().read(returnType, mappedTo.getKey().getId());
          classBeans.add(classBean);

          // The relation kind is registered with the pool together with each bean read.
          RelationInfo relation = new RelationInfo(bean, classBean, relType);
          context.getBeanPool().addRelation(relation);
        }

        // A single-valued property stops after the first classification, even if that
        // classification produced no bean.
        if (!isCollectionProp) {
          // if there's only one element expected, don't retrieve any more
          break;
        }
      }

      if (isCollectionProp) {
        // set the resulting collection
        CollectionUtils.setCollectionProperty(bean, property.getSetter(), property.getGetter(),
            classBeans);
      } else {
        if (classBeans.isEmpty()) {
          Reflection.setProperty(bean, property.getSetter(), null);
        } else {
          RegistryBean classBean = classBeans.get(0);
          Reflection.setProperty(bean, property.getSetter(), classBean);
        }
      }
    } catch (Exception e) {
      // Any failure, including runtime exceptions, is rethrown as a MappingException.
      throw new MappingException(e.getMessage(), e);
    }
  }

  @SuppressWarnings(value = {"unchecked", "rawtypes"})
  public List<RegistryObject> toJaxr(PersistenceContext context, RegistryObject ro)
      throws JAXRException, MappingException {
    List<RegistryBean> classBeans = new ArrayList<RegistryBean>();

    Object propValue = Reflection.getProperty(bean, property.getGetter());
    if (propValue instanceof Collection) {
      classBeans.addAll((Collection) propValue);
    } else if (propValue != null) {
      classBeans.add((RegistryBean) propValue);
    }

    // now retrieve all Registry Objects that are already associated
    // with relationships so they can be re-used if possible
    // (i.e. a classification with the given entity type can be re-used and doesn't have to
    // be deleted/created)
    Collection<Classification> classifications;
    try {
      classifications = findClassifications(context, ro);
    } catch (CSAppFrameworkException e) {
      throw new MappingException(e);
    }

    List<RegistryObject> roList = new ArrayList<RegistryObject>();
    // Existing objects are listed in the same form as the beans (classifications or concepts) so
    // that applyChanges can match them and reuse them.
    if (property instanceof ClassificationMappedToClassification) {
      roList.addAll(classifications);
    } else if (property instanceof ClassificationMappedToConcept) {
      for (Classification cl : classifications) {
        roList.add(cl.getConcept());
      }
    }

    ChangeHandler changeHandler = null;
    // Without beans, no mapper is resolved; created and updated dereference it, so this handler
    // serves only deletions.
    if (classBeans.isEmpty()) {
      changeHandler = new ClassificationChangeHandler(ro, context);
    } else {
      // The mapper is chosen from the runtime class of the first bean and is used for every bean
      // in the collection.
      changeHandler =
          new ClassificationChangeHandler(ro, context, (Class) classBeans.get(0).getClass());
    }

    CollectionUtils.applyChanges(roList, classBeans, changeHandler);

    // The result contains only the objects produced by mapping created or modified beans.
    return changeHandler.getModifiedObjects();
  }

  /**
   * Returns the list of classifications found in the registry object. For
   * {@link ClassificationEnum} properties, the classifications on the target concept or, if
   * there is none, on the child-concepts of the property's classification scheme are returned,
   * while all others are matched exactly by the target concept.
   * 
   * @param context the persistence context
   * @param ro Registry Object with classifications
   * @return Collection of classifications
   * @throws JAXRException
   * @throws CSAppFrameworkException
   */
  protected Collection<Classification> findClassifications(PersistenceContext context,
      RegistryObject ro) throws JAXRException, CSAppFrameworkException {
    RegistryAccessor regAccessor = context.getRegistryAccessor();

    Concept concept =
        ((com.zallador.synenia.appl.framework.mapping.Classification) property)
            .getTargetConcept();

    Collection<Classification> result;
    // Enum properties match the target concept or, when none is set, any child concept of the
    // named scheme. Other properties match the target concept exactly.
    if (property instanceof ClassificationEnum) {
      if (concept != null) {
        result = regAccessor.getEnumClassifications(ro, concept);
      } else {
        ClassificationScheme scheme =
            regAccessor
                .findClassificationSchemeByName(((com.zallador.synenia.appl.framework.mapping.Classification) property)
                    .getClassificationScheme());
        result = regAccessor.getClassifications(ro, scheme.getChildrenConcepts());
      }
    } else {
      result = JAXRUtils.findClassificationsByConcept(ro, concept);
    }
    return result;
  }

  /**
   * Called from {@link #toJaxr(PersistenceContext, RegistryObject)} for each Bean that did not
   * have a matching RegistryObject, to allow sub-classes to initialize the new classification.
   * <p>
   * This implementation does nothing and should be overridden if necessary.
   * 
   * @param classification The created classification
   * @param context the persistence context
   * @throws JAXRException
   */
  protected void classificationCreated(Classification classification,
      PersistenceContext context) throws JAXRException {
  }

  /**
   * This is a non-static inner class because it reads the outer property and calls the outer
   * classificationCreated hook.
   */
  class ClassificationChangeHandler implements ChangeHandler {
    private RegistryObject ro;

    private PersistenceContext context;

    private BeanMapper<RegistryBean> beanMapper;

    private final List<RegistryObject> modifiedObjects = new ArrayList<RegistryObject>();

    ClassificationChangeHandler(RegistryObject ro, PersistenceContext context) {
      this.ro = ro;
      this.context = context;
    }

    ClassificationChangeHandler(RegistryObject ro, PersistenceContext context,
        Class<RegistryBean> targetType) {
      this.ro = ro;
      this.context = context;
      this.beanMapper = context.getMapper(targetType);
    }

    /**
     * {@inheritDoc}
     * @throws MappingException
     */
    public void created(RegistryBean registryBean) throws JAXRException, MappingException {
      // The new bean is mapped first. The first object it yields is the classification or concept
      // to attach.
      List<RegistryObject> toJaxrList = beanMapper.toJaxr(context, registryBean);
      modifiedObjects.addAll(toJaxrList);

      RegistryObject mappedTo = null;
      if (!toJaxrList.isEmpty()) {
        mappedTo = toJaxrList.get(0);
      }

      // classifications need to be created, if there are no new
      // Registry Objects for them...
      Classification cl = null;
      if (property instanceof ClassificationMappedToClassification) {
        // For classification-mapped properties, the first mapped object must be a Classification.
        cl = (Classification) mappedTo;

        // if there is no concept (type) on the classification, the
        // target concept of the property is set on it here.
        if (cl.getConcept() == null) {
          Concept concept =
              ((com.zallador.synenia.appl.framework.mapping.Classification) property)
                  .getTargetConcept();
          cl.setConcept(concept);
        }
        ro.addClassification(cl);
      } else if (property instanceof ClassificationMappedToConcept) {
        RegistryAccessor regAccessor = context.getRegistryAccessor();
        // For concept-mapped properties, a new classification is created on the owner for the
        // mapped concept.
        cl = regAccessor.createClassification(ro, (Concept) mappedTo);
      }
      // The hook receives null when the property is neither mapping kind.
      classificationCreated(cl, context);
    }

    /**
     * {@inheritDoc}
     */
    public void deleted(RegistryObject deletedRo) throws JAXRException {
      Classification classification = null;
      if (property instanceof ClassificationMappedToClassification) {
        classification = (Classification) deletedRo;
      } else if (property instanceof ClassificationMappedToConcept) {
        // The classification is located on the owner by the removed concept's key id. If none is
        // found, nothing is removed.
        classification =
            JAXRUtils.findClassificationByConcept(ro, ((Concept) deletedRo).getKey().getId());
      }

      if (classification != null) {
        ro.removeClassification(classification);
      }
    }

    /**
     * {@inheritDoc}
     */
    public void updated(RegistryBean registryBean, RegistryObject updatedRo) throws JAXRException,
        MappingException {
      // Beans the pool does not report as modified are not mapped again and add nothing to the
      // modified objects.
      if (!context.getBeanPool().isModified(registryBean)) {
        return;
      }

      List<RegistryObject> toJaxrList = beanMapper.toJaxr(context, registryBean);
      modifiedObjects.addAll(toJaxrList);
    }

    /**
     * {@inheritDoc}
     */
    public List<RegistryObject> getModifiedObjects() {
      return modifiedObjects;
    }
  }
}
