/*
 * Wraps a registry Service asset as a REST service. It reads the service's stored document over
 * WebDAV and its access URI, and fills in name, version and description from import options,
 * falling back to defaults. It also links REST method registry objects to the interface and
 * binding objects that the service's endpoint bindings point at. The Service/Resource overload of
 * setServiceBindingAssociations collects the bindings and the methods, then hands them to the
 * collection overload. That overload relies on isAssociationExists so that each association is
 * created only once.
 */
package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.JAXRAccessor;
import com.synenia.jaxr.common.URLWebDAVAccess;
import com.synenia.jaxr.webservice.WebServiceFileUtils;
import com.synenia.jaxr.webservice.WebServiceRegistrator;
import com.synenia.jaxr.xmlservice.ServiceHandler;
import com.synenia.jaxr.xmlservice.XMLServiceUtil;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.RESTMethod;
import com.zallador.synenia.api.csom.RESTService;
import com.zallador.synenia.api.csom.Resource;
import com.zallador.synenia.api.importer.SyneNiaAssetOptions;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.SpecificationLink;

/**
 * 
 * Implementation of {@link RESTService} interface.
 *
 */

public class RESTServiceImpl extends AbstractXMLServiceImpl implements
		RESTService {

	/**
	 * Starts empty, and setSchemaImports replaces null with a new empty map, so the field is never
	 * null; the getter returns this same instance, so a caller's changes to it show up here.
	 */
	private Map<String, String> schemaImports = new HashMap<String, String>();
	
	public RESTServiceImpl(SyneNiaSession session, RegistryObject ro) throws CLLException {
		super(session, ro);
	}

	@Override
	public String getVirtualTypeName() {
		return "Virtual REST service";
	}

	/**
	 * Returns a new empty list whatever the input, so no native resource is retained.
	 */
	@Override
	public Collection<Resource> getResourcesToRetain(List<RegistryEntry> nativeServiceResources) throws CLLException {
		return new ArrayList<Resource>();
	}

	/**
	 * Returns the given list itself, not a copy, so every native resource is selected for cloning.
	 */
	@Override
	public List<RegistryEntry> filterNewResourcesToClone(List<RegistryEntry> nativeServiceResources) throws CLLException {
		return nativeServiceResources;
	}

	
		
	public void setSchemaImports(Map<String, String> imports) {
    	this.schemaImports = imports == null ? new HashMap<String, String>() : imports;
	}

	
	public Map<String, String> getSchemaImports() {
		return this.schemaImports;
	}
	
	/**
	 * Resolves the service's WebDAV URI, opens it through a JAXR accessor on this asset's
	 * connection, and reads the whole stream into a string; any exception, including a malformed
	 * URL, is wrapped in a CLLException with message INMCLE0051.
	 */
	public String getDocument() throws CLLException {
		
		try {
			String  webdavURI = WebServiceRegistrator.getServiceURI((Service)asset);
			JAXRAccessor jaxraccess = new JAXRAccessor((SyneNiaConnection)getConnection());
			URLWebDAVAccess uwa = new URLWebDAVAccess(new URL(webdavURI),jaxraccess);
			StringBuffer sb = WebServiceFileUtils.getContentFromStream(uwa.getInputStream());
			return sb.toString();
		} catch (Exception e) {
            final CLLMessage message = new CLLMessage("INMCLE0051", null, new Object[]{"webdavURI"});
            throw new CLLException(message, e);
		}
	}	

	/**
	 * Returns the access URI registered on the service; a JAXRException is wrapped in a
	 * CLLException with message INMCLE0051.
	 */
	public String getNativeServiceURL() throws CLLException {
        try{
          return WebServiceRegistrator.getAccessURI((Service)asset);
        } catch (JAXRException e) {
            final CLLMessage message = new CLLMessage("INMCLE0051", null, new Object[]{"webdavURI"});
            throw new CLLException(message, e);
        }
	}

    /**
     * Each of name, user version and description prefers the option's value and otherwise uses the
     * default; a default that is used is also written back into options so the caller sees what
     * was applied. Null options change nothing. Example: an empty option name with a null default
     * name gives the name "service".
     */
    public void setServiceInfo(SyneNiaAssetOptions options, String defaultAssetName,
    		String defaultUserVersion, String defaultDescription) throws CLLException 
    {
        if (options != null) {

        	// Asset name
        	if (RegistryUtil.isEmpty(options.getAssetName())) {
        		if (RegistryUtil.isEmpty(defaultAssetName)) {
        			defaultAssetName = "service";
        		};
        		this.setName(defaultAssetName);
        		options.setAssetName(defaultAssetName);
        	} else {
        		this.setName(options.getAssetName());
        	}

        	// User version
        	if (RegistryUtil.isEmpty(options.getUserVersion())) {
        		// Unlike the name, version and description have no built-in fallback: if both the
        		// option and the default are empty, the current value and the options are left as
        		// they are.
        		if (RegistryUtil.isNotEmpty(defaultUserVersion)) {
            		this.setUserVersion(defaultUserVersion);
            		options.setUserVersion(defaultUserVersion);
        		}
        	} else {
        		this.setUserVersion(options.getUserVersion());
        	}

        	// Description
        	if (RegistryUtil.isEmpty(options.getDescription())) {
        		if (RegistryUtil.isNotEmpty(defaultDescription)) {
            		this.setDescription(defaultDescription);
            		options.setDescription(defaultDescription);
        		}
        	} else {
        		this.setDescription(options.getDescription());
        	}

        }

    }

	/**
	 * Only a non-empty value is sent to the registry, but the cached namespace field is always
	 * overwritten, so null or "" clears the local value without touching the registry. On failure
	 * the JAXR message, or "" if it has none, goes into message INMCLE0367 in the owner's locale.
	 */
	@Override
    public void setNamespace(String value) throws CLLException {
		try {
			// Set the namespace
			if ((value != null) && (value.length() > 0)) {
				xmlServiceManager.setNamespace((Service) asset, value);
			}
			this.namespace = value;
		} catch (JAXRException e) {
        	String errorMessage = "";
            if (RegistryUtil.isNotEmpty(e.getMessage())) {
            	errorMessage = e.getMessage();
            }
        	final CLLMessage message = new CLLMessage("INMCLE0367", session.getOwnerLocale(), new Object[]{"Namespace", errorMessage});
            throw new CLLException(message, e);
        }
    }
	
    @Override
	public void setServiceBindingAssociations(
			Service jaxrService, Resource resource)
			throws JAXRException, CLLException {
		Collection<ServiceBinding> endpoints = ServiceHandler.getEndpointBindings(jaxrService);
		Collection<RESTMethod> methods = resource.getMethods();
		setServiceBindingAssociations(endpoints, methods);
		
	}	
	
    /**
     * Specification links with no specification object are skipped, and the object's type key
     * picks the direction: for the first key, each method is associated to the interface object;
     * for the second, the binding concept is associated to each method; objects with any other
     * type are ignored. Each method must be a RESTMethodImpl, or the cast throws
     * ClassCastException.
     */
    @Override
	public void setServiceBindingAssociations(
			Collection<ServiceBinding> serviceBindings,Collection<RESTMethod> methods)
			throws JAXRException, CLLException {

		for(ServiceBinding sb : serviceBindings){
			
			Collection<SpecificationLink> specificationLinks = sb.getSpecificationLinks();
			for(SpecificationLink sl : specificationLinks) {
				RegistryObject specificationObject = sl.getSpecificationObject();
				if(specificationObject == null) {
					continue;
				}
				String specObjType = specificationObject.getObjectType().getKey().getId();
				
				if(specObjType.equals("uddi:7a2cbc60-c67f-11db-9389-f18c4b9d8917")){
					//First link the interface to methods.
					RegistryObject interfaceObject = specificationObject;
					for(RESTMethod m : methods){
						RegistryObject methodObj = ((RESTMethodImpl)m).registryObject;
						// Checking before creating keeps repeated calls from adding duplicate
						// associations.
						if(!isAssociationExists(methodObj, interfaceObject, "uddi:37dc820f-4b03-e05d-8d9b-ef4c47c3d816")){
							XMLServiceUtil.setAssociation(getConnection(), methodObj, interfaceObject, "uddi:37dc820f-4b03-e05d-8d9b-ef4c47c3d816");
						}
					}
				}else if(specObjType.equals("uddi:6a7adb08-8e3f-94f3-5053-3fc4ace48823")){
					Concept bindingConcept = (Concept)specificationObject;
					for(RESTMethod m : methods){
						RegistryObject methodObj = ((RESTMethodImpl)m).registryObject;
						if(!isAssociationExists(bindingConcept, methodObj, "uddi:9d603f99-257d-8909-86f2-bbe9f3396ea8")){
							XMLServiceUtil.setAssociation(getConnection(), bindingConcept, methodObj, "uddi:9d603f99-257d-8909-86f2-bbe9f3396ea8");
						}
					}
				}
			}
			
		}
	
	}
	
	/**
	 * Searches only the source object's own associations, so direction matters: an association
	 * stored from target to source is not found. A match needs both the type key and a non-null
	 * target equal to targetObj.
	 */
	private boolean isAssociationExists(RegistryObject sourceObj,RegistryObject targetObj,
			String associationTypeKey) throws JAXRException{
	    
		Collection<Association> associations = sourceObj.getAssociations();
		for(Association association:associations){
			if(association.getAssociationType().getKey().getId().equals(associationTypeKey)){
				if(association.getTargetObject()!=null && association.getTargetObject().equals(targetObj)){
					return true;
				}
			}
		}
		return false;		
	
  }		
	
	
}
