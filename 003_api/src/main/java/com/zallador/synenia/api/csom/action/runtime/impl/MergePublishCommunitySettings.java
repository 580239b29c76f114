/*
 * Works out which of the caller's selected assets are already published to one API portal
 * community, and stores that list on the community together with the portal key. setCommunityInfo
 * asks the portal for the community's API GUIDs. It then checks each selected asset for a Service
 * with an association of a fixed type pointing at this portal. An asset matches when that
 * association's apiGUID slot value is in the portal's list. A null asset collection is treated as
 * empty.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.APIPortal;
import com.zallador.synenia.api.csom.Community;
import com.zallador.synenia.api.portal.impl.ApiPortalQueryManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.Slot;

import org.apache.log4j.Logger;

public class MergePublishCommunitySettings {

	private static final Logger logger = Logger.getLogger(MergePublishCommunitySettings.class);
	
	/**
	 * Slot on the asset-to-portal association that holds the GUID compared against the portal's
	 * list.
	 */
	private static final String API_GUID_SLOT = "apiGUID";
	
	private SyneNiaSession  session;
	private Collection<String> selectedAssets;
	private APIPortal          apiPortal;
	private Community          community;

	public MergePublishCommunitySettings(SyneNiaSession session, APIPortal apiPortal, 
			Community community, Collection<String> selectedAssets) {
		this.session        = session;
		this.apiPortal      = apiPortal;
		this.community      = community;
		this.selectedAssets = selectedAssets == null ? new ArrayList<>() : selectedAssets;
	}
	
	public void setCommunityInfo() throws CLLException {
		community.setApiPortalKey(apiPortal.getId());
		Collection<String> presentAPIs = getPresentCommunityAPIs();
		community.setPresentAPIs(presentAPIs);
	}
	
	/*
	 *  Communities apis comes from Portal and for every user selected api
	 *  there is a association between Asset=>APIPortal with GUID value in slot.
	 *  If asset pointer exist and GUID value present in portal, then assume this api 
	 *  is already publish to the community. Use this api ids to initialize the selection 
	 *  of APIs in API Tree.
	 */
	private Collection<String> getPresentCommunityAPIs() {
		// Any failure, from the portal query or the registry, is logged and yields an empty list.
		// setCommunityInfo then still stores the portal key and an empty selection.
		try {
			//	fetch community APIs from portal.
			ApiPortalQueryManager qm    = new ApiPortalQueryManager(apiPortal);
			Collection<String>    apiGuids = qm.getCommunityAPIs(community);
			Collection<String>    matchingAPIs = matchAPIs(apiGuids); 
			//	if no matching api for public community, show this in default community.
			if (matchingAPIs.isEmpty() && community.isPublicCommunity()) 
				for (String assetId : selectedAssets) 
					if (getPublishedPortalReference(assetId) != null)
						matchingAPIs.add(assetId);
				
			logger.debug("getPresentCommunityAPIs(): " + matchingAPIs);
			return matchingAPIs;
		} 
		catch (Exception e) {
			logger.error("getPresentCommunityAPIs(): unexpected exception", e);
			return new ArrayList<>();
		}
	}
	
	
	
	/**
	 * Example: selected assets are A and B, A's portal association carries apiGUID g1, and the
	 * portal lists g1 and g2. Only A is returned. Assets without an association, or without the
	 * slot, are left out.
	 */
	private Collection<String> matchAPIs(Collection<String> apiGuids) throws CLLException, JAXRException {
		//	match above ids with selected apis guids.
		Collection<String> matchingApis = new ArrayList<>();
		for (String assetId : selectedAssets) {
			Association portalAssoc = getPublishedPortalReference(assetId);
			if (portalAssoc != null) {
				String apiGuid = getSlotvalueFromAssociation(portalAssoc, API_GUID_SLOT);
				if (apiGuid != null && apiGuids.contains(apiGuid))
					matchingApis.add(assetId);
			}
		}
		return matchingApis;
	}

	
	/**
	 * Returns the first association of the fixed type whose target is this portal. Objects that
	 * are not a Service, including a missing object, give null.
	 */
	private Association getPublishedPortalReference (String assetId) throws CLLException, JAXRException {
		BusinessQueryManager bqm    = ((SyneNiaSessionImpl)session).getBusinessQueryManager();
		RegistryObject       regObj = bqm.getRegistryObject(assetId);
		if (regObj instanceof Service) { 
			Collection<Association> assocs = regObj.getAssociations();
			for (Association assoc : assocs) {
				if ("uddi:7dc955c0-0f80-11dd-9334-d5944079e387".equals(assoc.getAssociationType().getKey().getId())) {
					RegistryObject target = assoc.getTargetObject();
					String         id     = apiPortal.getId();
					if (target != null && id.equals(target.getKey().getId()))
						return assoc;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the first value of the first slot with this name that has any values, or null when
	 * there is no such slot.
	 */
	private String getSlotvalueFromAssociation(Association assoc, String slotName) throws JAXRException {
		Collection<Slot> slots = assoc.getSlots();
		for (Slot slot : slots) {
			if (slotName.equals(slot.getName())) {
				Collection<String> slotValues = slot.getValues();
				if (!slotValues.isEmpty()) {
					return slotValues.iterator().next();
				}
			}
		}
		return null;
	}
	
}
