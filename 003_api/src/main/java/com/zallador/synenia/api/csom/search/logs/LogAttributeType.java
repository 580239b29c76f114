/*
 * Maps each log attribute label, plain or namespace-qualified in "{namespace}local" form, to a
 * constant; getPolicyLogAttribute scans all constants by label and returns null when none matches,
 * which the log item classes turn into an empty value list.
 */
package com.zallador.synenia.api.csom.search.logs;

/**
 * 
 * An enum for Logs attribute.
 *
 */

public enum LogAttributeType {

	OBJECT_TYPE("Object Type"), EVENT_TYPE("Event Type"), EXECUTION_STATUS(
			"Execution Status"), CREATION_DATE("Creation Date"), OBJECT_NAME("Object Name"), POLICY_ID(
					"PolicyId"), NAME("name"), POLICY_NAME("Policy Name"), 
					QNAME_COMMON_ATTRIBUTE_CREATION_DATE("{http://namespaces.SyneNia.com/Schema/jaxr}creationDate"), 
					QNAME_COMMON_ATTRIBUTE_MODIFIED_DATE("{http://namespaces.SyneNia.com/Schema/jaxr}modifiedDate"), 
					QNAME_COMMON_ATTRIBUTE_NAME("{http://namespaces.SyneNia.com/Schema/jaxr}name"),
					USER("User"),
					ACTION("Action"),
					TARGET_TYPE("Target Type"), 
					TARGET_NAME("Target Name"),
					APPROVAL_FLOW_NAME("Approval Flow Name"), 
					APPROVAL_REQUESTOR("Requestor"), 
					APPROVAL_SUBMITTED_DATE("Submitted Date"),
					/**
					 * Labels must stay distinct, since lookup returns the first constant in
					 * declaration order whose label matches.
					 */
					APPROVAL_STATUS("Status"), 
					APPROVAL_TYPE("Approval Type"),
					APPROVAL_ENTITY("Approval Entity"), 
					APPROVAL_REASON_FOR_REQUEST("Reason for Request"),
					APPROVAL_MODE("Approval Mode");

	String type;

	private LogAttributeType(String type) {

		this.type = type;

	}

	public String getType() {
		return type;
	}

	public static LogAttributeType getPolicyLogAttribute(String qType) {
		for (LogAttributeType conditionType : LogAttributeType.values()) {
			// The comparison is exact and case-sensitive, so "Name" finds nothing while "name"
			// finds NAME; a null argument matches no constant.
			if (conditionType.getType().equals(qType)) {
				return conditionType;
			}
		}

		return null;
	}

}
