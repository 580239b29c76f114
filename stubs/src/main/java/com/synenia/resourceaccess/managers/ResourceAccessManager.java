/*
 * Stand-in for the registry server's resource access library (com.synenia.resourceaccess.managers):
 * opens a connection to the stand-in registry from what it was made with (see
 * ResourceAccessManagerFactory), logging the user on.
 */
package com.synenia.resourceaccess.managers;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.resourceaccess.factory.SslProperties;

import java.net.PasswordAuthentication;
import java.util.Collections;
import java.util.Properties;
import java.util.Set;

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
}
