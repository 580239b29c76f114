/*
 * Holds, for each thread, the repository address and application-server settings from which
 * SyneNia service URLs are built. The static InheritableThreadLocal instance_ stores one
 * INMConfiguration per thread. The static set methods parse a repository URL, plus a servlet
 * request or prebuilt TomcatSettings, into a new instance and store it for the calling thread.
 * getInstance and getINMConfig read that instance back, and the instance methods join the
 * repository address or the internal or external server address to fixed path constants. A thread
 * must set a value, or inherit one from the thread that created it, before calling getInstance,
 * which throws otherwise.
 */
package com.zallador.synenia.inmconfiguration.v2;

import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * The class is both the thread-local container, reached through instance_, and the type of the
 * values that container stores.
 */
public final class INMConfiguration extends InheritableThreadLocal<INMConfiguration> {
	
	 /**
	  * Path fragments appended to a base URL. Each starts with a slash except BUI_CONTEXT, which
	  * is matched as a substring of the context path. GATEWAYS_SERVICE ends with a slash so that a
	  * gateway key can follow it directly.
	  */
	 public static final String INODAV_INODAV = "/ino:dav/ino:dav";
     public static final String SYNENIA_SYNENIA = "/SyneNia/SyneNia";
     public static final String SYNENIA_REPOSITORY = "/SyneNia/Repository";
     private static final String SYNENIA_PRIVILEGE = "/SyneNia/PrivilegeService";
     private static final String SYNENIA_APIMGMT="/SyneNia/apimgmt";
     private static final String ONBOARDING="/OnBoarding";
     private static final String APIPORTAL="/apiportal";
     private static final String API_PUBLISH="/publishedapis";
     private static final String API_PORTAL_PUBLISH="/unpublish";
     private static final String API_PUBLISH_STATUS="/publishedapis/status";
     private static final String KEYSETTINGS_SERVICE="/ConfigureKeySettings";
     private static final String CONSUMER_REGISTRATION_SERVICE="/consumer/registration";
     private static final String API_EXPORTER_SERVICE="/apiexport";
     private static final String UDDI_REGISTRY = "/UddiRegistry";
     private static final String BUI_CONTEXT="BusinessUI";
	 private static final String SNMP_SERVICE = "/snmp";
	 private static final String API_GOVERNED_APIPORTAL_PUBLISH = "/apiGateways/apiPortals/publish";
	 private static final String API_GOVERNED_APIPORTAL_UNPUBLISH = "/apiGateways/apiPortals/unpublish";
	 private static final String SNMP_EVENT_LISETENER_CONTEXT = "/SOALinkSNMPEventsListener";
	 private static final String GATEWAYS_SERVICE = "/gateways/";
	 private static final String GATEWAY_UPDATE_SLOTS_SERVICE = "/updateslots/";
     
	 private static  Logger s_log = Logger.getLogger(INMConfiguration.class);
     /**
      * Read once when the class loads, so logging in initialValue and the constructors ignores
      * later log-level changes. The static methods ask s_log on every call instead.
      */
     private static boolean isDebug = s_log.isDebugEnabled();
     /**
      * Each thread sees its own value through this holder, or null when the thread has none.
      */
     private static INMConfiguration instance_ = new INMConfiguration();
     /**
      * Repository address parsed from the configuration URL; crrPort is -1 when that URL names no
      * port.
      */
     private String crrProtocol;
     private String crrHostname;
     private int crrPort;
     private TomcatSettings tomcatSettings;


     @Override
     protected INMConfiguration initialValue() {
              if (isDebug) {
                         s_log.debug("initialValue()");
                         s_log.debug(String.format("Thread: %d", Thread.currentThread().getId()));
              }
              return null;
     }
     
     private INMConfiguration() {
              if (isDebug) {
                         s_log.debug("INMConfiguration()");
                         s_log.debug(String.format("Thread: %d", Thread.currentThread().getId()));
              }
     }
     
