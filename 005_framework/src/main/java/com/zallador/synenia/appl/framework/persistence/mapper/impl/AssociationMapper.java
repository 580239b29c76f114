/*
 * Maps a bean property holding one related bean, or a collection of them, onto JAXR associations
 * that start at the bean's registry object. Depending on the property's mapping kind, the related
 * beans stand either for the associations themselves or for the associations' target objects.
 * toBean reads the matching associations through findAssociations and loads their beans from the
 * bean pool. toJaxr hands the existing registry objects and the beans now in the property to
 * CollectionUtils.applyChanges, and the inner AssociationChangeHandler creates, removes or remaps
 * associations and collects every object it touched.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.impl;

import com.zallador.synenia.appl.framework.BeanTypeAnnotationProcessor;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.mapping.AssociationMappedToAssociation;
import com.zallador.synenia.appl.framework.mapping.AssociationMappedToTarget;
import com.zallador.synenia.appl.framework.mapping.BeanType;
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
import java.util.Collections;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Maps a list of related beans to JAXR associations.
 */
public class AssociationMapper extends AbstractPropertyMapper {

	/**
	 * Set while toJaxr runs on this instance. A nested call made during that time returns an empty
	 * list instead of mapping again, which stops mapping cycles between related beans.
	 */
	private boolean mapping;

	public AssociationMapper() {
		super();
	}

	public void toBean(PersistenceContext context, RegistryObject ro)
			throws JAXRException, MappingException {
		// Decides the shape of the result: a collection property receives every loaded bean, and
		// any other property receives only the first association's bean, or null.
		boolean isCollectionProp = CollectionUtils.isCollection(property
				.getGetter().getReturnType());
		try {
			Collection<Association> associations = findAssociations(context, ro);

			List<RegistryBean> assBeans = new ArrayList<RegistryBean>();
			for (Association assoc : associations) {
				Object o = null;
				RelationInfo.RelationType relType = null;
				// AssociationMappedToAssociation properties hold beans for the association objects
				// themselves, recorded as aggregation. AssociationMappedToTarget properties hold
				// beans for the objects the associations point to, recorded as plain association.
				if (this.property instanceof AssociationMappedToAssociation) {
					o = assoc;
					relType = RelationInfo.RelationType.AGGREGATION;
				} else if (this.property instanceof AssociationMappedToTarget) {
					o = assoc.getTargetObject();
					relType = RelationInfo.RelationType.ASSOCIATION;
				}
				// o stays null when the property is neither kind, and that association is then
				// skipped.
				if (o != null) {
					// The bean class is chosen by matching the registry object against the
					// property's target types. The bean is then read from the pool by the object's
					// key id, and the relation is registered.
					BeanType beanType = getTargetBeanType((RegistryObject) o,
							context);
					Class<? extends RegistryBean> targetType = ((Class<? extends RegistryBean>) beanType
							.getPersistentClass());

					RegistryBean associationBean = context
							.getBeanPool()
							.read(
									targetType,
									((RegistryObject) o).getKey()
											.getId());
					assBeans.add(associationBean);
					RelationInfo relation = new RelationInfo(this.bean,
							associationBean, relType);
					context.getBeanPool().addRelation(relation);
				}
				// For a single-valued property only the first association is examined; for
				// example, three matching associations yield one loaded bean.
				if (!isCollectionProp) {
					break;
				}
			}

			if (isCollectionProp) {
				CollectionUtils.setCollectionProperty(this.bean, this.property
						.getSetter(), this.property.getGetter(), assBeans);
			} else {
				if (assBeans.isEmpty()) {
					Reflection.setProperty(this.bean, this.property.getSetter(),
							null);
				} else {
					RegistryBean associationBean = assBeans.get(0);
					Reflection.setProperty(this.bean, this.property.getSetter(),
							associationBean);
				}
			}
		} catch (Exception e) {
			// Any failure, including reflection and bean pool errors, surfaces as a
			// MappingException.
			throw new MappingException(e.getMessage(), e);
		}
	}

	/**
	 * Resolves the bean type of a registry object among the property's target types, using the
	 * bean pool's registry object model.
	 */
	protected BeanType getTargetBeanType(RegistryObject mappedTo,
			PersistenceContext context) throws CSAppFrameworkException {
		return context.getBeanPool().getRegistryObjectModel()
				.getBeanType(
						mappedTo,
						((com.zallador.synenia.appl.framework.mapping.Association) this.property).getTargetTypes());
	}

