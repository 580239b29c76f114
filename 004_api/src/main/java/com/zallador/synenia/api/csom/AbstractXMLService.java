package com.zallador.synenia.api.csom;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.repository.SyneNiaFile;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.registry.JAXRException;

/*
 * @publicapi "SyneNia Component Object Model" 
 * This interface helps populating the abstract XML service object attributes like, endpoint URI and content types.
 * @see com.zallador.synenia.api.csom.Service
 */
public interface AbstractXMLService extends Service {

    /*
     * @publicapi Sets the endpoint URI for the service
     * @param a string containing the endpoint uri
     */
    public void setEndpointUri(String endpointUrl) throws CLLException;

    /*
     * @publicapi returns the endpoint URI set for the current service
     * @return the endpoint uri of the service
     */
    public String getEndpointUri() throws CLLException;
    
    /*
     * @publicapi Sets the endpoint URIs for the service
     * @param a Collection of strings containing the endpoint uri
     */
    public void setEndPointURIs(Collection<String> endpointUrls) throws CLLException;
    
    /*
     * @publicapi Sets the endpoint URIs for the service with corresponding sandboxes
     * @param a Collection of strings and sandbox categories containing the endpoint uris
     */
    public void setEndpointsWithSandbox(Map<String,Category> endpointsSandbox) throws CLLException;

    /*
     * @publicapi returns the endpoint URIs set for the current service
     * @return the endpoint uris of the service
     */
    public Collection<String> getEndPointURIs() throws CLLException;

	/**
	 * @publicapi Get the endpoints with sandbox configured for an virtual service
	 * @return map of end points and Sandbox path.
	 * @throws CLLException
	 */
	Map<String, Category> getAllEndpointsWithSandbox() throws CLLException;

	/**
	 * @publicapi Get the endpoints based on Sandbox path
	 * 
	 * @param refinedSandboxName
	 *            the sandbox path to get the endpoint.
	 * @return collection of end point configured under given Sandbox path for
	 *         virtual service.
	 * @throws CLLException
	 */
	Collection<String> getEndpointsWithSandbox(String refinedSandboxName) throws CLLException;

    /*
     * @publicapi sets the target namespace for the service
     * @param the target namepspace for the service
     */
    public void setNamespace(String namespace) throws CLLException;

    /*
     * @publicapi returns the target namspace set for the current service
     * @return the target namespace of the service
     */
    public String getNamespace() throws CLLException;

    /*
     * @publicapi sets the input content types (MIME) . The content types are set as category objects.
     * @param collection of categories that represent the content types
     */
    public void setRequestContentTypes(Collection<Category> contentTypes) throws CLLException;

    /*
     * @publicapi returns the input content types (MIME) for the current service .
     * the return types are returned as collection of categories that represent the content types
     * @return collection of categories representing content types
     */
    public Collection<Category> getRequestContentTypes() throws CLLException;

    /*
     * @publicapi sets the output content types (MIME) . The content types are set as category objects.
     * @param collection of categories that represent the content types
     */
    public void setResponseContentTypes(Collection<Category> contentTypes) throws CLLException;

    /*
     * @publicapi returns the output content types (MIME) for the current service .
     * the return types are returned as collection of categories that represent the content types
     * @return collection of categories representing content types
     */
    public Collection<Category> getResponseContentTypes() throws CLLException;
   
    /**
     * Takes a plain path string, unlike fileAccessUrl, which takes a SyneNiaFile. Both return
     * the URL as a String.
     */
    public String schemaAccessUrl(String path) throws CLLException;
    
    /**
     * Returns a List, so order is kept. setResources takes a List as well, and getResource looks
     * up a single entry by its path.
     */
    public List<Resource> getResources() throws CLLException;

    /**
    *@publicapi set the resources of the given service
    * @param List of resources to be set
    * @throws CLLException
    */
    public void setResources(List<Resource> resources) throws CLLException;

    /**
     * @publicapi get the specified resource object
     * @param path the resourcePath of the resource
     * @return Resource Resource object with the specified path else null if does not exist
     * @throws CLLException
     */
    public Resource getResource(String path) throws CLLException;


    /**
     * @publicapi get the web accessible url of the file passed
     * @param file for which the url is required
     * @return download url of file
     * @throws CLLException
     */
    public String fileAccessUrl(SyneNiaFile file) throws CLLException;

    /*
     * @publicapi Returns all Endpoint Category Objects (Containing Qname and URL)
     * @return map of category object and url
     */
    Map<String, String> getEndPoints() throws CLLException;

    /**
    *@publicapi returns the top level resource belonging to the current service 
    * @return Resource top level resource object of the service, null if no resource exits
    * @throws CLLException
    */
    public Resource getTopLevelResource() throws CLLException;

    /**
    * @publicapi retrieve the parameters of the service
    * @return Collection of RESTParameter
    * @throws CLLException
    */
    public Collection<RESTParameter> getParameters() throws com.zallador.synenia.api.common.exception.CLLException;