     /**
      * Copy used by childValue: the three repository fields are copied, but the same
      * TomcatSettings reference is shared rather than duplicated.
      */
     private INMConfiguration(INMConfiguration inmConfiguration) {
              if (isDebug) {
                         s_log.debug(String.format("INMConfiguration(%s)", inmConfiguration));
                         s_log.debug(String.format("Thread: %d", Thread.currentThread().getId()));
              }
              this.crrProtocol = inmConfiguration.crrProtocol;
              this.crrHostname = inmConfiguration.crrHostname;
              this.crrPort = inmConfiguration.crrPort;
              this.tomcatSettings = inmConfiguration.tomcatSettings;
              
     }

     /**
      * The server settings reuse the repository protocol, host and port for both the internal and
      * the external address. No context path is set, so isBUIContext returns false.
      */
     private INMConfiguration(URL confURL) {
              if (isDebug) {
                    s_log.debug(String.format("INMConfiguration(%s)", confURL));
                    s_log.debug(String.format("Thread: %d", Thread.currentThread().getId()));
              }
              extractCrrSettings(confURL);
              this.tomcatSettings = new TomcatSettings(crrProtocol, crrHostname, crrPort);
     }
    
     /**
      * Internal and external server addresses come from the request, and the repository address
      * comes from confURL.
      */
     private INMConfiguration(HttpServletRequest tomcatRequest, URL confURL) {
              if (isDebug) {
                    s_log.debug(String.format("INMConfiguration(%s,%s)", tomcatRequest, confURL));
                    s_log.debug(String.format("Thread: %d", Thread.currentThread().getId()));
              }
              extractCrrSettings(confURL);
              this.tomcatSettings = new TomcatSettings(tomcatRequest);
     }
     /**
      * The settings argument is cast, so it must be a TomcatSettings. A malformed confURL is
      * rethrown as an unchecked RuntimeException.
      */
     private INMConfiguration(ITomcatSettings tomcatSettings, String confURL) {
              if (isDebug) {
                    s_log.debug(String.format("INMConfiguration(%s,%s)", tomcatSettings, confURL));
                    s_log.debug(String.format("Thread: %d", Thread.currentThread().getId()));
              }
              try {
                    extractCrrSettings(new URL(confURL));
              } catch (MalformedURLException e) {
                    throw new RuntimeException(e);
              }
              this.tomcatSettings = (TomcatSettings) tomcatSettings;
     }
     private void extractCrrSettings(URL confURL) {
              crrProtocol = confURL.getProtocol();
              crrHostname = confURL.getHost();
              crrPort = confURL.getPort();
     }
     
     /**
      * Runs in the parent thread while a new thread is created. The child gets its own object, so
      * a later set() in either thread does not affect the other; an unconfigured parent gives an
      * unconfigured child.
      */
     protected INMConfiguration childValue(INMConfiguration parent) {
              return parent == null ? null : new INMConfiguration(parent);
     }
     /**
      * True only when the calling thread has a value, whether set directly or inherited.
      */
     public static boolean isInitialized() {
              if (instance_.get() != null) {
                    return true;
              } else {
                    return false;
              }
     }
     /**
      * Each setter replaces only the calling thread's value. Threads created earlier keep their
      * own copies, and threads created later inherit a copy of the new value.
      */
     public static void setURL(URL confURL) {
              instance_.set(new INMConfiguration(confURL));
     }
     public static void setTomcatSettingsAndCrrUrl(ITomcatSettings tomcatSettings, String confURL) {
              instance_.set(new INMConfiguration(tomcatSettings, confURL));
     }
     public static void setTomcatAndCrrUrl(HttpServletRequest tomcatRequest, URL confURL) {
              instance_.set(new INMConfiguration(tomcatRequest, confURL));
     }
     public static void setTomcatAndCrrUrl(HttpServletRequest tomcatRequest, String confURL) {
              if (s_log.isDebugEnabled()) {
                    s_log.debug(String.format("setTomcatAndCrrUrl(%s,%s)", tomcatRequest, confURL));
                    s_log.debug(String.format("Thread: %d", Thread.currentThread().getId()));
              }
              try {
                    instance_.set(new INMConfiguration(tomcatRequest, new URL(confURL)));
              } catch (MalformedURLException e) {
                    throw new RuntimeException(e);
              }
     }
     
