/*
 * Serves five SOAP operations (ping, fetchOAuth2Client, replace, update and remove). For each
 * request it turns the body payload into a JAXB-bound request object, hands it to the service
 * implementation, and wraps the returned response object in a fresh SOAP envelope.
 * invokeBusinessLogic picks the branch from the operation that Axis2 dispatch has already
 * resolved. fromOM does the XML-to-object step, and the per-type toEnvelope/toOM pairs do the
 * object-to-XML step. All of them share one static JAXBContext built when the class loads, while
 * marshallers and unmarshallers are made per call. Replies are not marshalled eagerly: each body
 * element is backed by a JaxbRIDataSource that runs JAXB only when Axiom writes or reads that
 * element.
 */
package com.zallador.synenia.soalink.deployment.server;

import com.zallador.synenia.soalink.deployment.model.FetchOAuth2Client;
import com.zallador.synenia.soalink.deployment.model.FetchOAuth2ClientResponse;
import com.zallador.synenia.soalink.deployment.model.PingRequestType;
import com.zallador.synenia.soalink.deployment.model.PingResponseType;
import com.zallador.synenia.soalink.deployment.model.Remove;
import com.zallador.synenia.soalink.deployment.model.RemoveResponse;
import com.zallador.synenia.soalink.deployment.model.Replace;
import com.zallador.synenia.soalink.deployment.model.ReplaceResponse;
import com.zallador.synenia.soalink.deployment.model.Update;
import com.zallador.synenia.soalink.deployment.model.UpdateResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMDataSource;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axiom.om.OMOutputFormat;
import org.apache.axiom.om.impl.builder.SAXOMBuilder;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axis2.AxisFault;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.description.AxisOperation;
import org.apache.axis2.receivers.AbstractInOutMessageReceiver;
import org.apache.axis2.util.JavaUtils;

/**
 * Axis2 in-out receiver: the framework passes the request context together with an already created
 * response context, and this class only has to put the reply envelope into the latter.
 */
