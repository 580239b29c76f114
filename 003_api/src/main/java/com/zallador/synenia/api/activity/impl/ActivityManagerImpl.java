/*
 * Delegates activity operations to an ActivityFacade on one configurator, chosen from the session
 * owner, an organization or a user. ActivityExceptions from the facade are rethrown as
 * CLLExceptions with operation-specific message codes, while other CLLExceptions pass through
 * unchanged. When a user is given, activity lists keep only the activities applicable to that
 * user.
 */
package com.zallador.synenia.api.activity.impl;

import com.zallador.synenia.api.activity.Activity;
import com.zallador.synenia.api.activity.ActivityManager;
import com.zallador.synenia.api.activity.ActivityMenu;
import com.zallador.synenia.api.activity.ActivityMenuItem;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.util.CLLUtil;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ActivityManagerImpl implements ActivityManager{

	private static final Logger logger = Logger.getLogger(ActivityManagerImpl.class);
	private Configurator configurator = null;
	private ActivityMenu activityMenu = null;
	private ActivityFacade activityFacade = null;
	/**
	 * Set only by the user constructor; init and filterActivities branch on it.
	 */
	private User user = null;
	private SyneNiaSession session = null;

	public ActivityManagerImpl(SyneNiaSession session) throws CLLException{
		this.session = session;
		configurator = this.session.getConfigurator(session.getOwner());
		init();
	}
	
	/**
	 * The facade uses the organization's configurator, but init still builds the menu from the
	 * session owner's configurator, because no user is set.
	 */
	public ActivityManagerImpl(SyneNiaSession session,Organization org) throws CLLException{
		this.session = session;
		configurator = this.session.getConfigurator(org);
		init();
	}

	/**
	 * user is assigned before init because init picks the menu's configurator from it.
	 */
	public ActivityManagerImpl(SyneNiaSession session,User user) throws CLLException{
		this.session = session;
		configurator = session.getConfigurator(user);
		this.user = user;
		init();
	}

	private void init() throws CLLException{
		if(user == null){
			activityMenu = new ActivityMenuImpl(session,session.getOwner());
		}else{
			activityMenu = new ActivityMenuImpl(session,user);
		}
		activityFacade = new ActivityFacade(configurator,session);
	}

	public List<Activity> getAllActivities() throws CLLException {
		List<Activity> activityList = null;
		try{
			activityList = filterActivities(activityFacade.getAllActivities());
		}catch(ActivityException e){
			throw CLLException.createCLLException("INMCLE0038", e);
		}
		return activityList;
	}

	/**
	 * @see com.zallador.synenia.api.activity.ActivityManager#getActivity(java.lang.String)
	 */
	@Override
	public Activity getActivity(final String id) throws CLLException {
		Activity activity = null;
		try{
			// The facade returns null for an unknown id, and that null is passed on.
			activity = activityFacade.getActivity(id);
		}catch (ActivityException e) {
			throw CLLException.createCLLException("INMCLE0027", e ,id);
		}
		return activity;
	}

	public boolean removeActivity(final String id) throws CLLException {
		boolean status = false;
		try{
			status =  activityFacade.removeActivity(id);
		}catch(ActivityException e){
			throw CLLException.createCLLException("INMCLE0039", e ,id);
		}
		return status;
	}

	public ActivityMenuItem createActivityMenuItem(final Activity activity) throws CLLException {
		// The id is read inside the try so the INMCLE0026 message can name it.
		String id = null;
		try{
			id = activity.getId();
			return activityFacade.createActivityMenuItem(activity);
		}catch(ActivityException e){
			throw CLLException.createCLLException("INMCLE0026", e ,id);
		} 
	}

	public Activity createActivity(final String id,final String activityClass) throws CLLException {
		Activity activity = null;
		try{
			// The facade's INMCLE0068 exception becomes the cause of the INMCLE0027 exception
			// thrown here.
			activity = activityFacade.createActivity(id, activityClass);
		}catch(ActivityException e){
			throw CLLException.createCLLException("INMCLE0027", e ,id);

		}
		return activity;
	}


	/**
	 * Without a user every activity is kept. With a user, each activity not applicable to that
	 * user is dropped and logged as INMCLW0032; for example, activities a and b with only b
	 * applicable give [b].
	 */
	private List<Activity> filterActivities(List<Activity> activityList){
		List<Activity> filteredActivityList = new ArrayList<Activity>();
		for(Activity activity : activityList){
			if(user != null){
				boolean isApplicable = activity.isApplicable(user);
				if(!isApplicable){
					logger.warn(CLLUtil.getMessage("INMCLW0032", activity.getId()));
					continue;
				}
			}
			filteredActivityList.add(activity);
		}
		return filteredActivityList;
	}
	
	/**
	 * @param activityMenu the activityMenu to set
	 */
	public void setActivityMenu(ActivityMenu activityMenu) {
		// Replaces the menu that init built.
		this.activityMenu = activityMenu;
	}

	/**
	 * @return the activityMenu
	 */
	public ActivityMenu getActivityMenu() {
		return activityMenu;
	}

	

}
