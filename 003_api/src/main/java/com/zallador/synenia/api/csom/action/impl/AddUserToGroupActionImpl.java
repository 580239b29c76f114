/*
 * Runs a two-step action that lists groups and then adds one user to the chosen groups. The first
 * executeNextStep call syncs the session, fetches registered groups for stringFilter and userId,
 * indexes them by id in groupMap and moves to SHOW_GROUPS. setUserId must come before that step,
 * because the same id drives the query and the later lookup. setListOfSelectedGroups resolves the
 * chosen ids through groupMap. The next executeNextStep call runs addUserToGroup, which saves each
 * selected group with the user added, then moves to COMPLETED; failures become CLLException
 * INMCLE0160.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.resourceaccess.resources.SyneNiaGroup;
import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.Group;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AddUserToGroupAction;
import com.zallador.synenia.api.csom.impl.GroupImpl;
import com.zallador.synenia.api.csom.impl.UserImpl;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

public class AddUserToGroupActionImpl extends CSOActionImpl implements
		AddUserToGroupAction {
	private static final Logger logger = Logger
			.getLogger(AddUserToGroupActionImpl.class);

	/**
	 * Set only by the two-argument constructor; the one-argument constructor leaves it null.
	 */
	private SyneNiaSessionImpl syneNiaSession;
	
	private String stringFilter;
	
	/**
	 * When true, every executeNextStep call lists again, so it must be false before the add step
	 * can run.
	 */
	private boolean searchFlag;

	/** Collection holding the list of registered groups. */
	private Collection<Group> listOfGroups = new ArrayList<Group>();
	/**
	 * Keyed by registry group id; entries are only added, so ids from earlier searches still
	 * resolve.
	 */
	private Map<String,SyneNiaGroup> groupMap = new HashMap<String, SyneNiaGroup>();

	/** Collection holding the list of selected groups. */
	private Collection<SyneNiaGroup> listOfSelectedGroups = new ArrayList<SyneNiaGroup>();

	/**
	 * Used both to filter the group query and to look up the user that is added to each group.
	 */
	private String userId;

	public Collection<Group> getListOfGroups() {
		return listOfGroups;
	}
	public void setListOfGroups(Collection<Group> listOfGroups) {
		this.listOfGroups = listOfGroups;
	}
	public void setSearchFlag(boolean searchFlag) {
		this.searchFlag = searchFlag;
	}
	public void setStringFilter(String stringFilter) {
		this.stringFilter = stringFilter;
	}
	/**
	 * Creates an instance of <code>AddUserToGroupActionImpl</code>. Sub classes override
	 * this constructor.
	 * 
	 * @param session
	 *            <i>Optional</i>, SyneNia session.
	 * 
	 * @throws CLLException
	 *             on error on creating action.
	 */
	protected AddUserToGroupActionImpl(SyneNiaSession session)
			throws CLLException {
		super(session);
	}

	public AddUserToGroupActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {

		super(session, actionItem);
		try {
			// A session that is not a SyneNiaSessionImpl fails this cast and surfaces as an
			// ActionException.
			syneNiaSession = (SyneNiaSessionImpl) session;
		} catch (Exception exp) {
			throw new ActionException(new CLLMessage("INMCLE0101", session
					.getOwnerLocale(), new Object[] { "DownloadDocumentAction" }), exp);
		}
	}

	/**
	 * Determines whether the logged in user has sufficient privileges to
	 * execute the <code>AddUserToGroupAction</code>.
	 * 
	 * @return <code>true</code> if the action is allowed, otherwise
	 *         <code>false</code>.
	 * @throws CLLException
	 *             on error check for the user privileges.
	 */
	public boolean isAllowed() throws CLLException {
		
		User owner = session.getOwner();
		if (owner.isGuest()) {
			return false;
		}
		return owner.canManageOrganizations();
	}

	/**
	 * Implementation of AddUserToGroupAction which shows all the registered
	 * groups and adds the selected user to the groups.
	 */
	@Override
	public String executeNextStep() throws CLLException {
		SyneNiaObjectManager syneNiaObjectManager = null;
		// isApplicable is always true here, so this runs in INITIAL or whenever searchFlag is set,
		// provided isAllowed is true.
		if (isAllowed() && ((isApplicable() && currentState == ActionStateEnum.INITIAL) 
				|| searchFlag)){
			syneNiaSession.sync();
			syneNiaObjectManager = syneNiaSession.getSyneNiaObjectManager();
			listOfGroups = syneNiaObjectManager.getRegisteredGroups(stringFilter,userId);
			setGroupsToMap(listOfGroups);
			currentState = ActionStateEnum.SHOW_GROUPS;
			return getCurrentState();
		} else if (currentState.equals(ActionStateEnum.SHOW_GROUPS)) {
			addUserToGroup();
			currentState = ActionStateEnum.COMPLETED;
			return getCurrentState();
		}
		// Returned when not allowed outside SHOW_GROUPS, or after completion.
		return null;
	}
	/**
	 * A repeated group id overwrites the earlier entry.
	 */
	private void setGroupsToMap(Collection<Group> listOfGroups) throws CLLException {
		for (Group group : listOfGroups) {
			groupMap.put(((GroupImpl)group).getSyneNiaGroup().getId(), ((GroupImpl)group).getSyneNiaGroup());
		}
	}

	@Override
	public String finishAllSteps() throws CLLException {
		return null;
	}

	@Override
	public String cancel() throws CLLException {
		// Goes straight to COMPLETED; selections are kept.
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}

	@Override
	public boolean isApplicable() throws CLLException {
		return true;
	}

	/**
	 * Method to add a registered user to a registered group.
	 * 
	 * @throws CLLException
	 *             on error cannot add the registered user to the group.
	 */
	public void addUserToGroup() throws CLLException {
		try {
			UserImpl userImpl = (UserImpl) syneNiaSession
					.getSyneNiaObjectManager().getObject(userId);
			// A single-element collection, reused for every selected group.
			Collection<SyneNiaUser> userCol = new ArrayList<SyneNiaUser>();
			userCol.add(userImpl.getSyneNiaUser());
			logger.debug("userImpl.getId() :"+userImpl.getSyneNiaUser().getId());
			if (this.listOfSelectedGroups != null) {
				Iterator<SyneNiaGroup> itr = this.listOfSelectedGroups
						.iterator();
				while (itr.hasNext()) {
					logger.debug("Inside For loop");
					SyneNiaGroup syneNiaGroup = itr.next();
					String selectedId = syneNiaGroup.getId();
					// Only groups whose id contains "uddi:" are updated; any other selected group
					// is skipped without notice.
					if (selectedId.contains("uddi:")) {
						syneNiaGroup.addUsers(userCol);
						logger.debug("Inside For loop before Save");
						// Each group is saved separately, so a failure leaves the earlier groups
						// saved.
						syneNiaGroup.save();
						// This loop only logs member ids and whether each one matches the added
						// user; it changes nothing.
						Collection<SyneNiaUser> user	= syneNiaGroup.getUsers();
						Iterator<SyneNiaUser> usertItr = user.iterator();
						while (usertItr.hasNext()) {
							SyneNiaUser syneNiaUser = usertItr.next();
							logger.debug("syneNiaUser.getId() :"+syneNiaUser.getId());
							logger.debug("syneNiaUser.getId().equals(userImpl.getId() :"+syneNiaUser.getId().equals(userImpl.getSyneNiaUser().getId()));
						}
					}
				}
			}
		} catch (JAXRException exp) {
			// All three handlers log at error level and throw the same INMCLE0160 exception naming
			// this method.
			exp.getStackTrace();
			logger.error("addUserToGroup cannot performed " + this.getId(), exp);
			throw CLLException.createCLLException("INMCLE0160", exp,
					new Object[] { "AddUserToGroupActionImpl.addUserToGroup" });
		} catch (SagGeneralSecurityException exp) {
			exp.getStackTrace();
			logger.error("addUserToGroup cannot performed " + this.getId(), exp);
			throw CLLException.createCLLException("INMCLE0160", exp,
					new Object[] { "AddUserToGroupActionImpl.addUserToGroup" });
		} catch (Exception exp) {
			exp.getStackTrace();
			logger.error("addUserToGroup cannot performed " + this.getId(), exp);
			throw CLLException.createCLLException("INMCLE0160", exp,
					new Object[] { "AddUserToGroupActionImpl.addUserToGroup" });

		}

	}

	/**
	 * Appends to the existing selection. An unknown id adds null, which fails in addUserToGroup
	 * and is wrapped by its catch (Exception).
	 */
	public void setListOfSelectedGroups(Collection<String> groupIdsArg) {
		Iterator<String> itr = groupIdsArg.iterator();
		while(itr.hasNext()){
			String groupIds = itr.next();
			this.listOfSelectedGroups.add(this.groupMap.get(groupIds));
		}	
	}

	public void setUserId(String userIdArg) {
		this.userId = userIdArg;
	}

}
