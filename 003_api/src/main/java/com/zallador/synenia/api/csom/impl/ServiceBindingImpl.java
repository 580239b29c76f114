/*
 * Wraps a JAXR ServiceBinding as a ServiceBinding. Its concept is taken as the first of the
 * binding objects the web service collector reports, and it backs both getBindingCategory and
 * isHTTP. getRESTServer looks for associations of a fixed type that target this binding and
 * resolves their sources. The binding is kept in its own field as well as being passed to the
 * superclass. JAXR errors become INMCLE0050 with the argument Bindings, and equality and hashing
 * are the superclass's.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.webservice.WebServiceAbstractCollector;
import com.synenia.jaxr.webservice.WebServiceBindingProtocol;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.SyneNiaObject;
import com.zallador.synenia.api.csom.RESTServer;
import com.zallador.synenia.api.csom.ServiceBinding;
import com.zallador.synenia.api.csom.ServiceBindingCategory;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.api.session.impl.SyneNiaSessionImpl;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.util.Collection;
import java.util.Iterator;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;

public class ServiceBindingImpl extends SyneNiaRegistryObjectImpl implements ServiceBinding{

	private javax.xml.registry.infomodel.ServiceBinding serviceBinding;
	

	/**
	 * Protocol value for HTTP as reported by WebServiceBindingProtocol; isHTTP compares
	 * classification values against it.
	 */
	private static final String BINDING_PROTOCOL_HTTP_TMODEL_KEY = WebServiceBindingProtocol.getProtocol("HTTP");

	public ServiceBindingImpl(SyneNiaSession session, 
								javax.xml.registry.infomodel.ServiceBinding serviceBinding) throws CLLException {
			
			super(session, serviceBinding);

			this.serviceBinding = serviceBinding;
	}
	

	/**
	 * A new ServiceBindingCategoryImpl is built on each call from the current binding concept.
	 */
	public ServiceBindingCategory getBindingCategory() throws CLLException {
		ServiceBindingCategory bindingCategory = null;
		try {
			Concept bindingConcept = getBindingConcept(this.serviceBinding);
			bindingCategory = new ServiceBindingCategoryImpl(session, bindingConcept);
		}
		catch(JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Bindings"});
		}
		return bindingCategory;
	}
	
	/**
	 * Only the first concept is used. An empty collection makes next() throw
	 * NoSuchElementException, which is not wrapped in CLLException.
	 */
	private Concept getBindingConcept(javax.xml.registry.infomodel.ServiceBinding serviceBinding) throws JAXRException{
		Collection<Concept> conceptBindings = WebServiceAbstractCollector.getServiceBindingObjects(serviceBinding);
		return conceptBindings.iterator().next();
	}
	
	public int hashCode(){
		return super.hashCode();
	}

	public boolean equals(Object obj){
		return super.equals(obj);
	}

	public boolean isHTTP() throws CLLException
	{
		try {
			// The concept must be a SyneNiaConcept for this cast to succeed.
			SyneNiaConcept bindingConcept = ((SyneNiaConcept) getBindingConcept(this.serviceBinding));
			if (bindingConcept != null) {
				Collection<Classification> classifications = bindingConcept.getClassifications();
				Iterator iterator = classifications.iterator();
				while (iterator.hasNext()) {
					Classification classification = (Classification)iterator.next();
					ClassificationScheme cScheme = classification.getClassificationScheme();
					// The first classification under the WSDL protocol categorization scheme
					// decides the result: true only when its value equals the HTTP key. Later
					// classifications are not examined, and when no such classification exists the
					// result is false.
					if (cScheme != null
							&& cScheme.getKey().getId().equals("uddi:uddi.org:wsdl:categorization:protocol")) {
						String bindingProtocol = classification.getValue();
						return (BINDING_PROTOCOL_HTTP_TMODEL_KEY.equals(bindingProtocol)) ? true:false;
					}
				}
				
				return false;
			} 
			return false;
		}
		catch(JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Bindings"});
		}
		
	}

	@Override
	public RESTServer getRESTServer() throws CLLException {
		try {
			// The session must be a SyneNiaSessionImpl, otherwise this cast fails.
			Connection connection = ((SyneNiaSessionImpl) super.session).getConnection();
			BusinessQueryManager bqm = connection.getRegistryService().getBusinessQueryManager();
			// The association-type concept is fetched by its fixed key, then associations of that
			// type are queried with no source id and this binding's key as the target.
			Concept consumesAssoType =  (Concept) bqm.getRegistryObject("uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5", "Concept");
			BulkResponse bulkResponse = bqm.findAssociations(SyneNiaQueryManager.NO_SORT_QUALIFIER, 
					null, this.serviceBinding.getKey().getId(), 
					RegistryUtil.getAsCollection(consumesAssoType));
			Collection<Association> associations = bulkResponse.getCollection();
			if (!RegistryUtil.isEmpty(associations)) {
				Iterator<Association> iterator = associations.iterator();
				while (iterator.hasNext()) {
					Association association = iterator.next();
					// The type is checked again for each association. The first source that the
					// object manager resolves to a RESTServer is returned, and sources of other
					// kinds are skipped.
					if(association.getAssociationType().getKey().getId().equals("uddi:a539e23d-f04c-bdc8-4fd2-57017679d0b5")){
						RegistryObject sourceObject = association.getSourceObject();
						SyneNiaObject serverVariable = super.session.getSyneNiaObjectManager().getObject(sourceObject.getKey().getId());
						if (serverVariable instanceof RESTServer) {
							return (RESTServer) serverVariable;
						}
					}
				}
			}
		}
		catch(JAXRException e) {
			throw CLLException.createCLLException("INMCLE0050", e, new Object[] { "Bindings"});
		}
		// Null when no associated source resolves to a RESTServer.
		return null;
	}
	
}
