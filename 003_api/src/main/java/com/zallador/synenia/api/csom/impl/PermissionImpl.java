package com.zallador.synenia.api.csom.impl;

import com.synenia.resourceaccess.managers.PermissionManager;
import com.synenia.resourceaccess.resources.SyneNiaPermission;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.Permission;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.PermissionAttribute;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

/**
 * 
 * Class Description: The class is used to construct a PermissionImpl object.
 *
 */


public class PermissionImpl extends SyneNiaRegistryObjectImpl implements Permission {


    /** Logger instance used for this class **/
    private static final Logger logger = Logger.getLogger(PermissionImpl.class);

    /** Permission Manager **/
    private PermissionManager permissionManager = null;

    /** Instance of SyneNiaPermission **/
    private SyneNiaPermission permissionRef = null;

    /**
     * Resource key for the label returned when the permission is system-wide; it is resolved in
     * the session owner's locale.
     */
    private static final String MSG_KEY_SYSTEM_WIDE = "INMCL_STR_SYSTEM_WIDE";

    /**
     * Resource key for the label returned when the permission is not system-wide.
     */
    private static final String MSG_KEY_ORGANIZATION = "INMCL_STR_ORGANIZATION_WIDE";


    /**
     * Constructor for PermissionImpl.
     * 
     * @param session - SyneNiaSession instance
     * @param ram
     * @param registryObject - Instance of RegistryObject
     * @throws CLLException The method throws CLLException if the underlying registry object is not of the correct type
     */

    public PermissionImpl(SyneNiaSession session,CSOMResourceAccessManager ram, RegistryObject registryObject
                            ) throws CLLException
    {
        super(session, registryObject);
        logger.debug("Contructing PermissionImpl");

        try
        {

            // Only registry objects of the permission object type are accepted. Any other type
            // fails with INMCLE0049 before the permission manager is consulted.
            if (!this.registryObject.getObjectType().getKey().getId().equals("uddi:278ab162-79c2-11dd-99c6-cf9a047657af"))
            {
                CLLMessage msg =
                    new CLLMessage("INMCLE0049", session.getOwnerLocale(),
                                   new Object[]
                                       { "PermissionImpl" });
                throw new CLLException(msg);
            }

            permissionManager = ram.getPermissionManager();
            permissionRef = permissionManager.getPermission(registryObject);

        }
        catch (JAXRException e)
        {
            // JAXR and security failures both surface as INMCLE0049, so callers see one error code
            // for a failed construction.
            throw CLLException.createCLLException("INMCLE0049", e,
                                                  new Object[] { "PermissionImpl" });
        }
        catch (SagGeneralSecurityException e)
        {
            throw CLLException.createCLLException("INMCLE0049", e,
                    new Object[] { "PermissionImpl" });
        }

      
    }

    /**
     * Constructor for PermissionImpl.
     * 
     * @param session - SyneNiaSession instance
     * @param ram
     * @param syneNiaPermission - SyneNia Permission Object
     * @throws CLLException The method throws CLLException if the registry object of the permission could not be retrieved
     */
   
    public PermissionImpl(SyneNiaSession session, CSOMResourceAccessManager ram,
                   SyneNiaPermission syneNiaPermission) throws CLLException
    {
    
        // No registry object exists yet. It is looked up by the permission's id below and assigned
        // afterwards.
        super(session, null);

        BusinessQueryManager businessQueryManager =
            ((SyneNiaSessionImpl) session).getBusinessQueryManager();

        try
        {
            RegistryObject permissionObject =
                businessQueryManager.getRegistryObject(syneNiaPermission.getId());
 
            this.registryObject = permissionObject;

            this.permissionManager = ram.getPermissionManager();
            this.permissionRef = syneNiaPermission;
           
        }
        catch (JAXRException e)
        {
            throw CLLException.createCLLException("INMCLE0049", e, new Object[] { "PermissionImpl" });
        }
        
    }

    @Override
    public SyneNiaPermission getSyneNiaPermission()
    {
        return this.permissionRef;
    }

    @Override
    public String getId() throws CLLException
    {
        // Falls back to the permission's own id when no registry object is set, so equals and
        // hashCode still have an id to work with.
        if(registryObject == null && permissionRef != null)
        {
           return permissionRef.getId();
        }
        return super.getId();
    }

