/*
 * Captures two server addresses, the one the servlet container listens on and the one the client
 * used, plus the web application's context path. The request constructor fills both from an
 * HttpServletRequest, brackets IPv6 literals, and lets an x-forwarded-proto header override the
 * external protocol. The three-argument constructor uses one protocol, host and port for both
 * addresses and leaves the context path null. Values are set only in the constructors and read
 * through the getters.
 */
package com.zallador.synenia.inmconfiguration.v2;

import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;

public class TomcatSettings implements ITomcatSettings {
         private static final String FORWARDED_PROTO_HEADER = "x-forwarded-proto";
         private String tomcatProtocol;
         private String tomcatHostname;
         private int tomcatPort;
         private String externalTomcatProtocol;
         private String externalTomcatHostname;
         private int externalTomcatPort;
         private String applicationContext;

         public TomcatSettings(HttpServletRequest req) {
                   URL externalUrl=null;
                   this.tomcatProtocol = req.getScheme();
                   this.tomcatHostname = createIpv6HostName(req.getLocalName());
                   // Internal address as the container sees the connection: its scheme, local
                   // interface name and local port.
                   this.tomcatPort = req.getLocalPort();
                   
                   try {
                       // External host and port come from the request URL rebuilt by the
                       // container, and the port is -1 when that URL carries none.
                       externalUrl = new URL(req.getRequestURL().toString());
                   } catch (MalformedURLException e) {
                       throw new RuntimeException(e);
                   }
                   this.externalTomcatHostname = createIpv6HostName(externalUrl.getHost());
                   this.externalTomcatPort = externalUrl.getPort();
                   // Servlet header lookup ignores case. When the header is present, its value
                   // replaces the URL's scheme, so a request that reached the container as http
                   // can be recorded as https.
                   String forwardedProtoValue = req.getHeader(FORWARDED_PROTO_HEADER);
                   this.externalTomcatProtocol = forwardedProtoValue != null? forwardedProtoValue: externalUrl.getProtocol();
                   this.applicationContext= req.getContextPath();
         }
         public TomcatSettings(String protocol, String hostname, int port) {
                   // Internal and external fields get identical values, and applicationContext
                   // stays null.
                   this.externalTomcatProtocol = protocol;
                   this.tomcatProtocol = protocol;
                   this.externalTomcatHostname = hostname;
                   this.tomcatHostname = hostname;
                   this.externalTomcatPort = port;
                   this.tomcatPort = port;
         }
	   //Enclose in [] if a non-enclosed ipv6 address
	   //Return any other hostname unchanged
         private String createIpv6HostName(String hostName){
	 	// Any colon marks an IPv6 literal, so ::1 becomes [::1], while [::1] and plain host names
	 	// pass through unchanged. A null name throws NullPointerException.
	 	if(hostName.contains(":") && !hostName.startsWith("[")){
	 		return "["+hostName+"]";
	 	}
	 	return hostName;
         }
         /*
         * Getters
         */
         public String getTomcatProtocol() {
                   return tomcatProtocol;
         }
         public String getTomcatHostname() {
                   return tomcatHostname;
         }
         public int getTomcatPort() {
                   return tomcatPort;
         }
         public String getExternalTomcatProtocol() {
                   return externalTomcatProtocol;
         }
         public String getExternalTomcatHostname() {
                   return externalTomcatHostname;
         }
         public int getExternalTomcatPort() {
                   return externalTomcatPort;
         }
         public String getContextPath() {
                   return applicationContext;
         }
         public String toString() {
                   return "TomcatSettings[tomcatProtocol: " + tomcatProtocol + "; tomcatHostname: " + tomcatHostname + "; tomcatPort: " + tomcatPort 
                   + "; externalTomcatProtocol: " + externalTomcatProtocol+ "; externalTomcatHostname: " + externalTomcatHostname + "; externalTomcatPort: " + externalTomcatPort
                   + "; applicationContext: " + applicationContext + "]";
         }
}
