package com.zallador.synenia.policy.log;

import com.zallador.synenia.policy.api.IPolicyStatus;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

/**
 * The criteria of a policy log search (PolicyLogManager.findPolicyLogs). A log is found when it
 * meets every criterion that is set; a criterion left unset does not restrict the search.
 */
public class PolicyLogQueryObject {

	private List<String> orgIds;

	private String userId;

	private String filterExpression;

	private String eventTypeId;

	private IPolicyStatus logStatus;

	private Concept appliedObjectType;

	private Date fromDate;

	private Date toDate;

	/** Logs of the organizations with these ids. */
	public void setOrgIds(List<String> orgIds) {
		this.orgIds = orgIds;
	}

	/** Logs of the user with this id. */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/** Logs whose applied object or policy instance has a name containing the text (any case). */
	public void setFilterExpression(String filterExpression) {
		this.filterExpression = filterExpression;
	}

	/** Logs of the event type concept with this key. */
	public void setEventTypeId(String eventTypeId) {
		this.eventTypeId = eventTypeId;
	}

	/** Logs of runs that ended in this status (its name, in any case). */
	public void setLogStatus(IPolicyStatus logStatus) {
		this.logStatus = logStatus;
	}

	/** Logs of objects of this object type (the log names the type by the concept's key or value). */
	public void setAppliedObjectType(Concept appliedObjectType) {
		this.appliedObjectType = appliedObjectType;
	}

	/** Logs of runs at or after this date. */
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	/** Logs of runs at or before this date. */
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	/** Whether the log meets every criterion that is set. */
	boolean matches(PolicyLog log) throws JAXRException {
		if (orgIds != null && !orgIds.contains(log.getOrganizationId())
				|| userId != null && !userId.equals(log.getUserId())
				|| eventTypeId != null && !eventTypeId.equals(log.getEventTypeConceptId())
				|| logStatus != null && !logStatus.getName().equalsIgnoreCase(log.getExecutionStatus())) {
			return false;
		}
		if (appliedObjectType != null && !appliedObjectType.getKey().getId().equals(log.getAppliedObjectType())
				&& !String.valueOf(appliedObjectType.getValue()).equals(log.getAppliedObjectType())) {
			return false;
		}
		if (fromDate != null || toDate != null) {
			Calendar executed = log.getExecutionDate();
			if (executed == null || fromDate != null && executed.getTime().before(fromDate)
					|| toDate != null && executed.getTime().after(toDate)) {
				return false;
			}
		}
		return filterExpression == null || filterExpression.isEmpty() || nameContainsFilter(log.getAppliedObject())
				|| nameContainsFilter(log.getPolicyInstance());
	}

	private boolean nameContainsFilter(RegistryObjectInfo info) {
		if (info == null || info.getName() == null) {
			return false;
		}
		String text = filterExpression.toLowerCase(Locale.ROOT);
		for (LocalStringType name : info.getName().getLocalStringArray()) {
			if (name.getStringValue() != null && name.getStringValue().toLowerCase(Locale.ROOT).contains(text)) {
				return true;
			}
		}
		return false;
	}
}
