package com.zallador.synenia.api.csom.action;

import java.util.List;

/**
 * This action is applicable to asset CSOs.
 * 
 */
public interface AuditLogAction extends CSOAction {

	/**
	 * @return list of {@link AuditLog}
	 */
	public List<AuditLog> getAuditLogs();
}
