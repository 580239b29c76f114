package com.zallador.synenia.api.csom;

import com.synenia.resourceaccess.resources.SyneNiaPermission;
import com.zallador.synenia.api.common.exception.CLLException;

/**
 * The Permission interface represents the SyneNia Permission details applied to SyneNia Objects.
 * <p>
 * This Object represents the Permission details of a SyneNia Object and Permission applied for a target Object
 * <br>
 * Permission Object contains details of the User Name of target object and permissions to be set/reset on
 * the Services
 */
public interface Permission extends SyneNiaRegistryObject {

    /**
     * Returns a boolean indicating whether given permission is at system level or object level
     * @throws CLLException is thrown in case of non-availability of SyneNia Connection.
     */
    public boolean isSystemLevel() throws CLLException;

    /**
     * returns a raw SyneNia permission associated to the permission object
     * @return SyneNia Permission in its native form
     * @throws CLLException is thrown in case of non-availability of SyneNia Connection.
     */
    public SyneNiaPermission getSyneNiaPermission() throws CLLException;
    
    /**
     * Returns whether the permission is internal or not
     * @return true if internal permission else false.
     * @throws CLLException
     *            Exception which is thrown in case of non-availability of SyneNia Connection.
     */
    public boolean isInternal() throws CLLException;  
}