	@SuppressWarnings("unchecked")
	public List<RegistryObject> toJaxr(PersistenceContext context,
			RegistryObject ro) throws JAXRException, MappingException {
		// Check for cycles
		if (this.mapping) {
			return Collections.emptyList();
		}
		this.mapping = true;
		try {
			// Get the related beans.
			List<RegistryBean> assBeans = new ArrayList<RegistryBean>();
			// The property value is normalized to a list: a collection is copied in, a single bean
			// becomes one element, and null gives an empty list.
			Object propValue = Reflection.getProperty(this.bean,
					this.property.getGetter());
			if (propValue instanceof Collection) {
				assBeans.addAll((Collection<RegistryBean>) propValue);
			} else if (propValue != null) {
				assBeans.add((RegistryBean) propValue);
			}

			Collection<Association> associations = findAssociations(context, ro);
			List<RegistryObject> roList = new ArrayList<RegistryObject>();
			// roList holds the registry-side counterparts of the beans in the same form that
			// toBean used, either the associations or their targets.
			if (this.property instanceof AssociationMappedToAssociation) {
				roList.addAll(associations);
			} else if (this.property instanceof AssociationMappedToTarget) {
				for (Association ass : associations) {
					roList.add(ass.getTargetObject());
				}
			}

			Concept associationType = getAssociationType(context);
			ChangeHandler changeHandler = new AssociationChangeHandler(ro,
					context, associationType);

			// applyChanges receives the current registry objects, the current beans and the
			// handler; the handler's callbacks record every object they map.
			CollectionUtils.applyChanges(roList, assBeans, changeHandler);

			return changeHandler.getModifiedObjects();
		} catch (CSAppFrameworkException e) {
			throw new MappingException(e);
		} finally {
			// Reset in finally so that an exception does not leave the guard set and silence every
			// later toJaxr call on this instance.
			this.mapping = false;
		}
	}

	/**
	 * Finds the associations of the property's association type that start at
	 * the given registry object and point to one of the property's target
	 * object types.
	 * 
	 * @param context
	 *            the persistence context
	 * @param ro
	 *            the registry object the associations belong to
	 * @return the found associations
	 * @throws JAXRException
	 *             in case of JAXR errors
	 * @throws CSAppFrameworkException
	 *             in case of other typed errors
	 */
	protected Collection<Association> findAssociations(
			PersistenceContext context, RegistryObject ro) throws JAXRException,
			CSAppFrameworkException {

		Collection<Association> result = new ArrayList<Association>();
		RegistryAccessor registryAccessor = context.getRegistryAccessor();
		// Associations are looked up by the key id of the property's association type concept,
		// once per target object type, and the results are concatenated.
		Concept associationType = ((com.zallador.synenia.appl.framework.mapping.Association) this.property)
				.getAssociationTypeConcept();
		String[] targetObjectTypes = getTargetObjectTypes(context);
		// A null array, which getTargetObjectTypes returns for association-mapped properties,
		// means no per-type lookup runs.
		if (targetObjectTypes != null)
			for (String targetObjectType : targetObjectTypes) {
				result
						.addAll(registryAccessor
								.getAssociationsBySourceAndTypeKeyAndTargetType(
										ro, associationType.getKey().getId(),
										targetObjectType));
			}
		return result;
	}

	@SuppressWarnings("unchecked")
	private String[] getTargetObjectTypes(PersistenceContext context)
			throws JAXRException, CSAppFrameworkException {
		// For association-mapped properties no type list is built and null is returned.
		if (this.property instanceof AssociationMappedToAssociation)
			return null;
		List<String> types = new ArrayList<String>();
		for (Class<? extends RegistryBean> targetClass : (List<Class<? extends RegistryBean>>) (List) ((com.zallador.synenia.appl.framework.mapping.Association) this.property)
				.getTargetTypes()) {
			BeanType targetBeanType = context.getBeanPool()
					.getRegistryObjectModel().getBeanType(targetClass);
			// A target class not yet in the registry object model is first processed from its
			// annotations and then looked up again, so that its type concept is available.
			if (targetBeanType == null) {
				BeanTypeAnnotationProcessor.getInstance().processClass(
						targetClass,
						context.getBeanPool().getRegistryObjectModel());
				targetBeanType = context.getBeanPool()
						.getRegistryObjectModel().getBeanType(targetClass);
			}
			Concept targetType = targetBeanType.getRegistryObjectTypeConcept();
			// findAssociations passes the concept's value, not its key, as the target type.
			types.add(targetType.getValue());
		}
		return types.toArray(new String[0]);
	}

