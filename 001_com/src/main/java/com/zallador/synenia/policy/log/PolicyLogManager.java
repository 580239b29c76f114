package com.zallador.synenia.policy.log;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.synenia.jaxr.SyneNiaRegistryService;
import com.zallador.synenia.policy.PolicyException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.activation.DataHandler;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ExtrinsicObject;

import org.apache.xmlbeans.XmlException;

/**
 * Finds and reads the policy logs kept in the registry. The registry keeps each policy log as an
 * extrinsic object classified with the object type concept "PolicyLog", whose repository item is
 * the log's PolicyLogDocument XML. Logs are returned in the order they were saved.
 */
public class PolicyLogManager {

	/** Value of the object type concept that classifies the policy logs. */
	static final String POLICY_LOG_TYPE = "PolicyLog";

	private final Connection connection;

	public PolicyLogManager(Connection connection) {
		this.connection = connection;
	}

	public static PolicyLogManager newInstance(Connection connection) {
		return new PolicyLogManager(connection);
	}

	/** The logs that meet every criterion set on the query object. */
	public List<PolicyLog> findPolicyLogs(PolicyLogQueryObject queryObject) throws JAXRException, PolicyException {
		List<PolicyLog> found = new ArrayList<PolicyLog>();
		for (PolicyLogDocument document : readPolicyLogs()) {
			if (queryObject.matches(document.getPolicyLog())) {
				found.add(document.getPolicyLog());
			}
		}
		return found;
	}

	/** The logs of runs in this execution status (any case) that hold the context info key with the value. */
	public List<PolicyLog> findPolicyLogs(String executionStatus, String contextKey, String contextValue)
			throws JAXRException, PolicyException {
		List<PolicyLog> found = new ArrayList<PolicyLog>();
		for (PolicyLogDocument document : readPolicyLogs()) {
			PolicyLog log = document.getPolicyLog();
			if (executionStatus.equalsIgnoreCase(log.getExecutionStatus()) && log.getContextInfos() != null) {
				for (ContextInfo info : log.getContextInfos().getContextInfoArray()) {
					if (contextKey.equals(info.getKey()) && contextValue.equals(info.getValue())) {
						found.add(log);
						break;
					}
				}
			}
		}
		return found;
	}

	/** The log of the policy's run in the session; a run without a log is refused. */
	public PolicyLogDocument getPolicyLog(String sessionId, String policyId) throws JAXRException, PolicyException {
		for (PolicyLogDocument document : readPolicyLogs()) {
			if (sessionId.equals(document.getPolicyLog().getSessionId())
					&& policyId.equals(document.getPolicyLog().getPolicyId())) {
				return document;
			}
		}
		throw new PolicyException("No policy log of the policy " + policyId + " in the session " + sessionId);
	}

	/** The policy logs the registry holds, read from their repository items. */
	private List<PolicyLogDocument> readPolicyLogs() throws JAXRException, PolicyException {
		SyneNiaRegistryService service = (SyneNiaRegistryService) connection.getRegistryService();
		SyneNiaBusinessQuery query = service.getBusinessQueryManager().createSyneNiaBusinessQuery("ExtrinsicObject", null);
		query.addComparison("cs:classifications/cs:classification/cs:concept",
				service.getObjectTypeConcept(POLICY_LOG_TYPE).getKey().getId());
		List<PolicyLogDocument> documents = new ArrayList<PolicyLogDocument>();
		for (Object ro : query.execute().getCollection()) {
			ExtrinsicObject logObject = (ExtrinsicObject) ro;
			DataHandler content = logObject.getRepositoryItem();
			if (content == null) {
				throw new PolicyException("The policy log " + logObject.getKey().getId() + " has no content");
			}
			try (InputStream in = content.getInputStream()) {
				documents.add(PolicyLogDocument.Factory.parse(in));
			} catch (XmlException | IOException e) {
				throw new PolicyException("The policy log " + logObject.getKey().getId() + " cannot be read", e);
			}
		}
		return documents;
	}
}
