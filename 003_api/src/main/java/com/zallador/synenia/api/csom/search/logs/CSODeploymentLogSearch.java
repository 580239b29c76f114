/*
 * Runs deployment-log searches against the registry. execute chooses between an unfiltered query
 * and one built from the search conditions, and returns the list it gets in a
 * CSODeploymentLogSearchResult. To build the query, each keyword or log condition is turned into
 * fields of an ActivityQueryObject. That object is then passed to an ActivityQueryManager opened
 * on the session's resource access connection. The session must be a SyneNiaSessionImpl, because
 * every query path casts it to reach the connection and the BusinessQueryManager. The result
 * columns are a fixed set of seven attributes.
 */
package com.zallador.synenia.api.csom.search.logs;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.impl.CommonAttributeImpl;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.impl.CSOSearchImpl;
import com.zallador.synenia.api.csom.search.impl.KeywordCondition;
import com.zallador.synenia.api.csom.search.impl.LogsSearchCondition;
import com.zallador.synenia.api.csom.search.validation.CSOValidationInfo;
import com.zallador.synenia.api.logs.impl.ManageLogsGovernanceHelper;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.soalink.deployment.activity.ActivityQueryManager;
import com.zallador.synenia.soalink.deployment.activity.ActivityQueryObject;
import com.zallador.synenia.soalink.deploymentactivity.DeploymentActivityDocument.DeploymentActivity;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;

import org.apache.log4j.Logger;

public class CSODeploymentLogSearch extends CSOSearchImpl {
    	/**
    	 * Kept beside the base class's copy so that the query paths can cast it to
    	 * SyneNiaSessionImpl.
    	 */
    	private SyneNiaSession session  = null;	
        /**
         * Flattens condition values into one string and builds the descriptors for the
         * non-standard result columns.
         */
        private ManageLogsGovernanceHelper helper;

        private static final Logger LOGGER = Logger.getLogger(CSOPolicyLogSearch.class);
        
    	/**
    	 * These tokens are compared with equals in calculateAndSetTimeRangeValues, so a time-range
    	 * value must match one of them exactly, case included, to move the start time back.
    	 */
    	private final String LAST_ONE_WEEK = "Last_7_Days";
    	private final String LAST_ONE_DAY =  "Last_1_Day";
    	private final String LAST_ONE_MONTH = "Last_30_Days";	
    	private final String LAST_ONE_HOUR = "Last_1_Hour";  

        public CSODeploymentLogSearch(SyneNiaSession session) throws CLLException {
                super(session);
                this.session =session;
                helper = new ManageLogsGovernanceHelper(session);
        }

    /**
     * csoSearchConditions is inherited from the base class: when it is empty, no filter is
     * applied; otherwise the conditions are translated. The result attributes are rebuilt on every
     * call through getResultAttributes.
     */
    @Override
        public CSOSearchResult execute() throws CLLException {

	        List<DeploymentActivity> deploymentLogsCLL = new ArrayList<DeploymentActivity>();
                if (csoSearchConditions.isEmpty()) {
                	deploymentLogsCLL = getDeploymentLogsWithDefaultFilters();
                } else {
                	deploymentLogsCLL = getDeploymentLogsWithFilters(); 
                }
                
                return new CSODeploymentLogSearchResult(session, getResultAttributes(), this, deploymentLogsCLL);
        }

        
        private List<DeploymentActivity> getDeploymentLogsWithFilters() throws CLLException {

    		// The session must be a SyneNiaSessionImpl, otherwise this cast throws
    		// ClassCastException.
    		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl)session;
    	
