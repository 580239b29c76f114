/*
 * Runs a two-step action that lists users not yet registered and then registers the chosen ones
 * into one organization. The first executeNextStep call syncs the session, fetches unregistered
 * users matching stringFilter, indexes them by id in userMap and moves to SHOW_ADD_USERS. The
 * caller then passes chosen ids to setListOfSelectedUsers, which resolves them through userMap, so
 * it only works after the listing step. The next executeNextStep call runs onImport for
 * organization orgId and moves to COMPLETED. Any failure during import is rethrown as a
 * CLLException with message INMCLE0314.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.resourceaccess.managers.UserManager;
import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AddUserAction;
import com.zallador.synenia.api.csom.impl.CSOMResourceAccessManager;
import com.zallador.synenia.api.csom.impl.OrganizationImpl;
import com.zallador.synenia.api.csom.impl.UserImpl;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.InternationalString;

import org.apache.log4j.Logger;

/**
 * Implementation class for AddUserAction action.
 */
public class AddUserActionImpl extends CSOActionImpl implements AddUserAction {

	private static final Logger logger = Logger
			.getLogger(AddUserActionImpl.class);

	/** Constant to represent whether user belongs to an OS repository. */
	private static String OS = "OS";

	private String INTERNAL = "INTERNAL";

	/** Collection holding the list of unregistered users. */
	private Collection<User> listOfUsers = new ArrayList<User>();

	/** Collection holding the list of selected users. */
	private Collection<SyneNiaUser> listOfSelectedUsers = new ArrayList<SyneNiaUser>();

	/** Id of an Organization. */
	private String orgId;

	/**
	 * Keyed by registry user id; entries are only added, so ids listed by an earlier search still
	 * resolve.
	 */
	private Map<String, SyneNiaUser> userMap = new HashMap<String, SyneNiaUser>();

	/**
	 * Passed unchanged to getUnRegisteredUsers as the search filter.
	 */
	private String stringFilter;
	
	/**
	 * When true, the listing branch runs whatever the state is. While it stays true, every
	 * executeNextStep call lists again, so it must be false before the import step can run.
	 */
	private boolean searchFlag;
	
	public void setSearchFlag(boolean searchFlag) {
		this.searchFlag = searchFlag;
	}

	public void setStringFilter(String stringFilter) {
		this.stringFilter = stringFilter;
	}

	public Collection<User> getListOfUsers() {
		return listOfUsers;
	}

	public void setListOfUsers(Collection<User> users) {
		this.listOfUsers = users;
	}

