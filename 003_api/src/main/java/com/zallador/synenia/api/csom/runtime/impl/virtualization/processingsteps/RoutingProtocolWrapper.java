/*
 * Collects policy action instances by template id, wraps each one in a matching runtime object,
 * and later copies the collected objects onto a RoutingProtocols in either HTTP or JMS mode.
 * Callers first feed every action through setAppropiateParam (HTTP actions) or
 * setJMSRelatedActions (JMS actions), which fill the instance fields. They then call
 * addAllToRoutingProtocol or addAllJMSActionToRoutingProtocol to check that the required pieces
 * are present and push them onto the target. Each field holds one object per kind, so a later
 * action with the same kind replaces an earlier one. The session is read only for the locale of
 * error messages.
 */
package com.zallador.synenia.api.csom.runtime.impl.virtualization.processingsteps;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.runtime.impl.virtualization.VirtualizationMessages;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.policygateway.api.ContentBasedRouting;
import com.zallador.synenia.soalink.policygateway.api.ContextBasedRouting;
import com.zallador.synenia.soalink.policygateway.api.DynamicRouting;
import com.zallador.synenia.soalink.policygateway.api.HTTPAuthentication;
import com.zallador.synenia.soalink.policygateway.api.HTTPHeaderOption;
import com.zallador.synenia.soalink.policygateway.api.JMSHeaderOption;
import com.zallador.synenia.soalink.policygateway.api.JMSMessagePropertyOption;
import com.zallador.synenia.soalink.policygateway.api.JMSRoutingRule;
import com.zallador.synenia.soalink.policygateway.api.KerberosAuthentication;
import com.zallador.synenia.soalink.policygateway.api.LoadBalancingRouting;
import com.zallador.synenia.soalink.policygateway.api.RoutingProtocols;
import com.zallador.synenia.soalink.policygateway.api.RoutingServiceType;
import com.zallador.synenia.soalink.policygateway.api.SAMLOutboudAuthentication;
import com.zallador.synenia.soalink.policygateway.api.StraightThroughRouting;
import com.zallador.synenia.soalink.policygateway.impl.JMSHeaderOptionImpl;
import com.zallador.synenia.soalink.policygateway.impl.JMSMessagePropertyOptionImpl;
import com.zallador.synenia.soalink.policygateway.impl.JMSRoutingRuleImpl;
import com.zallador.synenia.soalink.policygateway.impl.KerberosAuthenticationImpl;
import com.zallador.synenia.soalink.policygateway.impl.RoutingEndpointProperties;
import com.zallador.synenia.soalink.policygateway.impl.SAMLOutboudAuthenticationImpl;
import com.zallador.synenia.soalink.util.ClassUtils;
import com.zallador.synenia.soalink.util.SOALinkException;

import java.util.HashMap;

import javax.xml.registry.JAXRException;

public class RoutingProtocolWrapper implements VirtualizationMessages
{

  //Implementation class names for the routing protocol
  private static String IMPL_PATH = "com.zallador.synenia.soalink.policygateway.impl";
  /**
   * Each constant is a fully qualified class name built from IMPL_PATH; for example, the first one
   * gives "com.zallador.synenia.soalink.policygateway.impl.StraightThroughRoutingImpl". These
   * strings are handed to ClassUtils.construct by name, so renaming an impl class is not caught by
   * the compiler and only shows up when that template id is processed.
   */
  private static String STRAIGHT_ROUT_CLASSNAME = IMPL_PATH + ".StraightThroughRoutingImpl";
  private static String CONTEXT_ROUT_CLASSNAME = IMPL_PATH + ".ContextBasedRoutingImpl";
  private static String CONTENT_ROUT_CLASSNAME = IMPL_PATH + ".ContentBasedRoutingImpl";
  private static String LOADBALANCED_ROUT_CLASSNAME = IMPL_PATH + ".LoadBalancingRoutingImpl";
  private static String END_POINT_ROUT_CLASSNAME = IMPL_PATH + ".RoutingEndpointPropertiesImpl";
  private static String HTTP_HEADERS_CLASSNAME =  IMPL_PATH + ".HTTPHeaderOptionImpl";
  private static String HTTP_AUTHENTICATION_CLASSNAME =  IMPL_PATH + ".HTTPAuthenticationImpl";
  private static String ROUTING_SERVICE_TYPE =  IMPL_PATH + ".RoutingServiceTypeImpl";
  private static String KERBEROS_OUTBOUND_CLASSNAME = IMPL_PATH + ".KerberosAuthenticationImpl";
  private static String DYNAMIC_ROUTING_CLASSNAME = IMPL_PATH + ".DynamicRoutingImpl";
  private static String SAML_OUTBOUND_CLASSNAME  = IMPL_PATH + ".SAMLOutboudAuthenticationImpl";
  
