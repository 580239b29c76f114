/*
 * Stand-in for the registry server's client utilities (com.synenia.util): calls the approval
 * service of the server at an endpoint URL (host and port of the registry), as a user given by
 * name and password. The stand-in's service is in-process: it acts on the stand-in registry served
 * on that host and port (RegistryStore.forServer) through a connection of that user, with the
 * registry's approval manager (com.zallador.synenia.approval.ApprovalManager); the user approves
 * or rejects for itself.
 */
package com.synenia.util;

import com.synenia.jaxr.RegistryStore;
import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.infomodel.SyneNiaRegistryEntry;
import com.zallador.synenia.approval.ApprovalManager;

import java.net.PasswordAuthentication;
import java.util.Collection;
import java.util.Collections;
import java.util.Properties;

import javax.xml.registry.InvalidRequestException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;

public final class ApprovalServiceClientUtil {

    private ApprovalServiceClientUtil() {
    }

    public static void approve(String user, String password, String endpoint, Collection<String> flowIds, String comments)
            throws JAXRException {
        approve(user, password, endpoint, flowIds, comments, null);
    }

    public static void approve(String user, String password, String endpoint, Collection<String> flowIds, String comments,
            Properties sslProperties) throws JAXRException {
        SyneNiaConnection connection = connect(user, password, endpoint, sslProperties);
        ApprovalManager manager = new ApprovalManager(connection.getRegistryService());
        for (String flowId : flowIds) {
            manager.approve(flow(connection, flowId), connection.getUser(), comments);
        }
    }

    public static void reject(String user, String password, String endpoint, Collection<String> flowIds, String comments,
            Properties sslProperties) throws JAXRException {
        SyneNiaConnection connection = connect(user, password, endpoint, sslProperties);
        ApprovalManager manager = new ApprovalManager(connection.getRegistryService());
        for (String flowId : flowIds) {
            manager.reject(flow(connection, flowId), connection.getUser(), comments);
        }
    }

    /** The key of the pending approval flow of the object, or null. */
    public static String getPendingApprovalIdForObject(String user, String password, String endpoint, String objectId,
            Properties sslProperties) throws JAXRException {
        SyneNiaConnection connection = connect(user, password, endpoint, sslProperties);
        RegistryObject object = connection.getRegistryService().getBusinessQueryManager().getRegistryObject(objectId);
        Collection<SyneNiaRegistryEntry> flows = object == null ? Collections.<SyneNiaRegistryEntry>emptyList()
                : new ApprovalManager(connection.getRegistryService()).getAllPendingRequestApprovalFlows(object);
        return flows.isEmpty() ? null : flows.iterator().next().getKey().getId();
    }

    /** Withdraws the pending approval flows of the object. */
    public static void revert(String user, String password, String endpoint, String objectId) throws JAXRException {
        SyneNiaConnection connection = connect(user, password, endpoint, null);
        new ApprovalManager(connection.getRegistryService()).revert(objectId);
    }

    private static RegistryEntry flow(SyneNiaConnection connection, String flowId) throws JAXRException {
        Object flow = connection.getRegistryService().getBusinessQueryManager().getRegistryObject(flowId, ApprovalManager.TYPE_FLOW);
        if (flow == null) {
            throw new InvalidRequestException("No approval flow " + flowId);
        }
        return (RegistryEntry) flow;
    }

    private static SyneNiaConnection connect(String user, String password, String endpoint, Properties sslProperties)
            throws JAXRException {
        RegistryStore store = RegistryStore.forServer(endpoint);
        if (store == null) {
            throw new JAXRException("No approval service is served at " + endpoint);
        }
        Properties properties = new Properties();
        properties.setProperty(SyneNiaConnection.QUERY_MANAGER_URL, store.getUrl());
        SyneNiaConnection connection = new SyneNiaConnection(properties, sslProperties);
        connection.setCredentials(Collections.singleton(new PasswordAuthentication(user,
                password == null ? new char[0] : password.toCharArray())));
        return connection;
    }
}