    /**
    * @publicapi set the parameters of the service
    * @param Collection of RESTParameters
    * @throws CLLException
    */
    public void setParameters(Collection<RESTParameter> parameters) throws CLLException;

	/**
	 * @publicapi Checks if vservice is bound to any endpoint with Simple/SSL
	 *            port. Returns true if bound to endpoint with Simple/SSL port
	 *            else false.
	 * @return Returns true if bound to endpoint with Simple/SSL port else false
	 * @throws CLLException
	 */
	boolean checkRouteToEndpoint() throws CLLException;

    /**
    * @publicapi set the concrete endpoints available for a service. Filter policies at the time of promotion are to be set here. They are not directly set on the nodes
    * @param rest Servers of the service {@link com.zallador.synenia.api.csom.RESTServer}
    * @param sandboxes of each concrete endpoint, set as categories
    * @throws CLLException
    */
    public void setRESTServersAsMap(Map<RESTServer,Set<String>> servers, Map<String,Category> sandboxes) throws CLLException;

    /**
    * @publicapi set the security schemes associated with the service
    * @param collection of associated security scheme
    * @throws CLLException
    */
    public void setSecuritySchemes(Collection<ApiSecurityScheme> securitySchemes) throws CLLException;
    
    /**
     * Gets the security schemes of the service
     * @return Collection of security schemes of the service
     * @throws CLLException
     */
    public Collection<ApiSecurityScheme> getSecuritySchemes() throws CLLException;

	/**
	 * Adds security definition documents of the existing security scheme to the
	 * imported security scheme.
	 * <p>
	 * This method must be invoked prior to the saving an asset as part of the
	 * "Design/Change-Service" transaction but after the
	 * {@link #setSecuritySchemes(Collection)} call. Otherwise the security
	 * definition documents will not be added to the virtual service.
	 * 
	 * @param eS
	 *            the existing security scheme {@link Category} that is already
	 *            available at Synenia tenant.
	 * @param documents
	 *            the security definition documents to be added to the existing
	 *            security scheme.
	 * @throws CLLException
	 *             an exception if error is occurred while adding document to
	 *             existing security scheme.
	 */
	public void setImporterDocuments(Category eS, LinkedHashMap<String, String> documents) throws CLLException;

	/**
	 * Gets the documents of the imported security scheme. Returns
	 * the imported files of selected security scheme.
	 * @return Returns the imported files of selected security scheme.
	 * @throws CLLException
	 *             an exception if error is occurred while reading the
	 *             imported documents.
	 */
	public Collection<SyneNiaFile> getImporterDocuments() throws CLLException;

    /**
     * @publicapi get the custom url of the REST service
     * @return Returns the customURL if set, null otherwise
     * @throws CLLException
     */
    public String getCustomURL() throws CLLException;

    /**
     * @publicapi set the custom url for the REST service
     * @param set the customURL for the REST service
     * @throws CLLException, if the CLLSession associated to the service is disconnected
     */
    public void setCustomURL(String customURL) throws CLLException;

    /**
     * @publicapi get the unsupported HTTP methods of the REST service
     * @return Returns the unuspported methods if set, empty collections otherwise
     */
    public Collection<String> getUnsupportedHttpMethods();

    /**
     * Unlike most getters here, this one declares no CLLException, so implementations cannot throw
     * a checked exception from it.
     */
    public String getVirtualTypeName();

    /**
     * Checks a given resource against this service's top level resource. Declares CLLException,
     * like getTopLevelResource.
     */
    public boolean isTopLevelResource(Resource resource) throws CLLException;

    /**
     * @publicapi get the selected resource object
     * @param resourcePath of the selected resources
     * @return Selected List of Resource Objects
     * @throws CLLException
     */
    public List<Resource> getSelectedResources(List<Resource> allResources,List<Resource> selectedResources,List<String> paths)throws CLLException;

    /**
     * @publicapi get the selected resource object
     * @param resourcePath of the selected resources
     * @return Set of resoucePath
     * @throws CLLException
     */
    public Set<String> getAllMatchingResourcesPaths(Set<String> resources, List<Resource> allResources)throws CLLException;

    /**
     * @publicapi method to get all the methods of this service
     * @return Collection of RESTMethods
     * @throws CLLException
     */
    public Collection<RESTMethod> getAllMethods() throws CLLException;
    
    /**
     * Export then REST cluster to virtual composite object
     * @return collection of SyneNia virtual composite objects
     */
    Collection<SyneNiaRegistryObject> getRestCompositeObjects();

	/*
     * @publicapi generates the WSDL 2.0 description of the service
     */
	void generateWSDL20() throws Exception;

    /*********************************************************************************************************************************
    *
    *       The below methods are required for advanced REST support in SyneNia
    *       They could be used directly with generic export-import mechanism
    *       To use them directly, they would have to be used only with advanced REST support in SyneNia
    *
    *****************************************************************************************************************************/