     /**
      * Builds settings from the request without storing them, for later use with
      * setTomcatSettingsAndCrrUrl.
      */
     public static ITomcatSettings extractTomcatSettings(HttpServletRequest req) {
              return new TomcatSettings(req);
     }
    
     public static INMConfiguration getInstance() {
              if (s_log.isDebugEnabled()) {
                    s_log.debug("getInstance()");
                    s_log.debug(String.format("Thread: %d", Thread.currentThread().getId()));
              }
              
              // An unconfigured thread gets an IllegalStateException here instead of a null.
              if (instance_.get() == null) {
                    // configuration is not initialized!
                    throw new IllegalStateException();
              }
             
              return instance_.get();
     }

	     /**
	      * The URL is parsed before the state is checked, so a malformed URL throws even when the
	      * thread is already configured. An existing configuration is kept, and the argument is
	      * then ignored.
	      */
	     public static INMConfiguration getINMConfig(String queryManagerURL) {
                  
                 if (s_log.isDebugEnabled()) {
                          s_log.debug(String.format("getINMConfig(%s)", queryManagerURL));
                          s_log.debug(String.format("Thread: %d", Thread.currentThread().getId()));
                 }
                 URL url;
                 try {
                          url = new URL(queryManagerURL);
                 } catch (MalformedURLException e) {
                          throw new RuntimeException(e);
                 }             
                 if (!isInitialized()) {
                          setURL(url);
                 }
                 return getInstance();
    }
	     
     private String createUrlPrefix (String protocol, String hostname, int port) {
              String url = protocol + "://" + hostname;
              if (port > -1) {
                    url = url + ":" + port;
              }
              return url;
     }
     public String getRepositoryURL () {
              // Built from the repository URL's own protocol, host and port, unlike the getters
              // below, which use the server settings.
              return createUrlPrefix(crrProtocol, crrHostname, crrPort) + SYNENIA_SYNENIA;
     }
     public String getUddiURL () {
         // Uses the external address, as the client saw it in the request URL.
         return getExternalTomcatURL() + UDDI_REGISTRY;
    }
     
     
     // Integration layer (tomcat) URLs
     public String getTomcatURL () {
              // Internal address: the scheme, local name and local port the container reported for
              // the request.
              return createUrlPrefix(tomcatSettings.getTomcatProtocol(), tomcatSettings.getTomcatHostname(), tomcatSettings.getTomcatPort());
     }
     public String getExternalTomcatURL () {
              return createUrlPrefix(tomcatSettings.getExternalTomcatProtocol(), tomcatSettings.getExternalTomcatHostname(), tomcatSettings.getExternalTomcatPort());
     }
     
     public String getInternalTomcatURLContext () {
         
              // Null when the settings were built from a URL alone rather than from a request.
              return tomcatSettings.getContextPath();
     }
     public String getCastCrrHttpRepositoryURL () {
              return getTomcatURL() + SYNENIA_SYNENIA;
     }
     public String getCastCrrHttpWebDAVURL () {
              // Uses the internal server address, whereas getWebDAVURL below uses the repository
              // address.
              return getCastCrrHttpRepositoryURL() + INODAV_INODAV;
     }
     public String getWebDAVURL () {
              return getRepositoryURL() + INODAV_INODAV;
     }
     public String getRepositoryDisplayURL () {
              // Display URL on the external address, with the Repository path rather than the
              // SyneNia path.
              return getExternalTomcatURL() + SYNENIA_REPOSITORY;                 
     }
     
     //Endpoint onboarding services
     public String getOnboardingPrvilegeServiceUrl() {
                  return getInternalSyneNiaServiceURL(ONBOARDING);
     }
      
     public String getAPIKeySettingsPrvilegeServiceUrl() {
     	return getInternalSyneNiaServiceURL(KEYSETTINGS_SERVICE);
     }
     
