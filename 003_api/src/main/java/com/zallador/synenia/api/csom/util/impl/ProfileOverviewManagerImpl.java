/*
 * Finds the assets linked to a given asset by one fixed containment association type, and loads
 * them through the session's object manager. getAliases searches for associations that have the
 * asset as their target and returns the source objects. getService walks the asset's own
 * associations and returns the target of a containment association. Both wrap any JAXRException in
 * a CLLException with code INMCLE0050.
 */
package com.zallador.synenia.api.csom.util.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObjectManager;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.util.ProfileOverviewManager;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Service;

/**
 * Utility class for getting information from a profile overview.
 * 
 *
 */
public class ProfileOverviewManagerImpl  implements ProfileOverviewManager {
	/**
	 * getAliases casts this session to SyneNiaSessionImpl, so any other implementation fails
	 * there.
	 */
	private SyneNiaSession session;

	public ProfileOverviewManagerImpl(SyneNiaSession session) {
		this.session = session;
		
	}
	
	/**
	 * @inheritDoc
	 */
	public List<SyneNiaRegistryObject> getAliases(SyneNiaRegistryObject asset) throws CLLException	
	{ 
		List<SyneNiaRegistryObject> aliases = new ArrayList<SyneNiaRegistryObject>();

		BusinessQueryManager bqm = ((SyneNiaSessionImpl)session).getBusinessQueryManager();

		SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
		//The containment Association type id
		try {
			Concept contains = (Concept) bqm.getRegistryObject("uddi:4f67c5ea-1ac7-3d38-c2ee-b31a2467afbb");
			// With the JAXR findAssociations argument order, the two nulls leave the qualifiers
			// and source open, and the asset id fixes the target, so each match points from an
			// alias to this asset.
			BulkResponse assoResp = bqm.findAssociations(null, null, asset.getId(), RegistryUtil.getAsCollection(contains));
			Collection<Association> associations = assoResp.getCollection();
			// On a null or empty collection the loop is skipped, and an empty list is returned
			// rather than null.
			if (RegistryUtil.isNotEmpty(associations)) {
				for(Association association : associations){
					String aliasId = association.getSourceObject().getKey().getId();
					// Each source id is loaded through the object manager, and the cast requires a
					// SyneNiaRegistryObject back.
					SyneNiaRegistryObject alias = (SyneNiaRegistryObject) syneNiaObjectManager.getObject(aliasId);
					aliases.add(alias);
				}
			}
		} catch (JAXRException e) {
			// The object array names "Aliases" as the item that failed, where getService passes
			// "Service".
			throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"Aliases"});
		}		
		return aliases; 
	}

	/**
	 * @inheritDoc
	 */
	public SyneNiaRegistryObject getService(SyneNiaRegistryObject asset) throws CLLException
	{ 
		SyneNiaObjectManager syneNiaObjectManager = session.getSyneNiaObjectManager();
		SyneNiaRegistryObject service = null;
		try {
			// The cast requires the asset to wrap a JAXR Service.
			Collection<Association> associations = ((Service) asset.getRegistryObject()).getAssociations();

			if (RegistryUtil.isNotEmpty(associations)) {
				for(Association asso : associations){
					//The containment Association type id
					if("uddi:4f67c5ea-1ac7-3d38-c2ee-b31a2467afbb".equals(asso.getAssociationType().getKey().getId())){
						String serviceId = asso.getTargetObject().getKey().getId();
						// Each match overwrites service, so with two containment associations the
						// later one wins; with none, null is returned.
						service = (SyneNiaRegistryObject) syneNiaObjectManager.getObject(serviceId);
					}
				}
			}
		} catch (JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[]{"Service"});
		}
		return service; 
	}
}
