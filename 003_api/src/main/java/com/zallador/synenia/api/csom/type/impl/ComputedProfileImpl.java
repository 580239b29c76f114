/*
 * Wraps a profile-supplied computed-profile class so the rest of the API can read its attributes,
 * view and edit page URLs, JSON data and computed objects. The constructor stores the session,
 * profile and registry object, then initialize() creates the class by reflection and calls init
 * with either the wrapper objects or the raw JAXR object. canRender() gates most calls: it holds
 * only when a template path is set and the instance agrees to render UI, and each call refreshes
 * the stored template path that the URL builders then read. Equality and hashing use the profile
 * id without regard to case.
 */
package com.zallador.synenia.api.csom.type.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.attribute.impl.CSOAttributeFactory;
import com.zallador.synenia.api.csom.impl.SyneNiaRegistryObjectImpl;
import com.zallador.synenia.api.csom.type.ComputedProfile;
import com.zallador.synenia.api.csom.type.Profile;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.jaxr.assettype.BUIProfile;
import com.zallador.synenia.jaxr.assettype.ProfileAttribute;
import com.zallador.cst.util.base.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

/**
 * Represents Computed profile implementation for computed Profiles
 * 
 *
 */
public class ComputedProfileImpl extends CSROProfileImpl implements ComputedProfile {

	/**
	 * Used by computeProfileData to log CLLExceptions and by equals/hashCode when the id cannot be
	 * read.
	 */
	private static final Logger LOGGER = Logger
			.getLogger(ComputedProfileImpl.class);

	/**
	 * Refreshed on every canRender() call; the URL getters read it only after that call has
	 * returned true, so it is current when used.
	 */
	private String profileTempaltePath = null;

	private SyneNiaRegistryObject registryObject;

	private SyneNiaSession session;

	private Profile profile;
	/**
	 * Created once in initialize() from the profile's computed-profile class; its BUIProfile
	 * methods are used only after canRender() returns true.
	 */
	private com.zallador.synenia.jaxr.assettype.ComputedProfile computedProfileInstance;

	/**
	 * Initialise Computed Profile implementation object
	 * 
	 * @param session
	 * @param profile
	 * @param registryObject
	 * @throws CLLException
	 */
	public ComputedProfileImpl(SyneNiaSession session, Profile profile,
			SyneNiaRegistryObject registryObject) throws CLLException {
		// The subclass keeps its own copies of the three arguments because initialize() below
		// reads them directly.
		super(session, profile, registryObject);
		this.session = session;
		this.profile = profile;
		this.registryObject = registryObject;
		// Must run after the fields are set, since it reads profile, session and registryObject.
		initialize();
	}

	// Initialize Various objects and other values.
	private void initialize() throws CLLException {
		try {
			// The instance must exist before canRender() is called, because canRender() returns
			// false while computedProfileInstance is null.
			Class<?> computedProfile = this.profile.getComputedProfileClass();
			computedProfileInstance = (com.zallador.synenia.jaxr.assettype.ComputedProfile) computedProfile
					.newInstance();
			// The init arguments depend on the render mode: a UI-capable profile gets the API
			// wrapper and the session, any other gets only the underlying JAXR RegistryObject.
			Collection<Object> objects = new ArrayList<Object>();
			if (this.canRender()) {
				objects.add(this.registryObject);
				objects.add(this.session);
			} else {
				objects.add((RegistryObject) this.registryObject
						.getRegistryObject());
			}
			computedProfileInstance.init(objects, session.getOwnerLocale());
		} catch (Exception e) {
			// Any failure, whether reflection, the cast to ComputedProfile or init itself, is
			// reported as INMCLE0049 with the profile name in the message.
			throw CLLException.createCLLException("INMCLE0049", e,
					new Object[] { "Computed Profile - "
							+ this.profile.getName() });
		}
	}

	/**
	 * Check if Profile Template can be used to render the Edit Profile UI.
	 * 
	 * @return true if Profile Template is available and there as UI to render
	 *         otherwise returns false.
	 * @throws CLLException
	 * 
	 */
	public boolean canRender() throws CLLException {
		boolean canRender = false;
		// Stays false when initialize() has not yet assigned the instance.
		if (computedProfileInstance != null) {
			this.profileTempaltePath = profile.getProfileTemplateWebDavPath();
			// An empty or null template path means there is nothing to render, so the instance is
			// not asked.
			if (StringUtil.isNonEmpty(profileTempaltePath)) {
				canRender = computedProfileInstance.canRenderUI();
			}
		}
		return canRender;
	}

	@Override
	public List<SyneNiaObjectAttribute> getAttributes() throws CLLException {

		// Returns an empty list, never null, when the instance reports no attributes.
		List<SyneNiaObjectAttribute> csoAttributes = new ArrayList<SyneNiaObjectAttribute>();
		Collection<ProfileAttribute> profileAttributes = computedProfileInstance
				.getProfileAttributes();
		if (profileAttributes != null && !profileAttributes.isEmpty()) {
			// One factory, keyed by the registry object's type, converts each ProfileAttribute in
			// the order the instance returns them.
			CSOAttributeFactory attrFactory = new CSOAttributeFactory(
					this.session, this.registryObject.getType());
			for (ProfileAttribute profileAttribute : profileAttributes) {
				SyneNiaObjectAttribute csoAttribute = attrFactory
						.getSyneNiaObjectAttribute(profileAttribute);
				csoAttributes.add(csoAttribute);
			}
		}
		return csoAttributes;
	}

