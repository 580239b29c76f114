package com.zallador.synenia.api.csom.impl;

import com.synenia.jaxr.xmlservice.HttpMethods;
import com.synenia.jaxr.xmlservice.ResourceHandler;
import com.synenia.jaxr.xmlservice.XMLServiceFinder;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.AbstractXMLService;
import com.zallador.synenia.api.csom.SyneNiaRegistryObject;
import com.zallador.synenia.api.csom.Resource;
import com.zallador.synenia.api.csom.ServiceUtil;
import com.zallador.synenia.api.csom.attribute.SyneNiaObjectAttribute;
import com.zallador.synenia.api.csom.repository.SyneNiaFile;
import com.zallador.synenia.api.csom.type.SyneNiaObjectType;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.PolicyManagerFactory;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.policy.api.PolicyParameter;
import com.zallador.synenia.policy.api.PolicyQueryManager;
import com.zallador.synenia.soalink.RuntimeFactory;
import com.zallador.synenia.soalink.api.PolicyGatewayManager;
import com.zallador.synenia.soalink.policygateway.api.ContentBasedRouting;
import com.zallador.synenia.soalink.policygateway.api.ContextBasedRouting;
import com.zallador.synenia.soalink.policygateway.api.LoadBalancingRouting;
import com.zallador.synenia.soalink.policygateway.api.RoutingProtocols;
import com.zallador.synenia.soalink.policygateway.api.StraightThroughRouting;
import com.zallador.synenia.soalink.policygateway.api.VirtualServiceEnquiryManager;
import com.zallador.synenia.soalink.policygateway.impl.ContentBasedRoutingRule;
import com.zallador.synenia.soalink.policygateway.impl.ContextBasedRoutingRule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;

import org.apache.log4j.Logger;

/**
 * Adapts the JAXR-level ResourceHandler to CSOM Resource objects. It also carries routing state
 * from shouldManuallyModifyRouteToEndpoint to modifyRouteToEndpointIfNeeded, so one instance must
 * see both calls in that order. The shown code never resets that state, so it builds up across
 * calls on the same instance.
 */
public class ResourceHandlerAdapter extends ResourceHandler {
    
    /** current session */
    private SyneNiaSession session;

    /** XMLServiceFinder used */
    private XMLServiceFinder xmlServiceFinder;

    /** Flag to indicate whether the value for 'Route To Endpoint' property has to be modified */
    private boolean isRouteToEndpointModifiedDuringSave = false;

    /** List of values for 'Route To Endpoint' property */
    private List<String> routeToEndpointValues;

    /**
     * Set only when the routing is content based or context based. Nothing here clears it, so a
     * later call for a service with other routing still sees the earlier value.
     */
    private String defaultRouteToEndpoint;

    /** Connection helps to get the JAXR API objects */
    private Connection connection;

    /** Resource path to replace in the 'Route To Endpoint' property value */
    private String resourcePathToReplace;

    /**
     * ID of the 'Policy Action Instance' to be examined for checking the routing
     * status of this Virtual Service
     */
    private String routingPolicyActionInstanceId;

    /** Logger for this class */
    private static final Logger logger = Logger.getLogger(ResourceHandlerAdapter.class);

    /** To check the log4j "debug" enabled or not */
    private static final boolean IS_DEBUG = logger.isDebugEnabled();

    /**
     * Creates the resource handler adapter for the given session and connection.
     * @param session
     * @param connection
     * @throws JAXRException
     */
    public ResourceHandlerAdapter(SyneNiaSession session, Connection connection) throws JAXRException {
        super(connection);
        this.session = session;
        this.connection = connection;
        this.xmlServiceFinder = new XMLServiceFinder(connection);
    }
    
    public void setHttpMethodsAsString(Resource resource, Set<String> httpMethods) throws CLLException {
        RegistryEntry jaxrResource = (RegistryEntry)((ResourceImpl)resource).getRegistryObject();
        try {
            // Keeps only strings equal to an HttpMethods string value, compared case-sensitively.
            // Unknown strings are dropped without an error, and duplicates collapse in the set.
            Set<HttpMethods> values = new HashSet<HttpMethods>();
            for(HttpMethods httpMethod : HttpMethods.values()){
                for(String httpMethodStr : httpMethods){
                    if(httpMethod.getStringValue().equals(httpMethodStr)){
                        values.add(httpMethod);
                    }
                }
                
            }
            setHttpMethods(jaxrResource,values);
        } catch(JAXRException e) {
            throw CLLException.createCLLException("INMCLE0050", e, new Object[] {"HttpMethods"});
        }
    }

