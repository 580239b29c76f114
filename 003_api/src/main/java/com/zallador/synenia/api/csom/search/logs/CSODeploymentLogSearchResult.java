/*
 * Holds the deployment activities from a search, and turns each one into a DeploymentLogItem only
 * when an iterator reaches it. Each iterator call wraps the same collection, so the result can be
 * walked more than once. The size comes from that collection unless an explicit size has been set.
 */
package com.zallador.synenia.api.csom.search.logs;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.soalink.deploymentactivity.DeploymentActivityDocument.DeploymentActivity;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class CSODeploymentLogSearchResult implements CSOSearchResult{
		/**
		 * When this is set, size() reports it; while it is null, the count of the activity list is
		 * used.
		 */
		private Integer size;
		private Collection<SyneNiaObjectAttribute> resultAttributes;
		private SyneNiaSession session;		
		private Collection<DeploymentActivity> deploymentLogs;
		

		private static final Logger LOGGER = Logger.getLogger(CSOPolicyLogSearchResult.class);

		/**
		 * The list reference is stored as given, so later changes to that list show up in size()
		 * and in the iteration.
		 */
		public CSODeploymentLogSearchResult(SyneNiaSession session, Collection<SyneNiaObjectAttribute> resultAttributes,	CSODeploymentLogSearch csoSearch, List<DeploymentActivity> deploymentActivities){
				this.session = session;
				this.resultAttributes = resultAttributes;
				this.deploymentLogs = deploymentActivities;
				LOGGER.debug("CSOLogsSearchResult - Initialized");
		}

		@Override
		public Iterator<SyneNiaObject> iterator() throws CLLException {
                	return new DeploymentLogResultIterator(session, deploymentLogs);
		}

		@Override
		public int size() {
		        if (size == null)
		                return deploymentLogs.size();
		            
		        return size.intValue();
		}

		public Collection<SyneNiaObjectAttribute> getResultAttributes() {
		        return resultAttributes;
		}

		/**
		 * Adapts the activity iterator to SyneNiaObject. Each next() builds a new
		 * DeploymentLogItem bound to the session, and remove() deletes the entry from the backing
		 * list, if that list supports removal.
		 */
		static class DeploymentLogResultIterator implements Iterator<SyneNiaObject> {
		        
			private Iterator<DeploymentActivity> iterator;
			
		    	private SyneNiaSession syneNiaSession;
				        
		        public DeploymentLogResultIterator(SyneNiaSession syneNiaSession,	Collection<DeploymentActivity> deploymentLogs) {
		        	this.syneNiaSession    =   syneNiaSession;
		                iterator = deploymentLogs.iterator();
		        }

		        public boolean hasNext() {
		                return iterator.hasNext();
		        }

		        public SyneNiaObject next() {
		        	 DeploymentActivity deploymentActivity = iterator.next();		     
		 		     return new DeploymentLogItem(syneNiaSession, deploymentActivity);
		    		
		        }

		        public void remove() {
		                iterator.remove();
		        }

		}

}