  //Hashmap containing mapping btw template id and the routing protocol implementation class
  private static final HashMap<String, String> implClassLookup = new HashMap<String, String>();
  
  /**
   * Set to true by setAppropiateParam when the HTTP routing template id arrives; that action has
   * no wrapper object, so this flag is its only trace.
   */
  private boolean requireHTTPRoutingProtocol;
  /**
   * Each routing-related field below stays null until setAppropiateParam meets its template id,
   * and addAllToRoutingProtocol treats null as "not configured".
   */
  private StraightThroughRouting straightThrough;
  private ContextBasedRouting contextBasedRouting;
  private ContentBasedRouting contentBasedRouting;
  private LoadBalancingRouting loadBalacingRouting;
  private RoutingEndpointProperties endpointproperties;
  private HTTPAuthentication authType;
  private HTTPHeaderOption headers;
  private RoutingServiceType routingType;
  /**
   * Changed only through setJMSRoutingProtocol; neither add method in this class consults it.
   */
  private boolean isJMSRoutingProtocol;
  
  
  /**
   * The JMS fields are filled by setJMSRelatedActions and read by
   * addAllJMSActionToRoutingProtocol.
   */
  private JMSRoutingRule jmsRoutingRule;
  private JMSHeaderOption jmsHeaderOption;
  private JMSMessagePropertyOption jmsMessagePropertyOption;
  private KerberosAuthentication kerberosAuthentication;
  private DynamicRouting dynamicRouting;
  private SAMLOutboudAuthentication samlOutboudAuthentication;
  
  //Synenia session
  private SyneNiaSession session;
  
  //Hashmap initialisation of implementation class name & template id
  static
  {
    // The keys here match the branches in setAppropiateParam one for one, so a new kind needs both
    // a map entry and a branch there. The three ids mapped to HTTP_AUTHENTICATION_CLASSNAME all
    // build the same class and share the single authType field, so the last of them to arrive
    // wins.
    implClassLookup.put( "uddi:166a4c27-85ff-4c53-a1b5-5d43e764285e"    , 		STRAIGHT_ROUT_CLASSNAME );
    implClassLookup.put( "uddi:dfae27c0-56a9-42e5-8728-56f5293cd50d"     ,		CONTENT_ROUT_CLASSNAME );
    implClassLookup.put( "uddi:dfae27c0-56a9-42e5-8728-56f5293cd111"    , 		CONTEXT_ROUT_CLASSNAME );
    implClassLookup.put( "uddi:b99e3e2e-115a-4093-98c7-1922ecb2f77e"    ,      	LOADBALANCED_ROUT_CLASSNAME );
    implClassLookup.put( "uddi:63294846-7adb-11e0-a3e8-a1564b839c91"    , 			END_POINT_ROUT_CLASSNAME  );
    implClassLookup.put( "uddi:04f7c2b1-ae46-4e4e-b46b-a214a1a80fc0"    , 			HTTP_HEADERS_CLASSNAME  );
    implClassLookup.put( "uddi:e4cf886b-5e4b-11e3-98c4-c049f8dfb273"    , 		HTTP_AUTHENTICATION_CLASSNAME );
    implClassLookup.put( "uddi:eff20b50-5e76-11e3-b12c-93b1f1059e53"    , 		HTTP_AUTHENTICATION_CLASSNAME );
    implClassLookup.put( "uddi:c00b268e-5e99-11e3-af7d-cecb35561931"    , 		HTTP_AUTHENTICATION_CLASSNAME );
    implClassLookup.put( "uddi:db79850d-21dc-11df-bff8-996c403b476c"    , 		ROUTING_SERVICE_TYPE  );
    implClassLookup.put( "uddi:4455986a-611e-11e5-b51f-b11544af6236"    , 		KERBEROS_OUTBOUND_CLASSNAME  );
    implClassLookup.put( "uddi:e22cb6d8-6e6d-11e5-a2b5-ec80550c3582"    , 		DYNAMIC_ROUTING_CLASSNAME );
    implClassLookup.put( "uddi:9d96b5d9-11f3-11e6-87ed-bf4b833057f1"	    , 		SAML_OUTBOUND_CLASSNAME );
  }
  