public class DeploymentSupportMessageReceiverInOut extends AbstractInOutMessageReceiver{


	
	/**
	 * Every branch follows the same flow: unmarshal the first body child into the request class,
	 * call the matching skeleton method, then marshal the result into a new envelope. Any
	 * exception, including an unknown operation name, leaves through the final catch as an
	 * AxisFault, so the caller gets a SOAP fault rather than a raw exception.
	 */
	public void invokeBusinessLogic(MessageContext msgContext, MessageContext newMsgContext)
	           throws AxisFault {

	        try {

	            // get the implementation class for the Web Service
	            Object obj = getTheImplementationObject(msgContext);

	            // The implementation object must implement DeploymentSupportSkeletonInterface;
	            // otherwise the ClassCastException thrown here is caught below and turned into an
	            // AxisFault.
	            DeploymentSupportSkeletonInterface skel = (DeploymentSupportSkeletonInterface)obj;
	            //Out Envelop
	            SOAPEnvelope envelope = null;
	            //Find the axisOperation that has been set by the Dispatch phase.
	            AxisOperation op = msgContext.getOperationContext().getAxisOperation();
	            // The operation is filled in during dispatch; a null means no operation matched
	            // the request, so processing stops before the body is read.
	            if (op == null) {
	                throw new AxisFault("Operation is not located, if this is doclit style the SOAP-ACTION should specified via the SOAP Action to use the RawXMLProvider");
	            }

	            String methodName;
	            if(op.getName() != null){
	              // The branches compare against the converted identifier, not the raw WSDL local
	              // name, so a new operation must be matched in its converted form.
	              if ((methodName = JavaUtils.xmlNameToJavaIdentifier(op.getName().getLocalPart())) != null){

	              // The comparisons form one if/else chain; a name that matches none of them falls
	              // through to the "method not found" error.
	              if("ping".equals(methodName)){
	                
	                PingResponseType pingResponse145 = null;
	                        // The first element of the SOAP body carries the request payload. It
	                        // is bound to PingRequestType by declared type, so the element's own
	                        // name is not checked here.
	                        PingRequestType wrappedParam =
	                                                             (PingRequestType)fromOM(
	                                    msgContext.getEnvelope().getBody().getFirstElement(),
	                                    PingRequestType.class,
	                                    getEnvelopeNamespaces(msgContext.getEnvelope()));
	                    
	                                // All business work happens in the skeleton; this receiver
	                                // only converts types on either side of the call.
	                                pingResponse145 =
	                                                   
	                                        skel.ping(wrappedParam);
	                                    
	                                // The toEnvelope overload is chosen at compile time from the
	                                // static type PingResponseType, which makes the body element
	                                // pingResponse in the integration.mediator namespace. The SOAP
	                                // version follows the factory that getSOAPFactory takes from
	                                // the request context.
	                                envelope = toEnvelope(getSOAPFactory(msgContext),
									                     pingResponse145,
									                     false,
									                     new QName("http://integration.mediator",
									                     "ping"));
	                        } else 
	              

	              if("fetchOAuth2Client".equals(methodName)){
	                
	                FetchOAuth2ClientResponse fetchOAuth2ClientResponse147 = null;
	                        // Same pattern as the ping branch; the first body child is bound to
	                        // FetchOAuth2Client.
	                        FetchOAuth2Client wrappedParam =
	                                                             (FetchOAuth2Client)fromOM(
	                                    msgContext.getEnvelope().getBody().getFirstElement(),
	                                    FetchOAuth2Client.class,
	                                    getEnvelopeNamespaces(msgContext.getEnvelope()));
	                    
	                                fetchOAuth2ClientResponse147 =
	                                                   
	                                        skel.fetchOAuth2Client(wrappedParam);
	                                    
	                                // The FetchOAuth2ClientResponse overloads name the body
	                                // element fetchOAuth2ClientResponse.
	                                envelope = toEnvelope(getSOAPFactory(msgContext),
									                     fetchOAuth2ClientResponse147,
									                     false,
									                     new QName("http://integration.mediator",
									                     "fetchOAuth2Client"));
	                        } else 
	              

	              if("replace".equals(methodName)){
	                
	                ReplaceResponse replaceResponse149 = null;
	                        // The first body child is bound to Replace by declared type.
	                        Replace wrappedParam =
	                                                             (Replace)fromOM(
	                                    msgContext.getEnvelope().getBody().getFirstElement(),
	                                    Replace.class,
	                                    getEnvelopeNamespaces(msgContext.getEnvelope()));
	                    
	                                replaceResponse149 =
	                                                   
	                                        skel.replace(wrappedParam);
	                                    
	                                // The reply goes out as element replaceResponse through the
	                                // ReplaceResponse overloads.
	                                envelope = toEnvelope(getSOAPFactory(msgContext),
									                     replaceResponse149,
									                     false,
									                     new QName("http://integration.mediator",
									                     "replace"));
	                        } else 
	              

	              if("update".equals(methodName)){
	                
	                UpdateResponse updateResponse151 = null;
	                        // The first body child is bound to Update by declared type.
	                        Update wrappedParam =
	                                                             (Update)fromOM(
	                                    msgContext.getEnvelope().getBody().getFirstElement(),
	                                    Update.class,
	                                    getEnvelopeNamespaces(msgContext.getEnvelope()));
	                    
	                                updateResponse151 =
	                                                   
	                                        skel.update(wrappedParam);
	                                    
	                                // The reply goes out as element updateResponse through the
	                                // UpdateResponse overloads.
	                                envelope = toEnvelope(getSOAPFactory(msgContext),
									                     updateResponse151,
									                     false,
									                     new QName("http://integration.mediator",
									                     "update"));
	                        } else 
	              

	              if("remove".equals(methodName)){
	                
	                RemoveResponse removeResponse153 = null;
	                        // The first body child is bound to Remove by declared type.
	                        Remove wrappedParam =
	                                                             (Remove)fromOM(
	                                    msgContext.getEnvelope().getBody().getFirstElement(),
	                                    Remove.class,
	                                    getEnvelopeNamespaces(msgContext.getEnvelope()));
	                    
	                                removeResponse153 =
	                                                   
	                                        skel.remove(wrappedParam);
	                                    
	                                // The reply goes out as element removeResponse through the
	                                // RemoveResponse overloads.
	                                envelope = toEnvelope(getSOAPFactory(msgContext),
									                     removeResponse153,
									                     false,
									                     new QName("http://integration.mediator",
									                     "remove"));
	                        } else 
	              {
	                // Reached when the operation resolved but its converted name matches no
	                // branch; the catch below turns this RuntimeException into an AxisFault
	                // carrying the message.
	                throw new RuntimeException("method not found");
	            }
	        

	            // The reply is attached only on the paths where the operation has a name and that
	            // name converts to an identifier.
	            newMsgContext.setEnvelope(envelope);
	            }
	            }
	        } catch (Exception e) {
	           // makeFault turns whatever was thrown into an AxisFault, so callers only see the
	           // exception type this method declares.
	           throw AxisFault.makeFault(e);
	        }
	    }
	   
