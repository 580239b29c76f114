/*
 * Assigns roles to one user, named by id, in two steps. The caller sets userId, and optionally a
 * text filter. The first step syncs the session, loads the registered roles for that filter and
 * user, and indexes them by their underlying role id in roleMap. It then moves to SHOW_ROLES. The
 * caller next passes the chosen ids to setListOfSelectedRoles, which resolves them through
 * roleMap. The second step loads the user, adds those roles, saves and moves to COMPLETED.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.resourceaccess.resources.SyneNiaRole;
import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.Role;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AssignRoleToUserAction;
import com.zallador.synenia.api.csom.impl.RoleImpl;
import com.zallador.synenia.api.csom.impl.UserImpl;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

public class AssignRoleToUserActionImpl extends CSOActionImpl implements
		AssignRoleToUserAction {
	private static final Logger logger = Logger
			.getLogger(AssignRoleToUserActionImpl.class);
	/**
	 * The same session as the base class's, kept as its implementation type because sync and the
	 * object manager are called on it.
	 */
	private SyneNiaSessionImpl syneNiaSession;
	private String stringFilter;
	/**
	 * While true, each executeNextStep call repeats the role listing whatever the state, so it
	 * must be false for the assignment step to run.
	 */
	private boolean searchFlag;
	private Collection<Role> listOfRoles = new ArrayList<Role>();
	/**
	 * Maps role id to role for everything listed so far. It is never cleared, so ids from an
	 * earlier listing still resolve after a new search.
	 */
	private Map<String, SyneNiaRole> roleMap = new HashMap<String, SyneNiaRole>();
	/**
	 * Grows with each setListOfSelectedRoles call; earlier picks are kept.
	 */
	private Collection<SyneNiaRole> listOfSelectedRoles = new ArrayList<SyneNiaRole>();
	private String userId;
	

	public Collection<Role> getListOfRoles() {
		return listOfRoles;
	}

	public void setListOfRoles(Collection<Role> listOfRoles) {
		this.listOfRoles = listOfRoles;
	}

	public void setSearchFlag(boolean searchFlag) {
		this.searchFlag = searchFlag;
	}

	public void setStringFilter(String stringFilter) {
		this.stringFilter = stringFilter;
	}

	/**
	 * Leaves syneNiaSession unset, and both steps call methods on it.
	 */
	protected AssignRoleToUserActionImpl(SyneNiaSession session)
			throws CLLException {
		super(session);
	}

	public AssignRoleToUserActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
		// A session that is not a SyneNiaSessionImpl fails the cast here and is reported as an
		// ActionException.
		try {
			this.syneNiaSession = (SyneNiaSessionImpl) session;
		} catch (Exception exp) {
			throw new ActionException(new CLLMessage(
					"INMCLE0101", session
							.getOwnerLocale(), new Object[] { "DownloadDocumentAction" }), exp);
		}
	}

	@Override
	public boolean isAllowed() throws CLLException {
		User owner = session.getOwner();
		if (owner.isGuest()) {
			return false;
		}
		return owner.canManageOrganizations();
	}

	@Override
	public String executeNextStep() throws CLLException {
		SyneNiaObjectManager syneNiaObjectManager = null;
		// The listing branch runs when the action is allowed and either the state is INITIAL or
		// searchFlag is set. A repeat listing replaces listOfRoles but only adds to roleMap.
		if (isAllowed() && ((isApplicable() && currentState == ActionStateEnum.INITIAL)
				|| searchFlag)) {
			syneNiaSession.sync();
			syneNiaObjectManager = syneNiaSession
					.getSyneNiaObjectManager();
			listOfRoles = syneNiaObjectManager.getRegisteredRoles(
					stringFilter, userId);
			setRolesToMap(listOfRoles);
			currentState = ActionStateEnum.SHOW_ROLES;
			return getCurrentState();
		} else if (currentState.equals(ActionStateEnum.SHOW_ROLES)) {
			assignRoleToUser();
			currentState = ActionStateEnum.COMPLETED;
			return getCurrentState();
		}
		// Returns null rather than the current state when neither branch applies.
		return null;
	}

	private void setRolesToMap(Collection<Role> listOfRoles) throws CLLException {
		for (Role role : listOfRoles) {
			roleMap.put(
					((RoleImpl) role).getSyneNiaRole().getId(),
					((RoleImpl) role).getSyneNiaRole());
		}
	}

	@Override
	public String finishAllSteps() throws CLLException {

		return null;
	}

	@Override
	public String cancel() throws CLLException {
		// Ends the action without assigning any role.
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}

	@Override
	public boolean isApplicable() throws CLLException {

		return true;
	}

	public void assignRoleToUser() throws CLLException {
		SyneNiaUser user = null;
		UserImpl userImpl = null;
		try {
			// The object for userId is cast to its implementation class to reach the underlying
			// user. If that user is null, nothing is added or saved.
			userImpl = (UserImpl)syneNiaSession.getSyneNiaObjectManager().getObject(userId);
			user = userImpl.getSyneNiaUser();
			if(user != null){
				user.addRoles(listOfSelectedRoles);
				user.save();
			}
		}catch(JAXRException exp){
			exp.getStackTrace();
			logger.error("assignRoleToUser cannot performed " + getId(), exp);
			throw CLLException.createCLLException("INMCLE0160", exp,
					new Object[] { "AssignRoleToUserActionImpl.assignRoleToUser" });
		}catch (SagGeneralSecurityException exp) {
			logger.error("assignRoleToUser cannot performed " + getId(), exp);
			throw CLLException.createCLLException("INMCLE0160", exp,
				new Object[] { "AssignRoleToUserActionImpl.assignRoleToUser" });
		}catch (Exception exp) {
			exp.printStackTrace();
			logger.error("assignRoleToUser cannot performed " + getId(), exp);
			throw CLLException.createCLLException("INMCLE0160", exp,
				new Object[] { "AssignRoleToUserActionImpl.assignRoleToUser" });			
		}

	}
	
	public void setListOfSelectedRoles(Collection<String> roleIdsArg){
		// Each id must come from a listing step for roleMap to resolve it to a role.
		for (String roleIds: roleIdsArg) {
			listOfSelectedRoles.add(roleMap.get(roleIds));
		}
		logger.debug("listOfSelectedRoles size():"+listOfSelectedRoles.size());
	}
	
	public void setUserId(String userIdArg){
		this.userId = userIdArg;
	}


}