  /**
   * Constructor 
   * @param session
   */
  public RoutingProtocolWrapper(SyneNiaSession session)
  {
    // Only getOwnerLocale is called on the session, to localise the CLLException messages thrown
    // below.
    this.session = session;
  }
  
  
  /**
   *Stores the templateid and object of the routing protocol
   * @param templateId the templateId
   * @param policyActionInstance the policyAction
   * @throws SOALinkException
   * @throws CLLException
   */
  public void setAppropiateParam(String templateId, PolicyActionInstance policyActionInstance) throws SOALinkException, CLLException
  {
    // A null action instance is ignored without error and leaves every field as it was.
    if(policyActionInstance != null)
    {
      // ******************************************************
      // Chekcing if the HTTP Routing action is enabled, if found
      // there is no need to create the Impl class of that object
      // as it does not have any impl class
      // ****************************************************** 
      if("uddi:074cd815-ace1-439d-9fca-06e1a68a16bc".equals(templateId))
      {
        // This id is tested before the map lookup because it has no entry in implClassLookup.
        // Returning early keeps it from reaching ClassUtils.construct, and no other field is
        // touched.
        setRequireHTTPRoutingProtocol(true);
        return;
      }
      
      // The class name comes from the static map, and ClassUtils.construct is called with
      // PolicyActionInstance as the constructor parameter type. The branch below then casts the
      // result, so a map entry pointing at the wrong class fails with a ClassCastException at the
      // cast rather than here.
      String className = implClassLookup.get(templateId);
      Object runtimeImplClass = ClassUtils.construct(className, PolicyActionInstance.class, policyActionInstance);
      
      // Exactly one branch runs for a given id. It overwrites the corresponding field, so calling
      // twice with the same id keeps only the second object.
      if("uddi:166a4c27-85ff-4c53-a1b5-5d43e764285e".equals(templateId))
      {
        setStraightThrough((StraightThroughRouting)runtimeImplClass);
      }
      else if("uddi:dfae27c0-56a9-42e5-8728-56f5293cd50d".equals(templateId))
      {
        setContentBasedRouting((ContentBasedRouting)runtimeImplClass);
      }
      else if("uddi:dfae27c0-56a9-42e5-8728-56f5293cd111".equals(templateId))
      {
        setContextBasedRouting((ContextBasedRouting)runtimeImplClass);
      }
      else if("uddi:b99e3e2e-115a-4093-98c7-1922ecb2f77e".equals(templateId))
      {
        setLoadBalacingRouting((LoadBalancingRouting)runtimeImplClass);
      }
      else if("uddi:63294846-7adb-11e0-a3e8-a1564b839c91".equals(templateId))
      {
        setEndpointproperties((RoutingEndpointProperties)runtimeImplClass);
      }
      else if("uddi:04f7c2b1-ae46-4e4e-b46b-a214a1a80fc0".equals(templateId))
      {
        setHeaders((HTTPHeaderOption)runtimeImplClass);
      }
      else if("uddi:e4cf886b-5e4b-11e3-98c4-c049f8dfb273".equals(templateId) || "uddi:eff20b50-5e76-11e3-b12c-93b1f1059e53".equals(templateId) 
          || "uddi:c00b268e-5e99-11e3-af7d-cecb35561931".equals(templateId))
      {
        // Three different template ids produce an HTTPAuthentication, and all of them land in
        // authType.
        setAuthType((HTTPAuthentication)runtimeImplClass);
      }
      else if("uddi:db79850d-21dc-11df-bff8-996c403b476c".equals(templateId))
      {
        setRoutingType((RoutingServiceType)runtimeImplClass);
      }
      else if("uddi:4455986a-611e-11e5-b51f-b11544af6236".equals(templateId))
      {
        setKerberosAuthentication((KerberosAuthentication) runtimeImplClass);
      }
      else if("uddi:e22cb6d8-6e6d-11e5-a2b5-ec80550c3582".equals(templateId))
      {
        setDynamicRouting((DynamicRouting)runtimeImplClass);
      }
      else if("uddi:9d96b5d9-11f3-11e6-87ed-bf4b833057f1".equals(templateId))
      {
    	  setSamlOutboudAuthentication((SAMLOutboudAuthentication)runtimeImplClass);
      }
      else
      {
        // An id that matches none of the branches ends in error code INMCLE0296 with an empty
        // argument array.
        throw CLLException.createCLLException("INMCLE0296",session.getOwnerLocale(), new Object[] {});
      }
    }
  }

