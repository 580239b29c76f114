/*
 * Collects the policy actions of one enforce step and hands them on to an identify-consumer
 * action. setAppropriateParam is called once per policy action. Template ids accepted by
 * checkOtherEnforcePolicies go into the otherActions list unchanged, while ids in
 * evaluateActionsMap are built by reflection into an evaluator object and stored in a per-kind
 * field. addApplicableEnforceActions then copies each evaluator field that is set at that moment
 * onto the given EvaluateIdentifyConsumer, so actions set afterwards are not passed on. The
 * evaluator fields are per instance, while the id-to-class map is static and shared by all
 * instances.
 */
package com.zallador.synenia.api.csom.runtime.impl.virtualization.processingsteps;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.csom.runtime.impl.virtualization.VirtualizationMessages;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.policy.PolicyException;
import com.zallador.synenia.policy.api.PolicyActionInstance;
import com.zallador.synenia.soalink.enforcement.identify.api.AnonymousUsageAllowed;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateBasicAuthToken;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateClientSSLCertificate;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateHostNameAddress;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateIPAddress;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateIdentifyConsumer;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateOAuth2Token;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateWSSecUserNameToken;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateX509Token;
import com.zallador.synenia.soalink.enforcement.identify.api.EvaluateXPATHAddress;
import com.zallador.synenia.soalink.util.ClassUtils;
import com.zallador.synenia.soalink.util.SOALinkException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.registry.JAXRException;

/**
 * Helper class for the enforce policy processing step.
 * Holds the common logic used to handle the different identify and validate actions.
 */
public class EnforceActionsWrapper  implements VirtualizationMessages {

    /**
     * Each constant below appends a simple class name to this prefix; for example, EVAL_IP_IMPL
     * becomes IMPL_PATH followed by ".EvaluateIPAddressImpl".
     */
    private static String IMPL_PATH = "com.zallador.synenia.soalink.enforcement.identify.impl";// Hold the constant part of the implementation classes.
    private static String EVAL_IP_IMPL = IMPL_PATH + ".EvaluateIPAddressImpl";
    private static String EVAL_HOST_NAME_IMPL = IMPL_PATH + ".EvaluateHostNameAddressImpl";
    private static String EVAL_WSHRD_IMPL = IMPL_PATH + ".EvaluateWSSecUserNameTokenImpl";
    private static String EVAL_X509_IMPL = IMPL_PATH + ".EvaluateX509TokenImpl";
    private static String EVAL_HTTP_IMPL = IMPL_PATH + ".EvaluateBasicAuthTokenImpl";
    private static String EVAL_XPATH_IMPL = IMPL_PATH + ".EvaluateXPATHAddressImpl";
    private static String EVAL_OAUTH2_IMPL = IMPL_PATH+".EvaluateOAuth2TokenImpl";

    private static String EVAL_SSL_CERT_IMPL = IMPL_PATH+".EvaluateClientSSLCertificateImpl";
    private static String ANON_ALLOWED=IMPL_PATH+".AnonymousUsageAllowedImpl";

    /**
     * Maps a template id to a fully qualified evaluator class name. It is filled once in the
     * static block and read by setAppropriateParam, which throws INMCLE0421 for an id that is
     * neither here nor an other-enforce id.
     */
    private static HashMap<String,String> evaluateActionsMap = new HashMap<String,String>();
    /**
     * Created lazily by initOtherActions, so it stays null until one of the other-action methods
     * runs.
     */
    private List<PolicyActionInstance> otherActions=null;

    static {
        // Each key here also needs a branch in setAppropriateParam's if-else chain, which casts
        // the built object to the matching interface. A key present here but missing from the
        // chain builds the object and then throws INMCLE0298.
        evaluateActionsMap.put("uddi:6c3ca4c7-f83e-11e2-afaa-89d747663837", EVAL_HOST_NAME_IMPL);
        evaluateActionsMap.put("uddi:6c457e67-f83e-11e2-afaa-985f39d0f7e9", EVAL_WSHRD_IMPL);
        evaluateActionsMap.put("uddi:6c48b2b7-f83e-11e2-afaa-c6aa8fd9fa9c", EVAL_X509_IMPL);
        evaluateActionsMap.put("uddi:6c40ea87-f83e-11e2-afaa-e39084e5ef22", EVAL_HTTP_IMPL);
        evaluateActionsMap.put("uddi:6c374d97-f83e-11e2-afaa-dad3792b0a52", EVAL_XPATH_IMPL);
        evaluateActionsMap.put("uddi:6b8ed897-f83e-11e2-afaa-cc584179242c", EVAL_IP_IMPL);
        evaluateActionsMap.put("uddi:30c7ec04-4862-11e3-8a84-c7373b9d5396", EVAL_OAUTH2_IMPL);
        evaluateActionsMap.put("uddi:1acc1e92-6bd3-11e3-86a4-fc9783439ea8", EVAL_SSL_CERT_IMPL);
        evaluateActionsMap.put("uddi:ddadf49e-097d-11e3-9f5f-f366aec0f167", ANON_ALLOWED);
    }

