/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr): a connection to the
 * stand-in registry of one query-manager URL (property javax.xml.registry.queryManagerURL). The
 * user logs on by setCredentials with a java.net.PasswordAuthentication, checked against the users
 * the registry holds; saving and deleting need a logged-on user.
 */
package com.synenia.jaxr;

import com.synenia.jaxr.infomodel.SyneNiaUser;

import java.net.PasswordAuthentication;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import javax.xml.registry.Connection;
import javax.xml.registry.InvalidRequestException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.RegistryObject;

public class SyneNiaConnection implements Connection {

    public static final String QUERY_MANAGER_URL = "javax.xml.registry.queryManagerURL";

    private final Properties properties;
    private final Properties sslProperties;
    private final RegistryStore store;
    private final SyneNiaRegistryService registryService;
    private Set credentials = Collections.emptySet();
    private SyneNiaUser user;
    private boolean closed;
    private boolean synchronous = true;

    public SyneNiaConnection(Properties properties, Properties sslProperties) throws JAXRException {
        String url = properties == null ? null : properties.getProperty(QUERY_MANAGER_URL);
        if (url == null || url.isEmpty()) {
            throw new InvalidRequestException("No " + QUERY_MANAGER_URL + " given");
        }
        this.properties = properties;
        this.sslProperties = sslProperties;
        this.store = RegistryStore.forUrl(url);
        this.registryService = new SyneNiaRegistryService(this);
    }

    /** A new connection to the same registry, logged on as the same user. */
    public SyneNiaConnection(SyneNiaConnection connection) throws JAXRException {
        this(connection.properties, connection.sslProperties);
        this.credentials = connection.credentials;
        this.user = connection.user;
    }

    public void setCredentials(Set credentials) throws JAXRException {
        for (Object credential : credentials) {
            if (credential instanceof PasswordAuthentication) {
                PasswordAuthentication pa = (PasswordAuthentication) credential;
                this.user = store.authenticate(pa.getUserName(), pa.getPassword());
                this.credentials = credentials;
                return;
            }
        }
        throw new InvalidRequestException("No user name and password among the credentials");
    }

    public Set getCredentials() throws JAXRException {
        return credentials;
    }

    /** The credentials the user logged on with (empty before setCredentials). */
    Set loggedOnCredentials() {
        return credentials;
    }

    /** The logged-on user, or null before setCredentials. */
    public SyneNiaUser getUser() {
        return user;
    }

    public String getQueryManagerURL() {
        return properties.getProperty(QUERY_MANAGER_URL);
    }

    public Properties getProperties() {
        return properties;
    }

    public Properties getSSLProperties() {
        return sslProperties;
    }

    /** The locale messages to this connection's user are given in. */
    public Locale getErrorMessageLocale() {
        return registryService.getUserAccountLocale();
    }

    public SyneNiaRegistryService getRegistryService() throws JAXRException {
        if (closed) {
            throw new JAXRException("The connection is closed");
        }
        return registryService;
    }

    /** The registry service of the open connection (for callers that take no JAXRException). */
    SyneNiaRegistryService openRegistryService() {
        if (closed) {
            throw new IllegalStateException("The connection is closed");
        }
        return registryService;
    }

    public void close() throws JAXRException {
        closed = true;
        store.unlockAll(lockHolder);
    }

    public boolean isClosed() throws JAXRException {
        return closed;
    }

    public boolean isSynchronous() {
        return synchronous;
    }

    public void setSynchronous(boolean synchronous) {
        this.synchronous = synchronous;
    }

    RegistryStore getStore() {
        return store;
    }

    SyneNiaUser requireUser() throws JAXRException {
        if (user == null) {
            throw new JAXRException("No user has logged on to this connection");
        }
        return user;
    }

    // ---- XQuery (com.zallador.xqj.extension): connections over the objects of this registry

    /** A new XQuery connection to this connection's registry (see TXQDataSource). */
    public javax.xml.xquery.XQConnection getXQConnection() throws JAXRException {
        return xqConnection();
    }

    /** A new XQuery connection for queries only; the stand-in's queries never write. */
    public javax.xml.xquery.XQConnection getReadonlyXQConnection() throws JAXRException {
        return xqConnection();
    }

    private javax.xml.xquery.XQConnection xqConnection() throws JAXRException {
        try {
            return com.zallador.xqj.extension.TXQDataSource.getConnection(getQueryManagerURL());
        } catch (javax.xml.xquery.XQException e) {
            throw new JAXRException(e.getMessage(), e);
        }
    }

    // ---- added for the library (003_api): edition, locks

    /** Names this connection as the holder of the locks it takes. */
    private final String lockHolder = UUID.randomUUID().toString();

    /** The licensed edition is the server's to report: the stand-in is always the community edition. */
    public boolean isActiveSoaEdition() throws JAXRException {
        return false;
    }

    /**
     * Locks the registry objects for this connection until it saves or deletes them, rolls back
     * or closes. An object locked by another connection is refused at once; the stand-in never
     * waits, so the qualifiers ("n": do not wait) change nothing.
     */
    public void lock(Collection objects, Collection qualifiers) throws JAXRException {
        requireUser();
        for (Object ro : objects) {
            store.lock(((RegistryObject) ro).getKey().getId(), lockHolder);
        }
    }

    public boolean isLocked(String id) {
        return store.isLocked(id);
    }

    /** Releases this connection's lock on the object, if it holds one. */
    void unlock(String id) {
        store.unlock(id, lockHolder);
    }

    /** Every save of the stand-in is done at once, so nothing is pending: this releases the locks. */
    public void rollback() throws JAXRException {
        store.unlockAll(lockHolder);
        pending.clear();
    }

    // ---- Objects an importer creates and relates before saving: like the registry's client
    // cache, the new REST resources and operations this connection's life-cycle manager created are
    // found by key until they are saved or deleted, or the connection is rolled back.
    private final java.util.Map<String, com.synenia.jaxr.infomodel.SyneNiaRegistryObject> pending =
            new java.util.concurrent.ConcurrentHashMap<String, com.synenia.jaxr.infomodel.SyneNiaRegistryObject>();

    void addPending(com.synenia.jaxr.infomodel.SyneNiaRegistryObject ro) throws JAXRException {
        if (ro.getKey() != null) {
            pending.put(ro.getKey().getId(), ro);
        }
    }

    void removePending(String id) {
        pending.remove(id);
    }

    com.synenia.jaxr.infomodel.SyneNiaRegistryObject getPending(String id) {
        return pending.get(id);
    }

    // ==== Added for the stand-ins of type descriptions, lifecycle models, versions and revisions

    /** The store of the registry this connection is open on. */
    public RegistryStore getRegistryStore() {
        return store;
    }
}
