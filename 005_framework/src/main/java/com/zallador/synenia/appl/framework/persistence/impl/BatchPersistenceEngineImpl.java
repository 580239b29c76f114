/*
 * Persists a batch of registry beans with one registry call per operation instead of one per bean.
 * Create, update and create-or-update map every bean to JAXR registry objects through its class's
 * mapper, fire a pre-event per bean, save all the objects at once, then fire a post-event per
 * bean. Delete looks up each bean's registry object, fires pre-delete events, deletes all keys at
 * once, then fires post-delete events. In MAP_ONLY mode the registry write is skipped but all
 * events still fire.
 */
package com.zallador.synenia.appl.framework.persistence.impl;

import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.persistence.BatchPersistenceEngine;
import com.zallador.synenia.appl.framework.persistence.PersistenceContext;
import com.zallador.synenia.appl.framework.persistence.PersistenceMode;
import com.zallador.synenia.appl.framework.persistence.mapper.BeanMapper;
import com.zallador.synenia.appl.framework.persistence.mapper.MappingException;
import com.zallador.synenia.appl.framework.utils.BeanUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

/**
 * This is simple persistence engine that works in a batch. The idea is that
 * when there are some objects (delete, create, update) needed to be performed
 * they can be all created in a list and then saved/deleted in the one operation
 */
public class BatchPersistenceEngineImpl implements BatchPersistenceEngine {
	private static final Logger logger = Logger
			.getLogger(BatchPersistenceEngineImpl.class);

	public void delete(PersistenceContext context, Collection<RegistryBean> beans) throws MappingException, JAXRException {

		// Every key is gathered first so the registry receives a single delete call for the whole
		// batch. An empty collection still reaches deleteObjects with an empty key list.
		Collection<String> keys = new ArrayList<String>(beans.size());
		for (RegistryBean registryBean : beans) {
			keys.add( registryBean.getKey().getId() );
		}
		// Registry objects are fetched before deleteObjects runs, and their positions follow the
		// iteration order of beans. The post-delete loop reads them back by index, so beans must
		// iterate in the same order on both passes.
		ArrayList<RegistryObject> deletedRos = new ArrayList<RegistryObject>(beans.size());
		for (RegistryBean bean : beans) {
			RegistryObject ro = context.getRegistryAccessor().getRegistryObject( bean.getKey());
			deletedRos.add(ro);
			context.firePreObjectDeleted(new PersistenceEventImpl(bean, Collections.singletonList(ro), context));
		}

		deleteObjects(context, keys);
		int i = 0;
		for (RegistryBean bean : beans){
			// Post-delete listeners get the object that was looked up for the pre-delete event.
			RegistryObject ro = deletedRos.get(i++);
			context.fireObjectDeleted(new PersistenceEventImpl(bean, Collections.singletonList(ro), context));
		}
	}

	public void update(PersistenceContext context, Collection<RegistryBean> beans) throws MappingException, JAXRException {
		logger.debug("Updating a collection of beans with number " + beans.size());
		// Beans are HashMap keys, so two equal beans share one entry holding the later mapping.
		// rosAll still gets both sets of objects, so they are saved twice.
		Map<RegistryBean,Collection<RegistryObject>> map = new HashMap<RegistryBean, Collection<RegistryObject>>();
		Collection<RegistryObject> rosAll = new ArrayList<RegistryObject>();
		for (RegistryBean bean : beans) {
			BeanMapper mapper = context.getMapper(bean.getClass());
			Collection<RegistryObject> ros = mapper.toJaxr(context, bean);
			map.put(bean, ros);
			rosAll.addAll(ros);
		}
		// Pre-events start only after every bean has mapped, so a MappingException from any mapper
		// stops the batch before any listener or save runs.
		for (RegistryBean bean : beans){
			context.firePreObjectUpdated(new PersistenceEventImpl(bean, map.get(bean), context));
		}

		// This one call saves the objects of every bean. If it throws, no post-update events fire,
		// although the pre-update events already have.
		saveObjects(context, rosAll);
		for (RegistryBean bean : beans){
			context.fireObjectUpdated(new PersistenceEventImpl(bean, map.get(bean), context));
		}
	}

