/*
 * Presents a user's activity menu and persists changes through an ActivityFacade on that user's
 * configurator. getActivityItems reads stored menu entries, falling back to one enabled item per
 * activity when none are stored. It keeps only items that are both enabled and allowed, and caches
 * that list. save rewrites storage from whichever list getActivityItems, enableAll or
 * setActivityItemList set last, so a save after getActivityItems stores only the filtered items.
 */
package com.zallador.synenia.api.activity.impl;

import com.zallador.synenia.api.activity.ActivityMenu;
import com.zallador.synenia.api.activity.ActivityMenuItem;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ActivityMenuImpl implements ActivityMenu{

	private static final Logger logger = Logger.getLogger(ActivityMenuImpl.class);
	private ActivityFacade activityFacade;
	private List<ActivityMenuItem> activityItemList;

	public ActivityMenuImpl(SyneNiaSession session,User user) throws CLLException{
		Configurator configurator = session.getConfigurator(user);
		activityFacade = new ActivityFacade(configurator, session);
	}

	public List<ActivityMenuItem> getActivityItems() throws CLLException {
		try{
			List<ActivityMenuItem> activityItemList = null;
			activityItemList = activityFacade.getAllActivityMenuItems();
			if(activityItemList == null || activityItemList.isEmpty()){
				activityItemList = activityFacade.getActivityItemsFromActivity();
				// failedActivityIds is refreshed only on this fallback path; otherwise it keeps
				// its earlier value.
				failedActivityIds = activityFacade.getFailedActivityIds();
			}
			this.activityItemList = filterMenuItems(activityItemList);
		}catch(ActivityException e){
			throw CLLException.createCLLException("INMCLE0031", e);
		}
		return this.activityItemList;
	}

	/**
	 * Loads all stored items, keeping the cached list only when none are stored, then enables
	 * and rewrites them.
	 */
	public void enableAll() throws CLLException {
		try{
			List<ActivityMenuItem> storedItems = activityFacade.getAllActivityMenuItems();
			// For example, with no cache and an empty store, the cache becomes that empty list,
			// and save then deletes every stored menu entry.
			if(activityItemList == null || (storedItems != null && !storedItems.isEmpty())){
				logger.trace("getting the latest activity menu list");	
				activityItemList = storedItems;
			}
			if(activityItemList == null){
				return;
			}
			for(ActivityMenuItem activityMenuItem : activityItemList){
				activityMenuItem.setEnabled(true);
			}
			save();
		}catch(ActivityException e){
			throw CLLException.createCLLException("INMCLE0040", e);
		}
	}

	public void save() throws CLLException {
		try{
			if(activityItemList == null){
				return;
			}
			// A failure here is only logged, so the loop still runs. Each createActivityMenuItem
			// call saves the configurator, so n items mean n saves. A repeated id is written once,
			// with its first enabled flag.
			activityFacade.removeAllMenuItems();
			logger.trace("save method gets invoked");
			for(ActivityMenuItem activityMenuItem : activityItemList){
				String id = activityMenuItem.getActivity().getId();
				boolean enabled = activityMenuItem.isEnabled();
				activityFacade.createActivityMenuItem(id, enabled);
			}
		}catch(ActivityException e){
			throw CLLException.createCLLException("INMCLE0034", e);
		}
	}

	private List<ActivityMenuItem> filterMenuItems(List<ActivityMenuItem> activityMenuItems) throws CLLException{
		List<ActivityMenuItem> filteredActivityItemList = new ArrayList<ActivityMenuItem>();
		for(ActivityMenuItem activityItem : activityMenuItems){
			boolean isEnabled = activityItem.isEnabled();
			boolean isAllowed = activityItem.getActivity().isAllowed();
			logger.debug("Activity Id :"+activityItem.getActivity().getId()+"-Enabled :"+isEnabled+"-isAllowed for user"+isAllowed);
			// An item stays only when its stored flag and its activity's isAllowed are both true.
			if(isEnabled && isAllowed){
				filteredActivityItemList.add(activityItem);
			}
		}
		return filteredActivityItemList;
	}

	/**
	 * @param activityItemList the activityItemList to set
	 */
	public void setActivityItemList(List<ActivityMenuItem> activityItemList) {
		this.activityItemList = activityItemList;
	}

	/**
	 * Null until getActivityItems first takes its fallback path.
	 */
	private List<String> failedActivityIds;
	/**
	 * @return the failedActivityIds
	 */
	public List<String> getFailedActivityIds() {
		return failedActivityIds;
	}

}