    public void setHttpMethods(Resource resource, Set<HttpMethods> httpMethods) throws CLLException {
        RegistryEntry jaxrResource = (RegistryEntry)((ResourceImpl)resource).getRegistryObject();
        try {
            setHttpMethods(jaxrResource,httpMethods);
        } catch(JAXRException e) {
            throw CLLException.createCLLException("INMCLE0050", e, new Object[] {"HttpMethods"});
        }
    }

    public Set<HttpMethods> getHttpMethods(Resource resource) throws CLLException {
        Set<HttpMethods> httpMethods = null;
        try {
            httpMethods = getHttpMethods((RegistryEntry)((ResourceImpl)resource).getRegistryObject());
        } catch(JAXRException e) {
            throw CLLException.createCLLException("INMCLE0050", e, new Object[] {"HttpMethods"});
        }
        return httpMethods;
    }

    
    public Set<String> getHttpMethodsAsString(Resource resource) throws CLLException {
        Set<String> httpMethodsAsString = new HashSet<String>();
        try {
            Set<HttpMethods> httpMethods = getHttpMethods((RegistryEntry)((ResourceImpl)resource).getRegistryObject());
            // A null result becomes an empty set, so callers never receive null from this method.
            if(httpMethods!=null){
                for(HttpMethods httpMethod : httpMethods){
                    httpMethodsAsString.add(httpMethod.getStringValue());
                }
            }
        } catch(JAXRException e) {
            throw CLLException.createCLLException("INMCLE0050", e, new Object[] {"HttpMethods"});
        }
        return httpMethodsAsString;
    }
    
    public void setContentTypes(Resource resource, Set<String> contentTypes) throws CLLException {
        RegistryEntry jaxrResource = (RegistryEntry)((ResourceImpl)resource).getRegistryObject();
        try {
            setContentTypes(jaxrResource,contentTypes);
        } catch(JAXRException e) {
            // Setting content types or query strings reports INMCLE0051. The matching getters
            // report INMCLE0050.
            throw CLLException.createCLLException("INMCLE0051", e, new Object[] {"ContentTypes"});
        }
    }

    public Set<String> getContentTypes(Resource resource) throws CLLException {
        Set<String> contentTypes = null;
        try {
            contentTypes = getContentTypes((RegistryEntry)((ResourceImpl)resource).getRegistryObject());
        } catch(JAXRException e) {
            throw CLLException.createCLLException("INMCLE0050", e, new Object[] {"ContentTypes"});
        }
        return contentTypes;
    }
    
    public void setQueryStrings(Resource resource, Set<String> queryStrings) throws CLLException {
        RegistryEntry jaxrResource = (RegistryEntry)((ResourceImpl)resource).getRegistryObject();
        try {
            setQueryStrings(jaxrResource,queryStrings);
        } catch(JAXRException e) {
            throw CLLException.createCLLException("INMCLE0051", e, new Object[] {"QueryStrings"});
        }
    }

    public Set<String> getQueryStrings(Resource resource) throws CLLException {
        Set<String> queryStrings = null;
        try {
            queryStrings = getQueryStrings((RegistryEntry)((ResourceImpl)resource).getRegistryObject());
        } catch(JAXRException e) {
            throw CLLException.createCLLException("INMCLE0050", e, new Object[] {"QueryStrings"});
        }
        return queryStrings;
    }
    