    /**
     * A plain flag that only setEnforced and isEnforced touch; nothing else in this class reads
     * it.
     */
    private boolean isEnforced;
    /**
     * There is one slot per evaluator kind. Each slot stays null until setAppropriateParam sees
     * its template id, and a later action with the same id replaces the earlier object.
     */
    private EvaluateIPAddress ipAdress;
    private EvaluateHostNameAddress hostName;
    private EvaluateBasicAuthToken basicAuthToken;
    private EvaluateWSSecUserNameToken wssUsernameToken;
    private EvaluateX509Token x509;
    private EvaluateXPATHAddress xpath;
    private EvaluateOAuth2Token oauth2Token ;
    private EvaluateClientSSLCertificate sslCert;
    private AnonymousUsageAllowed anonymousUsageAllowed;

    /**
     * Used here only for its owner locale when building error messages.
     */
    private SyneNiaSession session;

    public EnforceActionsWrapper(SyneNiaSession session){
    	this.session = session;
    }
    /**
     * Constructs the appropriate evaluate action implementation for the given template id
     * and stores it, or collects the policy action as an other action.
     * @param templateId
     * @param policyInstance
     * @throws SOALinkException
     * @throws CLLException
     */
    @SuppressWarnings("unchecked")
    public void setAppropriateParam(String templateId,PolicyActionInstance policyInstance ) throws SOALinkException, CLLException {
    	
        // A null policy action is ignored without error, even when templateId is unknown.
        if(policyInstance != null){
        	
        	// Other-enforce ids are checked first and kept as raw PolicyActionInstance objects, so
        	// they never reach the map lookup or the reflection below.
        	if(checkOtherEnforcePolicies(templateId)) {
                addOtherActions(policyInstance);
                return;
        	}
        
            String className = evaluateActionsMap.get(templateId);
            // An unknown id throws INMCLE0421 with the id as its message argument, before any
            // object is built.
            if(className == null){
            	throw new CLLException(new CLLMessage("INMCLE0421", session.getOwnerLocale(),new Object[] { templateId }));
            }
            // ClassUtils.construct is given className, PolicyActionInstance.class as the parameter
            // type, and policyInstance. Its result is an Object, so each branch below casts it,
            // and a class that does not implement the cast interface fails with
            // ClassCastException.
            final Object runtimeImpl = ClassUtils.construct(className,PolicyActionInstance.class,policyInstance);
            
            // Example: "uddi:6c3ca4c7-f83e-11e2-afaa-89d747663837" maps to EVAL_HOST_NAME_IMPL in
            // the static block, so the object built from it is cast to EvaluateHostNameAddress and
            // stored in hostName.
            if("uddi:6c3ca4c7-f83e-11e2-afaa-89d747663837".equals(templateId)) {
	            setHostName((EvaluateHostNameAddress)runtimeImpl);
	        }
            else if("uddi:6c457e67-f83e-11e2-afaa-985f39d0f7e9".equals(templateId)) {
	            	setWssUsernameToken((EvaluateWSSecUserNameToken)runtimeImpl);
	        }
            else if("uddi:6c48b2b7-f83e-11e2-afaa-c6aa8fd9fa9c".equals(templateId)) {
	        	setX509((EvaluateX509Token)runtimeImpl);
            }
            else if("uddi:6c40ea87-f83e-11e2-afaa-e39084e5ef22".equals(templateId)) {
	        	setBasicAuthToken((EvaluateBasicAuthToken)runtimeImpl);
            }
            else if("uddi:6c374d97-f83e-11e2-afaa-dad3792b0a52".equals(templateId)) {
	        	setXpath((EvaluateXPATHAddress)runtimeImpl);
            }
            else if("uddi:6b8ed897-f83e-11e2-afaa-cc584179242c".equals(templateId)){
            	setIpAdress((EvaluateIPAddress)runtimeImpl);
            }else if("uddi:ddadf49e-097d-11e3-9f5f-f366aec0f167".equals(templateId)) {
            	setAnonymousUsageAllowed((AnonymousUsageAllowed)runtimeImpl);
            }
            else if("uddi:30c7ec04-4862-11e3-8a84-c7373b9d5396".equals(templateId)){
            	setOauth2Token((EvaluateOAuth2Token)runtimeImpl);
            }
            else if("uddi:1acc1e92-6bd3-11e3-86a4-fc9783439ea8".equals(templateId)) {
            	setClientSSLCertificate((EvaluateClientSSLCertificate)runtimeImpl);
            }
            else {
            	// Reached only for ids that are in evaluateActionsMap but lack a branch above; the
            	// object already built is then discarded.
            	throw CLLException.createCLLException("INMCLE0298", session.getOwnerLocale(), new Object[0]);
            }
        }
    }
    