	protected void saveObjects(PersistenceContext context, Collection<RegistryObject> ros) throws JAXRException {
		PersistenceMode currentPersistenceMode = context.getConfiguration().getPersistenceMode();
		// The constant is compared against the configured mode, so a null mode does not throw and
		// still saves. An empty collection is still passed to the life-cycle manager.
		if (!PersistenceMode.MAP_ONLY.equals(currentPersistenceMode)){
			context.getBusinessLifeCycleManager().saveObjects(ros);
		}
	}

	protected void deleteObjects(PersistenceContext context, Collection<String> keys) throws JAXRException {
		PersistenceMode currentPersistenceMode = context.getConfiguration().getPersistenceMode();
		// Same rule as saveObjects: only MAP_ONLY suppresses the registry call.
		if (!PersistenceMode.MAP_ONLY.equals(currentPersistenceMode)){
			context.getRegistryAccessor().deleteObjects(keys);
		}
	}

	/**
	 * Same flow as update: map all, pre-events, one save, post-events. Only the fired event kind
	 * differs.
	 */
	public void create(PersistenceContext context, Collection<RegistryBean> beans) throws MappingException, JAXRException {
		logger.debug("Creating a collection of beans with amount " + beans.size());
		Map<RegistryBean,Collection<RegistryObject>> map = new HashMap<RegistryBean, Collection<RegistryObject>>();
		Collection<RegistryObject> rosAll = new ArrayList<RegistryObject>();
		for (RegistryBean bean : beans) {
			BeanMapper mapper = context.getMapper(bean.getClass());
			Collection<RegistryObject> ros = mapper.toJaxr(context, bean);
			map.put(bean, ros);
			rosAll.addAll(ros);
		}
		for (RegistryBean bean : beans){
			context.firePreObjectCreated(new PersistenceEventImpl(bean, map.get(bean), context));
		}

		saveObjects(context, rosAll);
		for (RegistryBean bean : beans){
			context.fireObjectCreated(new PersistenceEventImpl(bean, map.get(bean), context));
		}
	}

	public void createOrUpdate(PersistenceContext context, Collection<RegistryBean> beans) throws MappingException, JAXRException {
		logger.debug("Updating a collection of beans with number " + beans.size());
		Map<RegistryBean, Collection<RegistryObject>> registryObjectsMap = new HashMap<RegistryBean, Collection<RegistryObject>>();
		Collection<RegistryObject> rosAll = new ArrayList<RegistryObject>();
		for (RegistryBean bean : beans) {
			BeanMapper mapper = context.getMapper(bean.getClass());
			Collection<RegistryObject> ros = mapper.toJaxr(context, bean);
			registryObjectsMap.put(bean, ros);
			rosAll.addAll(ros);
		}
		for (RegistryBean bean : beans){
			// Each bean is routed to created or updated events by its own created flag, so one
			// batch may mix both kinds.
			if (BeanUtils.isBeanCreated(bean)){
				context.firePreObjectCreated(new PersistenceEventImpl(bean, registryObjectsMap.get(bean), context));
			}
			else{
				context.firePreObjectUpdated(new PersistenceEventImpl(bean, registryObjectsMap.get
						(bean), context));
			}

		}

		saveObjects(context, rosAll);
		for (RegistryBean bean : beans){
			// The created flag is checked again rather than remembered from the pre-event loop. So
			// the post-event kind follows the flag as it stands after saving and after the
			// pre-listeners have run.
			if (BeanUtils.isBeanCreated(bean)) {
				context.fireObjectCreated(new PersistenceEventImpl(bean, registryObjectsMap.get(bean), context));
			}
			else {
				context.fireObjectUpdated(new PersistenceEventImpl(bean, registryObjectsMap.get(bean), context));
			}
		}
	}
}