	public Collection<com.synenia.jaxr.infomodel.SyneNiaRegistryObject> updateAsset() {
		Collection<com.synenia.jaxr.infomodel.SyneNiaRegistryObject> registryObjects = null;
		// Delegates without checking canRender(), so it works for profiles without a UI as well.
		registryObjects = computedProfileInstance.updateAsset();
		return registryObjects;
	}

	public String getEditPageURL() throws CLLException {
		String editPageURL = null;
		// For example, template path "/profiles/x" and edit page "edit.html" give
		// "/profiles/x/edit.html"; null is returned when rendering is not possible or no edit page
		// is set.
		if (this.canRender()) {
			if (((BUIProfile) computedProfileInstance).getEditPageURL() != null) {
				editPageURL = this.profileTempaltePath + "/"
						+ ((BUIProfile) computedProfileInstance)
						.getEditPageURL();
			}
		}
		return editPageURL;
	}

	public String getViewPageURL() throws CLLException {
		String viewPageURL = null;
		// Unlike the edit URL, no null check is made on the view page, so a null page yields a
		// path ending in "/null".
		if (this.canRender()) {
			viewPageURL = this.profileTempaltePath + "/"
					+ ((BUIProfile) computedProfileInstance).getViewPageURL();
		}
		return viewPageURL;
	}

	/*
	 * This method is used to Provide Profile data as JSON format. The Profile
	 * data provide the data to render the view.
	 */
	public String getProfileDataAsJson() throws CLLException {
		String profileDataAsJson = null;
		if (this.canRender()) {
			try {
				profileDataAsJson = ((BUIProfile) computedProfileInstance)
						.getProfileDataAsJson();
			} catch (Exception e) {
				// A CLLException that already carries a message id is passed on unchanged; every
				// other failure is wrapped as INMCLE0244.
				if (e instanceof CLLException
						&& !((CLLException) e).getMessageObject()
								.getMessageID().isEmpty()) {
					throw (CLLException) e;
				}
				throw CLLException.createCLLException("INMCLE0244", e,
						new Object[] {});
			}
		}
		return profileDataAsJson;
	}

	/*
	 * This method is used to compute Profile Data.
	 */
	public Collection<SyneNiaRegistryObject> computeProfileData(
			String userInputsAsJSON) throws CLLException {

		Collection<SyneNiaRegistryObject> computedObjects = new ArrayList<SyneNiaRegistryObject>();
		// Returns an empty collection when the profile cannot render, and also when the instance
		// returns null.
		if (this.canRender()) {
			try {
				Collection<com.synenia.jaxr.infomodel.SyneNiaRegistryObject> computedProfileJaxrObjects =

						((BUIProfile) computedProfileInstance)
						.computeProfileData(userInputsAsJSON);

				if (computedProfileJaxrObjects != null) {
					for (com.synenia.jaxr.infomodel.SyneNiaRegistryObject computedObject : computedProfileJaxrObjects) {
						computedObjects.add(new SyneNiaRegistryObjectImpl(
								session, computedObject));
					}
				}
			} catch (CLLException e) {
				// With debug on the stack trace is logged at debug level; otherwise only the
				// exception is logged as an error, and in both cases it is rethrown.
				if (LOGGER.isDebugEnabled()) {
					LOGGER.debug(e.getMessage(), e);
				} else {
					LOGGER.error(e);
				}
				throw e;
			} catch (Exception e) {
				// Any non-CLL failure, such as a failed cast to BUIProfile, is wrapped as
				// INMCLE0245.
				throw CLLException.createCLLException("INMCLE0245", e,
						new Object[] {});
			}
		}
		return computedObjects;
	}

	/*
	 * (non-Javadoc) Object equality is based on their keys and type.
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */

	@Override
	public boolean equals(Object otherObj) {
		if (otherObj == null) {
			return false;
		}
		if (!(otherObj instanceof ComputedProfile)) {
			return false;
		}

		if (otherObj == this) {
			return true;
		}
		ComputedProfile computedProfile = (ComputedProfile) otherObj;
		try {
			// Ids are compared case-insensitively, so "ABC" and "abc" count as equal.
			return super.getId().equalsIgnoreCase(computedProfile.getId());
		} catch (CLLException ex) {
			LOGGER.warn(
					this.getClass().getName()
							+ " object couldn't get the getId(), returing false",
					ex);
			// An unreadable id makes the objects unequal rather than raising an exception.
			return false;
		}
	}

	@Override
	public int hashCode() {
		int result = 17;
		try {
			// Lower-casing with Locale.ROOT keeps ids that differ only in ASCII case on one hash,
			// in line with equals; if the id cannot be read, 17 is returned.
			result = result + super.getId().toLowerCase(Locale.ROOT).hashCode();
		} catch (CLLException ex) {
			LOGGER.warn(
					this.getClass().getName()
							+ " class ,hashCode implementattion exception", ex);
		}
		return result;
	}

}
