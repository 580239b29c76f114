/*
 * Adapts the registry's revision API to framework beans by converting in both directions. Outgoing
 * beans become RegistryObjects, mostly by looking up each key id through the connection's business
 * query manager. Returned RegistryObjects become RevisionBeans through the bean pool's object
 * model and its read method. Each JAXRException or RevisionException is rethrown wrapped in
 * CSAppFrameworkException, and the connection and pool fixed at construction are shared by all
 * calls.
 */
package com.zallador.synenia.appl.framework.persistence.revision.impl;

import com.synenia.registry.revision.RevisionException;
import com.synenia.registry.revision.RevisionManagerFactory;
import com.synenia.registry.revision.admin.RevisionAdministrator;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.RevisionBean;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.persistence.ManagedBeanPool;
import com.zallador.synenia.appl.framework.persistence.impl.BackedBeanInfo;
import com.zallador.synenia.appl.framework.persistence.revision.RevisionManager;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

public class RevisionManagerImpl implements RevisionManager {

	private final com.synenia.registry.revision.RevisionManager revisionManager;
	private final RevisionAdministrator revisionAdmin;
	private final ManagedBeanPool beanPool;
	private final Connection connection;

	/**
	 * Both registry helpers are obtained from the same connection, so a failure here surfaces as a
	 * CSAppFrameworkException and no instance is created.
	 */
	public RevisionManagerImpl(Connection connection, ManagedBeanPool beanPool)
			throws CSAppFrameworkException {
		this.beanPool = beanPool;
		this.connection = connection;
		try {
			revisionManager = RevisionManagerFactory.getInstance(connection);
			revisionAdmin = new RevisionAdministrator(connection);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}

	}

	public int deleteBeans(String checkpointName)
			throws CSAppFrameworkException {
		try {
			return revisionManager.deleteCheckpointLabels(checkpointName);
		} catch (RevisionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	public Collection<String> getCheckpointNames()
			throws CSAppFrameworkException {
		try {
			return revisionManager.getCheckpointLabels();
		} catch (RevisionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Converts the beans by key lookup, asks for the objects stored under the checkpoint for them,
	 * and maps the answer back to beans; an unknown type in the answer fails in toBeans.
	 */
	public <T extends RegistryBean> Collection<RevisionBean> getRevisionBeans(
			Collection<T> beans, String checkpointName)
			throws CSAppFrameworkException {
		try {
			Collection<RegistryObject> origRos = toRegistryObjects(beans);
			Collection<RegistryObject> resultRos = revisionManager.getCheckpointObjects(origRos, checkpointName);
			return toBeans(resultRos);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		} catch (RevisionException e) {
			throw new CSAppFrameworkException(e);
		}

	}

	public Collection<RevisionBean> getAllRevisionBeans(String checkpointName)
			throws CSAppFrameworkException {
		try {
			Collection<RegistryObject> ros = revisionManager
					.getCheckpointObjects(checkpointName);
			return toBeans(ros);
		} catch (RevisionException e) {
			throw new CSAppFrameworkException(e);
		}
	
	}

	/**
	 * Fetches the current registry object by the bean's key id and asks for all its stored
	 * revisions, each mapped to a RevisionBean.
	 */
	public Collection<RevisionBean> getRevisionBeans(RegistryBean bean)
			throws CSAppFrameworkException {
		try {
			RegistryObject ro = connection.getRegistryService().getBusinessQueryManager().getRegistryObject(bean.getKey().getId());
			Collection<RegistryObject> ros = revisionManager.getObjects(ro);
			return toBeans(ros);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		} catch (RevisionException e) {
			throw new CSAppFrameworkException(e);
		}

	}

	/**
	 * Unlike the other methods, this uses the RegistryObject each bean already carries rather than
	 * a fresh lookup by key, so every bean must come from the pool as a BackedBeanInfo.
	 */
	public <T extends RegistryBean> void restoreBeans(Collection<T> beans)
			throws CSAppFrameworkException {
		try {
			Collection<RegistryObject> ros = new ArrayList<RegistryObject>(
					beans.size());
			for (RegistryBean bean : beans) {
				// The check runs over the whole collection before restoreObjects is called, so one
				// unbacked bean aborts the call and nothing is restored; this exception is not a
				// RevisionException, so it passes the catch below.
				if (!(bean instanceof BackedBeanInfo)) {
					throw new CSAppFrameworkException(new I18NString("INMAFE0146").getMessage(beanPool.getPersistenceContext().getLocale()));
				}
				RegistryObject ro = ((BackedBeanInfo) bean).getRegistryObject();
				ros.add(ro);
			}

			revisionManager.restoreObjects(ros);
		} catch (RevisionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	public <T extends RegistryBean> void setCheckpoints(Collection<T> beans,
			String checkpointName) throws CSAppFrameworkException {
		try {
			Collection<RegistryObject> ros = toRegistryObjects(beans);
			revisionManager.setCheckpointLabel(ros, checkpointName);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		} catch (RevisionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Builds a list sized to the input and keeps its order; an empty input yields an empty list.
	 * Each object's bean type must be known to the model, otherwise the call fails naming the
	 * object, and the pool must return a RevisionBean for the mapped class or the cast fails.
	 */
	private Collection<RevisionBean> toBeans(Collection<RegistryObject> ros) throws CSAppFrameworkException {
		Collection<RevisionBean> result = new ArrayList<RevisionBean>(ros.size());
		for (RegistryObject ro : ros) {
			BeanType beanType = beanPool.getRegistryObjectModel().getBeanType(ro);
			if (beanType == null){
				throw new CSAppFrameworkException(new I18NString("INMAFE0150", new Object[]{ro}).getMessage(beanPool.getPersistenceContext().getLocale()));
			}
			RevisionBean bean = (RevisionBean) beanPool
					.read((Class<? extends RegistryBean>) beanType.getPersistentClass(), ro);
			result.add(bean);
		}
		return result;
	}

	/**
	 * Makes one registry lookup per bean, in iteration order; a duplicate bean is looked up and
	 * added again.
	 */
	private<T extends RegistryBean> Collection<RegistryObject> toRegistryObjects(Collection<T> beans) throws JAXRException {
		Collection<RegistryObject> ros = new ArrayList<RegistryObject>(beans.size());
		for (RegistryBean bean : beans) {
			RegistryObject ro = connection.getRegistryService().getBusinessQueryManager().getRegistryObject(bean.getKey().getId());
			ros.add(ro);
		}
		return ros;		
	}

	/**
	 * Delegates through a one-element set, so the result matches the collection form called with a
	 * single bean.
	 */
	public Collection<RevisionBean> getRevisionBeans(RegistryBean bean,
			String checkpointName) throws CSAppFrameworkException {
		return getRevisionBeans(Collections.singleton(bean), checkpointName);
	}

	public void disableRevisioning() throws CSAppFrameworkException {
		try {
			revisionAdmin.disable();
		} catch (RevisionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	public void enableRevisioning() throws CSAppFrameworkException {
		try {
			revisionAdmin.enable();
		} catch (RevisionException e) {
			throw new CSAppFrameworkException(e);
		}
	}

	/**
	 * Unlike enable and disable, this query declares no checked exception and passes the
	 * administrator's answer through unchanged.
	 */
	public boolean isRevisioningEnabled() {
		return revisionAdmin.isEnabled();
	}

	public void setCheckpoint(RegistryBean bean, String checkpointName) throws CSAppFrameworkException {
		setCheckpoints(Collections.singletonList(bean), checkpointName);
	}
	
	
}
