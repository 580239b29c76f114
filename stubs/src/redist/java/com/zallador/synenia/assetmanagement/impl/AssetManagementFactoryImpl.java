/*
 * Stand-in for the registry server's asset management (com.zallador.synenia.assetmanagement.impl),
 * which 006_api loads through the dynamic loader from the registry's redist folder: the asset
 * management factory named by the system property
 * com.zallador.synenia.assetmanagement.api.AssetManagementFactoryClass. The stand-in registry
 * holds no organizations, so its move manager refuses to move users and their assets into one.
 */
package com.zallador.synenia.assetmanagement.impl;

import com.zallador.synenia.assetmanagement.api.AssetManagementFactory;
import com.zallador.synenia.assetmanagement.api.MoveManager;

import javax.xml.registry.Connection;
import javax.xml.registry.UnsupportedCapabilityException;

public class AssetManagementFactoryImpl extends AssetManagementFactory {

    public AssetManagementFactoryImpl(Connection connection) {
    }

    public MoveManager getMoveManager() {
        return (users, organization, confirm) -> {
            throw new UnsupportedCapabilityException("organizations");
        };
    }
}