	private Concept getAssociationType(PersistenceContext context)
			throws CSAppFrameworkException {
		return ((com.zallador.synenia.appl.framework.mapping.Association) this.property).getAssociationTypeConcept();
	}

	/**
	 * Called for newly created associations. Override this method if you need
	 * to do some specific changes.
	 * 
	 * @param association
	 *            The created association.
	 * @param context
	 *            The persistence context.
	 * @throws JAXRException
	 *             In case of JAXR errors.
	 */
	protected void associationCreated(Association association,
			PersistenceContext context) throws JAXRException {
	}

	/**
	 * Receives the callbacks from applyChanges for one toJaxr call on one source registry object,
	 * and accumulates every registry object produced by remapping beans.
	 */
	class AssociationChangeHandler implements ChangeHandler {

		private RegistryObject ro;

		private PersistenceContext context;

		private Concept associationType;

		private final List<RegistryObject> modifiedObjects = new ArrayList<RegistryObject>();

		AssociationChangeHandler(RegistryObject ro,
				PersistenceContext context, Concept associationType) {
			this.ro = ro;
			this.context = context;
			this.associationType = associationType;
		}

		public void created(RegistryBean ao) throws JAXRException,
				MappingException {
			// A new bean is mapped with the mapper for its persistent class. The first object
			// returned is taken as the object the bean maps to, and every returned object is
			// reported as modified.
			BeanType beanType = context.getBeanPool().getBeanType(ao);
			BeanMapper<RegistryBean> beanMapper = context.getMapper((Class<RegistryBean>) beanType
					.getPersistentClass());
			List<RegistryObject> toJaxrList = beanMapper
					.toJaxr(context, ao);
			modifiedObjects.addAll(toJaxrList);
			RegistryObject mappedTo = null;
			if (toJaxrList.isEmpty() == false) {
				mappedTo = toJaxrList.get(0);
			}
			Association association = null;
			// For association-mapped properties the mapped object is the association itself, so it
			// gets the property's association type and is attached to the source object. For
			// target-mapped properties, a new association from the source to the mapped object is
			// created through the registry accessor.
			if (AssociationMapper.this.property instanceof AssociationMappedToAssociation) {
				association = (Association) mappedTo;
				try {
					association.setAssociationType(getAssociationType(context));
				} catch (CSAppFrameworkException e) {
					throw new MappingException(e);
				}
				ro.addAssociation(association);
			} else if (AssociationMapper.this.property instanceof AssociationMappedToTarget) {
				RegistryAccessor regAccessor = context.getRegistryAccessor();
				association = regAccessor.createAssociation(ro, mappedTo,
						associationType);
			}
			// The hook runs for each created bean; association is null here when the property is
			// neither kind.
			associationCreated(association, context);
		}

		public void deleted(RegistryObject deletedRo) throws JAXRException {

			// Finds the association to drop. This is the deleted object itself for
			// association-mapped properties, or the first association of this type from the source
			// to the deleted target; if none is found, nothing is removed.
			Association association = null;
			if (AssociationMapper.this.property instanceof AssociationMappedToAssociation) {
				association = (Association) deletedRo;
			} else if (AssociationMapper.this.property instanceof AssociationMappedToTarget) {
				// look for the association between the source object and the
				// deleted target object
				Collection<Association> associations = JAXRUtils
						.getAssociationsBySourceAndTypeAndTarget(ro,
								associationType.getValue(), deletedRo);
				// Only the first matching association is removed, even if several link the same
				// pair.
				if (associations.isEmpty() == false) {
					association = associations.iterator().next();
				}
			}

			if (association != null) {
				ro.removeAssociation(association);
			}
		}

		public void updated(RegistryBean ao, RegistryObject updatedRo)
				throws JAXRException, MappingException {
			// If a modified and existing bean in the collection is detected, we
			// have to do
			// the (possibly recursive) mapping now
			if (context.getBeanPool().isModified(ao) == false)
				return;
			// Unmodified beans are skipped. Modified ones are remapped and their objects added to
			// the modified list, while the association itself is left as it is.
			BeanType beanType = context.getBeanPool().getBeanType(ao);
			BeanMapper<RegistryBean> beanMapper = context.getMapper((Class<RegistryBean>) beanType
					.getPersistentClass());
			List<RegistryObject> toJaxrList = beanMapper
					.toJaxr(context, ao);
			modifiedObjects.addAll(toJaxrList);
		}

		public List<RegistryObject> getModifiedObjects() {
			return modifiedObjects;
		}
	}
}
