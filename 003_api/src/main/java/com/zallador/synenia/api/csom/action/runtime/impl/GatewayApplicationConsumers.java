/*
 * Narrows the consumer lookup inherited from MyConsumers to gateway applications. fetch takes the
 * base result, keeps only its GatewayApplication instances and rewrites that same collection in
 * place. filter answers false for an association whose source object has one fixed virtual type
 * concept, and true otherwise. isGatewayApplicationInstance performs that type test for filter.
 */
package com.zallador.synenia.api.csom.action.runtime.impl;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.GatewayApplication;
import com.zallador.synenia.api.session.SyneNiaSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;

public class GatewayApplicationConsumers extends MyConsumers {

	public GatewayApplicationConsumers(SyneNiaSession session, SyneNiaRegistryObject service)
			throws CLLException, JAXRException {

		super(session, service);
	}
	
	@Override
	public Collection<SyneNiaRegistryObject> fetch() throws JAXRException, CLLException {

		Collection<SyneNiaRegistryObject> gatewayApps = super.fetch();
		List<GatewayApplication> gatewayApplications = new ArrayList<GatewayApplication>();
		for (SyneNiaRegistryObject csro: gatewayApps){
			if(csro instanceof GatewayApplication){
				gatewayApplications.add((GatewayApplication)csro);
			}
		}
		
		// The collection from super.fetch is cleared and refilled in place, so it must support
		// clear and add. The kept elements follow their original iteration order.
		gatewayApps.clear();
		
		for (GatewayApplication key : gatewayApplications) {
			gatewayApps.add(key);
		}		
		return gatewayApps;
	}
	
	private boolean isGatewayApplicationInstance(com.synenia.jaxr.infomodel.SyneNiaRegistryObject consumerObject) throws JAXRException {
		Concept typeConcept = consumerObject.getVirtualObjectType();
		// An object with no virtual type concept counts as not matching, so filter returns true
		// for it.
		return typeConcept != null && typeConcept.getKey().getId().equals("uddi:edaf7a18-a170-11e9-ab3e-a9d65785e441");
	}
	
	@Override
	public boolean filter(Association association) throws JAXRException, CLLException {
		
		// The cast assumes the association's source is a JAXR SyneNiaRegistryObject.
		if (isGatewayApplicationInstance((com.synenia.jaxr.infomodel.SyneNiaRegistryObject) association.getSourceObject()))
			return false;
		
		return true;
	}

}