	 private static javax.xml.namespace.QName[] qNameArray = new javax.xml.namespace.QName[]{};
	

        /**
         * One JAXBContext serves all ten request and response classes. A context is costly to
         * build and can be shared between threads, unlike the Marshaller and Unmarshaller objects
         * made from it on each call.
         */
        private static final JAXBContext wsContext;
        static {
            JAXBContext jc = null;
            try {
                // Every class exchanged by the operations must be listed here; a class missing
                // from this list makes fromOM or toOM fail with a JAXBException for that type.
                jc = JAXBContext.newInstance(
        	    PingRequestType.class,
        	    PingResponseType.class,
            	    FetchOAuth2Client.class,
            	    FetchOAuth2ClientResponse.class,
            	    Replace.class,
            	    ReplaceResponse.class,
            	    Update.class,
            	    UpdateResponse.class,
            	    Remove.class,
            	    RemoveResponse.class
                );
            }
            catch (javax.xml.bind.JAXBException ex) {
        	System.err.println("Unable to create JAXBContext: " + ex.getMessage());
        	ex.printStackTrace(System.err);
        	// If the context can't be built, the whole JVM ends with status -1 after the error and
        	// stack trace are printed.
        	java.lang.Runtime.getRuntime().exit(-1);
            }
            finally {
                // Assigning through the local jc in finally gives the static final field exactly
                // one assignment on every path the compiler checks.
                wsContext = jc;
            }
        }
        /**
         * Builds the body element for a PingRequestType without marshalling yet: its content is
         * produced by the JaxbRIDataSource when Axiom writes or walks the element. A new
         * Marshaller is made here because JAXB marshallers are not thread-safe, while wsContext is
         * shared.
         */
        private OMElement toOM(com.zallador.synenia.soalink.deployment.model.PingRequestType param, boolean optimizeContent) throws AxisFault {
            try {
        	Marshaller marshaller = wsContext.createMarshaller();
        	// jaxb.fragment stops JAXB from writing an XML declaration, which must not appear
        	// inside a SOAP body.
        	marshaller.setProperty("jaxb.fragment", Boolean.TRUE);
        	OMFactory factory = OMAbstractFactory.getOMFactory();
        	JaxbRIDataSource source = new JaxbRIDataSource(com.zallador.synenia.soalink.deployment.model.PingRequestType.class, param, marshaller, "http://integration.mediator", "ping");
        	// With a null prefix, Axiom picks or reuses a prefix for this namespace when it writes
        	// the element.
        	OMNamespace omNs = factory.createOMNamespace("http://integration.mediator", null);
        	// The local name and namespace here must match those given to the data source, because
        	// Axiom can report the element's name without expanding the source.
        	return factory.createOMElement(source, "ping", omNs);
            } catch (javax.xml.bind.JAXBException bex) {
        	throw AxisFault.makeFault(bex);
            }
        }
        /**
         * Puts the element from the matching toOM into a new default envelope of the factory's
         * SOAP version; the body element's name comes from toOM, here ping.
         */
        private SOAPEnvelope toEnvelope(SOAPFactory factory, com.zallador.synenia.soalink.deployment.model.PingRequestType param, boolean optimizeContent, QName methodQName)
        throws AxisFault {
            SOAPEnvelope emptyEnvelope = factory.getDefaultEnvelope();
            emptyEnvelope.getBody().addChild(toOM(param, optimizeContent));
            return emptyEnvelope;
        }
        /**
         * Same lazy construction for the ping reply, named pingResponse in the same namespace.
         */
        private OMElement toOM(com.zallador.synenia.soalink.deployment.model.PingResponseType param, boolean optimizeContent) throws AxisFault {
            try {
        	Marshaller marshaller = wsContext.createMarshaller();
        	marshaller.setProperty("jaxb.fragment", Boolean.TRUE);
        	OMFactory factory = OMAbstractFactory.getOMFactory();
        	JaxbRIDataSource source = new JaxbRIDataSource(com.zallador.synenia.soalink.deployment.model.PingResponseType.class, param, marshaller, "http://integration.mediator", "pingResponse");
        	OMNamespace omNs = factory.createOMNamespace("http://integration.mediator", null);
        	return factory.createOMElement(source, "pingResponse", omNs);
            } catch (javax.xml.bind.JAXBException bex) {
        	throw AxisFault.makeFault(bex);
            }
        }
        /**
         * Envelope for a ping reply, with pingResponse as its only body child.
         */
        private SOAPEnvelope toEnvelope(SOAPFactory factory, com.zallador.synenia.soalink.deployment.model.PingResponseType param, boolean optimizeContent, QName methodQName)
        throws AxisFault {
            SOAPEnvelope emptyEnvelope = factory.getDefaultEnvelope();
            emptyEnvelope.getBody().addChild(toOM(param, optimizeContent));
            return emptyEnvelope;
        }
        /**
         * Request-side element fetchOAuth2Client, built the same way as the ping overloads.
         */
        private OMElement toOM(com.zallador.synenia.soalink.deployment.model.FetchOAuth2Client param, boolean optimizeContent) throws AxisFault {
            try {
        	Marshaller marshaller = wsContext.createMarshaller();
        	marshaller.setProperty("jaxb.fragment", Boolean.TRUE);
        	OMFactory factory = OMAbstractFactory.getOMFactory();
        	JaxbRIDataSource source = new JaxbRIDataSource(com.zallador.synenia.soalink.deployment.model.FetchOAuth2Client.class, param, marshaller, "http://integration.mediator", "fetchOAuth2Client");
        	OMNamespace omNs = factory.createOMNamespace("http://integration.mediator", null);
        	return factory.createOMElement(source, "fetchOAuth2Client", omNs);
            } catch (javax.xml.bind.JAXBException bex) {
        	throw AxisFault.makeFault(bex);
            }
        }
        private SOAPEnvelope toEnvelope(SOAPFactory factory, com.zallador.synenia.soalink.deployment.model.FetchOAuth2Client param, boolean optimizeContent, QName methodQName)
        throws AxisFault {
            SOAPEnvelope emptyEnvelope = factory.getDefaultEnvelope();
            emptyEnvelope.getBody().addChild(toOM(param, optimizeContent));
            return emptyEnvelope;
        }
        /**
         * Reply element fetchOAuth2ClientResponse, which the fetchOAuth2Client branch sends back.
         */
        private OMElement toOM(com.zallador.synenia.soalink.deployment.model.FetchOAuth2ClientResponse param, boolean optimizeContent) throws AxisFault {
            try {
        	Marshaller marshaller = wsContext.createMarshaller();
        	marshaller.setProperty("jaxb.fragment", Boolean.TRUE);
        	OMFactory factory = OMAbstractFactory.getOMFactory();
        	JaxbRIDataSource source = new JaxbRIDataSource(com.zallador.synenia.soalink.deployment.model.FetchOAuth2ClientResponse.class, param, marshaller, "http://integration.mediator", "fetchOAuth2ClientResponse");
        	OMNamespace omNs = factory.createOMNamespace("http://integration.mediator", null);
        	return factory.createOMElement(source, "fetchOAuth2ClientResponse", omNs);
            } catch (javax.xml.bind.JAXBException bex) {
        	throw AxisFault.makeFault(bex);
            }
        }
        /**
         * Envelope for a fetchOAuth2Client reply, with one body child.
         */
        private SOAPEnvelope toEnvelope(SOAPFactory factory, com.zallador.synenia.soalink.deployment.model.FetchOAuth2ClientResponse param, boolean optimizeContent, QName methodQName)
        throws AxisFault {
            SOAPEnvelope emptyEnvelope = factory.getDefaultEnvelope();
            emptyEnvelope.getBody().addChild(toOM(param, optimizeContent));
            return emptyEnvelope;
        }
        /**
         * Request-side element replace, built the same way as the other overloads.
         */
        private OMElement toOM(com.zallador.synenia.soalink.deployment.model.Replace param, boolean optimizeContent) throws AxisFault {
            try {
        	Marshaller marshaller = wsContext.createMarshaller();
        	marshaller.setProperty("jaxb.fragment", Boolean.TRUE);
        	OMFactory factory = OMAbstractFactory.getOMFactory();
        	JaxbRIDataSource source = new JaxbRIDataSource(com.zallador.synenia.soalink.deployment.model.Replace.class, param, marshaller, "http://integration.mediator", "replace");
        	OMNamespace omNs = factory.createOMNamespace("http://integration.mediator", null);
        	return factory.createOMElement(source, "replace", omNs);
            } catch (javax.xml.bind.JAXBException bex) {
        	throw AxisFault.makeFault(bex);
            }
        }
        private SOAPEnvelope toEnvelope(SOAPFactory factory, com.zallador.synenia.soalink.deployment.model.Replace param, boolean optimizeContent, QName methodQName)
        throws AxisFault {
            SOAPEnvelope emptyEnvelope = factory.getDefaultEnvelope();
            emptyEnvelope.getBody().addChild(toOM(param, optimizeContent));
            return emptyEnvelope;
        }
        /**
         * Reply element replaceResponse, which the replace branch sends back.
         */
        private OMElement toOM(com.zallador.synenia.soalink.deployment.model.ReplaceResponse param, boolean optimizeContent) throws AxisFault {
            try {
        	Marshaller marshaller = wsContext.createMarshaller();
        	marshaller.setProperty("jaxb.fragment", Boolean.TRUE);
        	OMFactory factory = OMAbstractFactory.getOMFactory();
        	JaxbRIDataSource source = new JaxbRIDataSource(com.zallador.synenia.soalink.deployment.model.ReplaceResponse.class, param, marshaller, "http://integration.mediator", "replaceResponse");
        	OMNamespace omNs = factory.createOMNamespace("http://integration.mediator", null);
        	return factory.createOMElement(source, "replaceResponse", omNs);
            } catch (javax.xml.bind.JAXBException bex) {
        	throw AxisFault.makeFault(bex);
            }
        }
        /**
         * Envelope for a replace reply, with one body child.
         */
        private SOAPEnvelope toEnvelope(SOAPFactory factory, com.zallador.synenia.soalink.deployment.model.ReplaceResponse param, boolean optimizeContent, QName methodQName)
        throws AxisFault {
            SOAPEnvelope emptyEnvelope = factory.getDefaultEnvelope();
            emptyEnvelope.getBody().addChild(toOM(param, optimizeContent));
            return emptyEnvelope;
        }
        /**
         * Request-side element update, built the same way as the other overloads.
         */
        private OMElement toOM(com.zallador.synenia.soalink.deployment.model.Update param, boolean optimizeContent) throws AxisFault {
            try {
        	Marshaller marshaller = wsContext.createMarshaller();
        	marshaller.setProperty("jaxb.fragment", Boolean.TRUE);
        	OMFactory factory = OMAbstractFactory.getOMFactory();
        	JaxbRIDataSource source = new JaxbRIDataSource(com.zallador.synenia.soalink.deployment.model.Update.class, param, marshaller, "http://integration.mediator", "update");
        	OMNamespace omNs = factory.createOMNamespace("http://integration.mediator", null);
        	return factory.createOMElement(source, "update", omNs);
            } catch (javax.xml.bind.JAXBException bex) {
        	throw AxisFault.makeFault(bex);
            }
        }
        private SOAPEnvelope toEnvelope(SOAPFactory factory, com.zallador.synenia.soalink.deployment.model.Update param, boolean optimizeContent, QName methodQName)
        throws AxisFault {
            SOAPEnvelope emptyEnvelope = factory.getDefaultEnvelope();
            emptyEnvelope.getBody().addChild(toOM(param, optimizeContent));
            return emptyEnvelope;
        }
        /**
         * Reply element updateResponse, which the update branch sends back.
         */
        private OMElement toOM(com.zallador.synenia.soalink.deployment.model.UpdateResponse param, boolean optimizeContent) throws AxisFault {
            try {
        	Marshaller marshaller = wsContext.createMarshaller();
        	marshaller.setProperty("jaxb.fragment", Boolean.TRUE);
        	OMFactory factory = OMAbstractFactory.getOMFactory();
        	JaxbRIDataSource source = new JaxbRIDataSource(com.zallador.synenia.soalink.deployment.model.UpdateResponse.class, param, marshaller, "http://integration.mediator", "updateResponse");
        	OMNamespace omNs = factory.createOMNamespace("http://integration.mediator", null);
        	return factory.createOMElement(source, "updateResponse", omNs);
            } catch (javax.xml.bind.JAXBException bex) {
        	throw AxisFault.makeFault(bex);
            }
        }
        /**
         * Envelope for an update reply, with one body child.
         */
        private SOAPEnvelope toEnvelope(SOAPFactory factory, com.zallador.synenia.soalink.deployment.model.UpdateResponse param, boolean optimizeContent, QName methodQName)
        throws AxisFault {
            SOAPEnvelope emptyEnvelope = factory.getDefaultEnvelope();
            emptyEnvelope.getBody().addChild(toOM(param, optimizeContent));
            return emptyEnvelope;
        }
        /**
         * Request-side element remove, built the same way as the other overloads.
         */
        private OMElement toOM(com.zallador.synenia.soalink.deployment.model.Remove param, boolean optimizeContent) throws AxisFault {
            try {
        	Marshaller marshaller = wsContext.createMarshaller();
        	marshaller.setProperty("jaxb.fragment", Boolean.TRUE);
        	OMFactory factory = OMAbstractFactory.getOMFactory();
        	JaxbRIDataSource source = new JaxbRIDataSource(com.zallador.synenia.soalink.deployment.model.Remove.class, param, marshaller, "http://integration.mediator", "remove");
        	OMNamespace omNs = factory.createOMNamespace("http://integration.mediator", null);
        	return factory.createOMElement(source, "remove", omNs);
            } catch (javax.xml.bind.JAXBException bex) {
        	throw AxisFault.makeFault(bex);
            }
        }
        private SOAPEnvelope toEnvelope(SOAPFactory factory, com.zallador.synenia.soalink.deployment.model.Remove param, boolean optimizeContent, QName methodQName)
        throws AxisFault {
            SOAPEnvelope emptyEnvelope = factory.getDefaultEnvelope();
            emptyEnvelope.getBody().addChild(toOM(param, optimizeContent));
            return emptyEnvelope;
        }
        /**
         * Reply element removeResponse, which the remove branch sends back.
         */
        private OMElement toOM(com.zallador.synenia.soalink.deployment.model.RemoveResponse param, boolean optimizeContent) throws AxisFault {
            try {
        	Marshaller marshaller = wsContext.createMarshaller();
        	marshaller.setProperty("jaxb.fragment", Boolean.TRUE);
        	OMFactory factory = OMAbstractFactory.getOMFactory();
        	JaxbRIDataSource source = new JaxbRIDataSource(com.zallador.synenia.soalink.deployment.model.RemoveResponse.class, param, marshaller, "http://integration.mediator", "removeResponse");
        	OMNamespace omNs = factory.createOMNamespace("http://integration.mediator", null);
        	return factory.createOMElement(source, "removeResponse", omNs);
            } catch (javax.xml.bind.JAXBException bex) {
        	throw AxisFault.makeFault(bex);
            }
        }
        /**
         * Envelope for a remove reply, with one body child.
         */
        private SOAPEnvelope toEnvelope(SOAPFactory factory, com.zallador.synenia.soalink.deployment.model.RemoveResponse param, boolean optimizeContent, QName methodQName)
        throws AxisFault {
            SOAPEnvelope emptyEnvelope = factory.getDefaultEnvelope();
            emptyEnvelope.getBody().addChild(toOM(param, optimizeContent));
            return emptyEnvelope;
        }

