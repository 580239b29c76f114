package com.zallador.synenia.api.csom.search.logs;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.impl.SyneNiaObjectImpl;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.logs.impl.ManageLogsGovernanceHelper;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.policy.log.PolicyLog;
import com.zallador.synenia.policy.log.RegistryObjectInfo;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.namespace.QName;

/**
 * Object implementation of policy logs.
 */

public class PolicyLogItem extends SyneNiaObjectImpl {

	/** Object for Logs. **/
	private PolicyLog resultNode;

	/** Logs management helper object. **/
	private ManageLogsGovernanceHelper helper;

	/**
	 * Constructor for PolicyLogItem.
	 * 
	 * @param session
	 *            {@link SyneNiaSession}
	 * @param result
	 *            {@link PolicyLog}
	 */
	public PolicyLogItem(SyneNiaSession session, PolicyLog result) {
		// The session is not kept. Only the helper holds it for name and date lookups.
		this.resultNode = result;
		this.helper = new ManageLogsGovernanceHelper(session);
	}

	/**
	 * Get the log's identifier.
	 * 
	 * @return logid A string representing the identifier for the Logs.
	 */
	@Override
	public String getId() throws CLLException {

		// The log's identifier is its session id.
		return this.resultNode.getSessionId();
	}

	public String getName() throws CLLException {
		return getPolicyName();
	}

	/**
	 * The name comes from the object the policy was applied to, not from the policy.
	 */
	private String getPolicyName() throws CLLException {
		RegistryObjectInfo appliedObjectInfo = resultNode.getAppliedObject();
		return this.helper.getRegistryObjectName(appliedObjectInfo.getId());
	}

	@Override
	public SyneNiaObjectType getType() throws CLLException {

		return null;
	}

	/**
	 * To get the value of the attribute.
	 * 
	 * @return {@link Collection<Object>}
	 */
	@Override
	public Collection<Object> getAttributeValue(String name)
			throws CLLException {
		Collection<Object> values = new ArrayList<Object>();

		LogAttributeType conditionType =
				LogAttributeType.getPolicyLogAttribute(name);

		if (conditionType == null) {
			return values;
		}

		switch (conditionType) {

		// These three cases resolve the policy's registry name. getName() returns the applied
		// object's name instead, so the two can differ.
		case POLICY_NAME:

		case NAME:

		case QNAME_COMMON_ATTRIBUTE_NAME:

			values.add(this.helper.getRegistryObjectName(resultNode
					.getPolicyId()));

			break;
		case POLICY_ID:

			values.add(resultNode.getPolicyId());
			break;
		case OBJECT_NAME:
			// Same value as getName(): the applied object's registry name.
			values.add(getPolicyName());
			break;
		case CREATION_DATE:

		case QNAME_COMMON_ATTRIBUTE_CREATION_DATE:
			// The execution date serves as the creation date, formatted as a string by the helper.
			values.add(helper.getDateAsString(resultNode.getExecutionDate()));
			break;

		case USER:
			
			// The user id is resolved to a registry object name.
			values.add(helper.getRegistryObjectName(resultNode.getUserId()));
			break;
		case EXECUTION_STATUS:
			values.add(resultNode.getExecutionStatus());
			break;

		case EVENT_TYPE:
			values.add(resultNode.getEventType());
			break;
		case OBJECT_TYPE:
			values.add(resultNode.getAppliedObjectType());
			break;
		// ACTION, the target and approval attributes, and the modified date give an empty
		// collection.
		default:
			break;
		}

		return values;
	}

	/**
	 * To set the attribute value of logs object.
	 * 
	 * @param name
	 *            - The name of the LogsAttribute.
	 * @param values
	 *            - The attribute's value to be set.
	 */
	@Override
	public void setAttributeValue(String name, Collection<Object> values)
			throws CLLException {

	}

	/**
	 * To get the attribute value of logs object.
	 * 
	 * @param name
	 *            - The name of the LogsAttribute.
	 * @return null
	 */
	@Override
	public Collection<Object> getAttributeValue(QName name)
			throws CLLException {

		// Returns null rather than an empty collection, so callers must check for it.
		return null;
	}

	/**
	 * To set the attribute value of logs object.
	 * 
	 * @param name
	 *            - The name of the LogsAttribute.
	 * @param values
	 *            - The attribute's value to be set.
	 */
	@Override
	public void setAttributeValue(QName name, Collection<Object> values)
			throws CLLException {

	}

	/**
	 * To get the attribute value of logs object.
	 * 
	 * @param attribute
	 *            {@link SyneNiaObjectAttribute} - The Logs's
	 *            attribute to be checked.
	 * @return {@link Collection<Object>}
	 */
	@Override
	public Collection<Object> getAttributeValue(
			SyneNiaObjectAttribute attribute) throws CLLException {

		// Delegates by name, so the attribute's name must equal one of the LogAttributeType
		// strings.
		return getAttributeValue(attribute.getName());
	}

	/**
	 * To set the attribute value of logs object.
	 * 
	 * @param attribute
	 *            {@link SyneNiaObjectAttribute} - The Logs's
	 *            attribute to be checked.
	 * @param values
	 *            - {@link Collection<Object>}the attribute's value to be
	 *            set.
	 */
	@Override
	public void setAttributeValue(SyneNiaObjectAttribute attribute,
			Collection<Object> values) throws CLLException {

	}

	/**
	 * To save the Logs object.
	 */
	@Override
	public void save() throws CLLException {

	}

	/**
	 * To delete the Logs object.
	 */
	@Override
	public void delete() throws CLLException {

	}

	/**
	 * To check whether it is a read only object.
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isReadOnly() {
		return true;
	}

	/**
	 * To check whether the attribute is modified or not.
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isModified() throws CLLException {
		return false;
	}
}
