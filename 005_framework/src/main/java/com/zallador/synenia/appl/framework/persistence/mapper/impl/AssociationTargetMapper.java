/*
 * Maps a bean property that holds the target of a JAXR association, for beans whose own registry
 * object is that association. toBean loads the target object's bean from the bean pool and records
 * an association relation. toJaxr maps the bean in the property and points the association at the
 * first object that mapping returned.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.impl.RelationInfo;
import com.zallador.synenia.appl.framework.persistence.mapper.BeanMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;
import com.zallador.synenia.appl.framework.util.Reflection;
import com.zallador.util.messages.I18NString;

import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Maps the target of an association to a bean property.
 */
public class AssociationTargetMapper extends AbstractPropertyMapper {

	public AssociationTargetMapper() {
		super();
	}

	public void toBean(PersistenceContext context, RegistryObject ro)
			throws JAXRException, MappingException {
		// Only associations are accepted; anything else fails with a localized MappingException
		// naming the object's class.
		if (!(ro instanceof Association)) {
			throw new MappingException(new I18NString("INMAFE0128",
					new Object[] { ro.getClass() }).getMessage(context
					.getLocale()));

		}
		Association as = (Association) ro;
		Class<RegistryBean> propertyType = (Class<RegistryBean>) this.property
				.getTargetType();
		try {
			// The bean is read as the property's declared target type, using the key id of the
			// association's target object.
			RegistryBean targetObjectBean = context.getBeanPool().read(
					propertyType, as.getTargetObject().getKey().getId());
			Reflection.setProperty(this.bean, this.property.getSetter(),
					targetObjectBean);
			RelationInfo relation = new RelationInfo(this.bean,
					targetObjectBean, RelationInfo.RelationType.ASSOCIATION);
			context.getBeanPool().addRelation(relation);
		} catch (Exception e) {
			// Reflection and bean pool failures are wrapped as a MappingException carrying the
			// original message.
			throw new MappingException(e.getMessage(), e);
		}
	}

	@SuppressWarnings("unchecked")
	public List<RegistryObject> toJaxr(PersistenceContext context,
			RegistryObject ro) throws JAXRException, MappingException {
		RegistryBean propValue = (RegistryBean) Reflection.getProperty(
				this.bean, this.property.getGetter());
		// A null property value fails with a localized MappingException naming the bean, since
		// there is nothing to point the association at.
		if (propValue == null)
			throw new MappingException(new I18NString("INMAFE0129",
					new Object[] { this.bean }).getMessage(context.getLocale()));

		Class<RegistryBean> propertyType = (Class<RegistryBean>) this.property
				.getTargetType();
		// The mapper is chosen by the property's declared target type, not by the runtime class of
		// the value.
		BeanMapper<RegistryBean> mapper = context.getMapper(propertyType);
		List<RegistryObject> toJaxrList = mapper.toJaxr(context, propValue);
		// The association's target is set only when the mapping returned something. The full list
		// is returned, so the objects the target bean produced travel with the result.
		if (toJaxrList.isEmpty() == false) {
			RegistryObject associationTarget = toJaxrList.get(0);
			((Association) ro).setTargetObject(associationTarget);
		}
		return toJaxrList;
	}
}
