/*
 * Runs a two-step action that loads the audit trail of the first selected object from the registry
 * and turns each event into an AuditLog entry. executeNextStep moves INITIAL to SHOW_AUDITLOG
 * after building the list, then moves SHOW_AUDITLOG to COMPLETED, and cancel jumps straight to
 * COMPLETED. getAuditLogs returns the list that executeAuditLog builds, and getComments supplies
 * each entry's comment text.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.jaxr.infomodel.SyneNiaAuditableEvent;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AuditLog;
import com.zallador.synenia.api.csom.action.AuditLogAction;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.AuditableEvent;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Slot;
import javax.xml.registry.infomodel.User;

import org.apache.log4j.Logger;

public class AuditLogActionImpl extends CSOActionImpl implements AuditLogAction {
	private static final Logger logger = Logger.getLogger(AuditLogActionImpl.class);
	/**
	 * This list is returned by getAuditLogs; executeAuditLog clears and refills it in place, so a
	 * caller holding the reference sees the latest run.
	 */
	List<AuditLog> auditLogBeans = new ArrayList<AuditLog>();
	
	public AuditLogActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
		logger.debug("AuditLogActionImpl - Initialized");
	}

	@Override
	public boolean isAllowed() throws CLLException
	{
		return true;
	}
	
	@Override
	public String executeNextStep() throws CLLException {
    	SyneNiaSessionImpl sessionImpl = ((SyneNiaSessionImpl) session);
    	CLLMessage msgObject = null;
        // States other than INITIAL and SHOW_AUDITLOG fall to default and are returned unchanged.
        switch (currentState) {
        case INITIAL:
            // currentState is assigned only after executeAuditLog returns. Any failure, including
            // an empty csObjects, therefore leaves the action in INITIAL and surfaces as an
            // ActionException carrying message INMCLE0139 with the action id.
            try {
					executeAuditLog();
				currentState = ActionStateEnum.SHOW_AUDITLOG;
            } catch (Exception e) {
                msgObject = new CLLMessage("INMCLE0139", loggedinUserLocale, new Object[] { getId() });
                throw new ActionException(msgObject, e);
            }
            break;
         
        case SHOW_AUDITLOG:
        	currentState = ActionStateEnum.COMPLETED;
        	
        	break;
        default:
            break;
        }

        return currentState.getValue();
	}

	@Override
	public String finishAllSteps() throws CLLException {
		// Performs a single step rather than a loop: from INITIAL it returns SHOW_AUDITLOG, and a
		// second call is needed to reach COMPLETED.
		return executeNextStep();
	}

	@Override
	public String cancel() throws CLLException {
		logger.debug("AuditLogActionImpl - Cancel");
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}

	@Override
	public boolean isApplicable() throws CLLException {
		// The action is applicable only when isEnforceLocked is true, while isAllowed always
		// returns true.
		if(!isEnforceLocked()) {
			return false;
		}
		return true;
	}

	/**
	 * return AuditLogBean List associated with Asset.
	 * @return List<AuditLog> auditLogBeans
	 */
	public List<AuditLog> getAuditLogs(){
		return auditLogBeans;
	}
	
	public void executeAuditLog() throws CLLException, JAXRException {
		logger.debug("AuditLogActionImpl - executeAuditLog");
		// Only the first selected object is used; any others in csObjects are ignored.
		SyneNiaObject csObj = csObjects.iterator().next();
		BusinessQueryManager bqm = ((SyneNiaSessionImpl)session).getBusinessQueryManager();
		RegistryObject registryObject = bqm.getRegistryObject(csObj.getId());
		Collection auditEvents = registryObject.getAuditTrail();
		auditLogBeans.clear();
		for (Object obj : auditEvents) {
			AuditableEvent auditEvent = (AuditableEvent)obj;
			AuditLog auditLogBean = new AuditLog();
			String eventTypeAsString = ((SyneNiaAuditableEvent)auditEvent).getEventTypeAsString(session.getDisplayLanguage());
			User user = auditEvent.getUser();
			String comments = getComments(auditEvent);
			String userName = user.getName().getValue();
			Timestamp timestamp = auditEvent.getTimestamp();
			// Timestamp.toString yields a zero-padded yyyy-mm-dd hh:mm:ss.f form with the largest
			// field first, so the text comparison in the sort below follows time order. For
			// example, with equal dates, 09:30:00.0 sorts before 10:05:00.0 because '0' precedes
			// '1'.
			String timeAsString = timestamp.toString();

			auditLogBean.setEventType(eventTypeAsString);
            auditLogBean.setDateTime(timeAsString);
            auditLogBean.setUserName(userName);
            auditLogBean.setComments(comments);
            auditLogBeans.add(auditLogBean);
		}
		// sort oldest first, then reverse so the newest entry comes first
		Collections.sort(auditLogBeans, new Comparator<AuditLog>() {  
   		 	@Override
            public int compare(AuditLog u1, AuditLog u2)  
   		 	{  
            	return u1.getDateTime().compareTo(u2.getDateTime());  
   		 	}  
		
   	});  
       	Collections.reverse(auditLogBeans);
	}
	
	public String getComments(AuditableEvent auditEvent) throws JAXRException{
		// Reads the Comment slot and returns its first value, or the empty string when the slot is
		// absent or has no values; any further values are ignored.
		Slot description = auditEvent.getSlot("Comment");
		String value="";
		if (description != null){
		    Iterator values = description.getValues().iterator();
		    if (values.hasNext()) {
		        value=(String) values.next();
		    }
		}
		return value;
	}
	
	public String getDateTime(){
		Calendar cal = Calendar.getInstance ();
		long serverOffset = cal.get (Calendar.ZONE_OFFSET) + cal.get (Calendar.DST_OFFSET);
		return null;
	}
}