    public List<SyneNiaRegistryObject> getSchemas(Resource resource) throws CLLException {
        if (IS_DEBUG) {
            logger.debug("ResourceHandlerAdapter.getSchemas()");
        }
        List<SyneNiaRegistryObject> schemas = new ArrayList<SyneNiaRegistryObject>();
        try {
            List<RegistryObject> jaxrSchemas = xmlServiceFinder.findSchemas((RegistryEntry) ((ResourceImpl)resource)
                    .getRegistryObject());
            if (jaxrSchemas != null) {
                for (RegistryObject schema : jaxrSchemas) {
                    // Each schema is loaded again through the object manager by its key, so the
                    // list holds CSOM objects rather than JAXR ones.
                    SyneNiaRegistryObject xmlSchema = (SyneNiaRegistryObject) session.getSyneNiaObjectManager()
                            .getObject(schema.getKey().getId());
                    schemas.add(xmlSchema);
                }
            }
        } catch (JAXRException e) {
            if (IS_DEBUG) {
                logger.debug(e);
            }
            throw CLLException.createCLLException("INMCLE0050", e,
                    new Object[] { "Resource Schemas" });
        }
        return schemas;
    }
    
    /**
     * Gets the SyneNiaFile objects held in the 'Documents' attribute of the given Resource.
     * Values of the attribute that are not SyneNiaFile objects are skipped.
     * 
     * @return  the list of Document objects associated with this Resource. 
     * 
     * @exception CLLException if the attribute value cannot be read
     */
    public List<SyneNiaFile> getDocuments(Resource resource) throws CLLException {
        if (IS_DEBUG) {
            logger.debug("ResourceHandlerAdapter.getDocuments()");
        }
        List<SyneNiaFile> documents = new ArrayList<SyneNiaFile>();
        SyneNiaObjectType resourceType = session.getSyneNiaObjectTypeManager().getType(
                "{http://namespaces.SyneNia.com/Schema}RESTResource");
        SyneNiaObjectAttribute documentsAttr = resourceType.getAttribute("Documents");
        // Values that are not SyneNiaFile are skipped below, so the returned list may be
        // shorter than the attribute value.
        Collection<Object> documentsAsObjects = resource.getAttributeValue(documentsAttr);
        for (Object documentFile : documentsAsObjects) {
            if (documentFile instanceof SyneNiaFile) {
                documents.add((SyneNiaFile) documentFile);
            }
        }
        return documents;
    }
    
    
    /** 
     * Sets the given Documents as the 'Documents' attribute of the Resource.
     * An empty list leaves the attribute unchanged.
     * 
     * @param documents
     *            the list of Document objects to be associated with the Resource
     *             
     * @exception CLLException if the attribute value cannot be set
     */ 
    public void setDocuments(Resource resource, List<SyneNiaFile> documents) throws CLLException {
        if (IS_DEBUG) {
            logger.debug("ResourceHandlerAdapter.setDocuments()");
        }
        SyneNiaObjectType resourceType = session.getSyneNiaObjectTypeManager().getType(
                "{http://namespaces.SyneNia.com/Schema}RESTResource");
        SyneNiaObjectAttribute documentsAttr = resourceType.getAttribute("Documents");
        Collection<Object> values = new ArrayList<Object>();
        for (SyneNiaFile file : documents) {
            values.add(file);
        }
        // An empty list never clears the attribute. Existing documents stay when nothing is
        // passed.
        if (!values.isEmpty()) {
            resource.setAttributeValue(documentsAttr, values);
        }
    }

