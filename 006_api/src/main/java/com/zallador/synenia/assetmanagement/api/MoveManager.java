package com.zallador.synenia.assetmanagement.api;

import java.util.Collection;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.User;

/**
 * Instances come from AssetManagementFactory.getMoveManager, which itself may throw JAXRException.
 */
public interface MoveManager {
    /**
     * members and assets
     * 
     * @throws JAXRException
     *             if something went wrong
     */
    void move(Collection<User> users, Organization organization, boolean confirm) throws JAXRException;
}