        /**
         * Returns the factory's default envelope with nothing added to its body.
         */
        private SOAPEnvelope toEnvelope(SOAPFactory factory) {
            return factory.getDefaultEnvelope();
        }

        /**
         * Binds an element to the given class. Unmarshalling by declared type returns a
         * JAXBElement whose value is the bound object, whatever the element is called.
         */
        private java.lang.Object fromOM(OMElement param, Class type, java.util.Map extraNamespaces) throws AxisFault{
            java.lang.Object object = null;
            try {
        	Unmarshaller unmarshaller = wsContext.createUnmarshaller();
		// getXMLStreamReaderWithoutCaching streams the element's XML straight into the
		// unmarshaller without building an Axiom tree for it, so the body content is consumed
		// rather than kept.
		object = unmarshaller.unmarshal(param.getXMLStreamReaderWithoutCaching(), type).getValue();
            } catch(javax.xml.bind.JAXBException bex) {
        	// JAXB errors, such as content that doesn't fit the class, surface as AxisFault.
        	throw AxisFault.makeFault(bex);
            }
	    return object;
        }
        /**
         * Axiom data source that holds a JAXB object and marshals it as element {nsuri}name only
         * when Axiom asks for output, as bytes, characters, StAX events or a pull reader. As an
         * inner class it reaches the outer wsContext in getReader.
         */
        class JaxbRIDataSource implements OMDataSource {
        
