/*
 * Stand-in for the registry server's JAXR client library (com.synenia.jaxr): the JAXR connection
 * factory (named by javax.xml.registry.ConnectionFactoryClass). A connection reaches the
 * stand-in registry of the query-manager URL in the properties; the user logs on with
 * Connection.setCredentials.
 */
package com.synenia.jaxr;

import java.util.Collection;
import java.util.Properties;

import javax.xml.registry.Connection;
import javax.xml.registry.ConnectionFactory;
import javax.xml.registry.FederatedConnection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.UnsupportedCapabilityException;

public class ConnectionFactoryImpl extends ConnectionFactory {

    private Properties properties = new Properties();

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public Properties getProperties() {
        return properties;
    }

    public Connection createConnection() throws JAXRException {
        return new SyneNiaConnection(properties, null);
    }

    public FederatedConnection createFederatedConnection(Collection connections) throws JAXRException {
        throw new UnsupportedCapabilityException("federated connections");
    }
}
