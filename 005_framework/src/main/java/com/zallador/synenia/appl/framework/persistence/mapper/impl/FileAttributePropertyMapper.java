/*
 * Maps a file attribute of a SyneNia registry object to a bean property holding standard
 * ExternalLink beans, and back. init resolves that file attribute once from the property's
 * attribute description, and both mapping directions read the field, so init must run first.
 * toBean turns each link of the file attribute into a pooled bean with the same key id. toJaxr
 * resolves each bean back to its registry object by key id and replaces the attribute's links with
 * the result.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.impl;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.jaxr.type.SyneNiaFileAttribute;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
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
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Map SyneNiaFileAttribute to Collection<ExternalLink> and vice versa.
 */
public class FileAttributePropertyMapper extends AbstractPropertyMapper
{

	/**
	 * Adapter of the FileAttribute
	 */
	private SyneNiaFileAttribute syneNiaFileAttribute;

	@Override
	public void init(RegistryBean pBean, Property property) throws MappingException
	{
		super.init(pBean, property);
		// The property's attribute description must be an AttributeDescriptionImpl wrapping a
		// SyneNiaFileAttribute, or init fails with a ClassCastException.
		syneNiaFileAttribute = (SyneNiaFileAttribute)((AttributeDescriptionImpl)property.getAttributeDescription())
				.getSyneNiaAttribute();
	}

	/*
	 * MAPS from RegistryObject to propertyValue.
	 */
	@Override
	public void toBean(PersistenceContext context, RegistryObject ro) throws JAXRException
	{
		// Only SyneNiaRegistryObject instances are supported; any other registry object causes
		// a ClassCastException.
		SyneNiaRegistryObject registryObject = (SyneNiaRegistryObject)ro;

		// Get the External links based on File attribute Path.
		Collection<ExternalLink> fileValues = registryObject.getFileAsExternalLink(syneNiaFileAttribute);

		ArrayList<com.zallador.synenia.appl.framework.beans.standard.ExternalLink> propertyValue = new ArrayList<com.zallador.synenia.appl.framework.beans.standard.ExternalLink>(
				fileValues.size());

		// Each link is read from the bean pool under its own key id.
		for (ExternalLink fileValue : fileValues)
		{
			String id = fileValue.getKey().getId();
			propertyValue.add(context.getBeanPool().read(com.zallador.synenia.appl.framework.beans.standard.ExternalLink.class,
					id));
		}

		// Collection-typed properties receive the whole list; otherwise only the first bean is
		// set, and null when the attribute holds no links.
		if (CollectionUtils.isCollection(property.getGetter().getReturnType()))
		{
			CollectionUtils.setCollectionProperty(bean, property.getSetter(), property.getGetter(), propertyValue);
		}
		else if (propertyValue.isEmpty())
		{
			Reflection.setProperty(bean, property.getSetter(), null);
		}
		else
		{
			Reflection.setProperty(bean, property.getSetter(), propertyValue.iterator().next());
		}

	}

	/*
	 * MAPS from propertyValue to the RegistryObject.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<RegistryObject> toJaxr(PersistenceContext context, RegistryObject ro) throws JAXRException, MappingException
	{
		Collection<ExternalLink> externalUris = new ArrayList<ExternalLink>();

		Object value = Reflection.getProperty(bean, property.getGetter());

		// A collection value contributes one link per bean; a single non-null bean contributes
		// one, and null contributes none, so an empty collection is passed on.
		if (value instanceof Collection)
		{
			for (com.zallador.synenia.appl.framework.beans.standard.ExternalLink externalLink : (Collection<com.zallador.synenia.appl.framework.beans.standard.ExternalLink>)value)
			{
				String id = externalLink.getKey().getId();
				// The object found under the bean's key must be an ExternalLink, or the cast
				// throws ClassCastException.
				externalUris.add((ExternalLink) context.getBusinessQueryManager().getRegistryObject(id));
			}
		}
		else
		{
			if (value != null)
			{
				String id = ((com.zallador.synenia.appl.framework.beans.standard.ExternalLink)value).getKey().getId();
				externalUris.add((ExternalLink)context
						.getBusinessQueryManager().getRegistryObject(id));
			}
		}

		((SyneNiaRegistryObject)ro).setFileWithExternalLink(syneNiaFileAttribute, externalUris);

		// Only the owning registry object is reported as modified; the link objects themselves are
		// not in the result.
		return Arrays.asList(ro);
	}
}
