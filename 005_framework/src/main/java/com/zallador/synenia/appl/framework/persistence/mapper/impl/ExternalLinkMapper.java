/*
 * Maps a bean property to the external links of a registry object, in both directions. Both
 * directions first filter the object's links by the property's optional slot name and slot value.
 * toBean reads one bean per matching link from the bean pool, records an aggregation relation from
 * the owning bean to it, and sets the property. toJaxr hands the current links and the beans in
 * the property to CollectionUtils.applyChanges with an ExternalLinkChangeHandler. The handler's
 * created, deleted and updated callbacks add or remove links on the owning object, and the objects
 * they map become the method's result.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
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
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.RegistryObject;

public class ExternalLinkMapper extends AbstractPropertyMapper
{

	@Override
	public void toBean(PersistenceContext context, RegistryObject ro) throws JAXRException, MappingException
	{
		Class<RegistryBean> targetType = getTargetType();

		List<RegistryBean> externalLinkBeans = new ArrayList<RegistryBean>();

		// Set Objects
		try
		{
			for (ExternalLink link : findExternalLinks(context, ro))
			{
				// The bean is read under the link's own key id, so bean and link share one key.
				RegistryBean externalLinkBean = context.getBeanPool().read(targetType, link.getKey().getId());

				externalLinkBeans.add(externalLinkBean);

				// set relations
				RelationInfo relation = new RelationInfo(bean, externalLinkBean, RelationInfo.RelationType.AGGREGATION);
				context.getBeanPool().addRelation(relation);
			}

			// A collection-typed getter receives every matched bean; a single-valued property
			// keeps only the first one, or null when no link matched.
			if (Collection.class.isAssignableFrom(property.getGetter().getReturnType()))
			{
				CollectionUtils.setCollectionProperty(bean, property.getSetter(), property.getGetter(), externalLinkBeans);
			}
			else
			{
				// If the list of externalLinkBeans is empty, set the bean property to null
				if (externalLinkBeans.isEmpty())
				{
					Reflection.setProperty(bean, property.getSetter(), null);
				}
				else
				{
					RegistryBean externalLinkBean = externalLinkBeans.get(0);
					Reflection.setProperty(bean, property.getSetter(), externalLinkBean);
				}
			}
		}
		catch (Exception e)
		{
			// Any failure, including reflection errors from the setters, reaches the caller as a
			// MappingException carrying the original cause.
			throw new MappingException(e.getMessage(), e);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<RegistryObject> toJaxr(PersistenceContext context, RegistryObject ro) throws JAXRException, MappingException
	{
		List<RegistryBean> externalLinkBeans = new ArrayList<RegistryBean>();

		Object propValue = Reflection.getProperty(bean, property.getGetter());

		if (propValue instanceof Collection)
		{
			// The beans now in the property are the wanted state; the filtered links found below
			// are the stored state they are compared with.
			externalLinkBeans.addAll((Collection)propValue);
		}
		else
		{
			externalLinkBeans.add((RegistryBean)propValue);
		}

		List<ExternalLink> links = findExternalLinks(context, ro);

		ChangeHandler changeHandler = new ExternalLinkChangeHandler(ro, context, getTargetType());
		CollectionUtils.applyChanges(links, externalLinkBeans, changeHandler);

		return changeHandler.getModifiedObjects();
	}

	/**
	 * Applies the filter from annotation to this link.
	 * 
	 * @param link
	 *            link to be checked
	 * @return true if the filter matches
	 * @throws JAXRException
	 */
	private boolean checkLink(final ExternalLink link, final RegistryAccessor registryAccessor)
		throws JAXRException
	{
		String slotName = ((com.zallador.synenia.appl.framework.mapping.ExternalLink)property).getSlotName();
		// A missing or empty slot name means no filter, so every non-null link is accepted.
		if (slotName == null || slotName.length() < 1)
		{
			return true; // no filter
		}
		// A link without the slot is rejected; one with it passes only when its first value equals
		// the configured slot value exactly.
		String value = JAXRUtils.getFirstSlotValue(link, slotName);
		if (value == null)
		{
			return false;
		}
		return value.equals(((com.zallador.synenia.appl.framework.mapping.ExternalLink)property).getSlotValue());
	}

	protected List<ExternalLink> findExternalLinks(PersistenceContext context, RegistryObject ro) throws JAXRException
	{
		List<ExternalLink> result = new ArrayList<ExternalLink>();
		for (ExternalLink link : (Collection<ExternalLink>) ro.getExternalLinks())
		{
			// Null entries in the registry object's link collection are skipped.
			if (link != null && checkLink(link, context.getRegistryAccessor()))
			{
				result.add(link);
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private Class<RegistryBean> getTargetType()
	{
		return (Class<RegistryBean>)property.getTargetType();
	}

	/**
	 * Called right after a newly mapped link is attached to the owning object; here it does
	 * nothing, but a subclass can override it.
	 */
	protected void externalLinkCreated(ExternalLink el, PersistenceContext context) throws JAXRException
	{
		// do nothing
	}

	class ExternalLinkChangeHandler implements ChangeHandler
	{
		private RegistryObject ro;

		private PersistenceContext context;

		private BeanMapper<RegistryBean> beanMapper;

		private final List<RegistryObject> modifiedObjects = new ArrayList<RegistryObject>();

		ExternalLinkChangeHandler(RegistryObject ro, PersistenceContext context, Class<RegistryBean> targetType)
		{
			this.ro = ro;
			this.context = context;

			// The mapper for the property's target type is looked up once and reused for every
			// callback.
			beanMapper = context.getMapper(targetType);
		}

		@Override
		public void created(RegistryBean registryBean) throws JAXRException, MappingException
		{
			List<RegistryObject> toJaxrList = beanMapper.toJaxr(context, registryBean);

			modifiedObjects.addAll(toJaxrList);

			RegistryObject mappedTo = null;
			// TODO Can we refer to last added external link.
			if (!toJaxrList.isEmpty())
			{
				// The first object returned by the target mapper is taken as the new link and cast
				// to ExternalLink before being attached.
				mappedTo = toJaxrList.get(0);
			}
			ro.addExternalLink((ExternalLink)mappedTo);

			externalLinkCreated((ExternalLink)mappedTo, context);
		}

		@Override
		public void deleted(RegistryObject deletedRo) throws JAXRException
		{
			ro.removeExternalLink((ExternalLink)deletedRo);
		}

		@Override
		public void updated(RegistryBean registryBean, RegistryObject updatedRo) throws JAXRException, MappingException
		{
			// Beans the pool does not report as modified are left out, so they are not mapped
			// again or reported.
			if (!context.getBeanPool().isModified(registryBean))
			{
				return;
			}

			List<RegistryObject> toJaxrList = beanMapper.toJaxr(context, registryBean);

			modifiedObjects.addAll(toJaxrList);
		}

		@Override
		public List<RegistryObject> getModifiedObjects()
		{
			return modifiedObjects;
		}
	}

}
