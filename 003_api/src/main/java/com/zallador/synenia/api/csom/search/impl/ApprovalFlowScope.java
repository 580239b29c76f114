/*
 * Search scope for request approval flows. getTypes resolves one registry type by its qualified
 * name on first call and caches it through setCSOTypes. getAttribute maps a schema name to search
 * attributes: names LogAttributeType does not recognise go to the superclass, approval fields are
 * built by the helper made from the session, and date and name conditions map to common registry
 * attributes.
 */
package com.zallador.synenia.api.csom.search.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.impl.CommonAttributeImpl;
import com.zallador.synenia.api.csom.search.logs.LogAttributeType;
import com.zallador.synenia.api.csom.type.SyneNiaObjectTypeManager;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.logs.impl.ManageLogsGovernanceHelper;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.apache.log4j.Logger;

/**
 * ApprovalFlowScope is a search scope within SyneNia for request approval flows.
 */

public class ApprovalFlowScope extends CSOSearchScopeImpl {

	private static final Logger LOGGER = Logger.getLogger(ApprovalFlowScope.class);
	/**
	 * Captured once when the class loads, so a later change of the log level does not affect the
	 * debug guards below.
	 */
	private static final boolean IS_DEBUG = LOGGER.isDebugEnabled();

	private ManageLogsGovernanceHelper helper;

	public ApprovalFlowScope(String id, String name, SyneNiaSession session, boolean isExpandable) throws CLLException {
		super(id, name, session, 0, isExpandable);
		// The helper is bound to this scope's session; getAttribute needs it to build the approval
		// string and object attributes.
		this.helper = new ManageLogsGovernanceHelper(session);

	}

	
	@Override
	public Collection<SyneNiaRegistryObjectType> getTypes() throws CLLException {
		if (IS_DEBUG) {
			LOGGER.debug("Approval Flow Scope types");
		}

		// A null m_csoTypes means the type has not been resolved yet; later calls return the
		// cached singleton list without another lookup.
		if (m_csoTypes == null) {
			SyneNiaObjectTypeManager objectTypeManager = session.getSyneNiaObjectTypeManager();
			SyneNiaRegistryObjectType approvalFlowType = (SyneNiaRegistryObjectType) objectTypeManager
					.getType("{http://namespaces.SyneNia.com/Schema}RequestApprovalFlow");
			setCSOTypes(Collections.singletonList(approvalFlowType));
		}

		return m_csoTypes;
	}

	@Override
	public Collection<SyneNiaObjectAttribute> getAttribute(String schemaName) {
		if (IS_DEBUG) {
			LOGGER.debug("Entering ApprovalFlowScope.getAttribute");
		}
		// Get the probable policy enum
		LogAttributeType conditionType = LogAttributeType.getPolicyLogAttribute(schemaName);
		// Schema names that are not policy log attributes are answered entirely by the superclass.
		if (conditionType == null) {
			return super.getAttribute(schemaName);
		}
		Collection<SyneNiaObjectAttribute> attributeToReturn = new ArrayList<SyneNiaObjectAttribute>();
		try {
			switch (conditionType) {
			// These five are string-typed, and the enum's type string serves as both the
			// attribute's domain and its name.
			case APPROVAL_STATUS:
			case APPROVAL_TYPE:
			case APPROVAL_REASON_FOR_REQUEST:
			case APPROVAL_FLOW_NAME:
			case APPROVAL_MODE:
				final String domain = conditionType.getType();
				attributeToReturn.add(helper.getAsCSOAttribute(domain,
						"string", conditionType.getType(),
						false));
				break;
			// Entity and requestor are typed as "SyneNia Object" rather than "string", so they
			// refer to registry objects.
			case APPROVAL_ENTITY:
			case APPROVAL_REQUESTOR:
				final String rofDomain = conditionType.getType();
				attributeToReturn.add(helper.getAsCSOAttribute(rofDomain,
						"SyneNia Object", conditionType.getType(),
						false));
				break;
			// All three date conditions, the submitted date included, resolve to the common
			// creationDate attribute.
			case CREATION_DATE:
			case QNAME_COMMON_ATTRIBUTE_CREATION_DATE:
			case APPROVAL_SUBMITTED_DATE:
				attributeToReturn.add(CommonAttributeImpl
						.getCommonAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}creationDate"));
				break;
			case QNAME_COMMON_ATTRIBUTE_MODIFIED_DATE:
				attributeToReturn.add(CommonAttributeImpl
						.getCommonAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}modifiedDate"));
				break;
			case NAME:
				attributeToReturn.add(CommonAttributeImpl
						.getCommonAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}name"));
				break;
			// Any other recognised value replaces the list with the superclass result.
			default:
				attributeToReturn = super.getAttribute(schemaName);
			}
		} catch (CLLException e) {
			// Each case adds at most one element, so a failure leaves the list empty, and that
			// empty list is returned.
			LOGGER.error(e.getMessage(), e);
		}
		return attributeToReturn;
	}

}