	/**
	 * Appends rather than replaces, so repeated calls accumulate. An id not in userMap adds null,
	 * and onImport then fails on it with an exception it wraps as CLLException.
	 */
	public void setListOfSelectedUsers(Collection<String> userId) {
		
		Iterator itr = userId.iterator();
		while(itr.hasNext()){
			String userIdArg = (String)itr.next();
			this.listOfSelectedUsers.add(this.userMap.get(userIdArg));
		}		
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	/**
	 * Creates an instance of <code>AddUserActionImpl</code>. Sub classes
	 * override this constructor.
	 *
	 * @param session SyneNia session.
	 * @throws CLLException on error on creating action.
	 */
	protected AddUserActionImpl(SyneNiaSession session) throws CLLException {
		super(session);
	}

	public AddUserActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	/**
	 * Determines whether the logged in user has sufficient privileges to
	 * execute the <code>AddUserAction</code>.
	 * 
	 * @return <code>true</code> if the action can be invoked, otherwise
	 *         <code>false</code>.
	 * @throws CLLException on error check for the user privileges.
	 */
	public boolean isAllowed() throws CLLException {
		// Guests are refused before the organization-management right is checked.
		User owner = session.getOwner();
		if (owner.isGuest()) {
			return false;
		}
		return owner.canManageOrganizations();
	}

	/**
	 * Implementation of AddUserAction which shows all the unregistered users and
	 * register the selected users with SyneNia.
	 */
	@Override
	public String executeNextStep() throws CLLException {
		SyneNiaObjectManager syneNiaObjectManager = null;
		// Lists users on the first step when applicable, or on any step when searchFlag is set;
		// isAllowed is checked first in both cases.
		if (isAllowed() && ((isApplicable() && currentState == ActionStateEnum.INITIAL)
				|| searchFlag)){
			((SyneNiaSessionImpl) session).sync();
			syneNiaObjectManager = session.getSyneNiaObjectManager();
			listOfUsers = syneNiaObjectManager.getUnRegisteredUsers(stringFilter);
			setUsersToMap(listOfUsers);
			currentState = ActionStateEnum.SHOW_ADD_USERS;
			return getCurrentState();
		}else if (currentState.equals(ActionStateEnum.SHOW_ADD_USERS)) {
			onImport();
			currentState = ActionStateEnum.COMPLETED;
			return getCurrentState();
		}
		// Returned for any other case, such as INITIAL while not applicable, or COMPLETED.
		return null;
	}
		
	/**
	 * Reads the listOfUsers field rather than the argument. executeNextStep assigns that field
	 * just before this call, so the two match there; a repeated id overwrites the earlier entry.
	 */
	public void setUsersToMap(Collection<User> users) throws CLLException{
		for (User user : this.listOfUsers) {
			userMap.put(((UserImpl)user).getSyneNiaUser().getId(), ((UserImpl)user).getSyneNiaUser());
		}
	}

	@Override
	public String finishAllSteps() throws CLLException {
		// Returns null and leaves the state unchanged.
		return null;
	}

	@Override
	public String cancel() throws CLLException {
		// Goes straight to COMPLETED; the selected users and userMap are kept.
		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}

	@Override
	public boolean isApplicable() throws CLLException {
		return isEnforceLocked();
	}

	/**
	 * Registers the selected unregistered users and adds them to the
	 * organization.
	 *
	 * @throws CLLException on error cannot register a user.
	 */
	public void onImport() throws CLLException {

		String selectedName = "";
		try {

			// The managers, the lifecycle manager and the target organization are all resolved
			// once, before the loop over selected users.
			CSOMResourceAccessManager ram = ((SyneNiaSessionImpl) this.session)
					.getResourceAccessManager();
			SyneNiaConnection conn = session.getConnection();
			SyneNiaLifeCycleManager c_lcm = (SyneNiaLifeCycleManager) conn
					.getRegistryService().getBusinessLifeCycleManager();
			Organization org = (Organization) session.getSyneNiaObjectManager()
					.getObject(orgId);
			UserManager userManager = ram.getUserManager();
			String repositoryType = ram.getRepositoryType();
			if (this.listOfSelectedUsers != null) {
				Iterator<SyneNiaUser> itr = this.listOfSelectedUsers.iterator();
				while (itr.hasNext()) {
					SyneNiaUser syneNiaUser = itr.next();
					if (!syneNiaUser.isRegistered()) {
						// The name is reset for each user, so a user with a null display name gets
						// "" rather than the previous user's name.
						selectedName = "";
						if (syneNiaUser.getDisplayName() != null)
							selectedName = getLocalStringValue(syneNiaUser.getDisplayName(),session.getOwnerLocale());
						String selectedId = syneNiaUser.getId();
						// Ids containing "uddi:" are skipped entirely, as are users that are
						// already registered.
						if (!selectedId.contains("uddi:")) {
							// Creates a new local user and associates it with the selected user
							// before that user's properties are updated.
							SyneNiaUser locUser = userManager.createUser();
							userManager.addAssociation(locUser, syneNiaUser);
							// For example, with type "ldap" the properties are synchronized; with
							// "os" or "internal" the person name is built from selectedName.
							if (!(repositoryType.equalsIgnoreCase(OS)) && !(repositoryType.equalsIgnoreCase(INTERNAL))) {
									syneNiaUser.synchronizeProperties();
							} else {
								syneNiaUser.setPersonName(c_lcm.createPersonName(selectedName));
							}

							// Overwrites the display name with the id. This must come after
							// selectedName is read, because the person name for OS/INTERNAL
							// repositories depends on the old value.
							syneNiaUser.setDisplayName(c_lcm.createInternationalString(selectedId));
							javax.xml.registry.infomodel.Organization jaxrOrg = (javax.xml.registry.infomodel.Organization) ((OrganizationImpl) org).getRegistryObject();
							// The organization is both set as working organization and added to
							// the user's organizations; save() then persists the user. A failure
							// mid-loop leaves the earlier users saved.
							syneNiaUser.setWorkingOrganization(jaxrOrg);
							syneNiaUser.addOrganization(jaxrOrg);
							syneNiaUser.save();
						}
					}
				}
			}
		} catch (JAXRException exp) {
			exp.getStackTrace();
			String message = "";
			// An empty or null exception message becomes "" in the INMCLE0314 arguments, after
			// "User".
			if (RegistryUtil.isNotEmpty(exp.getMessage())) {
				message = exp.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0314",
			session.getOwnerLocale(), new Object[] { "User", message });
			logger.debug(cllMessage.getMessage(),exp);
			throw new CLLException(cllMessage,exp);
		} catch (SagGeneralSecurityException exp) {
			String message = "";
			if (RegistryUtil.isNotEmpty(exp.getMessage())) {
				message = exp.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0314",
					session.getOwnerLocale(), new Object[] { "User", message });
			logger.debug(cllMessage.getMessage(),exp);
			throw new CLLException(cllMessage,exp);
		} catch (Exception exp) {
			String message = "";
			if (RegistryUtil.isNotEmpty(exp.getMessage())) {
				message = exp.getMessage();
			}
			CLLMessage cllMessage = new CLLMessage("INMCLE0314",session.getOwnerLocale(), new Object[] { "User", message });
			logger.debug(cllMessage.getMessage(),exp);
			throw new CLLException(cllMessage,exp);
		}
	}
	
	/**
	 * Assumes the display name is a SyneNiaInternationalString. A JAXRException is rethrown
	 * unchecked, so the catch (Exception) in onImport wraps it.
	 */
	private static String getLocalStringValue(
			final InternationalString internationalString, final Locale locale) {
		try {
			// Any other InternationalString implementation fails this cast with
			// ClassCastException, which onImport also wraps.
			return ((SyneNiaInternationalString) internationalString)
					.getLocalStringValue(locale);
		} catch (final JAXRException e) {
			// should never occur. Can be safely transformed into
			// RuntimeException
			throw new RuntimeException(e);
		}
	}
}
