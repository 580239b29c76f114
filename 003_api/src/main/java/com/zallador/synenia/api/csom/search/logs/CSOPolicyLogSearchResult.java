package com.zallador.synenia.api.csom.search.logs;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.policy.log.PolicyLog;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The Logs Search Result Implementation. It is used to retrieve the logs
 * objects.
 */

public class CSOPolicyLogSearchResult implements CSOSearchResult {

	/** resultAttributes from the QueryObject. **/
	private Collection<SyneNiaObjectAttribute> resultAttributes;

	/** The session object. **/
	private SyneNiaSession session;

	/** The logs resultNodes retrieved from the query. **/
	private Collection<PolicyLog> policyLogs;

	/*Constants for Logger*/
	private static final Logger LOGGER = Logger
			.getLogger(CSOPolicyLogSearchResult.class);

	/**
	 * Constructor for CSOPolicyLogSearchResult.
	 * 
	 * @param session
	 *            {@link SyneNiaSession}
	 * @param resultAttributes
	 *            {@link Collection<SyneNiaObjectAttribute>}
	 * @param csoSearch
	 *            {@link CSOPolicyLogSearch}
	 * @param policyLogs
	 *            {@link List}
	 */
	public CSOPolicyLogSearchResult(SyneNiaSession session,
			Collection<SyneNiaObjectAttribute> resultAttributes,
			CSOPolicyLogSearch csoSearch, List<PolicyLog> policyLogs) {
		this.session = session;
		this.resultAttributes = resultAttributes;
		// The list is stored, not copied. Removing through iterator() changes the caller's list
		// and what size() reports when no fixed size is set.
		this.policyLogs = policyLogs;
		LOGGER.debug("CSOLogsSearchResult - Initialized");
	}

	/**
	 * To get the iterator for the log objects.
	 * 
	 * @return {@link Iterator}
	 */
	@Override
	public Iterator<SyneNiaObject> iterator() throws CLLException {
		// Every call starts a new pass from the first log. Wrapper objects are created lazily, one
		// per next().
		return new PolicyLogResultIterator(this.session, this.policyLogs);
	}

	/*Fixed result size; when unset the number of policy logs is used*/
	private Integer size;

	/**
	 * To get the size of the total log objects.
	 * 
	 * @return int The size of log's object collection.
	 */
	@Override
	public int size() {
		if (size == null)
			return this.policyLogs.size();
		else
			return size.intValue();
	}

	/**
	 * To get the result attributes collection.
	 * 
	 * @return {@link Collection<SyneNiaObjectAttribute>} The
	 *         resultAttributes from the QueryObject.
	 */
	public Collection<SyneNiaObjectAttribute> getResultAttributes() {
		return this.resultAttributes;
	}

	/**
	 * An utility class to retrieve the logs SyneNiaObjectImpl by holding a
	 * logs resultNode. Utilizes a SyneNiaSession, as part of its implementation
	 * mechanism.
	 */
	static class PolicyLogResultIterator implements
	Iterator<SyneNiaObject> {

		/** Iterator over the policy logs. **/
		private Iterator<PolicyLog> iterator;
		/** - Signifies the logged in session. **/
		private SyneNiaSession syneNiaSession;

		/**
		 * Constructor for PolicyLogResultIterator.
		 * 
		 * @param syneNiaSession
		 * {@link SyneNiaSession}
		 * @param policyLogs
		 * {@link Collection<PolicyLog>}
		 */
		public PolicyLogResultIterator(
				SyneNiaSession syneNiaSession,
				Collection<PolicyLog> policyLogs) {
			this.syneNiaSession = syneNiaSession;
			// The underlying iterator is taken once here. All traversal and removal for this pass
			// go through it.
			this.iterator = policyLogs.iterator();
		}

		/**
		 * To check for the next log's resultNode.
		 * 
		 * @return boolean - Returns true if have next logs resultNodes.
		 */
		@Override
		public boolean hasNext() {
			return this.iterator.hasNext();
		}

		/**
		 * To retrieve the next logs resultNode and return the <code>SyneNiaObject</code>.
		 * 
		 * @return {@link SyneNiaObject} - Next logs resultNode
		 *         <code>SyneNiaObject</code>.
		 */
		@Override
		public SyneNiaObject next() {
			// A new PolicyLogItem is built on each call, so two passes yield distinct objects for
			// the same log. Calling past the end throws NoSuchElementException.
			return new PolicyLogItem(this.syneNiaSession, this.iterator.next());
		}

		/**
		 * To remove the current log from the underlying collection.
		 */
		@Override
		public void remove() {
			// Removes the log from the list held by the search result, not just from this pass.
			this.iterator.remove();
		}

	}
}
