/*
 * Stand-in for the registry server's approval client (com.zallador.synenia.approval.api): decides
 * approval flows. The logged-on user decides on behalf of an approver of the flow.
 */
package com.zallador.synenia.approval.api;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.User;

public interface IApprovalLifeCycleManager {

    void approve(RegistryEntry flow, User approver, String comment) throws JAXRException;

    void reject(RegistryEntry flow, User approver, String comment) throws JAXRException;
}