    /**
     * This function modifies the 'Route To Endpoint' property value if the resource path has been added or modified.
     * 
     * @param objectsToSave set of JAXR objects to be saved
     * @exception CLLException
     */
    public void modifyRouteToEndpointIfNeeded(Set<RegistryObject> objectsToSave) throws CLLException {
        if (IS_DEBUG) {
            logger.debug("ResourceHandlerAdapter.modifyRouteToEndpointIfNeeded()");
        }
        // No need to modify if no routing endpoint ends with the resource path
        if (!isRouteToEndpointModifiedDuringSave) {
            return;
        }

        // Uses the endpoint list and resource path that shouldManuallyModifyRouteToEndpoint
        // stored. Without that earlier call the list comes back empty and nothing is saved.
        List<String> endpointValues = replaceResourcePathWithToken();
        if (RegistryUtil.isEmpty(endpointValues)) {
            return;
        }

        try {
            PolicyQueryManager pqm = PolicyManagerFactory.getPolicyQueryManager(connection);
            BusinessQueryManager bqm = connection.getRegistryService().getBusinessQueryManager();
            // Confirms that the stored action instance id resolves to a registry object before the
            // policy manager is asked for it. If it does not resolve, nothing is changed.
            RegistryObject registryObject = bqm.getRegistryObject(routingPolicyActionInstanceId);
            if (registryObject != null) {
                PolicyActionInstance actionInstance = pqm.getPolicyActionInstance(routingPolicyActionInstanceId);
                String actionTemplateId = actionInstance.getActionTemplate().getKey().getId();
                
                // The action template id picks the routing kind. Each branch passes the parameter
                // keys that belong to that kind, so a key must never be moved to another branch.
                if ("uddi:dfae27c0-56a9-42e5-8728-56f5293cd50d".equals(actionTemplateId)) {
                    // Add the parameters for content based routing actions
                    addParametersForComplexRoutingRules(objectsToSave, endpointValues, actionInstance,
                            "uddi:1d794606-8958-11dd-978b-b63325ef4350", "uddi:1d559166-8958-11dd-978b-88b66ef65785",
                            "uddi:1d663336-8958-11dd-978b-e07e876ad1d1");
                } else if ("uddi:dfae27c0-56a9-42e5-8728-56f5293cd111".equals(actionTemplateId)) {
                    // Add the parameters for context based routing actions
                    addParametersForComplexRoutingRules(objectsToSave, endpointValues, actionInstance,
                            "uddi:9c3149de-dd54-11dd-accb-943d6b6a451d",
                            "uddi:9bae372e-dd54-11dd-accb-a603a46c2e68",
                            "uddi:9c2ed8de-dd54-11dd-accb-c6baaa3efffe");
                } else if ("uddi:166a4c27-85ff-4c53-a1b5-5d43e764285e".equals(actionTemplateId)) {
                    // Straight Through Routing
                    PolicyParameter parameter = getParameter(actionInstance, "uddi:1d473986-8958-11dd-978b-dfa814eca33e");
                    // Straight-through routing contributes exactly one value in
                    // getRouteToEndpointValues, so the first value is the whole list.
                    parameter.setValue(endpointValues.iterator().next());
                    objectsToSave.add(parameter.getJAXRObject());
                } else if ("uddi:b99e3e2e-115a-4093-98c7-1922ecb2f77e".equals(actionTemplateId)) {
                    // Load Balancing Routing
                    PolicyParameter parameter = getParameter(actionInstance, "uddi:1da69796-8958-11dd-978b-cfcec69e6a62");
                    // Load balancing keeps every endpoint, in the order it was read.
                    parameter.setValues(endpointValues);
                    objectsToSave.add(parameter.getJAXRObject());
                }
            }
        } catch (PolicyException e) {
            if (IS_DEBUG) {
                logger.debug(e);
            }
            // Falls back to an empty string so the message argument is never null.
            String message = "";
            if (RegistryUtil.isNotEmpty(e.getMessage())) {
                message = e.getMessage();
            }
            CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(),
                    new Object[] { "Route To Endpoints", message });
            throw new CLLException(cllMessage, e);
        } catch (JAXRException e) {
            if (IS_DEBUG) {
                logger.debug(e);
            }
            String message = "";
            if (RegistryUtil.isNotEmpty(e.getMessage())) {
                message = e.getMessage();
            }
            CLLMessage cllMessage = new CLLMessage("INMCLE0367", session.getOwnerLocale(),
                    new Object[] { "Route To Endpoints", message });
            throw new CLLException(cllMessage, e);
        }
    }

    /**
     * Adds the endpoint values to specified action instance's parameters. This method works only for 'Content Based
     * Routing' and 'Context Based Routing'.
     * 
     * @param objectsToSave set of JAXR objects to be saved
     * @param endpointValues list of endpoint values to be set in the 'Policy Action Instance' parameters
     * @param actionInstance policy action instance
     * @param defaultEndpointParamKey action 'default endpoint parameter's id
     * @param routingEndpointRuleParamKey action 'rules parameter's id
     * @param ruleEndpointParamKey action rule's 'endpoint parameter's id
     * @throws JAXRException
     * @throws PolicyException
     */
    private void addParametersForComplexRoutingRules(Set<RegistryObject> objectsToSave, List<String> endpointValues,
            PolicyActionInstance actionInstance, String defaultEndpointParamKey, String routingEndpointRuleParamKey,
            String ruleEndpointParamKey) throws JAXRException, PolicyException {
        if (IS_DEBUG) {
            logger.debug("ResourceHandlerAdapter.addParametersForComplexRoutingRules()");
        }
        int index = 0;
        PolicyParameter defaultRoutingEndpoint = getParameter(actionInstance, defaultEndpointParamKey);
        // Index 0 is the default endpoint, because getRouteToEndpointValues adds the default first
        // and then one value per rule in rule order.
        defaultRoutingEndpoint.setValue(endpointValues.get(index++));
        objectsToSave.add(defaultRoutingEndpoint.getJAXRObject());

        List<PolicyParameter> parameters = getParameters(actionInstance, routingEndpointRuleParamKey);
        if (RegistryUtil.isNotEmpty(parameters)) {
            // One value per rule plus the default. For example, 2 rules give 3 values, and the
            // rule parameters take values 1 and 2. The assert only runs when assertions are
            // enabled. The pairing relies on the rule parameters coming back in the same order the
            // rules were read.
            assert (parameters.size() == (endpointValues.size() - 1));
            for (PolicyParameter ruleParam : parameters) {
                PolicyParameter routeToServiceParam = getParameter(ruleParam, ruleEndpointParamKey);
                routeToServiceParam.setValue(endpointValues.get(index++));
                objectsToSave.add(routeToServiceParam.getJAXRObject());
            }
        }
    }

    /**
     * Gets the child parameter that matches the specified id.
     * 
     * @param policyParameter parameter whose children are searched for the specified id
     * @param id parameter id
     * @return reference to parameter that matches specified id, else null
     * @throws JAXRException
     * @throws PolicyException
     */
    private PolicyParameter getParameter(PolicyParameter policyParameter, String id) throws JAXRException,
            PolicyException {
        if (IS_DEBUG) {
            logger.debug("ResourceHandlerAdapter.getParameter()");
        }
        List<PolicyParameter> parameters = policyParameter.getChildParameters();
        for (PolicyParameter parameter : parameters) {
            // Only the first child with a matching action parameter id is returned. The result is
            // null when there is no match.
            if (parameter.getActionParameter().getKey().getId().equals(id)) {
                return parameter;
            }
        }
        return null;
    }

    /**
     * Gets the first parameter of the action instance with the specified actionParameterId.
     * 
     * @param actionInstance reference to the policy action instance
     * @param actionParameterId
     * @return reference to policy action instance parameter that matches specified id, else null
     * @throws JAXRException
     * @throws PolicyException
     */
    private PolicyParameter getParameter(PolicyActionInstance actionInstance, String actionParameterId)
            throws JAXRException, PolicyException {
        if (IS_DEBUG) {
            logger.debug("ResourceHandlerAdapter.getParameter()");
        }
        List<PolicyParameter> parameters = actionInstance.getParameters();
        for (PolicyParameter parameter : parameters) {
            // Only the first match is returned, unlike getParameters, which collects every match.
            if (parameter.getActionParameter().getKey().getId().equals(actionParameterId)) {
                return parameter;
            }
        }
        return null;
    }

    /**
     * Gets all parameters of the action instance with the specified actionParameterId.
     * 
     * @param actionInstance reference to the policy action instance
     * @param actionParameterId
     * @return list of policy action instance parameters that match specified id, possibly empty
     * @throws JAXRException
     * @throws PolicyException
     */
    private List<PolicyParameter> getParameters(PolicyActionInstance actionInstance, String actionParameterId)
            throws JAXRException, PolicyException {
        if (IS_DEBUG) {
            logger.debug("ResourceHandlerAdapter.getParameters()");
        }
        // Returns every matching parameter, in the order the action instance lists them. The
        // result may be empty but is never null.
        List<PolicyParameter> parametersById = new ArrayList<PolicyParameter>(4);
        List<PolicyParameter> parameters = actionInstance.getParameters();
        for (PolicyParameter parameter : parameters) {
            if (parameter.getActionParameter().getKey().getId().equals(actionParameterId)) {
                parametersById.add(parameter);
            }
        }
        return parametersById;
    }

    /**
     * Replaces the 'Resource Path' in the 'Route To Endpoint' property value with a token.
     * 
     * @return new list of endpoint values with the replaced keyword
     */
    private List<String> replaceResourcePathWithToken() {
        if (IS_DEBUG) {
            logger.debug("ResourceHandlerAdapter.replaceResourcePathWithToken()");
        }
        List<String> endpointsCollection = new ArrayList<String>();
        // With no endpoints or no stored path the result is empty, and
        // modifyRouteToEndpointIfNeeded then returns without saving.
        if (RegistryUtil.isNotEmpty(routeToEndpointValues) && RegistryUtil.isNotEmpty(resourcePathToReplace)) {
            for (String endpoint : routeToEndpointValues) {
                String replaceToken = "${sys:resource_path}";

                if (resourcePathToReplace.charAt(0) == '/') {
                    replaceToken = "/${sys:resource_path}";
                }

                // Only the last occurrence of the path, the one the endpoint ends with, is replaced,
                // so the host and earlier segments stay as they are. Endpoints that do not contain
                // the path are kept unchanged, so positions in the list still line up with the
                // parameters.
                int pathIndex = endpoint.lastIndexOf(resourcePathToReplace);
                if (pathIndex >= 0) {
                    endpoint = endpoint.substring(0, pathIndex) + replaceToken
                            + endpoint.substring(pathIndex + resourcePathToReplace.length());
                }
                endpointsCollection.add(endpoint);
            }
        }
        return endpointsCollection;
    }

    /**
     * This method determines if the 'Route To Endpoint' property value needs to be modified manually.
     * 
     * @param virtualService the virtual service
     * @param resources list of resources containing the information about the current resource being edited
     * @return true if 'Route To Endpoint' property value needs to be edited, else false
     */
    public boolean shouldManuallyModifyRouteToEndpoint(AbstractXMLService virtualService, List<Resource> resources)
            throws CLLException {
        if (IS_DEBUG) {
            logger.debug("ResourceHandlerAdapter.shouldManuallyModifyRouteToEndpoint()");
        }
        boolean isManualModificationRequired = false;
        // Applies only to virtual XML REST services edited with exactly one resource. Anything
        // else returns false and leaves the stored state untouched.
        if (ServiceUtil.isVirtualXmlRestService(virtualService.getType().getId()) && resources != null
                && resources.size() == 1) {
            String resourcePath = resources.iterator().next().getPath();
            try {
                // Besides returning the list, this call stores the routing action instance id and,
                // for content or context routing, the default endpoint.
                routeToEndpointValues = getRouteToEndpointValues(virtualService);
            } catch (JAXRException e) {
                logger.error("Problem identifying routing endpoints", e);
                throw CLLException.createCLLException("INMCLE0050", e,
                        new Object[] { "Endpoints" });
            } catch (PolicyException e) {
                logger.error("Problem identifying routing endpoints", e);
                throw CLLException.createCLLException("INMCLE0050", e,
                        new Object[] { "Endpoints" });
            }
            if (RegistryUtil.isNotEmpty(routeToEndpointValues)) {
                for (String endpoint : routeToEndpointValues) {
                    // Any single endpoint that needs a manual change makes the result true. Every
                    // endpoint is still checked, because each check may also set the save flag and
                    // the path to replace.
                    isManualModificationRequired |= doesEndpointRequireChange(endpoint, resourcePath);
                }
            }
            // The default endpoint is also in the list, so it is checked twice. Its own result
            // replaces whatever the list produced.
            if (RegistryUtil.isNotEmpty(defaultRouteToEndpoint)) {
                // If there is a 'Default Route To Endpoint', only its result decides
                isManualModificationRequired = doesEndpointRequireChange(defaultRouteToEndpoint, resourcePath);
            }
        }
        return isManualModificationRequired;
    }

    /**
     * This method determines whether the endpoint value requires to be modified by user or not.
     * 
     * @param endpoint endpoint value to be checked
     * @param resourcePath path of the resource being edited
     * @return true if the endpoint value requires to be modified by user, else false
     */
    private boolean doesEndpointRequireChange(String endpoint, String resourcePath) {
        if (IS_DEBUG) {
            logger.debug("ResourceHandlerAdapter.doesEndpointRequireChange()");
        }
        boolean isChangeRequired = true;
        boolean checkRouteToEndpointModification = false;
        if (RegistryUtil.isNotEmpty(endpoint)) {
            checkRouteToEndpointModification = endpoint.endsWith(resourcePath)
                    || (endpoint.charAt(endpoint.length() - 1) == '/' && endpoint.substring(0, endpoint.length() - 1)
                            .endsWith(resourcePath));
            // An endpoint ending in the token needs no change, but it does not set the save flag,
            // so it is not rewritten again.
            if (endpoint.endsWith("${sys:resource_path}") || checkRouteToEndpointModification) {
                // Endpoint already carries the token or ends with the resource path
                isChangeRequired = false;
            }
            if (checkRouteToEndpointModification) {
                resourcePathToReplace = resourcePath;
            }
            // The flag only ever moves from false to true here.
            isRouteToEndpointModifiedDuringSave |= checkRouteToEndpointModification;
        }
        return isChangeRequired;
    }

    /**
     * Gets the 'Route To Endpoint' property value and returns it.
     * 
     * @param virtualService the virtual service whose routing endpoints are to be found
     * @return list of endpoint values
     * @throws CLLException
     * @throws JAXRException
     * @throws PolicyException
     */
    private List<String> getRouteToEndpointValues(AbstractXMLService virtualService) throws CLLException,
            JAXRException, PolicyException {
        if (IS_DEBUG) {
            logger.debug("ResourceHandlerAdapter.getRouteToEndpointValues()");
        }

        // Only the first routing kind present is read, in the order straight-through, load
        // balancing, content based, context based.
        List<String> endpointValues = new ArrayList<String>(16);
        com.synenia.jaxr.infomodel.SyneNiaRegistryObject registryObject = (com.synenia.jaxr.infomodel.SyneNiaRegistryObject) virtualService
                .getRegistryObject();
        PolicyGatewayManager pgManager = RuntimeFactory.getPolicyGatewayManager(connection);
        VirtualServiceEnquiryManager vsEnquiryManager = pgManager.getEnquiryManager();
        RoutingProtocols routingProtocol = vsEnquiryManager.getRoutingProtocol((Service) registryObject);
        if (routingProtocol != null) {
            StraightThroughRouting straightThroughRouting = routingProtocol.getStraightThroughRouting();
            LoadBalancingRouting loadBalancingRouting = routingProtocol.getLoadBalancingRouting();
            ContentBasedRouting contentBasedRouting = routingProtocol.getContentBasedRouting();
            ContextBasedRouting contextBasedRouting = routingProtocol.getContextBasedRouting();
            if (straightThroughRouting != null) {
                endpointValues.add(straightThroughRouting.getService());
                routingPolicyActionInstanceId = straightThroughRouting.getActionInstance().getKey().getId();
            } else if (loadBalancingRouting != null) {
                endpointValues.addAll(loadBalancingRouting.getEndpoint());
                routingPolicyActionInstanceId = loadBalancingRouting.getActionInstance().getKey().getId();
            } else if (contentBasedRouting != null) {
                defaultRouteToEndpoint = contentBasedRouting.getDefaultService();
                // The default endpoint goes first and the rules follow in order.
                // addParametersForComplexRoutingRules depends on this order.
                endpointValues.add(contentBasedRouting.getDefaultService());
                List<ContentBasedRoutingRule> rules = contentBasedRouting.getRules();
                for (ContentBasedRoutingRule rule : rules) {
                    endpointValues.add(rule.getService());
                }
                routingPolicyActionInstanceId = contentBasedRouting.getActionInstance().getKey().getId();
            } else if (contextBasedRouting != null) {
                defaultRouteToEndpoint = contextBasedRouting.getDefaultService();
                endpointValues.add(contextBasedRouting.getDefaultService());
                List<ContextBasedRoutingRule> rules = contextBasedRouting.getRoutingRules();
                for (ContextBasedRoutingRule rule : rules) {
                    endpointValues.add(rule.getService());
                }
                routingPolicyActionInstanceId = contextBasedRouting.getActionInstance().getKey().getId();
            }
        }
        return endpointValues;
    }

}
