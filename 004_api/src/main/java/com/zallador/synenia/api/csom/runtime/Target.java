/*
 * Describes a deployment target as a registry object that exposes its endpoint URL, type, user and
 * password credentials and sandbox; every accessor may throw CLLException instead of returning a
 * value.
 */
package com.zallador.synenia.api.csom.runtime;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Category;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;

import java.net.URL;

public interface Target
        extends SyneNiaRegistryObject {
           
    public URL getDeploymentEndPoint()
            throws CLLException;

    public String getTargetType()
            throws CLLException;
    
    public String getPassword()
            throws CLLException;
    
    public String getUser()
            throws CLLException;
    
    /**
     * The sandbox is returned as a Category, not a plain string like the target type.
     */
    public Category getTargetSandbox() throws CLLException;
    
    
}
