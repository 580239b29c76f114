package com.zallador.synenia.api.csom.action.runtime.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.APIKey;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;

public class APIKeyConsumers extends MyConsumers {

	public APIKeyConsumers(SyneNiaSession session,
			SyneNiaRegistryObject objectItem) throws CLLException,
			JAXRException {
		super(session, objectItem);
	}

	/**
	 * Overridden from {@link MyConsumers}; returns the API keys among the
	 * consumers, sorted by expiration date
	 * 
	 */
	@Override
	public Collection<SyneNiaRegistryObject> fetch() throws JAXRException,
			CLLException {
		// The collection returned by super.fetch() is cleared and refilled in place, so it must be
		// mutable. Non-APIKey entries are dropped.
		Collection<SyneNiaRegistryObject> keys = super.fetch();
		List<APIKey> apiKeys = new ArrayList<APIKey>();
		for (SyneNiaRegistryObject csro : keys) {
			if (csro instanceof APIKey)
				apiKeys.add((APIKey) csro);
		}

		Collections.sort(apiKeys, new APIKeySorter());
		keys.clear();
		for (APIKey key : apiKeys) {
			((Collection) keys).add(key);
		}
		return keys;
	}

	/**
	 * If this key is expired. Note :Expired key is a key whose expiry date
	 * is not after the current date.
	 * 
	 * @return true/false
	 */
	private boolean isExpiredKey(APIKey apiKey) {
		Date currentDate = new Date();
		Date expiration;
		expiration = apiKey.getExpirationDate();
		// A null expiration never counts as expired. An expiration equal to the current instant
		// counts as expired, because it is not after it.
		if (expiration != null && !(expiration != null && expiration
				.after(currentDate))) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isAPIKeyinstance(
			com.synenia.jaxr.infomodel.SyneNiaRegistryObject consumerObject)
			throws JAXRException {
		Concept typeConcept = consumerObject.getVirtualObjectType();
		// The type is recognised only by this exact concept key; a missing type concept means not
		// an API key.
		return (typeConcept != null && typeConcept.getKey().getId()
				.equals("uddi:ae1bec2b-e3a5-11e2-9d48-a5d6853b3425"));
	}

	/**
	 * Returns false for API keys that are not revoked, true otherwise.
	 * 
	 * @return boolean
	 */
	@Override
	public boolean filter(Association association) throws JAXRException,
			CLLException {
		if (isAPIKeyinstance((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) association
				.getSourceObject())) {

			// The key is reloaded through the object manager by the association's source id, so
			// the revocation check uses that object.
			APIKey apiKey = (APIKey) syneNiaObjectManager
					.getObject(association.getSourceObject().getKey().getId());

			if (!isRevoked((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) apiKey
					.getRegistryObject())) {
				return false;
			}
		}
		return true;
	}

}