  /**
   * setJMSRelatedActions, set all the JMS relateded action
   * @param templateId
   * @param policyActionInstance
   */
  public void setJMSRelatedActions(String templateId, PolicyActionInstance policyActionInstance) throws CLLException
  {
    // Unlike setAppropiateParam, an unrecognised template id in this method falls through all
    // branches and returns without storing anything or raising an error.
    if(policyActionInstance == null)
    {
      return;
    }
    
    try
    {
      if("uddi:ff9dde45-efb0-48f2-ac65-46a765b55e25".equals(templateId))
      {
        // The routing rule is stored through its setter, while the two options below are assigned
        // directly to their fields; either way, the fields end up holding the new object.
        setJmsRoutingRule(new JMSRoutingRuleImpl(policyActionInstance));
      }
      else if("uddi:2e24d209-8a09-4d64-998c-eb551a7ba1c4".equals(templateId))
      {
        jmsHeaderOption = new JMSHeaderOptionImpl(policyActionInstance);
        // The existing flag is cleared right after construction, so the stored option carries
        // false regardless of what the constructor set. Values passed through setJmsHeaderOption
        // do not get this reset.
        jmsHeaderOption.setExisting(false);
      }
      else if("uddi:48263eb3-0eb9-4cdc-b753-3268ca3fce9f".equals(templateId))
      {
        jmsMessagePropertyOption = new JMSMessagePropertyOptionImpl(policyActionInstance);
        // The same reset applies here: useExisting is forced to false on every message property
        // option created by this method.
        jmsMessagePropertyOption.setUseExisting(false);
      }
    }
    catch(PolicyException pe)
    {
      // Both checked exceptions are mapped to the same code, INMCLE0296. The original exception is
      // kept as the cause, and a single empty-string argument is passed.
      throw CLLException.createCLLException("INMCLE0296", session.getOwnerLocale(), pe, new Object[] {""});
    }
    catch(JAXRException je)
    {
      throw CLLException.createCLLException("INMCLE0296", session.getOwnerLocale(), je, new Object[] {""});
    }
    
  }

  /**
   * Adds all the routing protocol stored to the routing protocol
   * passed as a parameter
   * @param routingProtocol
   * @throws JAXRException
   * @throws PolicyException
   * @throws CLLException
   */
  public void addAllToRoutingProtocol(RoutingProtocols routingProtocol) throws JAXRException, PolicyException, CLLException{
	  
    StraightThroughRouting routing = getStraightThrough();
    ContentBasedRouting contentBasedRouting = getContentBasedRouting();
    ContextBasedRouting contextBasedRouting = getContextBasedRouting();
    LoadBalancingRouting loadBalancingRouting = getLoadBalacingRouting();
    RoutingEndpointProperties endpointProperties = getEndpointproperties();
    
    // isRoutingNull is true only when none of the four static routing styles has been stored;
    // endpoint properties and dynamic routing are checked separately.
    boolean isRoutingNull = (routing == null && contentBasedRouting == null && contextBasedRouting == null && loadBalancingRouting== null);
    //without dynamic routing, both a routing type and the end point properties have to be set
    if(dynamicRouting == null && (isRoutingNull || endpointProperties == null))
    {
      // For example, if straightThrough is set but endpointproperties is null and dynamicRouting
      // is null, this throws INMCLE0297. If dynamicRouting is set, the check passes even when
      // nothing else was stored.
      throw CLLException.createCLLException("INMCLE0297",session.getOwnerLocale(), new Object[] {});    
    }
	  
    // HTTP mode is set before any routing is copied. Each style is copied only when non-null, so
    // several routing styles can end up set on the same target.
    routingProtocol.setHTTPRoutingProtocol(true);
    if(routing != null)
  	{
  		routingProtocol.setStraightThroughRouting(routing);	
  	}  
    if(contentBasedRouting  != null )
    {
    	routingProtocol.setContentBasedRouting(contentBasedRouting);  
    }
    if(contextBasedRouting != null)
    {
    	routingProtocol.setContextBasedRouting(contextBasedRouting);  
    }	    
    
    if(loadBalancingRouting != null)
    {
    	routingProtocol.setLoadBalancingRouting(loadBalancingRouting);  
    }
    
    if(kerberosAuthentication != null)
    {
      // Kerberos and SAML have no dedicated setter on RoutingProtocols; instead, their underlying
      // action instances are added to its policy. The casts require the stored objects to be the
      // Impl classes, which holds for objects created in setAppropiateParam.
      routingProtocol.getPolicy().addActionInstance(((KerberosAuthenticationImpl)kerberosAuthentication).getActionInstance());
    }
    
    if(samlOutboudAuthentication != null)
    {
      routingProtocol.getPolicy().addActionInstance(((SAMLOutboudAuthenticationImpl)samlOutboudAuthentication).getActionInstance());
    }
    
    if(dynamicRouting != null)
    {
    	// Dynamic routing and endpoint properties are applied last, after the routing styles and
    	// the outbound authentication actions.
    	routingProtocol.setDynamicRouting(dynamicRouting);
    }
    if(endpointProperties != null)
    {
    	routingProtocol.setEndpointProperty(endpointProperties);
    }
    
  }
  
