package com.zallador.synenia.api.csom.search.logs;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.Gateway;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.impl.SyneNiaObjectImpl;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.logs.impl.ManageLogsGovernanceHelper;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.soalink.deploymentactivity.DeploymentActivityDocument;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.namespace.QName;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

/**
 * Object implementation of deployment logs.
 */

public class DeploymentLogItem extends SyneNiaObjectImpl {

	/** Object for DeploymentActivityDocument.DeploymentActivity. **/
	private DeploymentActivityDocument.DeploymentActivity resultNode;

	/** Logs management helper object. **/
	private ManageLogsGovernanceHelper helper;

	/** Session object. **/
	private SyneNiaSession session;

	/**
	 * Constructor for DeploymentLogItem.
	 * 
	 * @param session
	 *            {@link SyneNiaSession}
	 * @param result
	 *            {@link DeploymentActivityDocument.DeploymentActivity}
	 */
	public DeploymentLogItem(SyneNiaSession session, DeploymentActivityDocument.DeploymentActivity result) {
		this.session = session;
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

		// The log's identifier is the deployment activity id.
		return this.resultNode.getActivityId();
	}

	public String getName() throws CLLException {
		return this.resultNode.getObjectName();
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

		// The lookup matches the enum's display string, such as "Object Name" or the namespaced
		// name form, not the constant's name.
		LogAttributeType conditionType =
				LogAttributeType.getPolicyLogAttribute(name);
		if (conditionType == null) {
			return values;
		}

		// Only TARGET_NAME uses this manager, but it is obtained on every call.
		BusinessQueryManager bqm =
				((SyneNiaSessionImpl) session).getBusinessQueryManager();

		try {
			switch (conditionType) {

			case EXECUTION_STATUS:
				values.add(this.resultNode.getStatus());
				break;

			// The creation date and its namespaced form share one case through fall-through.
			case CREATION_DATE:

			case QNAME_COMMON_ATTRIBUTE_CREATION_DATE:
				values.add(helper.getDateAsString(this.resultNode.getDate()));
				break;

			// NAME, the namespaced name and OBJECT_NAME all resolve to the deployed object's name.
			case NAME:

			case QNAME_COMMON_ATTRIBUTE_NAME:
			case OBJECT_NAME:

				values.add(this.resultNode.getObjectName());
				break;
				
			case OBJECT_TYPE:
				
				// A non-empty virtual type concept overrides the object type concept for the
				// displayed type name.
				String conceptId = resultNode.getObjectTypeConceptId();
				if(RegistryUtil.isNotEmpty(resultNode.getVirtualTypeConceptId()))
					conceptId = resultNode.getVirtualTypeConceptId();
				
				values.add(helper.getConceptName(conceptId));

				break;
				
			case ACTION:
				
				values.add(this.resultNode.getAction());
				break;
				
			case TARGET_NAME:
				// TARGET_NAME can add up to two values: the registry object's name first, then the
				// gateway's name. If neither resolves, the collection is empty.
				SyneNiaObject gatewayObject =
				session.getSyneNiaObjectManager()
						.getGateway(this.resultNode.getTargetId());
				
				RegistryObject registryObject = bqm.getRegistryObject(this.resultNode.getTargetId());
				// A target id with no registry object adds nothing here.
				if(registryObject!=null)
					values.add(registryObject.getName().getValue());
				if(gatewayObject instanceof Gateway){
					values.add(((Gateway)gatewayObject).getName());
				}
				
				break;
				
			case TARGET_TYPE:
				SyneNiaObject gatewayTypeObject =
				session.getSyneNiaObjectManager()
						.getGateway(this.resultNode.getTargetId());
				// A type name is added only when the target resolves to a Gateway.
				if(gatewayTypeObject instanceof Gateway){
					values.add(((Gateway)gatewayTypeObject).getType().getName());
				}
				
				break;
				

			// Attributes with no case here, such as EVENT_TYPE, USER or the approval attributes,
			// give an empty collection.
			default:
				break;
			}
		} catch (JAXRException e) {
			// After a lookup failure, the values gathered before it are still returned.
			e.printStackTrace();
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