    /**
     * Passes every identify action that has been set on to the given consumer action.
     */
    public void addApplicableEnforceActions(EvaluateIdentifyConsumer idConsumerAction) throws JAXRException, PolicyException  {
    	// Each evaluator is passed on only when set, in this order: basic auth, host name, IP,
    	// WS-Security username, X.509, XPath, then OAuth2, client certificate and anonymous usage.
    	// If one consumer setter throws, the setters called before it have already been applied.
    	if(getBasicAuthToken() != null)
    		idConsumerAction.setBasicAuthToken(getBasicAuthToken());
    	if(getHostName() != null)
    		idConsumerAction.setEvaluateHostNameAddress(getHostName());
    	if(getIpAdress() != null)
    		idConsumerAction.setEvaluateIPAddress(getIpAdress());
    	if(getWssUsernameToken() != null)
    		idConsumerAction.setEvaluateWSSecUserNameToken(getWssUsernameToken());
    	if(getX509() != null)
    		idConsumerAction.setEvaluateX509Token(getX509());
    	if(getXpath() != null)
    		idConsumerAction.setEvaluateXPATHAddress(getXpath());
    	
    	addOAuthAction(idConsumerAction);
    	addCertificateAction(idConsumerAction);
    	if(getAnonymousUsageAllowed() != null)
    	  idConsumerAction.setAnonymousUsage(getAnonymousUsageAllowed());
    }
    
    /**
     * Applies the same null check as the inline ones above, split out for the OAuth2 and
     * certificate kinds.
     */
    private void addOAuthAction( EvaluateIdentifyConsumer idConsumerAction) throws JAXRException, PolicyException {
    	if(getOauth2Token() != null) {
  		  idConsumerAction.setEvaluateOAuth2Token(getOauth2Token());
    	}
    }
    private void addCertificateAction( EvaluateIdentifyConsumer idConsumerAction) throws JAXRException, PolicyException {
    	if(getClientSSLCert() != null) {
  		  idConsumerAction.setEvaluateSSLCertificate(getClientSSLCert());
    	}
    }
    
    /**
     * Returns true for exactly these fifteen template ids and false for every other value,
     * including null, since a literal's equals(null) is false. An id added here wins over
     * evaluateActionsMap, because setAppropriateParam checks this method first.
     */
    private boolean checkOtherEnforcePolicies(String templateId){  
    	if("uddi:c70b0aaf-cb5a-11e1-8e9c-c2c98a57f774".equals(templateId))
    		return true;
    	
    	if("uddi:84593bc5-5d8d-4390-affb-7951d9cf18e9".equals(templateId))
    		return true;
    	
    	if("uddi:f640ee2b-d373-45b4-80ce-37214979c4e4".equals(templateId))
    		return true;
    	
    	if("uddi:999d8a60-3e9d-4a1f-8898-97bab92138ca".equals(templateId))
    		return true;
    	
    	if("uddi:45fe4bb9-8b6b-4fd9-812b-965622d003eb".equals(templateId))
    		return true;
    	
    	if("uddi:119a439b-55cf-400b-abef-433c4f30b18b".equals(templateId))
    		return true;
    	
    	if("uddi:2f3a20f0-6328-4f8d-be8e-27c90dba711c".equals(templateId))
    		return true;
    	
    	if("uddi:8d7557de-18b8-428d-b496-03226805abda".equals(templateId))
    		return true;
    	
    	if("uddi:1bbbdcde-5a47-4f7c-b12c-d87a39a4008d".equals(templateId))
    		return true;
    	
    	if("uddi:651fac71-6b5b-4f81-b7c0-066702c775e0".equals(templateId))
    		return true;
    	
    	if("uddi:3cd4b1a0-f413-4f50-ac6c-851961f99635".equals(templateId))
    		return true;
    	
    	if("uddi:6b7715bd-ea59-401e-b49a-fe1beb6399a3".equals(templateId))
    		return true;
    	
    	if("uddi:5a72e899-89eb-11e5-b70d-ad0516287782".equals(templateId)) 
    		return true;
    	
    	if("uddi:a8678759-717e-11e4-836d-d12cf3441432".equals(templateId)) 
    		return true;
    	
    	if("uddi:21164600-ed72-11e4-a795-e18366c054fa".equals(templateId)) 
    		return true;
    	
    	return false;
    }
    
