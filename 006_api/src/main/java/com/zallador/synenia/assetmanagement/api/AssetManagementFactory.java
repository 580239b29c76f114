/*
 * Loads asset management implementations at run time. Each static lookup casts the connection to
 * SyneNiaConnection and asks DynamicJarHandler for a class by name, passing the query manager URL
 * and credentials. It then builds the instance through a reflected public constructor. newInstance
 * takes the class name from a system property and turns failures into JAXRException. The collector
 * lookups use fixed class names, also pass SSL properties, and log failures and return null.
 * getVirtualServicePolicyObjects builds on getVirtualServiceCollector and merges its registry
 * objects with its WebDAV URIs.
 */
package com.zallador.synenia.assetmanagement.api;

import com.synenia.jaxr.SyneNiaConnection;
import com.zallador.synenia.dynloader.DynamicJarHandler;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;

import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;

import org.apache.log4j.Logger;

public abstract class AssetManagementFactory implements
        AssetManagementConstants {
    private static Logger s_logger = org.apache.log4j.Logger
            .getLogger(AssetManagementFactory.class);

    protected AssetManagementFactory() {
        if (s_logger.isDebugEnabled()) {
            s_logger.debug("AssetManagementFactory()");
        }
    }

    /**
     * The connection must be a SyneNiaConnection or the cast fails before the try. The class
     * name comes only from the system property, and the class needs a public (Connection)
     * constructor. Any load or construction failure is rethrown as JAXRException.
     */
    public static AssetManagementFactory newInstance(Connection connection)
            throws JAXRException {
        if (s_logger.isDebugEnabled()) {
            s_logger.debug("AssetManagementFactory.newInstance()");
        }
        // The property is read on each call, so changing it affects later calls. No fallback to
        // ASSET_MANAGEMENT_FACTORY_CLASS_VALUE is applied here, so an unset property passes a null
        // name on to obtainClass.
        String factoryImplClassName = System
                .getProperty(ASSET_MANAGEMENT_FACTORY_CLASS_KEY);

        String qmURL = ((SyneNiaConnection) connection).getQueryManagerURL();
        try {
            // Unlike the collector lookups below, no SSL properties are passed to obtainClass
            // here.
            Class clazz = DynamicJarHandler.obtainClass(factoryImplClassName,
                    "JAXR", qmURL, connection.getCredentials());
            Constructor constructor = clazz
                    .getConstructor(new Class[] { Connection.class });
            // An exception thrown inside the implementation constructor reaches the catch wrapped
            // in InvocationTargetException, and that wrapper becomes the cause of the
            // JAXRException.
            return (AssetManagementFactory) constructor.newInstance(new Object[] { connection });
        } catch (Exception e) {
            // The trace goes to standard error as well as travelling up inside the rethrown
            // exception.
            e.printStackTrace();
            throw new JAXRException(e);
        }
    }

    /**
     * Supplied by the loaded subclass and reached through the instance returned by newInstance.
     */
    public abstract MoveManager getMoveManager() throws JAXRException;

    /**
     * Failures are logged and null is returned instead of throwing, so callers must check for
     * null. The class needs a public (Concept, SyneNiaConnection) constructor.
     */
    public static IAssetCollector getAssetTypeCollector(Connection connection,
            Concept concept) {
        SyneNiaConnection csConn = (SyneNiaConnection) connection;
        try {
            Class clazz = DynamicJarHandler
                    .obtainClass(
                            "com.zallador.synenia.assetmanagement.impl.AssetTypeCollector",
                            "JAXR", csConn.getQueryManagerURL(), csConn
                                    .getCredentials(), csConn.getSSLProperties());
            Constructor constructor = clazz
                    .getConstructor(new Class[] { Concept.class,
                            SyneNiaConnection.class });
            return (IAssetCollector) constructor.newInstance(new Object[] { concept,
                    csConn });
        } catch (Exception e) {
            s_logger.warn("asset type collector loading error: " + e);
            return null;
        }
    }

    /**
     * Only regObj goes to the loaded class's constructor; the connection serves just for locating
     * and loading the class. Any load or construction failure is logged as a warning and returns
     * null, so callers must check the result.
     */
    public static IKeyCollector getTaxonomyAndCategoryCollector(
            Connection connection, RegistryObject regObj) {
        // The cast is outside the try, so a connection of another type throws ClassCastException
        // instead of yielding null.
        SyneNiaConnection csConn = (SyneNiaConnection) connection;
        try {
            Class clazz = DynamicJarHandler
                    .obtainClass(
                            "com.zallador.synenia.assetmanagement.impl.TaxonomyAndCategoryKeyCollector",
                            "JAXR", csConn.getQueryManagerURL(), csConn
                                    .getCredentials(), csConn.getSSLProperties());
            Constructor constructor = clazz
                    .getConstructor(new Class[] { RegistryObject.class });
            return (IKeyCollector) constructor.newInstance(new Object[] { regObj });
        } catch (Exception e) {
            s_logger.warn("asset type collector loading error: " + e);
            return null;
        }
    }

    /**
     * Restricts the virtual service collector to the registry and WebDAV composition qualifiers,
     * so aggregation components are not requested. A fresh qualifier list is built for each call,
     * and failures are logged and return null.
     */
    public static IAssetCollector getVirtualServiceCollector(
            Connection connection, Service virtualService) {
        SyneNiaConnection csConn = (SyneNiaConnection) connection;
        // collect only composition components
        Collection<String> collectorQualifiers = new ArrayList<String>();
        collectorQualifiers.add(CollectQualifier.COMPOSITION_COMPONENTS);
        collectorQualifiers.add(CollectQualifier.WEBDAV_COMPOSITION_COMPONENTS);
        try {
            Class clazz = DynamicJarHandler
                    .obtainClass(
                            "com.zallador.synenia.assetmanagement.impl.VirtualServiceCollector",
                            "JAXR", csConn.getQueryManagerURL(), csConn
                                    .getCredentials(), csConn.getSSLProperties());
            Constructor constructor = clazz.getConstructor(new Class[] {
                    Connection.class, Service.class, Collection.class });
            // The uncast connection is passed here to match the (Connection, Service, Collection)
            // constructor signature.
            return (IAssetCollector) constructor.newInstance(new Object[] { connection,
                    virtualService, collectorQualifiers });
        } catch (Exception e) {
            s_logger.warn("virtual service collector loading error: " + e);
            return null;
        }
    }

    /**
     * @return all components and webdav objects of passed virtual service
     */
    public static Collection<?> getVirtualServicePolicyObjects(
            Connection connection, Service virtualService) {
        // Starts empty, so a failed collector lookup yields an empty collection rather than null.
        Collection<?> result = new ArrayList<Object>();
        IAssetCollector collector = getVirtualServiceCollector(connection,
                virtualService);
        if (collector != null) {
            Collection c = collector.getComponentRegistryObjects();
            Collection w = collector.getComponentWebdavURIs();
            // Registry objects come first and WebDAV URI strings follow, so the result mixes both
            // element types.
            result.addAll(c);
            result.addAll(w);
        }
        s_logger.debug("getVirtualServicePolicyObjects: " + result);
        return result;
    }
}