    		List<DeploymentActivity> deploymentLogsCLL = new ArrayList<DeploymentActivity>();
    	try {
    	    // A new query object is built on each call, so no filter from an earlier search
    	    // carries over.
    	    ActivityQueryObject activityQueryObject = new ActivityQueryObject();	    
    	    constructQueryConditions(activityQueryObject, csoSearchConditions);
    	    // A new manager is created on the session's connection for each search, and the lazily
    	    // loaded activity list it returns is handed back unchanged.
    	    ActivityQueryManager activityQueryManager = new ActivityQueryManager(sessionImpl.getResourceAccessManager().getConnection());	    
    	    deploymentLogsCLL =   activityQueryManager.getLazyDeploymentActivityLogs(activityQueryObject);
    	} catch (JAXRException e) {
    	    LOGGER.error(e.getMessage(), e);
    	    // A JAXRException is logged and then rethrown as a CLLException with code INMCLE0078;
    	    // the method name is its message argument.
    	    throw CLLException.createCLLException("INMCLE0078", e, new Object[] { "getDeploymentLogsWithFilters" });
    	}
    	return deploymentLogsCLL;
        }

        /**
         * Turns each condition into a field of the query object through setters. If two conditions
         * of the same kind appear, the later one overwrites the earlier. Conditions of any other
         * class, and log conditions whose type does not map to a LogsSearchConditionType, are
         * skipped.
         */
        private void constructQueryConditions(ActivityQueryObject activityQueryObject, Collection<CSOSearchCondition> csoSearchConditions) throws CLLException, JAXRException {
    	    
    	SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl)session;        
        BusinessQueryManager bqm = sessionImpl.getBusinessQueryManager();
    	    
    	for (CSOSearchCondition condition : csoSearchConditions) {
    	    Collection<Object> values = condition.getValues();
    	    if (condition instanceof KeywordCondition) {
    		// Only the first value is used, and the values collection must not be empty, since
    		// iterator().next() on an empty collection throws NoSuchElementException.
    		String keyword = (String) values.iterator().next();
    		activityQueryObject.setObjectName(keyword);
    	    } else if (condition instanceof LogsSearchCondition) {
			LogsSearchCondition logsSearchCondition = (LogsSearchCondition) condition;
			String type =  logsSearchCondition.getType();
			// The helper flattens all values into one string, which each case below then reads in
			// its own format.
			String value = helper.getAsStringValue(values);
			CSOPolicyLogSearch.LogsSearchConditionType conditionType = CSOPolicyLogSearch.LogsSearchConditionType.getConditionType(type);
			if (conditionType == null) {
				continue;
			}
		
			switch (conditionType) {
			
				case TIMERANGE:
					// A named time range sets both the start and the end bound, so it replaces any
					// bounds set by an earlier date-range condition.
					calculateAndSetTimeRangeValues(activityQueryObject, value);
					break;
					
				case DATERANGE:
					
					// The value holds epoch milliseconds as "start&end". For example, "1000&2000"
					// sets start 1000 and end 2000, while "1000&" splits to one element and sets
					// only the start; a part that is not numeric makes Long.parseLong throw
					// NumberFormatException.
					String[] dateValues = value.split("&");
					if (RegistryUtil.isNotEmpty((dateValues[0]))) {
						Timestamp startTime = new Timestamp(Long.parseLong(dateValues[0]));
						activityQueryObject.setStartTime_(startTime);
					}
					
					if (dateValues.length > 1 && (RegistryUtil.isNotEmpty(dateValues[1]))) {
						Timestamp endTime = new Timestamp(Long.parseLong(dateValues[1]));
						activityQueryObject.setEndTime_(endTime);
					}

					break;
					
				case RESTRICTEDTO:

					// The value is looked up as the id of a registry Concept, and that concept's
					// key id is stored as the service type filter.
					Concept appliedObjectType = (Concept) bqm.getRegistryObject(value, "Concept");
					activityQueryObject.setServiceType_(appliedObjectType.getKey().getId());
					break;
					
				case TARGET_NAMES:
					// The target id filter takes the value unchanged, with no registry lookup.
					activityQueryObject.setTargetId(value);
					break;
					
				case TARGET_TYPES:
					// This reuses the variable declared in the RESTRICTEDTO case, because all
					// cases of a switch share one scope; the target type filter gets the key id of
					// the looked-up Concept.
					appliedObjectType = (Concept) bqm.getRegistryObject(value, "Concept");
					activityQueryObject.setTargetTypeId(appliedObjectType.getKey().getId());
					break;
	    	    
						
				default:
					break;
    	    	}
    	    	}

    	    }
        }

    /**
     * Sets the window from now minus the named period up to the current time. For example,
     * Last_7_Days at 10:00 on the 15th gives a start of 10:00 on the 8th. A value that matches no
     * token leaves the calendar unchanged, so the start is the current instant and the window is
     * almost empty.
     */
    private void calculateAndSetTimeRangeValues(ActivityQueryObject activityQueryObject, String value) {
    	
		Timestamp startTimeValue = null;
		Timestamp endTimeValue = null;
		Calendar calendar = Calendar.getInstance();
		
		if (value.equals(LAST_ONE_MONTH)) {
			// Calendar.add with a negative day count rolls back across month and year boundaries;
			// for example, 30 days before March 10 falls in February.
			calendar.add(Calendar.DAY_OF_MONTH, -30);
			Date time = calendar.getTime();
			startTimeValue = new Timestamp(time.getTime());
		} else if (value.equals(LAST_ONE_DAY)) {
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			Date time = calendar.getTime();
			startTimeValue  = new Timestamp(time.getTime());
		} else if (value.equals(LAST_ONE_HOUR)) {
			// Calendar.add moves the whole instant, so subtracting one from HOUR gives exactly one
			// hour earlier even across the AM/PM or midnight boundary.
			calendar.add(Calendar.HOUR, -1);
			Date time = calendar.getTime();
			startTimeValue = new Timestamp(time.getTime());
		} else if (value.equals(LAST_ONE_WEEK)) {
			calendar.add(Calendar.DAY_OF_MONTH, -7);
			Date time = calendar.getTime();
			startTimeValue = new Timestamp(time.getTime());
		} else {
			Date time = calendar.getTime();
			startTimeValue = new Timestamp(time.getTime());
		}
		
		// The end time is read from the clock after the calendar was created, so it is never
		// earlier than the start.
		activityQueryObject.setStartTime_(startTimeValue);
		
		//For end time
		endTimeValue = new Timestamp(System.currentTimeMillis());
		activityQueryObject.setEndTime_(endTimeValue);
		
	}

	/**
	 * An empty query object carries no filters, so the query manager applies whatever defaults it
	 * uses when no condition is set.
	 */
	public  List<DeploymentActivity> getDeploymentLogsWithDefaultFilters() throws CLLException {
    		
    		SyneNiaSessionImpl sessionImpl = (SyneNiaSessionImpl)session;    	
    		List<DeploymentActivity> deploymentLogsCLL = new ArrayList<DeploymentActivity>();
    	try {	    
    	        ActivityQueryObject activityQueryObject = new ActivityQueryObject();
    	        ActivityQueryManager activityQueryManager = new ActivityQueryManager(sessionImpl.getResourceAccessManager().getConnection());
    	        deploymentLogsCLL = activityQueryManager.getLazyDeploymentActivityLogs(activityQueryObject);
    	} catch (JAXRException e) {
    	    LOGGER.error(e.getMessage(), e);
    	    throw CLLException.createCLLException("INMCLE0078", e, new Object[] { "getAllPolicyLogsWithDefaultFilters" });
    	}
    	return deploymentLogsCLL;
        }
        

    	@Override
        public CSOSearch.SearchType getType() {
                return CSOSearch.SearchType.LOGS;
        }

    	/**
    	 * Returns the live inherited collection, not a copy, so callers that change it change the
    	 * search's conditions; a null field yields a new empty list instead.
    	 */
    	@Override
        public Collection<CSOSearchCondition> getConditions() {
                if (csoSearchConditions == null)
                        return new ArrayList<CSOSearchCondition>();
                return csoSearchConditions;
        }

        /**
         * The inherited field is rebuilt on each call as name, creation date and five string
         * columns, in the order the result displays them. If a CLLException occurs, it is logged
         * and the attributes added before the failure are returned.
         */
        @Override
        public Collection<SyneNiaObjectAttribute> getResultAttributes() {
                try {
                        resultAttributes = new ArrayList<SyneNiaObjectAttribute>();
                        resultAttributes.add(CommonAttributeImpl.getCommonAttribute("name"));
                        resultAttributes.add(CommonAttributeImpl.getCommonAttribute("{http://namespaces.SyneNia.com/Schema/jaxr}creationDate"));
                        resultAttributes.add(helper.getAsCSOAttribute("Object Type", "String", "Object Type", false));		
                        resultAttributes.add(helper.getAsCSOAttribute("Target Name", "String", "Target Name", false));
                        resultAttributes.add(helper.getAsCSOAttribute("Target Type", "String", "Target Type", false));
                        resultAttributes.add(helper.getAsCSOAttribute("Action" , "String", "Action", false));
                        resultAttributes.add(helper.getAsCSOAttribute("Execution Status", "String", "Execution Status", false));		
                        
                } catch (CLLException e) {
                        LOGGER.error(e.getMessage(), e);
                }
                return resultAttributes;
        }

        /**
         * No checks are made, so every condition set passes validation.
         */
        @Override
        public Collection<CSOValidationInfo> validate() throws CLLException {
                return new ArrayList<CSOValidationInfo>();
        }
}