    /**
     * Stores the caller's own list object, so later addOtherActions calls append to it and that
     * list must accept add. Passing null leaves otherActions null until the next access recreates
     * an empty list.
     */
    public void setOtherActions(List<PolicyActionInstance>otherActions){
    	initOtherActions();
    	this.otherActions=otherActions;
    }
    
    /**
     * Appends without de-duplication, so the same action added twice appears twice.
     */
    public void addOtherActions(PolicyActionInstance otherAction){
    	initOtherActions();
    	this.otherActions.add(otherAction);
    }
    
    /**
     * Never returns null. It returns the live list, so changes the caller makes show up in this
     * wrapper.
     */
    public List<PolicyActionInstance> getOtherActions(){
    	initOtherActions();
    	return this.otherActions;
    }
    
    private void initOtherActions(){
    	if(otherActions == null)
    		otherActions=new ArrayList<PolicyActionInstance>();
    }
    
	/**
	 * These are plain accessors. setAppropriateParam fills the fields through the setters and
	 * addApplicableEnforceActions reads them through the getters, so a value set directly here is
	 * passed on in the same way.
	 */
	public EvaluateIPAddress getIpAdress() {
		return ipAdress;
	}

	public void setIpAdress(EvaluateIPAddress ipAdress) {
		this.ipAdress = ipAdress;
	}

	public EvaluateHostNameAddress getHostName() {
		return hostName;
	}

	public void setHostName(EvaluateHostNameAddress hostName) {
		this.hostName = hostName;
	}

	public EvaluateBasicAuthToken getBasicAuthToken() {
		return basicAuthToken;
	}

	public void setBasicAuthToken(EvaluateBasicAuthToken basicAuthToken) {
		this.basicAuthToken = basicAuthToken;
	}

	public EvaluateWSSecUserNameToken getWssUsernameToken() {
		return wssUsernameToken;
	}

	public void setWssUsernameToken(EvaluateWSSecUserNameToken wssUsernameToken) {
		this.wssUsernameToken = wssUsernameToken;
	}

	public EvaluateX509Token getX509() {
		return x509;
	}

	public void setX509(EvaluateX509Token x509) {
		this.x509 = x509;
	}

	public EvaluateXPATHAddress getXpath() {
		return xpath;
	}

	public void setXpath(EvaluateXPATHAddress xpath) {
		this.xpath = xpath;
	}
	
	public void setOauth2Token(EvaluateOAuth2Token oauth2Token) { 
		this.oauth2Token = oauth2Token;
	}
	
	public EvaluateOAuth2Token getOauth2Token() { 
		return this.oauth2Token;
	}
	
	/**
	 * The field is named sslCert, and getClientSSLCert is its reader, which addCertificateAction
	 * uses.
	 */
	public void setClientSSLCertificate(EvaluateClientSSLCertificate clientCert) {
		this.sslCert=clientCert;
	}
	
	public EvaluateClientSSLCertificate getClientSSLCert() {
		return sslCert;
	}
	
	/**
	 * Set by setAppropriateParam for the ANON_ALLOWED template id, and passed last to the consumer
	 * by addApplicableEnforceActions.
	 */
	public void setAnonymousUsageAllowed(AnonymousUsageAllowed anonymousUsageAllowed) {
		this.anonymousUsageAllowed = anonymousUsageAllowed;
	}
	
	public AnonymousUsageAllowed getAnonymousUsageAllowed() {
		return this.anonymousUsageAllowed;
	}

	/**
	 * Not consulted by setAppropriateParam or addApplicableEnforceActions; it only carries a value
	 * between callers of this wrapper.
	 */
	public void setEnforced(boolean isEnforced) {
		this.isEnforced = isEnforced;
	}

	public boolean isEnforced() {
		return isEnforced;
	}
}
