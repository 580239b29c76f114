/*
 * Stand-in for the registry server's pluggable UI control (com.synenia.control): a registry
 * connection with the locale data is persisted in.
 */
package com.synenia.control;

import java.util.Locale;

import javax.xml.registry.Connection;

public class Connector {

    private final Connection connection;
    private final Locale persistenceLocale;

    public Connector(Connection connection, Locale persistenceLocale) {
        this.connection = connection;
        this.persistenceLocale = persistenceLocale;
    }

    public Connection getConnection() {
        return connection;
    }

    public Locale getPersitanceLocale() {
        return persistenceLocale;
    }
}
