/*
 * Contract for collectors that take a registry object and the objects already collected, and
 * return its dependent registry objects, throwing JAXRException on registry errors.
 */
package com.zallador.synenia.assetmanagement.api;

import com.synenia.jaxr.infomodel.SyneNiaRegistryObject;

import java.util.Collection;

import javax.xml.registry.JAXRException;

/**
 * An interface to be implemented by all collectors.
 */
public interface Collector {
    public Collection<SyneNiaRegistryObject> collectDependentObjects(
            SyneNiaRegistryObject object, Collection<SyneNiaRegistryObject> collectedObjects)
            throws JAXRException;
}