    /**
     * Returns the system level of the permission 
     * @return systemLevel
     * @throws CLLException The method throws CLLException if the system level of the permission could not be retrieved
     */
    public boolean isSystemLevel() throws CLLException {

        // Without a permission reference the result is false rather than an error.
        boolean isSystemLevel = false;

        if(permissionRef != null)
        {
            try
            {
                isSystemLevel = permissionRef.isSystemLevel();
            }
            catch (SagGeneralSecurityException e)
            {
                // Both failure types are reported as INMCLE0050 for the "SystemLevel" property.
                throw CLLException.createCLLException("INMCLE0050",
                                                 e, new Object[] { "SystemLevel" });
            }
            catch (JAXRException e)
            {
                throw CLLException.createCLLException("INMCLE0050",
                                                e, new Object[] { "SystemLevel" });
            }
        }

        return isSystemLevel;
    }

    /**
     * Returns the internal flag  of the permission
     * @return True if the permission is internal else false
     * @throws CLLException The method throws CLLException if the internal flag of the permission could not be retrieved
     */
    public boolean isInternal() throws CLLException
    {
    
        // Without a permission reference the result is false.
        boolean isInternal = false;
    
        if(permissionRef != null)
        {
           isInternal = permissionRef.isInternal(); 
        }
        
        return isInternal;
    }

    /*
     * Permission attributes are resolved here; all other attributes are handled by the superclass.
     */
    @Override
    public Collection<Object> getAttributeValue(SyneNiaObjectAttribute attribute)
                    throws CLLException
    {
        Collection<Object> attributeValues = new ArrayList<Object>();

        // Permission attributes are resolved locally. For any other permission attribute than
        // systemLevel, the returned collection is empty.
        if (attribute instanceof PermissionAttribute)
        {
            this.addAttributeValue(attribute.getQName().toString(), attributeValues);
        }
        else
        {
            attributeValues = super.getAttributeValue(attribute);
        }

        return attributeValues;
    }

    /**
     * Adds the attribute value.
     * 
     * @param attrQName
     *            the attr q name
     * @param attributeValues
     * @throws CLLException
     */
    private void addAttributeValue(String attrQName, Collection<Object> attributeValues)
                    throws CLLException
    {

        // Exactly one localized label is added: system-wide or organization-wide, in the session
        // owner's locale.
        if ("{http://namespaces.SyneNia.com/Schema/jaxr}systemLevel".equals(attrQName))
        {
            if(isSystemLevel())
            {
            	
                I18NString i18NString = new I18NString(MSG_KEY_SYSTEM_WIDE);
                attributeValues.add(i18NString.getMessage(this.session.getOwnerLocale()));
            }
            else
            {
                I18NString i18NString = new I18NString(MSG_KEY_ORGANIZATION);
                attributeValues.add(i18NString.getMessage(this.session.getOwnerLocale()));
            }
        }
    }

    @Override
    public boolean equals(Object otherObj)
    {

        if (otherObj == null)
        {
            return false;
        }

        // Any Permission implementation can be equal to this one, not only PermissionImpl.
        if (!(otherObj instanceof Permission))
        {
            return false;
        }

        if (otherObj == this)
        {
            return true;
        }

        Permission perObj = (Permission) otherObj;
        try
        {
            // Ids are compared ignoring case. If either id cannot be read, the objects count as
            // unequal instead of the exception propagating.
            return this.getId().equalsIgnoreCase(perObj.getId());
        }
        catch (CLLException ex)
        {
            logger.error(getClass().getName() + " object couldn't get the getId()", ex);
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        int result = 17;
        try
        {
            // The hash is built from the id's characters with case folded, matching equals. If the
            // id cannot be read, the hash stays 17.
            String id = this.getId();
            for (int i = 0; i < id.length(); i++)
            {
                result = 31 * result + Character.toLowerCase(Character.toUpperCase(id.charAt(i)));
            }
        }
        catch (CLLException ex)
        {
            logger.error(getClass().getName() + " class ,hashCode implementattion error", ex);
           
        }
        return result;
    }

}
