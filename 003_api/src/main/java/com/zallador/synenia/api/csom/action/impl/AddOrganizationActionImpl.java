/*
 * Creates and saves a new organization in one step, using values a caller first supplies through
 * the setters. When executeNextStep runs in the INITIAL state, and the owner may manage
 * organizations and isApplicable passes, it builds the organization and can attach it to a parent.
 * It saves the organization, reloads it by id, attaches the administrators and saves it again. It
 * then records the id for getOrganizationId. The returned string is the state value: COMPLETED
 * after a run, and the unchanged state otherwise.
 */
package com.zallador.synenia.api.csom.action.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.PostalAddress;
import com.zallador.synenia.api.csom.Role;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.csom.action.ActionStateEnum;
import com.zallador.synenia.api.csom.action.AddOrganizationAction;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.Collection;
import java.util.Iterator;

public class AddOrganizationActionImpl extends CSOActionImpl implements
		AddOrganizationAction {

	/**
	 * Stays null until executeNextStep has created and saved the organization.
	 */
	private String orgId = null;

	private String name = null;

	private String desc = null;

	/**
	 * Only the first user in iteration order becomes the primary contact, but the whole
	 * collection, even null, is passed to setAdministrators on the reloaded organization.
	 */
	private Collection<User> administrators = null;

	private String webPage = null;

	private String address1 = null;

	private String address2 = null;

	private String cityName = null;

	private String postalCode = null;

	private String country = null;

	private String state = null;

	private Organization parentOrganization = null;

	public AddOrganizationActionImpl(SyneNiaSession session,
			ConfiguratorItem actionItem) throws CLLException {
		super(session, actionItem);
	}

	public boolean isAllowed() throws CLLException {
		User owner = session.getOwner();

		return owner.canManageOrganizations();
	}

	public String executeNextStep() throws CLLException {
		if (isAllowed() && isApplicable()) {
			// Creation happens only from INITIAL, so calls after completion just return the
			// COMPLETED value without creating a second organization.
			if (currentState == ActionStateEnum.INITIAL) {
				SyneNiaObjectManager syneNiaObjectManager = session
						.getSyneNiaObjectManager();
				SyneNiaObjectType orgType = session
						.getSyneNiaObjectTypeManager().getType(
								"Organization");

				Organization organization = (Organization) syneNiaObjectManager
						.createObject(orgType);
				organization.setName(name);
				organization.setDescription(desc);
				// With administrators A then B in iteration order, A becomes the primary contact;
				// with a null or empty collection no primary contact is set.
				if (RegistryUtil.isNotEmpty(administrators)) {
					organization.setPrimaryContact(administrators.iterator()
							.next());
				}

				organization.setWebPage(webPage);
				// An address is attached only if at least one of the six parts is non-empty; for
				// example, setting only a postal code gives an address whose other five fields are
				// null.
				if (this.isNonEmptyAddressValue()) {
					PostalAddress csoPostalAddress = new PostalAddress();
					csoPostalAddress.setStreetNumber(address1);
					csoPostalAddress.setStreet(address2);
					csoPostalAddress.setCity(cityName);
					csoPostalAddress.setPostalCode(postalCode);
					csoPostalAddress.setCountry(country);
					csoPostalAddress.setStateOrProvince(state);
					organization.setPostalAddress(csoPostalAddress);
				}

				// The child link is made before the first save, and only the new organization is
				// passed to saveObjects.
				if (parentOrganization != null)
					parentOrganization.addChildOrganization(organization);

				// This first save must come before getObject, because the reload looks the
				// organization up by its id.
				syneNiaObjectManager.saveObjects(RegistryUtil
						.getAsCollection(organization));

				// Administrators are set on the saved organization, fetched again
				Organization reFetchedOrg = (Organization) syneNiaObjectManager
						.getObject(organization.getId());
				reFetchedOrg.setAdministrators(administrators);
				syneNiaObjectManager.saveObjects(RegistryUtil
						.getAsCollection(reFetchedOrg));
				// The id is read from the object first created, which is the same id used to
				// reload it.
				orgId = organization.getId();
				currentState = ActionStateEnum.COMPLETED;
			}
		}

		return currentState.getValue();
	}

	/**
	 * True as soon as any one of the six address parts is non-empty.
	 */
	private boolean isNonEmptyAddressValue() {
		return RegistryUtil.isNotEmpty(address1)
				|| RegistryUtil.isNotEmpty(address2)
				|| RegistryUtil.isNotEmpty(cityName)
				|| RegistryUtil.isNotEmpty(postalCode)
				|| RegistryUtil.isNotEmpty(country)
				|| RegistryUtil.isNotEmpty(state);
	}

	/**
	 * Returns null and leaves the state unchanged.
	 */
	public String finishAllSteps() throws CLLException {
		return null;
	}

	/**
	 * Returns null and leaves the state unchanged.
	 */
	public String cancel() throws CLLException {
		return null;
	}

	/**
	 * A non-administrator holding the role with the fixed id is rejected here; otherwise the
	 * result comes from isEnforceLocked.
	 */
	public boolean isApplicable() throws CLLException {
		User loggedInUser = session.getOwner();

		try {
			// SyneNia administrators skip the role scan. For other users, holding the role with
			// this fixed id makes the action not applicable.
			if (!loggedInUser.isSyneNiaAdministrator()) {
				Collection<Role> rolesOfUser = loggedInUser.getRolesOfUser();
				Iterator iterator = rolesOfUser.iterator();

				while (iterator.hasNext()) {
					Role role = (Role) iterator.next();
					if (role.getId().equals(
							"uddi:841c4499-84cc-11dd-b9f6-cd4c6de90590"))
						return false;
				}
			}
		} catch (Exception e) {
			// Any failure during the role scan is rethrown as INMCLE0140, with the user's name as
			// its argument.
			throw CLLException.createCLLException("INMCLE0140", e,
					new Object[] { loggedInUser.getName() });
		}
		return isEnforceLocked();
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.desc = description;
	}

	/**
	 * Only the reference is stored, so changes the caller makes to the collection before
	 * executeNextStep are seen.
	 */
	public void setAdministrators(Collection<User> users) {
		this.administrators = users;
	}

	public void setWebPage(String webSiteAddress) {
		this.webPage = webSiteAddress;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public void setCity(String cityName) {
		this.cityName = cityName;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setParentOrganization(Organization parentOrganization) {
		this.parentOrganization = parentOrganization;

	}

	public String getOrganizationId() {
		return this.orgId;
	}
}
