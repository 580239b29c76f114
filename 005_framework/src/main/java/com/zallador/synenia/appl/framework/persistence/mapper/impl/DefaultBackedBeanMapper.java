package com.zallador.synenia.appl.framework.persistence.mapper.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.CSAFCollection;
import com.zallador.synenia.appl.framework.persistence.JBMException;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.impl.BackedBeanInfo;
import com.zallador.synenia.appl.framework.persistence.impl.BeanInfo;
import com.zallador.synenia.appl.framework.persistence.mapper.BackedBeanMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;
import com.zallador.synenia.appl.framework.persistence.mapper.PropertyMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.PropertyMapperFactory;
import com.zallador.synenia.appl.framework.util.Reflection;
import com.zallador.synenia.appl.framework.utils.BeanUtils;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Default dynamic implementation for BackedBeanMapper. <br>
 * This class is a default implementation of toJaxr for any kind of BackedBean. <br>
 */
public class DefaultBackedBeanMapper<T extends RegistryBean>
	extends AnnotationBeanMapper<T>
	implements BackedBeanMapper<T>
{

	@Override
	protected void toBean(PersistenceContext context, RegistryObject registryObject, T bean)
		throws MappingException, JAXRException
	{
		// Backed beans don't have '@Property' methods that need manual mapping
	}

	@Override
	protected List<RegistryObject> toJaxr(PersistenceContext context, RegistryObject registryObject, T bean)
		throws MappingException, JAXRException
	{

		// The bean's own registry object is always the first element, even when no property
		// produced changes.
		List<RegistryObject> modified = new ArrayList<RegistryObject>();
		modified.add(registryObject);

		// The bean info must be a BackedBeanInfo, or the cast throws. When it is null, no
		// properties are mapped and only the registry object is returned.
		BackedBeanInfo backedBeanInfo = (BackedBeanInfo)context.getBeanPool().getBeanInfo(bean);

		if (backedBeanInfo != null)
		{
			// Add any modified RegistryObjects, due to the ObjectFactories creating new ROs based on the
			// supplied Bean
			modified.addAll(backedBeanInfo.getModifiedObjects());

			for (PropertyMapper propertyMapper : backedBeanInfo.getPropertiesToMap())
			{

				// Unmodified CSAFCollection values are skipped so untouched collections are not
				// written back. Every other property value is mapped on each call.
				Object propValue = Reflection.getProperty(bean, propertyMapper.getProperty().getGetter());

				// TODO Temp hack to overcome Backed bean annotation attempting to map the parent template property. This needs
				// to be optimized
				// to only add the propertyMappers that are modified
				if (propValue instanceof CSAFCollection && !((CSAFCollection)propValue).isModified())
				{
					continue;
				}

				// The modified flag is reset only after toJaxr returns. If mapping throws, the
				// collection stays modified and is mapped again on the next attempt.
				modified.addAll(propertyMapper.toJaxr(context, registryObject));

				// Reset modified flag
				if (propValue instanceof CSAFCollection)
				{
					((CSAFCollection)propValue).resetModified();
				}
			}
		}

		return modified;
	}

	@Override
	public RegistryObject getRegistryObject(T bean, PersistenceContext context)
	{
		try
		{
			// The JAXRException is wrapped in the unchecked JBMException because this method
			// declares no checked exceptions.
			return context.getBusinessQueryManager().getRegistryObject(bean.getKey().getId());
		}
		catch (JAXRException e)
		{
			throw new JBMException(e);
		}
	}

	@Override
	public Map<String, PropertyMapper> getPropertyMappers(T bean, PersistenceContext context) throws MappingException
	{
		PropertyMapperFactory factory = PropertyMapperFactory.getInstance();
		Map<String, PropertyMapper> result = new HashMap<String, PropertyMapper>();

		BeanType beanType = context.getBeanPool().getBeanType(bean);

		// The result is keyed by property name; if two properties share a name, the later mapper
		// replaces the earlier one.
		for (Property prop : beanType.getProperties())
		{
			PropertyMapper mapper = factory.getMapperFor(bean, prop);
			result.put(prop.getName(), mapper);
		}

		return result;
	}

	@Override
	public RegistryObject createRegistryObject(T bean, PersistenceContext context)
	{
		RegistryObject ro = null;

		try
		{
			// is the bean already mapped to the db?
			ro = context.getBusinessQueryManager().getRegistryObject(bean.getKey().getId());

			// A new object is created only when none exists for the bean's key. Its key is then
			// written back into the bean so later lookups by bean.getKey() resolve to it.
			if (ro == null)
			{
				// Find object factory for this backed bean
				ro = context.getObjectFactory(bean.getClass()).createRegistryObject(bean);

				// Set the key in the bean info
				BeanUtils.setKey(bean, ro.getKey().getId());
			}

			return ro;
		}
		catch (MappingException e)
		{
			throw new JBMException(e);
		}
		catch (JAXRException e)
		{
			throw new JBMException(e);
		}
	}

	@Override
	protected RegistryObject getRegistryObject(PersistenceContext context, T bean)
		throws JAXRException
	{
		// TODO: isn't this check done in the (super) caller of this method?
		// for backed beans: there's no jaxr registry-object: we need a back.
		BeanInfo beanInfo = context.getBeanPool().getBeanInfo(bean);
		// A null bean info is not a BackedBeanInfo either, so it also leads to the
		// IllegalArgumentException.
		if (beanInfo instanceof BackedBeanInfo)
		{
			return ((BackedBeanInfo)beanInfo).getRegistryObject();
		}

		throw new IllegalArgumentException(new I18NString("INMAFE0138", new Object[] { beanInfo, bean, BackedBeanInfo.class.getCanonicalName() })
				.getMessage(context.getLocale()));
	}

}
