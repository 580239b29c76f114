/*
 * Stand-in for the registry server's resource access library (com.synenia.resourceaccess.managers):
 * opens a connection to the stand-in registry from what it was made with (see
 * ResourceAccessManagerFactory), logging the user on; or, made by a connection's registry service,
 * gives that connection's managers of users, groups, roles and permissions. The stand-in's user
 * repository is of type INTERNAL.
 */
package com.synenia.resourceaccess.managers;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.resourceaccess.factory.SslProperties;
import com.zallador.security.jaas.principals.SagGeneralSecurityException;

import java.net.PasswordAuthentication;
import java.util.Collections;
import java.util.Properties;
import java.util.Set;

import javax.security.auth.login.LoginException;
import javax.xml.registry.JAXRException;

public class ResourceAccessManager {

    private final Set<Object> info;
    private SyneNiaConnection connection;

    public ResourceAccessManager(Set<Object> info) {
        this.info = info;
    }

    public void open() throws JAXRException {
        Properties properties = null;
        Properties sslProperties = null;
        PasswordAuthentication credentials = null;
        for (Object item : info) {
            if (item instanceof SyneNiaConnection) {
                connection = new SyneNiaConnection((SyneNiaConnection) item);
                return;
            } else if (item instanceof Properties) {
                properties = (Properties) item;
            } else if (item instanceof SslProperties) {
                sslProperties = ((SslProperties) item).getProperties();
            } else if (item instanceof PasswordAuthentication) {
                credentials = (PasswordAuthentication) item;
            }
        }
        if (credentials == null) {
            throw new JAXRException("No user name and password given to log on with");
        }
        SyneNiaConnection opened = new SyneNiaConnection(properties, sslProperties);
        opened.setCredentials(Collections.singleton(credentials));
        connection = opened;
    }

    /** The connection opened by open(), or null before. */
    public SyneNiaConnection getConnection() {
        return connection;
    }

    // ---- the managers of an open connection

    /** The resource access manager of an open connection. */
    public ResourceAccessManager(SyneNiaConnection connection) {
        this.info = Collections.<Object>singleton(connection);
        this.connection = connection;
    }

    public UserManager getUserManager() throws SagGeneralSecurityException, JAXRException {
        return new UserManager(openConnection());
    }

    public GroupManager getGroupManager() throws SagGeneralSecurityException, JAXRException {
        return new GroupManager(openConnection());
    }

    public RoleManager getRoleManager() throws SagGeneralSecurityException, JAXRException {
        return new RoleManager(openConnection());
    }

    public PermissionManager getPermissionManager() throws SagGeneralSecurityException, JAXRException {
        return new PermissionManager(openConnection());
    }

    public ExternalRepositoryManager getExternalRepositoryManager() throws SagGeneralSecurityException, JAXRException {
        return new ExternalRepositoryManager(openConnection());
    }

    /** The type of the user repository. */
    public String getRepositoryType() throws SagGeneralSecurityException {
        return "INTERNAL";
    }

    /** Closes the connection. */
    public void close() throws SagGeneralSecurityException, LoginException, JAXRException {
        if (connection != null) {
            connection.close();
        }
    }

    private SyneNiaConnection openConnection() throws JAXRException {
        if (connection == null || connection.isClosed()) {
            throw new JAXRException("The connection is not open");
        }
        return connection;
    }
}
