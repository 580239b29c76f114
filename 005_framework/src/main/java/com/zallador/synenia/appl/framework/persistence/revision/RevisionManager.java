/*
 * Declares the revision operations the framework offers over registry beans: switching revisioning
 * on and off, listing the stored revisions of a bean, restoring beans, and labelling beans with
 * named checkpoints that can later be listed, queried or deleted. RevisionManagerImpl backs it
 * with the registry's own revision manager and administrator.
 */
package com.zallador.synenia.appl.framework.persistence.revision;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.RevisionBean;

import java.util.Collection;

public interface RevisionManager {

	boolean isRevisioningEnabled();
	
	void enableRevisioning() throws CSAppFrameworkException;
	
	void disableRevisioning() throws CSAppFrameworkException;
	
	Collection<RevisionBean> getRevisionBeans(RegistryBean bean) throws CSAppFrameworkException;
	
	<T extends RegistryBean> void restoreBeans(Collection<T> beans) throws CSAppFrameworkException;
	
	<T extends RegistryBean> void setCheckpoints(Collection<T> beans, String checkpointName) throws CSAppFrameworkException;

	void setCheckpoint(RegistryBean bean, String checkpointName) throws CSAppFrameworkException;
	
	<T extends RegistryBean> Collection<RevisionBean> getRevisionBeans(Collection<T> beans, String checkpointName) throws CSAppFrameworkException;
	
	Collection<RevisionBean> getRevisionBeans(RegistryBean bean, String checkpointName) throws CSAppFrameworkException;
	
	Collection<RevisionBean> getAllRevisionBeans(String checkpointName) throws CSAppFrameworkException;

	Collection<String> getCheckpointNames() throws CSAppFrameworkException;
	
	/**
	 * Removes the given checkpoint label; the implementation returns the count reported by the
	 * registry's label deletion.
	 */
	int deleteBeans(String checkpointName) throws CSAppFrameworkException;

}