     public String getKeyDeletionConsumerEndPoint(){
     	return getInternalSyneNiaServiceURL("/Consumer/DeleteKey");
     }
     
     public String getKeyRenewalConsumerEndPoint(){
      	return getInternalSyneNiaServiceURL("/Consumer/RenewKey");
      }
     public String getKeyDeletionProviderEndPoint(){
       	return getInternalSyneNiaServiceURL("/Provider/DeleteKey");
      }
      
     public String getKeyRenewalProviderEndPoint(){
       	return getInternalSyneNiaServiceURL("/Provider/RenewKey");
      }
     
     public String getAPIPortalServiceEndPoint(){
    	 // The API management endpoints here use the external address; the other service endpoints
    	 // go through getInternalSyneNiaServiceURL and use the internal one.
    	 return getExternalTomcatURL()+SYNENIA_APIMGMT+APIPORTAL;
     
     }
     
     public String getAPIPublishServiceEndPoint(){
    	 return getExternalTomcatURL()+SYNENIA_APIMGMT+API_PUBLISH;
     
     }
     
     public String getApiPortalPublishServiceEndpoint() {
    	return getAPIPortalServiceEndPoint()+API_PORTAL_PUBLISH;
     }
     
     public String getAPIPublishStatusEndPoint(){
    	 return getExternalTomcatURL()+SYNENIA_APIMGMT+API_PUBLISH_STATUS;
     
     }
     
     public String getConsumerRegistrationServiceEndpoint(){
    	 return getInternalSyneNiaServiceURL(CONSUMER_REGISTRATION_SERVICE);
     
     }
     public String getAPIExportServiceEndpoint(){
    	 return getInternalSyneNiaServiceURL(API_EXPORTER_SERVICE);
     
     }
     public String getSNMPServiceEndpoint() {
		return getInternalSyneNiaServiceURL(SNMP_SERVICE);
	}	
     
     public String getGovernedAPIPortalPublish(){
    	 return getInternalSyneNiaServiceURL(API_GOVERNED_APIPORTAL_PUBLISH);
     }
     
     public String getGovernedAPIPortalUnpublish(){
    	 return getInternalSyneNiaServiceURL(API_GOVERNED_APIPORTAL_UNPUBLISH);
     
     }
     
     public String getSNMPEventListenerContextPath() {
    	 return SNMP_EVENT_LISETENER_CONTEXT;
     }

	public String getRuntimeGatewaysServiceEndpoint() {
		return getInternalSyneNiaServiceURL(GATEWAYS_SERVICE);
	}
     
     private String getInternalSyneNiaServiceURL(String resourcePath) {
	 	String internalSyneNiaServiceURL = getTomcatURL()+ SYNENIA_PRIVILEGE + resourcePath;
	 	s_log.debug("SyneNia service url: " + internalSyneNiaServiceURL);
	 	return internalSyneNiaServiceURL;
	 }
     
     public String getGatewayUpdateSlotsServiceEndpoint(String gatewayObjKey) {
    	 return getRuntimeGatewaysServiceEndpoint() + gatewayObjKey + GATEWAY_UPDATE_SLOTS_SERVICE;
     }
    
     public String getHostName(){
    	 // Internal host name, already bracketed when it is an IPv6 literal taken from a request.
    	 return tomcatSettings.getTomcatHostname();
    	 
     }
     
     public boolean isBUIContext(){
         
         // A substring match anywhere in the context path, so /BusinessUI and /myBusinessUIapp
         // both match; a null context gives false.
         return (getInternalTomcatURLContext()!=null&& getInternalTomcatURLContext().indexOf(BUI_CONTEXT)!=-1);
     }
     
     // Utilities
     public String toString() {
              // The crrPort shown is -1 when the configuration URL had no port.
              return String.format("INMConfiguration[crrProtocol: %s; crrHostname: %s, crrPort: %d, tomcatSettings: %s]", 
                                                                     crrProtocol, crrHostname, crrPort, tomcatSettings);
      
     }


}
