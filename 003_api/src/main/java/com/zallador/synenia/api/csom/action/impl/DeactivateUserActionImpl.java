package com.zallador.synenia.api.csom.action.impl;

import com.synenia.jaxr.SyneNiaBusinessQuery;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.infomodel.SyneNiaInternationalString;
import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;
import com.synenia.resourceaccess.managers.UserManager;
import com.synenia.resourceaccess.resources.SyneNiaRole;
import com.synenia.resourceaccess.resources.SyneNiaUser;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.approval.ApprovalStatusEnum;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.Collection;
import java.util.Iterator;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.Organization;

/**
 * <code>DeactivateUser</code> CSOAction implementor that Deactivates SyneNia
 * User
 *
 *
 */
public class DeactivateUserActionImpl extends CSOActionImpl {

	/**
	 * Joined to the schema namespace prefix in isApprovalPendingForUser; with a prefix p the paths
	 * become "p:approver.id" and "p:approval.status".
	 */
	String SLOT_NAME_APPROVER_ID = "approver.id";

	String SLOT_NAME_APPROVAL_STATUS = "approval.status";

	/**
	 * constructor
	 *
	 * @param session
	 * @param actionItem
	 * @throws CLLException
	 */
	public DeactivateUserActionImpl(final SyneNiaSession session, final ConfiguratorItem actionItem)
			throws CLLException {
		super(session, actionItem);
	}

	/**
	 * Checks if allowed to perform deactivate action for the logged in user.The
	 * following rules apply. 1) Guests are not allowed. 2) If the logged in
	 * user and selected User are same then deactivate is not allowed. 3) If
	 * the selected User is already in a deactivated state, deactivate is not
	 * allowed. 4) The logged in user must be SyneNia Administrator or have
	 * Manage Organizations permission.
	 *
	 *
	 * @return true if the current user is Admin and the selected User is
	 *         active otherwise return false;
	 */
	@Override
	public boolean isAllowed() throws CLLException {
		final User owner = session.getOwner();
		// guest is not allowed
		if (owner.isGuest()) {
			return false;
		}
		boolean selectedUserActive = false;
		// Only the first selected object is checked here. csObjects must hold at least one object,
		// since next() on an empty collection throws NoSuchElementException.
		final Collection<SyneNiaObject> syneNiaObjects = csObjects;
		final SyneNiaObject syneNiaObject = syneNiaObjects.iterator().next();
		User user = null;
		// A selected object that is not a User gives false.
		if (syneNiaObject instanceof User) {
			user = (User) syneNiaObject;
			if (owner.getId().equals(user.getId())) {
				return false;
			} else if (user.isActive()) {
				selectedUserActive = true;
			}
			try {
				// An inactive selected user is refused even for administrators.
				if ((owner.isSyneNiaAdministrator() || owner.canManageOrganizations()) && selectedUserActive) {
					return true;
				} else {
					return false;
				}
			} catch (SagGeneralSecurityException | JAXRException e) {
				final CLLMessage msgObject = new CLLMessage("INMCLE0139", loggedinUserLocale, new Object[] {});
				throw new ActionException(msgObject, e);
			}
		}
		return false;
	}

