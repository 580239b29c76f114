/*
 * Implements editing as a one-step workflow on the first object in csObjects. isApplicable and
 * isAllowed gate that object, and executeNextStep syncs the session and locks its registry object
 * through the connection, moving the state from INITIAL to COMPLETED. For an APIPortal, its portal
 * configuration is also put into the session context before the lock. cancel rolls the connection
 * back and also ends in COMPLETED. The remaining methods answer questions for the caller: whether
 * the user can move objects, the list of all organizations, and whether the first object is
 * deployed to a portal or mediator.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.synenia.jaxr.exceptions.ObjectOutdatedException;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Group;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.Role;
import com.zallador.synenia.api.csom.RuntimeAlias;
import com.zallador.synenia.api.csom.action.APIPortalConfiguration;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.EditAction;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.impl.UserImpl;
import com.zallador.synenia.api.csom.search.CSOSearch;
import com.zallador.synenia.api.csom.search.CSOSearchCondition;
import com.zallador.synenia.api.csom.search.CSOSearchConditionManager;
import com.zallador.synenia.api.csom.search.CSOSearchResult;
import com.zallador.synenia.api.csom.search.CSOSearchScope;
import com.zallador.synenia.api.csom.type.SyneNiaRegistryObjectType;
import com.zallador.synenia.api.csom.util.UserUtils;
import com.zallador.synenia.api.portal.impl.ApiPortalManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

@SuppressWarnings("rawtypes")
public class EditActionImpl extends CSOActionImpl implements EditAction {

	/**
	 * Set by executeNextStep from getCSRO(). The locals named cso in isAllowed and
	 * isDeployedtoAnyMediator hide this field.
	 */
	private SyneNiaObject cso;
	private static final Logger logger = Logger
			.getLogger(EditActionImpl.class);

	public EditActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
		logger.debug("Instantiating EditActionImpl");
	}

	/**
	 * Only the first object is examined. An empty or null collection throws ActionException
	 * INMCLE0136 instead of returning false, so callers must set objects first.
	 */
	public boolean isAllowed() throws CLLException {

		if (csObjects != null && !csObjects.isEmpty()) {
			SyneNiaObject cso = csObjects.iterator().next();
			SyneNiaRegistryObject csomro = (SyneNiaRegistryObject) cso;
			String typeName = ((SyneNiaRegistryObject) csomro.getType())
					.getName();
			// This check runs before the gateway manager is asked, so the type "Gateway
			// Application" is refused even for an administrator.
			if ("Gateway Application".equals(typeName)) {
				return false;
			}

			try {
				UserUtils userUtils = new UserUtils(session);
				if (((SyneNiaSessionImpl) session).getGatewayManager()
						.isAGatewayType(typeName)) {
					// For gateway types, any one of these grants edit: administrator, holding the
					// role with that key on the object, owning the registry object, or full
					// permission. The owner test fetches the object from the BusinessQueryManager,
					// and the || chain only reaches it when the first two tests fail.
					return loggedinUser.isSyneNiaAdministrator()
							|| userUtils.hasRole("uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590", csomro)
							|| loggedinUser.getId().equals(
							((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) ((SyneNiaSessionImpl) session)
									.getBusinessQueryManager().getRegistryObject(csomro.getId()))
											.getOwner().getKey().getId())
							|| loggedinUser.hasFullPermission(csomro);
				}
			} catch (SagGeneralSecurityException sge) {
				// Security and registry errors from the gateway check are both rethrown as
				// ActionException INMCLE0139, so callers only handle one type.
				CLLMessage msgObject = new CLLMessage("INMCLE0139",
						loggedinUserLocale, new Object[] {});
				throw new ActionException(msgObject, sge);
			} catch (JAXRException jaxre) {
				CLLMessage msgObject = new CLLMessage("INMCLE0139",
						loggedinUserLocale, new Object[] {});
				throw new ActionException(msgObject, jaxre);
			}

			// Non-gateway types fall through to the user's general modify right.
			return loggedinUser.canModify(csomro);
		}

		logger.debug("The SyneNiaObject collection is empty.");
		CLLMessage msgObject = new CLLMessage("INMCLE0136", loggedinUserLocale,
				new Object[] {});
		throw new ActionException(msgObject);

	}

	/**
	 * Runs only while the state is INITIAL. Any later call, or a call on an object that is not
	 * applicable or not allowed, throws INMCLE0139. This is why finishAllSteps cannot be called
	 * after a successful step.
	 */
	public String executeNextStep() throws CLLException {

		String roId = null;
		SyneNiaRegistryObjectImpl csro = null;
		try {
			if (isApplicable() && isAllowed()
					&& currentState.equals(ActionStateEnum.INITIAL)) {
				((SyneNiaSessionImpl) session).sync();
				// The object is resolved after sync(), so the lock is requested on the session's
				// current view of it.
				cso = getCSRO();
				roId = cso.getId();
				if (cso instanceof APIPortal) {
					APIPortal apiPortal = (APIPortal) cso;
					// Other object types leave the session context untouched.
					APIPortalConfiguration apiPortalConfiguration = (new ApiPortalManager(
							session)).getApiPortalConfiguration(apiPortal);
					session.putObjectsInContext("apiportal.configuration",
							apiPortalConfiguration);
				}

				// lock takes two parallel lists: one registry object and one option string.
				csro = (SyneNiaRegistryObjectImpl) cso;
				((SyneNiaSessionImpl) session)
						.getConnection()
						.lock(Arrays.asList(csro.getRegistryObject()),
								Arrays.asList(new String[] { "n" }));
				// Reached only if lock returned without an exception, so COMPLETED means the lock
				// was taken.
				currentState = ActionStateEnum.COMPLETED;
			} else {
				CLLMessage msgObject = new CLLMessage("INMCLE0139",
						loggedinUserLocale, new Object[] { getId() });
				throw new ActionException(msgObject);
			}

		} catch (ObjectOutdatedException ooe) {
			// roId is still null if the exception comes before the object is resolved, so the
			// message may carry no id.
			logger.debug("SyneNiaObject is out dated.");
			CLLMessage msgObject = new CLLMessage("INMCLE0141",
					loggedinUserLocale, new Object[] { roId });
			throw new ActionException(msgObject, ooe);
		} catch (JAXRException jaxre) {
			CLLMessage msgObject = new CLLMessage("INMCLE0139",
					loggedinUserLocale, new Object[] { getId() });
			throw new ActionException(msgObject, jaxre);
		}

		return getCurrentState();
	}

	public String finishAllSteps() throws CLLException {
		// The workflow has a single step, so finishing it is the same as running that step once.
		return executeNextStep();
	}

	public String cancel() throws CLLException {
		// If the rollback fails, INMCLE0143 is thrown and the state stays as it was. On success
		// the state becomes COMPLETED from any previous state.
		try {
			((SyneNiaSessionImpl) session).getConnection().rollback();
		} catch (JAXRException jaxre) {
			CLLMessage msgObject = new CLLMessage("INMCLE0143",
					loggedinUserLocale, new Object[] { getId() });
			throw new ActionException(msgObject, jaxre);
		}

		currentState = ActionStateEnum.COMPLETED;
		return getCurrentState();
	}

	/**
	 * Registered groups, runtime aliases and the role with that fixed key are never editable. All
	 * other cases, including an empty collection, are decided by isEnforceLocked().
	 */
	public boolean isApplicable() throws CLLException {

		if (csObjects != null && !csObjects.isEmpty()) {
			SyneNiaObject syneNiaObject = csObjects.iterator().next();

			if (syneNiaObject instanceof Group) {
				if (((Group) syneNiaObject).isRegistered()) {
					return false;
				}
			}

			if (syneNiaObject instanceof RuntimeAlias) {
				return false;
			}

			if (syneNiaObject instanceof Role) {
				if (syneNiaObject.getId()
						.equals("uddi:4e380845-84a8-11dd-9741-a051febc1508"))
					return false;
			}
		}
		return isEnforceLocked();
	}

	public boolean canMove() throws CLLException {
		try {
			// The cast needs the logged-in user to be a UserImpl. Any failure, including a failed
			// cast, becomes INMCLE0142.
			return ((UserImpl) loggedinUser).canMove();
		} catch (Exception exp) {
			CLLMessage msgObject = new CLLMessage("INMCLE0142",
					loggedinUserLocale, new Object[] {});
			throw new ActionException(msgObject, exp);
		}
	}

	/**
	 * Builds a search scoped to the Organization type only, with one keyword condition. Every
	 * result is cast to Organization, so this relies on the scope returning nothing else.
	 */
	public Collection<Organization> getAllOrganization() throws CLLException {

		Collection<Organization> organizations = new ArrayList<Organization>();

		Collection<SyneNiaRegistryObjectType> typeCollection = new ArrayList<SyneNiaRegistryObjectType>(
				1);
		SyneNiaRegistryObjectType orgType = (SyneNiaRegistryObjectType) session
				.getSyneNiaObjectTypeManager().getType("Organization");
		typeCollection.add(orgType);

		CSOSearchScope scope = session.getSyneNiaObjectSearchManager()
				.createSearchScope(typeCollection);
		CSOSearch search = session.getSyneNiaObjectSearchManager()
				.createSearch();
		CSOSearchConditionManager conditionManager = session
				.getSyneNiaObjectSearchManager().getSearchConditionManager();
		CSOSearchCondition condition = conditionManager
				.createCondition("KeywordConditon");

		List<String> values = new ArrayList<String>();
		values.add("*");
		condition.setValues(values);

		Collection<CSOSearchCondition> conditionList = new ArrayList<CSOSearchCondition>();
		conditionList.add(condition);
		search.setSearchScope(scope);
		search.setConditions(conditionList);
		CSOSearchResult searchResult = search.execute();

		Iterator<SyneNiaObject> iterator = searchResult.iterator();
		while (iterator.hasNext()) {
			Organization org = (Organization) iterator.next();
			organizations.add(org);
		}
		return organizations;
	}

	public boolean isDeployedtoAnyPortal() throws CLLException {
		logger.debug("checking service deployed to atleast one portal");
		// Checks the first object only. An empty collection makes iterator().next() throw
		// NoSuchElementException.
		return session.getDeploymentManager()
				.isApiPublishedToAtleastOnePortal(csObjects.iterator().next());
	}

	public boolean isDeployedtoAnyMediator() throws CLLException {
		logger.debug("checking service deployed to atleast one mediator");
		SyneNiaObject cso = csObjects.iterator().next();
		// The cast requires the first object to be a registry object.
		SyneNiaRegistryObject csro = (SyneNiaRegistryObject) cso;
		return session.getDeploymentManager()
				.isServiceDeployedToAtleastOneMediator(csro);

	}

}