            /**
             * The object to marshal; every output method takes the element's declared type from
             * its runtime class.
             */
            private final Object outObject;
            
            private final Class outClazz;
            
            /**
             * The marshaller made by toOM with jaxb.fragment set, so the three serialize methods
             * write a fragment without an XML declaration.
             */
            private final Marshaller marshaller;
            
            private String nsuri;
            
            private String name;
            
            public JaxbRIDataSource(java.lang.Class clazz, Object obj, Marshaller marshaller, String nsuri, String name) {
                this.outClazz = clazz;
                this.outObject = obj;
                this.marshaller = marshaller;
                this.nsuri = nsuri;
                this.name = name;
            }
        
            /**
             * Writes the object as bytes to the stream; the encoding comes from the marshaller's
             * own settings.
             */
            public void serialize(java.io.OutputStream output, OMOutputFormat format) throws XMLStreamException {
                try {
                    // Wrapping the object in a JAXBElement supplies the element name explicitly,
                    // so the class can be marshalled even without a root-element annotation.
                    marshaller.marshal(new javax.xml.bind.JAXBElement(new javax.xml.namespace.QName(nsuri, name), this.outObject.getClass(), this.outObject), output );
                } catch (javax.xml.bind.JAXBException e) {
                    // JAXB failures are rethrown as XMLStreamException, the type these data source
                    // methods declare, with the JAXB exception kept as the cause.
                    throw new XMLStreamException("Error in JAXB marshalling", e);
                }
            }
        
