/*
 * Pairs each DeploymentSupport operation as a blocking call through invoke and a start call
 * through start, where an anonymous Reply routes the answer to the matching callback method. Both
 * paths encode the request with toOM. invoke decodes the reply with fromOM and then releases the
 * transport, while Reply.onMessage decodes it on the callback thread. One ServiceClient, made in
 * the constructor, carries every call, and one JAXBContext, built when the class loads, serves all
 * marshalling.
 */
package com.zallador.synenia.soalink.deployment.client;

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
import com.zallador.synenia.soalink.deployment.server.DeploymentSupportServer;

import java.rmi.RemoteException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.impl.builder.SAXOMBuilder;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;
import org.apache.axis2.client.async.AxisCallback;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.util.Utils;

/**
 * Axis2 client of the DeploymentSupport service. Each request is written as the element
 * {http://integration.mediator}operation and each answer read from the first body element, both
 * bound to the deployment/model JAXB types as DeploymentSupportMessageReceiverInOut does. The
 * default endpoint is the embedded server's address on 127.0.0.1 at the port of the system
 * property soalink.deployment.port.
 */
public class DeploymentSupportStub extends Stub implements DeploymentSupport {

    private static final String NAMESPACE = "http://integration.mediator";

    /**
     * JAXBContext is thread-safe, but marshallers and unmarshallers are not, so toOM and fromOM
     * create a new one on each call.
     */
    private static final JAXBContext wsContext;
    static {
        try {
            // Every request and response class must be listed here, or marshalling or
            // unmarshalling that type fails with a JAXBException.
            wsContext = JAXBContext.newInstance(PingRequestType.class, PingResponseType.class,
                    FetchOAuth2Client.class, FetchOAuth2ClientResponse.class, Replace.class,
                    ReplaceResponse.class, Update.class, UpdateResponse.class, Remove.class,
                    RemoveResponse.class);
        } catch (JAXBException e) {
            // A failure here leaves the class unusable, and any later use of it throws
            // NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    public DeploymentSupportStub() throws AxisFault {
        this(DeploymentSupportServer.endpoint(Integer.getInteger(DeploymentSupportServer.PORT_PROPERTY,
                DeploymentSupportServer.DEFAULT_PORT)));
    }

    /**
     * The target is fixed here, and all later calls on this stub share the same ServiceClient and
     * its options.
     */
    public DeploymentSupportStub(String targetEndpoint) throws AxisFault {
        _serviceClient = new ServiceClient();
        _serviceClient.getOptions().setTo(new EndpointReference(targetEndpoint));
    }

    public PingResponseType ping(PingRequestType ping0) throws RemoteException {
        return invoke("ping", ping0, PingResponseType.class);
    }

    public void startping(PingRequestType ping0, final DeploymentSupportCallbackHandler callback)
            throws RemoteException {
        // The Reply is built with the response class so that onMessage can unmarshal the answer
        // before handing it to receiveResultping.
        start("ping", ping0, new Reply<PingResponseType>(PingResponseType.class) {
            void result(PingResponseType result) { callback.receiveResultping(result); }
            void error(Exception e) { callback.receiveErrorping(e); }
        });
    }

    public FetchOAuth2ClientResponse fetchOAuth2Client(FetchOAuth2Client fetchOAuth2Client0) throws RemoteException {
        return invoke("fetchOAuth2Client", fetchOAuth2Client0, FetchOAuth2ClientResponse.class);
    }

    public void startfetchOAuth2Client(FetchOAuth2Client fetchOAuth2Client0,
            final DeploymentSupportCallbackHandler callback) throws RemoteException {
        start("fetchOAuth2Client", fetchOAuth2Client0, new Reply<FetchOAuth2ClientResponse>(FetchOAuth2ClientResponse.class) {
            void result(FetchOAuth2ClientResponse result) { callback.receiveResultfetchOAuth2Client(result); }
            void error(Exception e) { callback.receiveErrorfetchOAuth2Client(e); }
        });
    }

    public ReplaceResponse replace(Replace replace2) throws RemoteException {
        return invoke("replace", replace2, ReplaceResponse.class);
    }

    public void startreplace(Replace replace2, final DeploymentSupportCallbackHandler callback)
            throws RemoteException {
        start("replace", replace2, new Reply<ReplaceResponse>(ReplaceResponse.class) {
            void result(ReplaceResponse result) { callback.receiveResultreplace(result); }
            void error(Exception e) { callback.receiveErrorreplace(e); }
        });
    }

    public UpdateResponse update(Update update4) throws RemoteException {
        return invoke("update", update4, UpdateResponse.class);
    }

    public void startupdate(Update update4, final DeploymentSupportCallbackHandler callback)
            throws RemoteException {
        start("update", update4, new Reply<UpdateResponse>(UpdateResponse.class) {
            void result(UpdateResponse result) { callback.receiveResultupdate(result); }
            void error(Exception e) { callback.receiveErrorupdate(e); }
        });
    }

    public RemoveResponse remove(Remove remove6) throws RemoteException {
        return invoke("remove", remove6, RemoveResponse.class);
    }

    public void startremove(Remove remove6, final DeploymentSupportCallbackHandler callback)
            throws RemoteException {
        start("remove", remove6, new Reply<RemoveResponse>(RemoveResponse.class) {
            void result(RemoveResponse result) { callback.receiveResultremove(result); }
            void error(Exception e) { callback.receiveErrorremove(e); }
        });
    }

    /**
     * fromOM runs before the finally block, so the reply stream is fully read before
     * cleanupTransport releases the connection; reversing the order would leave nothing to read.
     * The transport is also released when sending or decoding throws.
     */
    private <T> T invoke(String operation, Object request, Class<T> type) throws RemoteException {
        try {
            return fromOM(_serviceClient.sendReceive(toOM(operation, request)), type);
        } finally {
            _serviceClient.cleanupTransport();
        }
    }

    /**
     * Returns as soon as the request is sent, and the answer arrives later through reply.
     * cleanupTransport is not called on this path.
     */
    private void start(String operation, Object request, Reply<?> reply) throws RemoteException {
        _serviceClient.sendReceiveNonBlocking(toOM(operation, request), reply);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static OMElement toOM(String operation, Object request) throws AxisFault {
        try {
            SAXOMBuilder builder = new SAXOMBuilder();
            wsContext.createMarshaller().marshal(
                    new JAXBElement(new QName(NAMESPACE, operation), request.getClass(), request), builder);
            return builder.getRootElement();
        } catch (JAXBException e) {
            // Wrapping the JAXBException in an AxisFault, which is a RemoteException, means
            // callers only ever see one kind of checked exception.
            throw AxisFault.makeFault(e);
        }
    }

    /**
     * Unmarshalling against the given type ignores the element's own name. The stream is read
     * without caching, so the element cannot be read a second time afterwards.
     */
    private static <T> T fromOM(OMElement element, Class<T> type) throws AxisFault {
        try {
            return wsContext.createUnmarshaller().unmarshal(element.getXMLStreamReaderWithoutCaching(), type).getValue();
        } catch (JAXBException e) {
            throw AxisFault.makeFault(e);
        }
    }

    /**
     * Hands the answer of a non-blocking call, or its fault or error, to the callback handler.
     */
    private abstract static class Reply<T> implements AxisCallback {
        /**
         * The response class that onMessage passes to fromOM.
         */
        private final Class<T> type;

        Reply(Class<T> type) {
            this.type = type;
        }

        abstract void result(T result);

        abstract void error(Exception e);

        /**
         * A reply that fails to unmarshal goes to error instead of result, so the handler hears
         * about it exactly once.
         */
        public void onMessage(MessageContext msgContext) {
            try {
                result(fromOM(msgContext.getEnvelope().getBody().getFirstElement(), type));
            } catch (AxisFault e) {
                error(e);
            }
        }

        /**
         * A SOAP fault is turned into an AxisFault and goes to error in the same way as a
         * transport error.
         */
        public void onFault(MessageContext msgContext) {
            error(Utils.getInboundFaultFromMessageContext(msgContext));
        }

        public void onError(Exception e) {
            error(e);
        }

        /**
         * Nothing to do here, because result or error has already delivered the outcome.
         */
        public void onComplete() {
        }
    }
}
