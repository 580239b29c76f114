package com.zallador.synenia.api.activity.impl;

import com.zallador.synenia.api.activity.AssetNavigatorActivity;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.impl.AssetNavigatorActionImpl;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.util.messages.I18NString;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import org.apache.log4j.Logger;

public class AssetNavigatorActivityImpl 
extends AssetNavigatorActionImpl 
implements AssetNavigatorActivity {
	private static final Logger logger = 
		Logger.getLogger(AssetNavigatorActivityImpl.class);
	private String activityId = null;
	private String activityName;
	
	/**
	 * @param activityId String which represents the activity identifier.
	 * @param activityName String which represents the activity name
	 * @param session the session the activity belongs to.
	 * @throws CLLException if the underlying action cannot be created.
	 */
	public AssetNavigatorActivityImpl(
			String activityId, 
			String activityName,
			SyneNiaSession session) 
	throws CLLException {
		super(session);
		this.activityId = activityId;
		this.activityName = activityName;
		logger.debug("" + AssetNavigatorActivityImpl.class + 
				" initialized");		
	}
	public List<String> getApplicableUseCases() 
	throws CLLException {
		List<String> useCases = new ArrayList<String>();
		try {
			// Any failure, including in getting the manager, is logged and passed on to the caller.
			useCases.addAll(session.getAssetNavigatorManager()
					.getAssetNavigatorUseCaseMap().keySet());
		} catch (Exception e) {
			logger.error("Error while accesing use caseMap" + e.getMessage());
			e.printStackTrace();
			if (e instanceof CLLException) {
				throw (CLLException) e;
			}
			throw new RuntimeException(e);
		}
		return useCases;
	}
	/**
	 * Returns an unique id of the activity.
	 * 
	 * @return String id of the activity.
	 */
	public String getId() {
		return activityId;
	}
	
	/**
	 * @return String which representing name of activity
	 */
	public String getName() 
	throws CLLException {
		// A null name yields an empty string. A name with no resource entry falls back to the raw
		// name.
		String activitynameString = "";
		if(activityName != null) {
			try {
				I18NString i18NString = new I18NString(activityName);
				activitynameString = i18NString.
					getMessage(session.getDisplayLanguage());
			} catch (MissingResourceException resourceMissing) {
				activitynameString = activityName;
			}				
		}
		return activitynameString;
	}
	

	public boolean isApplicable(User user) {
		// Applicable to every user, including a null one.
		return true;
	}
	public void execute() {
		try {
			this.executeNextStep();
		} catch (CLLException cllException) {
			// execute declares no checked exceptions, so a CLLException from the next step is
			// rethrown unchecked.
			throw new RuntimeException(cllException);
		}
	}
}
