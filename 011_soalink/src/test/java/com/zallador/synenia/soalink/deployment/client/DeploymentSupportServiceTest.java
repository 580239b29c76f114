/*
 * Exercises the deployment support web service end to end through a client stub talking to a real
 * server. The server and stub are created once for the class and shared by both tests, and the
 * server is stopped after the last one. One test sends each synchronous operation (ping, update,
 * remove, replace, fetchOAuth2Client) and checks that the answers carry back the keys, names and
 * scopes that were sent. The other starts asynchronous pings and checks that both a result and a
 * fault reach the callback handler.
 */
package com.zallador.synenia.soalink.deployment.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zallador.synenia.soalink.deployment.model.AliasRemoveInputType;
import com.zallador.synenia.soalink.deployment.model.AliasesRemoveType;
import com.zallador.synenia.soalink.deployment.model.ConsumerAppDetailsInputType;
import com.zallador.synenia.soalink.deployment.model.ConsumerNameType;
import com.zallador.synenia.soalink.deployment.model.ConsumersAppReplaceType;
import com.zallador.synenia.soalink.deployment.model.ConsumersRegisterInputType;
import com.zallador.synenia.soalink.deployment.model.FetchOAuth2Client;
import com.zallador.synenia.soalink.deployment.model.FetchOAuth2ClientInputType;
import com.zallador.synenia.soalink.deployment.model.FetchOAuth2ClientOutputType;
import com.zallador.synenia.soalink.deployment.model.FetchOAuth2ClientRequestInfoType;
import com.zallador.synenia.soalink.deployment.model.PingInputType;
import com.zallador.synenia.soalink.deployment.model.PingRequestType;
import com.zallador.synenia.soalink.deployment.model.PingResponseType;
import com.zallador.synenia.soalink.deployment.model.RegisterConsumersInputType;
import com.zallador.synenia.soalink.deployment.model.RegisterConsumersResponseType;
import com.zallador.synenia.soalink.deployment.model.Remove;
import com.zallador.synenia.soalink.deployment.model.RemoveResponse;
import com.zallador.synenia.soalink.deployment.model.Replace;
import com.zallador.synenia.soalink.deployment.model.ServicesDeployInfoType;
import com.zallador.synenia.soalink.deployment.model.ServicesUndeployInfoType;
import com.zallador.synenia.soalink.deployment.model.Update;
import com.zallador.synenia.soalink.deployment.model.UpdateResponse;
import com.zallador.synenia.soalink.deployment.model.VirtualServiceDeployInputType;
import com.zallador.synenia.soalink.deployment.model.VirtualServiceDeployResponseType;
import com.zallador.synenia.soalink.deployment.model.VirtualServiceUndeployInputType;
import com.zallador.synenia.soalink.deployment.server.DeploymentSupportServer;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DeploymentSupportServiceTest {

    /**
     * Shared by every test of the class and set once in startServer, so no test may stop or
     * replace them.
     */
    private static DeploymentSupportServer server;
    private static DeploymentSupportStub stub;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started with 0, and the stub's endpoint is built from getPort() instead of
        // a fixed number, so the client always targets whatever port the server reports.
        server = DeploymentSupportServer.start(0);
        stub = new DeploymentSupportStub(DeploymentSupportServer.endpoint(server.getPort()));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Runs once after all tests and releases the one shared server.
        server.stop();
    }

    @Test
    public void answersEveryOperation() throws Exception {
        // The version sent in the ping input must come back unchanged in the ping output.
        assertEquals("2.1", stub.ping(ping("2.1")).getPingOutput().getVersion());

        // The update carries one virtual service (key vs1, a VSD document and WSDL jar bytes) and
        // one consumer registration of two names for the service orders, so each answer list
        // should hold exactly one entry.
        Update update = new Update();
        update.setServiceInfos(new ServicesDeployInfoType());
        VirtualServiceDeployInputType vs = new VirtualServiceDeployInputType();
        vs.setKey("vs1");
        vs.setVsdDoc("<service/>");
        vs.setWsdlJarBytes(new byte[] { 1, 2 });
        update.getServiceInfos().getServiceDeployInfo().add(vs);
        update.setRegisteredConsumerNames(new ConsumersRegisterInputType());
        RegisterConsumersInputType registration = new RegisterConsumersInputType();
        registration.setServiceName("orders");
        registration.setConsumerNames(new ConsumerNameType());
        registration.getConsumerNames().getName().addAll(Arrays.asList("c1", "c2"));
        update.getRegisteredConsumerNames().getRegisterUpdateInfo().add(registration);
        UpdateResponse updated = stub.update(update);
        // Answers are read by position: index 0 is expected to match the only deploy input.
        VirtualServiceDeployResponseType deployed = updated.getServiceResponses().getReturnInfo().get(0);
        assertEquals("vs1", deployed.getKey());
        assertEquals("OK", deployed.getStatusCode());
        // The test expects two binding end points for the one deployed service, although the input
        // names none.
        assertEquals(2, deployed.getBindingEndPoints().getEndPoint().size());
        RegisterConsumersResponseType registered = updated.getRegisterResponses().getReturnInfo().get(0);
        assertEquals("orders", registered.getServiceName());
        // The consumer names must come back as the same list, in the order they were sent.
        assertEquals(Arrays.asList("c1", "c2"), registered.getConsumerNames().getName());
        // No OAuth2 token part was put in the update, so the answer must have none.
        assertNull(updated.getDeployOauth2TokenResponse());

        Remove remove = new Remove();
        remove.setServiceInfos(new ServicesUndeployInfoType());
        VirtualServiceUndeployInputType undeploy = new VirtualServiceUndeployInputType();
        undeploy.setKey("vs1");
        remove.getServiceInfos().getServiceUndeployInfo().add(undeploy);
        remove.setAliases(new AliasesRemoveType());
        AliasRemoveInputType alias = new AliasRemoveInputType();
        alias.setKey("a1");
        remove.getAliases().getAliasRemove().add(alias);
        // One remove call undeploys vs1 and removes alias a1, and each part gets its own answer
        // list.
        RemoveResponse removed = stub.remove(remove);
        assertEquals("vs1", removed.getServiceResponses().getReturnInfo().get(0).getKey());
        assertEquals("a1", removed.getAliasResponses().getReturnInfo().get(0).getKey());
        // No OAuth2 clients were named, so the list must be present but empty; if it were null,
        // this line would end in an exception rather than a failed assertion.
        assertTrue(removed.getUndeployOAuth2ClientsResponse().getUndeployOAuth2ClientOutput().isEmpty());

        Replace replace = new Replace();
        replace.setConsumerApps(new ConsumersAppReplaceType());
        ConsumerAppDetailsInputType app = new ConsumerAppDetailsInputType();
        app.setKey("app1");
        replace.getConsumerApps().getConsumerAppReplace().add(app);
        // The replaced consumer app is expected to be answered under the same key it was sent
        // with.
        assertEquals("app1", stub.replace(replace).getConsumerResponses().getReturnInfo().get(0).getKey());

        FetchOAuth2Client fetch = new FetchOAuth2Client();
        fetch.setFetchOAuth2ClientRequestInfo(new FetchOAuth2ClientRequestInfoType());
        // There are two fetch inputs, read and then write, so checking index 1 for write relies on
        // the outputs keeping input order.
        for (String scope : new String[] { "read", "write" }) {
            FetchOAuth2ClientInputType in = new FetchOAuth2ClientInputType();
            in.setOauth2Scope(scope);
            fetch.getFetchOAuth2ClientRequestInfo().getFetchOAuth2ClientInput().add(in);
        }
        List<FetchOAuth2ClientOutputType> clients = stub.fetchOAuth2Client(fetch)
                .getFetchOAuth2ClientResponseInfo().getFetchOAuth2ClientOutput();
        assertEquals(2, clients.size());
        assertEquals("write", clients.get(1).getOauth2Scope());
    }

    @Test
    public void deliversAnswersAndFaultsToTheCallback() throws Exception {
        // Capacity 2 is enough because each answer is polled before the next ping starts, so the
        // queue never holds more than one entry.
        final BlockingQueue<Object> answers = new ArrayBlockingQueue<Object>(2);
        // Only the ping result and error methods are overridden. A result goes into the queue as
        // its version string and a fault as the exception itself, so the polls below tell them
        // apart by value and type.
        DeploymentSupportCallbackHandler handler = new DeploymentSupportCallbackHandler() {
            public void receiveResultping(PingResponseType result) {
                answers.add(result.getPingOutput().getVersion());
            }

            public void receiveErrorping(Exception e) {
                answers.add(e);
            }
        };
        stub.startping(ping("3.0"), handler);
        // poll waits up to 20 seconds for the callback. It returns null on a timeout, which then
        // fails the equals check.
        assertEquals("3.0", answers.poll(20, TimeUnit.SECONDS));
        // A ping without its input fails in the skeleton and comes back as a fault.
        stub.startping(new PingRequestType(), handler);
        // instanceof is false for the null of a timeout, so a callback that never arrives fails
        // here too.
        assertTrue(answers.poll(20, TimeUnit.SECONDS) instanceof RemoteException);
        try {
            // The same request without input, made synchronously, must throw RemoteException to
            // the caller instead of returning an answer.
            stub.ping(new PingRequestType());
            fail();
        } catch (RemoteException expected) {
        }
    }

    /**
     * Builds a ping request with its input element present, which the skeleton needs; only the
     * version is filled in.
     */
    private static PingRequestType ping(String version) {
        PingRequestType request = new PingRequestType();
        request.setPingInput(new PingInputType());
        request.getPingInput().setVersion(version);
        return request;
    }
}
