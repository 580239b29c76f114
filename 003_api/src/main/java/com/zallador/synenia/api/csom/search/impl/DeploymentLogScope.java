/*
 * Describes the searchable attributes of deployment log entries for a search scope built on
 * CSOSearchScopeImpl. The constructor creates a ManageLogsGovernanceHelper from the session. Both
 * attribute methods use that helper to build the five log-specific String attributes (Execution
 * Status, Object Type, Action, Target Type, Target Name), alongside two common attributes for name
 * and creation date. getAttributes returns all seven, while getAttribute resolves one schema name
 * through LogAttributeType and returns a list holding at most that one attribute. Lookup failures
 * are logged rather than thrown, so callers always receive a list, which may be empty or partial.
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
 * This class represents DeploymentLogScope which includes the included categories, the
 * type of SyneNia Objects and excluded categories necessary for searching.
 * 
 * @see CSOSearchScope
 */
public class DeploymentLogScope extends CSOSearchScopeImpl {

    private static final Logger LOGGER = Logger.getLogger(DeploymentLogScope.class);

    /**
     * Read once when the class loads, so raising the log level later does not switch on the
     * guarded debug messages in this class.
     */
    private static final boolean IS_DEBUG = LOGGER.isDebugEnabled();

    /**
     * Built from the constructor's session; every call to either attribute method asks it afresh
     * for the log-specific attributes, with nothing cached.
     */
    private ManageLogsGovernanceHelper helper;

    /**
     * Creates the DeploymentLogScope with scope id, scope name, session and isExpandable flag.
     * 
     * @param id The ID of the scope.
     * @param name The name of the scope.
     * @param session The user's SyneNia session.
     * @param isExpandable Specifies whether the search scope is expandable.
     * @throws CLLException If the scope cannot be created.
     */
    public DeploymentLogScope(String id, String name, SyneNiaSession session,
            boolean isExpandable) throws CLLException {
        // The fourth base-class argument is fixed at 0 here rather than taken from the caller.
        super(id, name, session, 0, isExpandable);
        this.helper = new ManageLogsGovernanceHelper(session);

    }

    @Override
    public Collection<SyneNiaObjectAttribute> getAttributes() {
        if (IS_DEBUG) {
            LOGGER.debug("Setting the Attribute for DeploymentLogScope-getAttribute");
        }
        // A new list is built on every call, filled in a fixed order from name first to Target
        // Name last.
        Collection<SyneNiaObjectAttribute> attributeToReturn = new ArrayList<SyneNiaObjectAttribute>();
        try {
            attributeToReturn.add(CommonAttributeImpl
                    .getCommonAttribute("name"));
            attributeToReturn
                    .add(CommonAttributeImpl
                            .getCommonAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}creationDate"));
            // Each helper call passes the same text as first and third argument, "String" as the
            // second and false as the last.
            attributeToReturn.add(helper.getAsCSOAttribute(
                    "Execution Status", "String",
                    "Execution Status", false));
            attributeToReturn.add(helper.getAsCSOAttribute(
                    "Object Type", "String", "Object Type",
                    false));
            attributeToReturn.add(helper.getAsCSOAttribute(
                    "Action", "String", "Action", false));
            attributeToReturn.add(helper.getAsCSOAttribute(
                    "Target Type", "String", "Target Type",
                    false));
            attributeToReturn.add(helper.getAsCSOAttribute(
                    "Target Name", "String", "Target Name",
                    false));
        } catch (CLLException e) {
            // The exception skips the remaining additions, so the list keeps only what was added
            // before it; for example, if the Execution Status lookup throws, only name and
            // creation date are returned.
            LOGGER.error(e.getMessage(), e);
        }
        return attributeToReturn;
    }

    @Override
    public Collection<SyneNiaObjectAttribute> getAttribute(String schemaName) {
        if (IS_DEBUG) {
            LOGGER.debug("Setting the Attribute for PolicyLogScope-getAttribute");
        }
        // An unrecognised schema name gives null here, which is answered below with an empty list.
        LogAttributeType conditionType = LogAttributeType.getPolicyLogAttribute(schemaName);
        Collection<SyneNiaObjectAttribute> attributeToReturn = new ArrayList<SyneNiaObjectAttribute>();
        if (conditionType == null) {
            return attributeToReturn;
        }
        try {
            switch (conditionType) {
            case NAME:
                attributeToReturn.add(CommonAttributeImpl
                        .getCommonAttribute("name"));
                break;
            // Both creation-date variants resolve to the same common creationDate attribute.
            case CREATION_DATE:
            case QNAME_COMMON_ATTRIBUTE_CREATION_DATE:
                attributeToReturn
                        .add(CommonAttributeImpl
                                .getCommonAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}creationDate"));
                break;
            case EXECUTION_STATUS:
                attributeToReturn.add(helper
                        .getAsCSOAttribute("Execution Status", "String",
                                "Execution Status", false));
                break;
            case OBJECT_TYPE:
                attributeToReturn.add(helper.getAsCSOAttribute(
                        "Object Type", "String", "Object Type",
                        false));
                break;
            case ACTION:
                attributeToReturn.add(helper.getAsCSOAttribute(
                        "Action", "String", "Action", false));
                break;
            case TARGET_TYPE:
                attributeToReturn.add(helper.getAsCSOAttribute(
                        "Target Type", "String", "Target Type",
                        false));
                break;
            case TARGET_NAME:
                attributeToReturn.add(helper.getAsCSOAttribute(
                        "Target Name", "String", "Target Name",
                        false));
                break;
            // Any other LogAttributeType value leaves the list empty.
            default:
                break;
            }
        } catch (CLLException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return attributeToReturn;
    }

}