	/**
	 * Checks whether the given user can be deactivated.
	 *
	 * @param user
	 *            the user to deactivate
	 * @return true if the user can be deactivated
	 * @throws CLLException
	 *             if the user can't be deactivated or the check fails
	 */
	public boolean validateAction(final User user) throws CLLException {
		// Checks run in this order and the first failure throws, so the message reports only that
		// reason. When the method returns normally it always returns true.
		boolean canDeactivate = true;
		try {
			final User owner = session.getOwner();
			final BusinessQueryManager bqm = ((SyneNiaSessionImpl) session).getBusinessQueryManager();
			final UserManager userManager = ((SyneNiaSessionImpl) session).getResourceAccessManager()
					.getUserManager();
			javax.xml.registry.infomodel.User userObject = (javax.xml.registry.infomodel.User) bqm
					.getRegistryObject((user.getId()));
			final SyneNiaUser selectedUser = userManager.getUser(userObject);
			final StringBuffer orgName= new StringBuffer();
			if (user.getId().equals(owner.getId())) {
				canDeactivate = false; // Error code btw 501 - 599
				final CLLMessage msgObject = new CLLMessage("INMCLE0508", loggedinUserLocale, new Object[] { user.getName() });
				throw new ActionException(msgObject);
			} else if (isPrimaryContact(selectedUser, bqm, userManager, orgName)) {
				canDeactivate = false;
				final CLLMessage msgObject = new CLLMessage("INMCLE0509", loggedinUserLocale, new Object[] { user.getName(), orgName.toString() });
				throw new ActionException(msgObject);
			} else if (isOnlyOA(selectedUser, userManager)) { // Then the user
																// can't be
																// deactivated.
				canDeactivate = false; // Error code btw 501 - 599
				// If the user holds several organization administrator roles, the display name of
				// the last one is reported.
				String roleName = "";
				final Collection<SyneNiaRole> roles = selectedUser.getRoles();
				for (final SyneNiaRole syneNiaRole : roles) {
					if (syneNiaRole.isOrganizationAdministrator()) {
						roleName = getStringValue(syneNiaRole.getDisplayName());
					}
				}
				final CLLMessage msgObject = new CLLMessage("INMCLE0510", loggedinUserLocale, new Object[] { roleName });
				throw new ActionException(msgObject);
			}
			/*
			 * A user who is the approver of pending approval requests can't
			 * be deactivated.
			 */
			else if (isApprovalPendingForUser(selectedUser, bqm)) {
				final CLLMessage msgObject = new CLLMessage("INMCLE0511", loggedinUserLocale, new Object[] { user.getName() });
				throw new ActionException(msgObject);
			}
		} catch (SagGeneralSecurityException | JAXRException e) {
			final CLLMessage msgObject = new CLLMessage("INMCLE0139", loggedinUserLocale, new Object[] {});
			throw new ActionException(msgObject, e);
		}

		return canDeactivate;
	}

	private boolean isPrimaryContact(SyneNiaUser selectedUser, BusinessQueryManager bqm, UserManager userManager, StringBuffer orgName)
			throws SagGeneralSecurityException, JAXRException, CLLException {
		// "%" as the name pattern matches every organization, so all organizations are scanned on
		// each check.
		Collection<Organization> organizations = bqm.findOrganizations( null, RegistryUtil.getAsCollection( "%" ), null,
				null, null, null ).getCollection();
		for( Organization organization: organizations ) {
			javax.xml.registry.infomodel.User primaryContact = organization.getPrimaryContact();
			SyneNiaUser pcUser = userManager.getUser( primaryContact );
			// The first organization naming this user as primary contact ends the scan, and its
			// name is appended to orgName for the message.
			if( pcUser.equals( selectedUser ) ){
				orgName.append( getStringValue( organization.getName() ));
				return true;
			}
		}
		return false;
	}

