/*
 * Opens and owns a JAXR connection to a SyneNia registry. Every constructor ends in the
 * four-argument one. That constructor selects the SyneNia connection factory, sets the query URL
 * and the optional browser-behaviour flag, creates the connection, attaches the user's password
 * credentials and takes the initial locale from the user account. Any failure closes whatever was
 * opened and is rethrown as CSAppFrameworkException; close releases the connection.
 */
package com.zallador.synenia.appl.framework.persistence.impl;

import com.synenia.jaxr.SyneNiaRegistryService;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.persistence.RegistryProvider;

import java.net.PasswordAuthentication;
import java.util.Collections;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import javax.xml.registry.Connection;
import javax.xml.registry.ConnectionFactory;
import javax.xml.registry.JAXRException;

import org.apache.log4j.Logger;

public class StandaloneRegistryProvider implements RegistryProvider {
    private static final Logger logger = Logger.getLogger(StandaloneRegistryProvider.class);
    private static final String DEFAULT_DBURL = "http://localhost:53307/SyneNia/SyneNia";
    private Connection jaxrConnection;
    private Locale locale;
    private String dbUrl;
    private String user;
    private String password;

    public StandaloneRegistryProvider(String user, String password, boolean browserBahaviour)
            throws CSAppFrameworkException {
        this(DEFAULT_DBURL, user, password, browserBahaviour);
    }

    /**
     * Creates a RegistryProvider instance using a given user/password
     * against an local SyneNia installation
     *
     * @param user
     * @param password
     * @throws CSAppFrameworkException
     */
    public StandaloneRegistryProvider(String user, String password)
            throws CSAppFrameworkException {
        this(DEFAULT_DBURL, user, password);
    }

    /**
     * Creates a RegistryProvider instance using a given URL/user/password
     *
     * @param registryUrl
     * @param user
     * @param password
     * @throws CSAppFrameworkException
     */
    public StandaloneRegistryProvider(String registryUrl, String user,
            String password) throws CSAppFrameworkException {
        // Browser behaviour stays off unless it is asked for explicitly.
        this(registryUrl, user, password, false);
    }

    /**
     * Creates a RegistryProvider instance using a given URL/user/password
     *
     * @param registryUrl
     * @param user
     * @param password
     * @throws CSAppFrameworkException
     */
    public StandaloneRegistryProvider(String registryUrl, String user,
            String password, boolean browserBahaviour) throws CSAppFrameworkException {
        this.dbUrl = registryUrl;
        this.user = user;
        this.password = password;
        try {
            // This is a JVM-wide system property, so later ConnectionFactory.newInstance calls
            // anywhere in the process also resolve to the SyneNia factory.
            System.setProperty("javax.xml.registry.ConnectionFactoryClass",
                    "com.synenia.jaxr.ConnectionFactoryImpl");
            ConnectionFactory connFactory = ConnectionFactory.newInstance();
            Properties p = new Properties();
            p.setProperty("javax.xml.registry.queryManagerURL", registryUrl);
            // The property is added only when the flag is true; otherwise it is left out entirely
            // rather than set to another value.
            if (browserBahaviour)
                p.setProperty("com.synenia.jaxr.BrowserBehaviour", "yes");
            connFactory.setProperties(p);
            this.jaxrConnection = connFactory.createConnection();
            // A null password makes toCharArray throw, and the catch below turns that into
            // CSAppFrameworkException.
            Set<PasswordAuthentication> credentials = Collections
                    .singleton(new PasswordAuthentication(user, password
                            .toCharArray()));
            jaxrConnection.setCredentials(credentials);
            // The registry service must be SyneNia's; any other type throws ClassCastException,
            // which is wrapped below.
            setLocale(((SyneNiaRegistryService) jaxrConnection
                    .getRegistryService()).getUserAccountLocale());
        } catch (Exception e) {
            // Also runs when the connection was never created, since closeConnction checks for
            // null; the original exception is kept as the cause.
            closeConnction();
            throw new CSAppFrameworkException(e);
        }
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Final, so subclasses cannot override a method that the constructor calls.
     */
    public final void setLocale(Locale locale) {
        this.locale = locale;
    }

    public Connection getConnection() {
        return jaxrConnection;
    }

    public String getRegistryUrl() {
        return dbUrl;
    }

    public String getPassword() {
        return password;
    }

    public String getUser() {
        return user;
    }

    public void close() {
        closeConnction();
    }

    /**
     * Close failures are only logged at warn level, so close never throws. The reference is not
     * cleared, so a second call closes the same connection again.
     */
    private void closeConnction() {
        if (jaxrConnection != null) {
            try {
                jaxrConnection.close();
            } catch (JAXRException je) {
                logger.warn(je);
            }
        }
    }

    /**
     * Closes the connection when the object is collected without close having been called, and
     * calls close again even if it already ran.
     */
    @Override
    protected void finalize() throws Throwable {
        close();
        super.finalize();
    }
}