  /**
   * Adds all the JMS routing protocol to the routinProtocol property 
   * @param routingProtocol
   * @throws CLLException
   * @throws JAXRException
   * @throws PolicyException 
   */
  public void addAllJMSActionToRoutingProtocol(RoutingProtocols routingProtocol) throws CLLException, JAXRException, PolicyException
  {
    JMSRoutingRule jmsRouting = getJmsRoutingRule();
    
    // The JMS routing rule is the only mandatory JMS piece; without it this throws INMCLE0297, the
    // same code the HTTP path uses for missing routing.
    if(jmsRouting == null)
    {
      throw CLLException.createCLLException("INMCLE0297",session.getOwnerLocale(), new Object[]{});
    }
    
    // Setting the HTTP flag to false is what puts the target into JMS mode.
    routingProtocol.setHTTPRoutingProtocol(false);
      
    
    // This reads the field directly; it holds the same object as the local jmsRouting checked
    // above.
    routingProtocol.setJMSRoutingRule(jmsRoutingRule);
    
    if(getJmsHeaderOption()!= null)
    {
      // Header options and message properties are optional, and each is copied only when
      // setJMSRelatedActions or its setter stored one.
      routingProtocol.setJMSHeaderOptions(getJmsHeaderOption());
    }
    
    if(getJmsMessagePropertyOption() != null)
    {
      routingProtocol.setMessageProperty(getJmsMessagePropertyOption());
    }
  }
  
  /**
   * @param straightThrough the straightThrough to set
   */
  public void setStraightThrough(StraightThroughRouting straightThrough) {
    this.straightThrough = straightThrough;
  }

  /**
   * @return the straightThrough
   */
  public StraightThroughRouting getStraightThrough() {
    return straightThrough;
  }

  /**
   * @return the contextBasedRouting
   */
  public ContextBasedRouting getContextBasedRouting() {
    return contextBasedRouting;
  }

  /**
   * @param contextBasedRouting the contextBasedRouting to set
   */
  public void setContextBasedRouting(ContextBasedRouting contextBasedRouting) {
    this.contextBasedRouting = contextBasedRouting;
  }

  /**
   * @return the contentBasedRouting
   */
  public ContentBasedRouting getContentBasedRouting() {
    return contentBasedRouting;
  }

  /**
   * @param contentBasedRouting the contentBasedRouting to set
   */
  public void setContentBasedRouting(ContentBasedRouting contentBasedRouting) {
    this.contentBasedRouting = contentBasedRouting;
  }

  /**
   * @return the loadBalacingRouting
   */
  public LoadBalancingRouting getLoadBalacingRouting() {
    return loadBalacingRouting;
  }

  /**
   * @param loadBalacingRouting the loadBalacingRouting to set
   */
  public void setLoadBalacingRouting(LoadBalancingRouting loadBalacingRouting) {
    this.loadBalacingRouting = loadBalacingRouting;
  }

  /**
   * @param endpointproperties the endpointproperties to set
   */
  public void setEndpointproperties(RoutingEndpointProperties endpointproperties) {
    this.endpointproperties = endpointproperties;
  }

  /**
   * @return the endpointproperties
   */
  public RoutingEndpointProperties getEndpointproperties() {
    return endpointproperties;
  }

  /**
   * @param authType the authType to set
   */
  public void setAuthType(HTTPAuthentication authType) {
    this.authType = authType;
  }

  /**
   * @return the authType
   */
  public HTTPAuthentication getAuthType() {
    return authType;
  }

