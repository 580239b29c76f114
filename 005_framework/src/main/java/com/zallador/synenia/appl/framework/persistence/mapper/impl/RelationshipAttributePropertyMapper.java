/*
 * Maps a bean property that holds a relationship attribute to and from SyneNia registry objects.
 * init must run before either direction, since it pulls the relationship attribute out of the
 * Relationship mapping and records whether the getter returns a collection, and both toBean and
 * toJaxr rely on those two fields. toBean reads the related registry objects, resolves each one's
 * bean type, loads it through the bean pool and stores the result in the bean. toJaxr goes the
 * other way, writing each bean's backing registry object onto the target registry object.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.type.SyneNiaRelationShipAttribute;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.mapping.Relationship;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.impl.BackedBeanInfo;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;
import com.zallador.synenia.appl.framework.types.impl.AttributeDescriptionImpl;
import com.zallador.synenia.appl.framework.util.Reflection;
import com.zallador.synenia.appl.framework.utils.CollectionUtils;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

public class RelationshipAttributePropertyMapper extends AbstractPropertyMapper {

    /**
     * The relationship attribute passed to getRelationShipValue and setRelationShipValue; set by
     * init.
     */
    private SyneNiaRelationShipAttribute relationshipAttribute;

    /**
     * True when the getter returns a collection type; decides whether every related value or only
     * the first is read, and how the bean property is set.
     */
    private boolean isCollectionPropery;

    public RelationshipAttributePropertyMapper() {
        super();
    }

    @Override
    public void init(RegistryBean theBean, Property theProperty) throws MappingException {
        super.init(theBean, theProperty);

        // The mapped property must be a Relationship whose attribute description is an
        // AttributeDescriptionImpl, otherwise these casts throw.
        relationshipAttribute = unwrapUtilsAttribute((Relationship) property);

        isCollectionPropery = CollectionUtils.isCollection(property.getGetter().getReturnType());

    }

    private SyneNiaRelationShipAttribute unwrapUtilsAttribute(Relationship theProperty) {
        AttributeDescriptionImpl attributeDescriptionImpl = (AttributeDescriptionImpl) theProperty
                .getAttributeDescription();
        return (SyneNiaRelationShipAttribute) attributeDescriptionImpl.getCsAttribute();
    }

    @Override
    public void toBean(PersistenceContext ctx, RegistryObject csaoObj) throws JAXRException,
            MappingException {
 
        // Any failure here, including the SyneNiaRegistryObject cast or an unresolvable bean type,
        // is rethrown as a MappingException with the same message.
        try {
            SyneNiaRegistryObject csRo = (SyneNiaRegistryObject) csaoObj;
            Collection<RegistryObject> relationShipValues = csRo.getRelationShipValue(relationshipAttribute);

            List<RegistryBean> relationshipValueBeans = convertValuesToRegistryBeans(ctx,
                    relationShipValues);

            setValueBeansToRegistryBean(relationshipValueBeans);

        }
        catch (Exception e) {
            throw new MappingException(e.getMessage(), e);
        }
    }

    private List<RegistryBean> convertValuesToRegistryBeans(PersistenceContext ctx,
            Collection<RegistryObject> relationShipValues) throws CSAppFrameworkException {
        List<RegistryBean> relationshipValueBeans = new ArrayList<RegistryBean>();

        for (RegistryObject registryObject : relationShipValues) {
            BeanType beanType = null;

            // Tries the relationship's declared target types first so the value is read as the
            // type the mapping expects.
            beanType = ctx.getBeanPool().getRegistryObjectModel().getBeanType(registryObject,
                    (((Relationship) property).getTargetTypes()));

            if (beanType == null) {
                // Falls back to an unrestricted lookup, so a value outside the target types is
                // still loaded as its own bean type.
                beanType = ctx.getBeanPool().getRegistryObjectModel().getBeanType(registryObject);
                if (beanType == null) {
                    // The message is localized with the registry provider's configured locale, not
                    // the context locale.
                    throw new CSAppFrameworkException(new I18NString("INMAFE0152", new Object[]{registryObject})
                            .getMessage(ctx.getBeanPool().getConfigurationManager()
                                    .getConfiguration().getRegistryProvider().getLocale()));
                }
            }

            Class<? extends RegistryBean> targetType = (Class<? extends RegistryBean>) beanType
                    .getPersistentClass();

            RegistryBean read = ctx.getBeanPool().read(targetType, registryObject);
            relationshipValueBeans.add(read);

            // a single-valued property only takes the first value
            if (!isCollectionPropery)
                break;
        }
        return relationshipValueBeans;

    }

    private void setValueBeansToRegistryBean(List<RegistryBean> relationshipValueBeans) {
        if (isCollectionPropery) {
            // Collection properties are handed both setter and getter, leaving CollectionUtils to
            // decide how the list reaches the bean.
            CollectionUtils.setCollectionProperty(bean, property.getSetter(),property.getGetter(), relationshipValueBeans);
        }
        else {
            // An empty result clears a single-valued property; values [A, B] would give just A,
            // because the loop stopped after the first.
            if (relationshipValueBeans.isEmpty()) {
                Reflection.setProperty(bean, property.getSetter(), null);
            }
            else {
                RegistryBean classBean = relationshipValueBeans.get(0);
                Reflection.setProperty(bean, property.getSetter(), classBean);
            }
        }
    }

    @Override
    public List<RegistryObject> toJaxr(PersistenceContext ctx, RegistryObject csaoObj)
            throws JAXRException, MappingException {

        try {
            List<RegistryBean> beans = new ArrayList<RegistryBean>();
            List<RegistryObject> ros = new ArrayList<RegistryObject>();

            Object propValue = Reflection.getProperty(bean, property.getGetter());

            // A null property leaves the list empty, so an empty relationship value is written
            // below.
            if (propValue instanceof Collection) {
                beans.addAll((Collection<RegistryBean>) propValue);
            }
            else if (propValue != null) {
                beans.add((RegistryBean) propValue);
            }

            for (RegistryBean registryBean : beans) {
                // Each bean must be a BackedBeanInfo; its held registry object is used as is, with
                // no registry lookup.
                ros.add(((BackedBeanInfo) registryBean).getRegistryObject());
            }

            SyneNiaRegistryObject csRo = (SyneNiaRegistryObject) csaoObj;
            csRo.setRelationShipValue(relationshipAttribute, ros);
        }
        catch (Exception e) {
            throw new MappingException(e.getMessage(), e);
        }
        // Always returns a new empty list, because the relationship is written onto csaoObj rather
        // than returned as extra objects.
        return new ArrayList<RegistryObject>();

    }
}