    /**
     * @publicapi method to get Component params of a service
     * @return Collection of RESTParameter
     * @throws CLLException
     */
    public Collection<RESTParameter> getComponentParameters() throws CLLException;

    /**
     * @publicapi method to set Component params of a service
     * @param Collection of RESTParameter
     * @throws CLLException
     */
    public void setComponentParameters(Collection<RESTParameter> cParams) throws CLLException;

    /**
     * @publicapi method to get Header params of a service
     * @return Collection of RESTParameter
     * @throws CLLException
     */
    public Collection<RESTParameter> getHeaderParameters() throws CLLException;

    /**
     * @publicapi method to set Header params of a service
     * @param Collection of RESTParameter
     * @throws CLLException
     */
    public void setHeaderParameters(Collection<RESTParameter> hParams) throws CLLException;

    /**
     * @publicapi method to get all request Payloads of a service
     * @return Collection of RESTPayload
     * @throws CLLException
     */
    public Collection<RESTPayload> getRequestPayloads() throws CLLException;

    /**
     * @publicapi method to set all request Payloads of a service
     * @param Collection of RESTPayload
     * @throws CLLException
     */
    public void setRequestPayloads(Collection<RESTPayload> reqPayloads) throws CLLException;

    /**
     * @publicapi method to get all response Payloads of a service
     * @return Collection of RESTPayload
     * @throws CLLException
     */
    public Collection<RESTPayload> getResponsePayloads() throws CLLException;

    /**
     * @publicapi method to set all response Payloads of a service
     * @param Collection of RESTPayload
     * @throws CLLException
     */
    public void setResponsePayloads(Collection<RESTPayload> resPayloads) throws CLLException;

    /**
     * @publicapi method to get all examples of a service
     * @return Collection of RESTExample
     * @throws CLLException
     */
    public Collection<RESTExample> getExamples() throws CLLException;

    /**
     * @publicapi method to set all examples of a service
     * @param Collection of RESTExample
     * @throws CLLException
     */
    public void setExamples(Collection<RESTExample> examples) throws CLLException;

    /**
     * @publicapi method to get all schemas of a service
     * @return Collection of RESTSchema
     * @throws CLLException
     */
    public Collection<RESTSchema> getSchemas() throws CLLException;

    /**
     * @publicapi method to set all schemas of a service
     * @param Collection of RESTSchema
     * @throws CLLException
     */
    public void setSchemas(Collection<RESTSchema> schemas) throws CLLException;

    /**
     * @publicapi method to get all link objects of a service
     * @return Collection of RESTLink objects
     * @throws CLLException
     */
    public Collection<RESTLink> getLinkObjects() throws CLLException;

    /**
     * @publicapi method to set all link objects of a service
     * @param Collection of RESTLinks
     * @throws CLLException
     */
    public void setLinkObjects(Collection<RESTLink> linkObjects) throws CLLException;

    /**
     * @publicapi method to get all callbacks of a service
     * @return Collection of RESTCallbacks
     * @throws CLLException
     */
    public Collection<RESTCallbacks> getCallbacks() throws CLLException;

    /**
     * @publicapi method to set all callbacks of a service
     * @param Collection of RESTCallbacks
     * @throws CLLException
     */
    public void setCallbacks(Collection<RESTCallbacks> callbacks) throws CLLException;

    /**
     * @publicapi method to get all rest servers of a service
     * @return Collection of RESTServers
     * @throws CLLException
     */
    public Collection<RESTServer> getRESTServers() throws CLLException;

    /**
     * @publicapi method to set all rest server objects of a service
     * @param Collection of RESTServers
     * @throws CLLException
     */
    public void setRESTServers(Collection<RESTServer> restServers) throws CLLException;

////////////////////////// Slot related methods *********************************//

	/**
	 * @publicapi method to set a slot for an asset or a resource
	 * @param Object of SyneNiaRegistryObject
	 * @param Gloss TermValue
	 * @throws CLLException
	 */
	public void setComponentSlot(SyneNiaRegistryObject obj,String glossTermValue) throws CLLException ;

	/**
	 * @publicapi method to get a Slot details for an asset or a resource
	 * @param Object of SyneNiaRegistryObject
	 * @return boolean to check if the  appropriate value exists
	 * @throws CLLException
	 */

	public boolean getComponentSlot(SyneNiaRegistryObject obj) throws CLLException;

    /*****************************************************************************************************************************/

//This function is used to check whether the resource can be deleted or not.
	/**
 	 * @publicapi Returns true if the resource can be deleted.
	 * @param resourceId
	 * @throws CLLException
	 */

	public boolean isDeleteAllowed(String resourceId) throws com.zallador.synenia.api.common.exception.CLLException;

	 /**
	  * Takes an untyped Object and is the only member here that declares JAXRException. Callers
	  * therefore need javax.xml.registry on the class path. It is implicitly public, like every
	  * interface method.
	  */
	 void deliverForClusterSave( Object object )throws JAXRException,com.zallador.synenia.api.common.exception.CLLException;

}