            /**
             * Character variant of the stream method, for when Axiom writes the envelope to a
             * Writer.
             */
            public void serialize(java.io.Writer writer, OMOutputFormat format) throws XMLStreamException {
                try {
                    marshaller.marshal(new javax.xml.bind.JAXBElement(new javax.xml.namespace.QName(nsuri, name), this.outObject.getClass(), this.outObject), writer );
                } catch (javax.xml.bind.JAXBException e) {
                    throw new XMLStreamException("Error in JAXB marshalling", e);
                }
            }
        
            /**
             * Pushes the element as StAX events into the writer Axiom is already using for the
             * envelope, so the fragment lands inside the surrounding document.
             */
            public void serialize(XMLStreamWriter xmlWriter) throws XMLStreamException {
                try {
                    marshaller.marshal(new javax.xml.bind.JAXBElement(new javax.xml.namespace.QName(nsuri, name), this.outObject.getClass(), this.outObject), xmlWriter );
                } catch (javax.xml.bind.JAXBException e) {
                    throw new XMLStreamException("Error in JAXB marshalling", e);
                }
            }
        
            /**
             * Gives Axiom a pull reader over the content. The object is marshalled through SAX
             * into a SAXOMBuilder, producing an in-memory Axiom tree, and the reader walks that
             * tree from its root. This uses a new marshaller from wsContext rather than the stored
             * one, so jaxb.fragment is not set on it.
             */
            public XMLStreamReader getReader() throws XMLStreamException {
                try {
        	    SAXOMBuilder builder = new SAXOMBuilder();
        	    Marshaller marshaller = wsContext.createMarshaller(); 
                    marshaller.marshal(new javax.xml.bind.JAXBElement(new javax.xml.namespace.QName(nsuri, name), this.outObject.getClass(), this.outObject), builder );
                    return builder.getRootElement().getXMLStreamReader();
                } catch (javax.xml.bind.JAXBException e) {
                    throw new XMLStreamException("Error in JAXB marshalling", e);
                }
            }
        }
        /**
         * Collects the namespace declarations made on the envelope element itself into a
         * prefix-to-URI map. Declarations on the Header, the Body or deeper elements are not
         * included. For example, an envelope declaring only the soapenv prefix yields a single
         * entry from soapenv to its URI.
         */
        private Map getEnvelopeNamespaces(SOAPEnvelope env)
        {
            Map returnMap = new HashMap();
            Iterator namespaceIterator = env.getAllDeclaredNamespaces();
            while(namespaceIterator.hasNext())
            {
                OMNamespace ns = (OMNamespace) namespaceIterator.next();
                returnMap.put(ns.getPrefix(),ns.getNamespaceURI());
            }
            return returnMap;
        }
        // method to handle the exception
    private AxisFault createAxisFault(Exception e){
        // Builds a fault with e's message. When e has a cause, that cause, not e itself, becomes
        // the fault's cause: an exception with message "x" wrapping an IOException yields
        // AxisFault("x", that IOException). Without a cause, the fault carries only the message.
        AxisFault f;
        // we have to get the cause of the exception from here
        Throwable cause = e.getCause();
        if (cause != null) {
            f = new AxisFault(e.getMessage(), cause);
        } else {
            f = new AxisFault(e.getMessage());
        }
        return f;
    }
}
