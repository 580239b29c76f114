/*
 * Declares a log search that keeps the base search behaviour from CSOSearchImpl and reports its
 * type as LOGS; the constructor hands the session to the base class and builds a governance helper
 * from that same session.
 */
package com.zallador.synenia.api.csom.search.logs;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.impl.CSOSearchImpl;
import com.zallador.synenia.api.logs.impl.ManageLogsGovernanceHelper;
import com.zallador.synenia.api.session.SyneNiaSession;

import org.apache.log4j.Logger;

public class CSOApprovalLogSearch extends CSOSearchImpl {
	private SyneNiaSession session  = null;	
	private ManageLogsGovernanceHelper helper;

	private static final Logger LOGGER = Logger.getLogger(CSOApprovalLogSearch.class);

	/**
	 * The base constructor runs first with the same session, and only then are the local session
	 * and helper set; a CLLException from either call aborts construction.
	 */
	public CSOApprovalLogSearch(SyneNiaSession session) throws CLLException {
		super(session);
		this.session =session;
		helper = new ManageLogsGovernanceHelper(session);
	}

	@Override
	public CSOSearch.SearchType getType() {
		return CSOSearch.SearchType.LOGS;
	}
}