  /**
   * @param headers the headers to set
   */
  public void setHeaders(HTTPHeaderOption headers) {
    this.headers = headers;
  }

  /**
   * @return the headers
   */
  public HTTPHeaderOption getHeaders() {
    return headers;
  }

  /**
   * @param routingType the routingType to set
   */
  public void setRoutingType(RoutingServiceType routingType) {
    this.routingType = routingType;
  }

  /**
   * @return the routingType
   */
  public RoutingServiceType getRoutingType() {
    return routingType;
  }

  /**
   * @param requireHTTPRoutingProtocol the requireHTTPRoutingProtocol to set
   */
  public void setRequireHTTPRoutingProtocol(boolean requireHTTPRoutingProtocol) {
    // setAppropiateParam sets this to true; neither add method clears it or reads it.
    this.requireHTTPRoutingProtocol = requireHTTPRoutingProtocol;
  }

  /**
   * @return the requireHTTPRoutingProtocol
   */
  public boolean isRequireHTTPRoutingProtocol() {
    return requireHTTPRoutingProtocol;
  }
  
  /**
   * @return the isJMSRoutingProtocol
   */
  public boolean isJMSRoutingProtocol() {
    return isJMSRoutingProtocol;
  }

  /**
   * @param isJMSRoutingProtocol the isJMSRoutingProtocol to set
   */
  public void setJMSRoutingProtocol(boolean isJMSRoutingProtocol) {
    this.isJMSRoutingProtocol = isJMSRoutingProtocol;
  }


  /**
   * @return the jmsRoutingRule
   */
  public JMSRoutingRule getJmsRoutingRule() {
    return jmsRoutingRule;
  }


  /**
   * @param jmsRoutingRule the jmsRoutingRule to set
   */
  public void setJmsRoutingRule(JMSRoutingRule jmsRoutingRule) {
    // A rule stored here satisfies the null check in addAllJMSActionToRoutingProtocol just as one
    // built by setJMSRelatedActions does.
    this.jmsRoutingRule = jmsRoutingRule;
  }


  /**
   * @return the jmsHeaderOption
   */
  public JMSHeaderOption getJmsHeaderOption() {
    return jmsHeaderOption;
  }


  /**
   * @param jmsHeaderOption the jmsHeaderOption to set
   */
  public void setJmsHeaderOption(JMSHeaderOption jmsHeaderOption) {
    // Unlike setJMSRelatedActions, this setter stores the option as given and does not reset its
    // existing flag.
    this.jmsHeaderOption = jmsHeaderOption;
  }


  /**
   * @return the jmsMessagePropertyOption
   */
  public JMSMessagePropertyOption getJmsMessagePropertyOption() {
    return jmsMessagePropertyOption;
  }


  /**
   * @param jmsMessagePropertyOption the jmsMessagePropertyOption to set
   */
  public void setJmsMessagePropertyOption(JMSMessagePropertyOption jmsMessagePropertyOption) {
    // The option is stored unchanged, with no useExisting reset, and is copied by
    // addAllJMSActionToRoutingProtocol when non-null.
    this.jmsMessagePropertyOption = jmsMessagePropertyOption;
  }


  /**
   * @return the kerberosAuthentication
   */
  public KerberosAuthentication getKerberosAuthentication() {
    return kerberosAuthentication;
  }


  /**
   * @param kerberosAuthentication the kerberosAuthentication to set
   */
  public void setKerberosAuthentication(KerberosAuthentication kerberosAuthentication) {
    // addAllToRoutingProtocol casts this value to KerberosAuthenticationImpl, so any other
    // implementation passed here fails there with a ClassCastException.
    this.kerberosAuthentication = kerberosAuthentication;
  }

  /**
   * @param dynamicRouting the dynamicRouting to set
   */
  public void setDynamicRouting(DynamicRouting dynamicRouting) {
    // A non-null value here lets addAllToRoutingProtocol skip its requirement for a routing style
    // and endpoint properties.
    this.dynamicRouting = dynamicRouting;
  }


public SAMLOutboudAuthentication getSamlOutboudAuthentication() {
	return samlOutboudAuthentication;
}


public void setSamlOutboudAuthentication(
		SAMLOutboudAuthentication samlOutboudAuthentication) {
	// As with Kerberos, addAllToRoutingProtocol casts this value to SAMLOutboudAuthenticationImpl
	// to reach its action instance, so it must be that implementation.
	this.samlOutboudAuthentication = samlOutboudAuthentication;
}

}
