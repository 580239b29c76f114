package com.zallador.synenia.appl.framework.persistence.versioning;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.beans.standard.ExternalLink;

/**
 * Callbacks for the versioning process. A listener can exclude an object from propagation by
 * returning false from grantVersionedObject, or from purging by returning false from
 * grantPurgeObject. It is notified through objectVersioned and objectCopied, and it chooses the
 * VersionCopyMode for each external link.
 */
public interface VersionObjectListener {
	
	/**
	 * Use this method when you self not sure if you want to have this object copied or not 
	 * @param obj
	 * @return false if the object should be left out from the propagation process
	 * @throws CSAppFrameworkException
	 */
    public boolean grantVersionedObject(RegistryBean obj) throws CSAppFrameworkException;
    
    /**
     * If you are again not sure if you want to have other versions purged
     * @param obj
     * @return false if the object should not be purged
     * @throws CSAppFrameworkException
     */
    public boolean grantPurgeObject(RegistryBean obj) throws CSAppFrameworkException;
    
    
    /**
     * Call back after the object was versioned (this method is called right before the method returns)
     * @param obj
     * @throws CSAppFrameworkException
     */
    public void objectVersioned(RegistryBean obj) throws CSAppFrameworkException;
    
    /**
     * call back method if the version does not need a new version maybe it will be copied in the process
     * @param obj
     * @throws CSAppFrameworkException
     */
    public void objectCopied(RegistryBean obj) throws CSAppFrameworkException;
    
    /**
     * Specify what you want to do with this external Link - 
     * @param obj
     * @param link
     * @return VersionCopyMode
     * @throws CSAppFrameworkException
     */
    public VersionCopyMode handleExternalLink(RegistryBean obj, ExternalLink link) throws CSAppFrameworkException;

}
