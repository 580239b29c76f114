/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr): the registry service
 * of a connection, giving its life cycle and query managers, the object type concepts, context
 * variables that callers keep with the connection, and its resource access manager (users,
 * groups, roles, permissions).
 */
package com.synenia.jaxr;

import com.synenia.jaxr.infomodel.SyneNiaConcept;
import com.synenia.jaxr.infomodel.SyneNiaLocale;
import com.synenia.resourceaccess.factory.ResourceAccessManagerFactory;
import com.synenia.resourceaccess.managers.ResourceAccessManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.CapabilityProfile;
import javax.xml.registry.DeclarativeQueryManager;
import javax.xml.registry.InvalidRequestException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.RegistryService;
import javax.xml.registry.UnsupportedCapabilityException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.User;

public class SyneNiaRegistryService implements RegistryService {

    private final SyneNiaConnection connection;
    private final SyneNiaLifeCycleManager lifeCycleManager;
    private final SyneNiaQueryManager queryManager;
    private final Map<Object, Object> contextVariables = new ConcurrentHashMap<Object, Object>();

    SyneNiaRegistryService(SyneNiaConnection connection) {
        this.connection = connection;
        this.lifeCycleManager = new SyneNiaLifeCycleManager(this);
        this.queryManager = new SyneNiaQueryManager(this);
    }

    public SyneNiaConnection getConnection() {
        return connection;
    }

    public SyneNiaLifeCycleManager getBusinessLifeCycleManager() {
        return lifeCycleManager;
    }

    public SyneNiaQueryManager getBusinessQueryManager() {
        return queryManager;
    }

    /** A value kept with this connection under the key (null when none). */
    public Object getContextVariable(Object key) {
        return contextVariables.get(key);
    }

    public void setContextVariable(Object key, Object value) {
        if (value == null) {
            contextVariables.remove(key);
        } else {
            contextVariables.put(key, value);
        }
    }

    /** The stand-in keeps no locale with a user account: it is the JVM's default locale. */
    public Locale getUserAccountLocale() {
        return Locale.getDefault();
    }

    /** The concept (of the ObjectType scheme) whose value is the type name. */
    public SyneNiaConcept getObjectTypeConcept(String typeName) throws JAXRException {
        SyneNiaConcept concept = connection.getStore().objectTypeConcept(typeName);
        concept.attach(lifeCycleManager);
        return concept;
    }

    public CapabilityProfile getCapabilityProfile() {
        return new CapabilityProfile() {
            public String getVersion() {
                return "1.0";
            }

            public int getCapabilityLevel() {
                return 0;
            }
        };
    }

    public DeclarativeQueryManager getDeclarativeQueryManager() throws JAXRException {
        throw new UnsupportedCapabilityException("declarative queries");
    }

    public BulkResponse getBulkResponse(String requestId) throws JAXRException {
        throw new InvalidRequestException("Every request is answered at once; none is pending: " + requestId);
    }

    /** The registry holds no postal address scheme. */
    public ClassificationScheme getDefaultPostalScheme() {
        return null;
    }

    public String makeRegistrySpecificRequest(String request) throws JAXRException {
        throw new UnsupportedCapabilityException("registry specific requests");
    }

    // ---- added for the library (003_api): the caller, locales, version, caches, helpers

    /** The version the stand-in registry gives for itself. */
    public static final String SERVER_VERSION = "1.0";

    private final Map<Object, Object> objectCache = new ConcurrentHashMap<Object, Object>();
    private ResourceAccessManager resourceAccessManager;

    /** The logged-on user, as the registry holds it. */
    public User getCaller() throws JAXRException {
        return (User) queryManager.getRegistryObject(connection.requireUser().getKey().getId());
    }

    public Locale getErrorMessageLocale() {
        return connection.getErrorMessageLocale();
    }

    /** The locales saved in the registry: users may choose only among them (none: any locale). */
    public Collection<SyneNiaLocale> getRestrictedLocales() throws JAXRException {
        List<SyneNiaLocale> locales = new ArrayList<SyneNiaLocale>();
        for (RegistryObject ro : queryManager.select(ro -> ro instanceof SyneNiaLocale)) {
            locales.add((SyneNiaLocale) ro);
        }
        return locales;
    }

    public String getServerVersion() {
        return SERVER_VERSION;
    }

    /**
     * Objects kept with this connection. The stand-in reads every object from its store anew and
     * puts none here, so callers that drop stale entries find none to drop.
     */
    public Map<Object, Object> getObjectCache() {
        return objectCache;
    }

    /** The stand-in keeps no type descriptions apart from the store: there is nothing to clear. */
    public void clearTypeCache(String typeName) {
    }

    public GUIConfigurationUtil getGUIConfigurationUtil() {
        return new GUIConfigurationUtil();
    }

    /** The resource access manager of this connection's user (opened on first use). */
    public synchronized ResourceAccessManager getResourceAccessManager() throws JAXRException {
        if (resourceAccessManager == null) {
            ResourceAccessManager manager = ResourceAccessManagerFactory.newInstance()
                    .createResourceManager(Collections.<Object>singleton(connection));
            manager.open();
            resourceAccessManager = manager;
        }
        return resourceAccessManager;
    }

    // ==== Added for the type description and revision stand-ins

    /** The revision (checkpoint) manager of this connection. */
    public com.synenia.registry.revision.RevisionManager getRevisionManager() throws JAXRException {
        return com.synenia.registry.revision.RevisionManagerFactory.getInstance(connection);
    }
}