	private boolean isOnlyOA(final SyneNiaUser OAUser, final UserManager userManager)
			throws SagGeneralSecurityException, JAXRException {
		final Collection<SyneNiaRole> roles = OAUser.getRoles();
		for (final SyneNiaRole syneNiaRole : roles) {
			if (syneNiaRole.isOrganizationAdministrator()) {
				// Counts holders of this role: active users, plus targets classified with the same
				// fixed key that ConcealGroupActionImpl compares the type id against. Inactive
				// users and other targets are not counted. Any one administrator role with a
				// single holder is enough to return true.
				int count = 0;
				final Collection<Association> associations = syneNiaRole.getAssociations();
				for (final Association association : associations) {
					final SyneNiaRegistryObject targetObject = (SyneNiaRegistryObject) association
							.getTargetObject();
					if (targetObject instanceof javax.xml.registry.infomodel.User) {
						final SyneNiaUser user = userManager
								.getUser((javax.xml.registry.infomodel.User) targetObject);
						if (user.isActive()) {
							count++;
						}
					} else if (targetObject.isClassifiedWith("uddi:dc3b2fbd-d9fa-11dc-a5ed-b83c2c94f25d")) {
						count++;
					}
				}
				// a single holder means this user is the only administrator
				if (count == 1) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Determines if there exists at least one pending approval for the specified user.
	 * 
	 * @param  csUser the user entity object.
	 * @param  bqm the query manager.
	 * 
	 * @return <code>true</code> if there exist at least one pending approval; <code>false</code> otherwise.
	 * 
	 * @throws JAXRException
	 */
	private boolean isApprovalPendingForUser(SyneNiaUser csUser, BusinessQueryManager bqm) throws JAXRException {
		// Looks up the registry User by id. If several are returned the last one is used; none
		// means no pending approval.
		BulkResponse bulkResponse = ((SyneNiaQueryManager) bqm).findUsers(SyneNiaQueryManager.NO_SORT_QUALIFIER, RegistryUtil.getAsCollection(csUser.getId()));
		Collection<javax.xml.registry.infomodel.User> userObjs = bulkResponse.getCollection();

		javax.xml.registry.infomodel.User delUuser = null;
		Iterator it = userObjs.iterator();
		while (it.hasNext()) {
			delUuser = (javax.xml.registry.infomodel.User) it.next();
		}

		if (delUuser != null) {
			SyneNiaBusinessQuery businessQuery = null;
			// Queries RequestApprovalState objects whose approver id slot holds this user's key
			// and whose status is pending.
			businessQuery = ((SyneNiaQueryManager) bqm)
					.createSyneNiaBusinessQuery("{http://namespaces.SyneNia.com/Schema}RequestApprovalState", SyneNiaQueryManager.NO_SORT_QUALIFIER);

			String prefixForNamespaceUri = businessQuery.getPrefixForNamespaceUri("http://namespaces.SyneNia.com/Schema", false);
			String approverIdPath = prefixForNamespaceUri + ":" + SLOT_NAME_APPROVER_ID;
			String approvalStatusPath = prefixForNamespaceUri + ":" + SLOT_NAME_APPROVAL_STATUS;
			businessQuery.addComparison(approverIdPath, delUuser.getKey().getId());
			businessQuery.addComparison(approvalStatusPath, ApprovalStatusEnum.STATUS_PENDING.getName());

			BulkResponse blkResponse = businessQuery.execute();
			// Errors carried inside the bulk response are thrown instead of being read as an empty
			// result.
			validate(blkResponse);

			Collection approvalFlowStates = blkResponse.getCollection();
			if (RegistryUtil.isNotEmpty(approvalFlowStates)) {
				return true;
			}
		}

		return false;
	}

	protected void validate(BulkResponse blkResponse) throws JAXRException {
		Collection exceptions = blkResponse.getExceptions();
		if (RegistryUtil.isNotEmpty(exceptions)) {
			// Only the first reported exception is thrown; anything other than a JAXRException is
			// wrapped in one.
			Throwable th = (Throwable) exceptions.iterator().next();
			if (th instanceof JAXRException) {
				throw (JAXRException) th;
			} else {
				throw new JAXRException(th);
			}
		}
	}

	/**
	 * Deactivate User initialization
	 *
	 * @throws CLLException
	 */
	@Override
	public String executeNextStep() throws CLLException {
		if (isAllowed() && isApplicable() && ActionStateEnum.INITIAL.equals(currentState)) {
			// Users are deactivated one at a time; if validateAction throws for a later user, the
			// earlier ones stay deactivated and the state stays INITIAL.
			for (final SyneNiaObject cso : csObjects) {
				if (cso instanceof User) {
					final User user = (User) cso;
					if(validateAction(user)){
						user.dectivateUser();
					}
				}
			}
			currentState = ActionStateEnum.COMPLETED;
		}
		// Always returns null, not the current state.
		return null;
	}

	/**
	 * Gets the string value.
	 *
	 * @param iStr
	 *            the i str
	 * @return the string value
	 * @throws JAXRException
	 *             the jAXR exception
	 */
	private String getStringValue(final InternationalString iStr) throws JAXRException {
		if (iStr == null) {
			return null;
		}
		// Reads the local string with a null locale argument; a null InternationalString gives
		// null above.
		return ((SyneNiaInternationalString) iStr).getLocalStringValue(null);
	}

	@Override
	public String finishAllSteps() throws CLLException {
		// Does nothing and returns null; the state is not changed.
		return null;
	}

	@Override
	public String cancel() throws CLLException {
		// Does nothing and returns null; unlike the other actions, cancelling leaves the state
		// unchanged.
		return null;
	}


	@Override
	public boolean isApplicable() throws CLLException {
	    return isEnforceLocked();
	}
}
