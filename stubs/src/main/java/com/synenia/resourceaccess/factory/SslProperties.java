/*
 * Stand-in for the registry server's resource access library (com.synenia.resourceaccess.factory):
 * the SSL settings given with a connection request (may be none).
 */
package com.synenia.resourceaccess.factory;

import java.util.Properties;

public class SslProperties {

    private final Properties properties;

    public SslProperties(Properties properties) {
        this.properties = properties;
    }

    public Properties getProperties() {
        return properties;
    }
}
