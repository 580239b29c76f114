/*
 * Search scope over policy logs that describes the attributes a search can filter on.
 * getAttributes returns a fixed set: the common name and creationDate attributes plus seven string
 * attributes built by a ManageLogsGovernanceHelper tied to the session. getAttribute maps a schema
 * name through LogAttributeType to at most one of those attributes. Both methods catch
 * CLLException, log it and return whatever was gathered so far, so callers receive a list that may
 * be partial or empty rather than an exception.
 */
package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.impl.CommonAttributeImpl;
import com.zallador.synenia.api.csom.search.logs.LogAttributeType;
import com.zallador.synenia.api.logs.impl.ManageLogsGovernanceHelper;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * This class will provide abasic implementation for searching on SyneNia
 * logs.
 */
public class PolicyLogScope extends CSOSearchScopeImpl {

    private static final Logger LOGGER = Logger
            .getLogger(PolicyLogScope.class);

    /**
     * Read once at class load, so later changes to the log level are not reflected here.
     */
    private static final boolean IS_DEBUG = LOGGER.isDebugEnabled();

    /**
     * Created in the constructor from the same session given to the superclass.
     */
    private ManageLogsGovernanceHelper helper;

    /**
     * @param id
     * @param name
     * @param session
     * @param isExpandable
     * @throws CLLException
     */
    public PolicyLogScope(String id, String name, SyneNiaSession session,
            boolean isExpandable) throws CLLException {
        super(id, name, session, 0, isExpandable);
        this.helper = new ManageLogsGovernanceHelper(session);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.zallador.synenia.api.csom.search.impl.CSOSearchScopeImpl#getAttributes()
     */
    @Override
    public Collection<SyneNiaObjectAttribute> getAttributes() {
        if (IS_DEBUG) {
            LOGGER.debug("Setting the Attribute for PolicyLogScope-getAttribute");
        }
        // A fresh list on every call, so callers may modify it freely.
        Collection<SyneNiaObjectAttribute> attributeToRetunr = new ArrayList<SyneNiaObjectAttribute>();
         try {
            // Order is fixed: name first, then the seven helper-built attributes, with
            // creationDate last.
            attributeToRetunr.add(CommonAttributeImpl
            .getCommonAttribute("name"));

            // Each helper attribute passes the same label as both first and third argument, with
            // type "String" and false.
            attributeToRetunr.add(this.helper.getAsCSOAttribute(
                    "Policy Name", "String",
                    "Policy Name", false));
            attributeToRetunr.add(this.helper.getAsCSOAttribute(
                    "PolicyId", "String",
                    "PolicyId", false));
            attributeToRetunr.add(this.helper.getAsCSOAttribute(
                    "Object Name", "String",
                    "Object Name", false));
            attributeToRetunr.add(this.helper.getAsCSOAttribute(
                    "Object Type", "String",
                    "Object Type", false));
            attributeToRetunr.add(this.helper.getAsCSOAttribute(
                    "Event Type", "String",
                    "Event Type", false));
            attributeToRetunr.add(this.helper.getAsCSOAttribute(
                    "Execution Status", "String",
                    "Execution Status", false));
            attributeToRetunr.add(this.helper.getAsCSOAttribute(
                    "User", "String", "User",
                    false));
            attributeToRetunr.add(CommonAttributeImpl
            .getCommonAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}creationDate"));
           

        } catch (CLLException e) {
            // A failure skips every remaining add; for example, if the Object Name call throws,
            // the list holds only name, Policy Name and PolicyId.
            LOGGER.error(e.getMessage(), e);
        }

        return attributeToRetunr;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.zallador.synenia.api.csom.search.impl.CSOSearchScopeImpl#getAttribute(java
     * .lang.String)
     */
    @Override
    public Collection<SyneNiaObjectAttribute> getAttribute(String schemaName) {
        if(IS_DEBUG){
            LOGGER.debug("Setting the Attribute for PolicyLogScope-getAttribute");
        }
        // Schema names that LogAttributeType does not recognise give null, which is checked next.
        LogAttributeType conditionType = LogAttributeType.getPolicyLogAttribute(schemaName);
        
        Collection<SyneNiaObjectAttribute> attributeToRetunr = new ArrayList<SyneNiaObjectAttribute>();
        // An unrecognised schema name returns an empty list, not null.
        if (conditionType == null) {
            return attributeToRetunr;
        }
 
        try{
        switch(conditionType)
        {
            // Each case adds exactly one attribute, built the same way as in getAttributes.
            case POLICY_NAME:
                attributeToRetunr.add(this.helper.getAsCSOAttribute(
                        "Policy Name", "String",
                        "Policy Name", false));
                    break;
            case NAME:
                attributeToRetunr.add(
                        CommonAttributeImpl.getCommonAttribute("name"));
                break;
            case POLICY_ID:
                attributeToRetunr.add(this.helper.getAsCSOAttribute(
                        "PolicyId", "String",
                        "PolicyId", false));
                break;
            case OBJECT_NAME:
                attributeToRetunr.add(this.helper.getAsCSOAttribute(
                        "Object Name", "String",
                        "Object Name", false));
                break;
            // Both constants map to the same common creationDate attribute.
            case CREATION_DATE:
            case QNAME_COMMON_ATTRIBUTE_CREATION_DATE:
                attributeToRetunr.add(CommonAttributeImpl.getCommonAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}creationDate"));
                break;
            case USER:
                attributeToRetunr.add(this.helper.getAsCSOAttribute(
                        "User", "String", "User",
                        false));
                break;
            case EXECUTION_STATUS:
                attributeToRetunr.add(this.helper.getAsCSOAttribute(
                        "Execution Status", "String",
                        "Execution Status", false));
                break;
            case EVENT_TYPE:
                attributeToRetunr.add(this.helper.getAsCSOAttribute(
                        "Event Type", "String",
                        "Event Type", false));
                break;
            case OBJECT_TYPE:
                attributeToRetunr.add(this.helper.getAsCSOAttribute(
                        "Object Type", "String",
                        "Object Type", false));
                break;
           // Any other enum constant leaves the list empty.
           default:
            //do nothing..
        }
        }catch (CLLException e) {
            // Since each case adds only one item, a failure here always yields an empty list.
            LOGGER.error(e.getMessage(), e);
        }
        // The result holds zero or one attribute.
        return attributeToRetunr;
    }

}
