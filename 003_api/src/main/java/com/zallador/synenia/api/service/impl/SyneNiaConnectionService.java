/*
 * Opens JAXR connections to SyneNia by packing credentials, connection properties, SSL properties
 * and an optional security context into an info set, handing it to a ResourceAccessManagerFactory,
 * opening the resulting ResourceAccessManager and returning its connection. The public
 * createConnection overloads turn a credential collection, a user and password, a Subject or an
 * existing Connection into that set, either by delegating to the private set-based overload or by
 * building it themselves. setProperties fills connection properties from the Configurator and,
 * when numbered replication hosts are configured, rotates through them using static counters
 * shared by every caller. Any failure while building or opening is rethrown as a CLLException
 * whose message is chosen by throwDecoratedConnectionException.
 */
package com.zallador.synenia.api.service.impl;

import com.synenia.resourceaccess.factory.ResourceAccessManagerFactory;
import com.synenia.resourceaccess.factory.SslProperties;
import com.synenia.resourceaccess.managers.ResourceAccessManager;
import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.common.i18nresource.CLLMessage;
import com.zallador.synenia.api.configurator.Configurator;
import com.zallador.synenia.api.configurator.ConfiguratorFactory;
import com.zallador.synenia.api.configurator.ConfiguratorItem;
import com.zallador.synenia.commons.ssl.TrustedContext;
import com.zallador.security.jaas.principals.SagGroupPrincipal;
import com.zallador.security.jaas.util.SINUtils;
import com.zallador.util.messages.I18NString;

import java.net.ConnectException;
import java.net.PasswordAuthentication;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import javax.security.auth.Subject;
import javax.xml.registry.Connection;

import org.apache.log4j.Logger;

/**
 * Singleton: the constructor is private, so callers reach the one instance through getInstance.
 */
public final class SyneNiaConnectionService {

    // Logger
    private static final Logger logger = Logger.getLogger(SyneNiaConnectionService.class);
    /**
     * Port used when a replication host is configured but its matching RplCrrPort item is absent.
     */
    private static final String STRING_DEFAULT_CRR_PORT = "53313";

    /**
     * Keys under which the chosen replication host and port are placed into the connection
     * properties.
     */
    private static final String PROPERTY_RPL_CRR_HOST = "RplCrrHost";
    private static final String PROPERTY_RPL_CRR_PORT = "RplCrrPort";
    /**
     * Attribute read from the first /GUIConfiguration/SyneNia item to obtain the non-activity
     * timeout.
     */
    private static final String ATTRIBUTE_NAME_NON_ACTIVITY_TIMEOUT = "non_activity_timeout";

    /**
     * Sentinel meaning the numbered replication hosts have not been counted yet; after
     * setupRplUrlCnt runs, rplUrlCnt is 0 or more and the count is never repeated.
     */
    private static final int INIT_RPL_URL_CNT = -1;
    private static int rplUrlCnt = INIT_RPL_URL_CNT;
    /**
     * Zero-based index of the numbered replication host used last; it is advanced before use, so
     * with 3 hosts the first connection uses index 1 (RplCrrHost2), then 2 (RplCrrHost3), then 0
     * (RplCrrHost1).
     */
    private static int rplUrlIndex = 0;

    /**
     * Created eagerly at class load. If ConfiguratorFactory fails, the error is only logged and
     * defaultConfigurator stays null until it is requested again on the next use.
     */
    private static SyneNiaConnectionService connectionService = new SyneNiaConnectionService();

    /**
     * Null when the constructor could not obtain it; setProperties and getDefaultLocale fetch it
     * again, and setNonActivityTimeoutIfConfigured and setupRplUrlCnt rely on setProperties having
     * done so first.
     */
    private Configurator defaultConfigurator;

    /**
     * Accumulates "/host:port" entries already logged at info level, so a replication target is
     * announced once rather than on every connection.
     */
    private String rplHostPortList = "";


    private SyneNiaConnectionService() {
        try
        {
            // Get ConfiguratorFactory instance
            defaultConfigurator = ConfiguratorFactory.getInstance();
        }
        catch (CLLException exception)
        {
            // The failure is only logged so that class loading and getInstance still succeed.
            logger.error(exception.getMessage(), exception);
        }
    }

    /**
     * Get SyneNiaConnectionService instance.
     *
     * @return com.zallador.synenia.api.service.impl.SyneNiaConnectionService
     */
    public static SyneNiaConnectionService getInstance()
    {
        return connectionService;
    }

    /**
     * Create a connection to SyneNia.
     *
     * @param dbUrl - SyneNia Access URL
     * @param authenticationList - PasswordAuthentication
     * @param sslProperties - SSL Properties
     * @return javax.xml.registry.Connection
     * @throws CLLException exception
     */
    public Connection createConnection(String dbUrl, Collection<Object> authenticationList, Properties sslProperties) throws CLLException
    {
        // A null authenticationList leaves passwordAuthentication null, and that null is still
        // added to the set; isEmptyPassword then treats it as an empty password, which lets the
        // trusted-context path run.
        Set<PasswordAuthentication> passwordAuthenticationSet = new HashSet<PasswordAuthentication>();
        PasswordAuthentication passwordAuthentication = null;

        // If non empty authentication list, get the PasswordAuthentication object
        if (authenticationList != null)
        {
            // Exactly one element is required; both this check and the type check below raise the
            // same error code.
            if (authenticationList.size() != 1)
            {
                // Raise exception
                logger.error("authenticationList size is not 1");
                throw CLLException.createCLLException("INMCLE0134", new Exception());
            }

            Object authenticationObject = authenticationList.iterator().next();
            if (!(authenticationObject instanceof PasswordAuthentication))
            {
                // Raise exception
                logger.error("Invalid Input type, expecting PasswordAuthentication");
                throw CLLException.createCLLException("INMCLE0134", new Exception());
            }

            passwordAuthentication = (PasswordAuthentication) authenticationObject;
        }
        passwordAuthenticationSet.add(passwordAuthentication);

        return createConnection(dbUrl, passwordAuthenticationSet, sslProperties);
    }

    /**
     * Create a connection to SyneNia.
     *
     * @param dbUrl - SyneNia Access URL
     * @param authenticationList - PasswordAuthentication
     * @return javax.xml.registry.Connection object
     * @throws CLLException exception
     */
    public Connection createConnection(String dbUrl, Collection<Object> authenticationList) throws CLLException
    {
        return createConnection(dbUrl, authenticationList, null);
    }


    /**
     * Create a connection to SyneNia.
     *
     * @param dbUrl - SyneNia Access URL
     * @param user - user name
     * @param password - user password
     * @return javax.xml.registry.Connection object
     * @throws CLLException exception
     */
    public Connection createConnection(String dbUrl, String user, String password) throws CLLException
    {
        return createConnection(dbUrl, user, password, null);
    }

    /**
     * Create a connection to SyneNia.
     *
     * @param dbUrl - SyneNia Access URL
     * @param user - user name
     * @param password - user password
     * @param sslProperties - SSL Properties
     * @return javax.xml.registry.Connection
     * @throws CLLException exception
     */
    public Connection createConnection(String dbUrl, String user, String password, Properties sslProperties) throws CLLException
    {
        Set<PasswordAuthentication> passwordAuthenticationSet = new HashSet<PasswordAuthentication>();
        // A null password fails here with a NullPointerException before any connection attempt, so
        // it is not turned into a CLLException.
        PasswordAuthentication passwordAuthentication = new PasswordAuthentication(user, password.toCharArray());
        passwordAuthenticationSet.add(passwordAuthentication);

        return createConnection(dbUrl, passwordAuthenticationSet, sslProperties);
    }

    /**
     * Create a connection based on an existing connection.
     */
    public Connection createConnection(Connection connection) throws CLLException
    {
        // throwDecoratedConnectionException always throws, so the return below runs only after
        // open succeeded and ram is non-null.
        ResourceAccessManager ram = null;
        try
        {
            ResourceAccessManagerFactory factory = ResourceAccessManagerFactory.newInstance();
            Set<Object> info = new HashSet<Object>();
            // The existing connection is the only entry: no properties, credentials or SSL
            // settings are added.
            info.add(connection);
            ram = factory.createResourceManager(info);
            ram.open();
        }
        catch (Exception exception)
        {
            throwDecoratedConnectionException(exception);
        }
        return ram.getConnection();
    }

    /**
     * Returns true only for a set of exactly one element whose element is null or has a null or
     * zero-length password; sets of any other size return false.
     */
    private static boolean isEmptyPassword(Set<PasswordAuthentication> paSet)
    {
        if (paSet != null && paSet.size() == 1)
        {
            PasswordAuthentication pa = paSet.iterator().next();
            if (pa == null || pa.getPassword() == null || pa.getPassword().length == 0)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Shared by the collection and user/password overloads; the trusted-context lookup is what
     * sets it apart from the Subject-based overloads.
     */
    private Connection createConnection(String dbUrl, Set<PasswordAuthentication> paSet, Properties sslProperties) throws CLLException
    {
        logger.debug("SyneNiaConnectionService:createConnection()");

        ResourceAccessManager ram = null;
        try
        {
            ResourceAccessManagerFactory factory = ResourceAccessManagerFactory.newInstance();
            // The info set starts as a copy of the credentials so the caller's set is not changed
            // by the additions below.
            Set<Object> info = new HashSet<Object>(paSet);
            Properties p = setProperties(dbUrl);
            info.add(p);
            info.add(new SslProperties(sslProperties));
            // A security context is requested only when a trusted context is available and no
            // usable password was given; it is authenticated with an empty group list and added
            // only if non-null.
            if(TrustedContext.isTrusted() && isEmptyPassword(paSet)) {
                Object secContext = TrustedContext.authenticate(new String[0]);
                if (secContext != null) {
                    info.add(secContext);
                }
            }
            ram = factory.createResourceManager(info);
            ram.open();
        }
        catch (Exception exception)
        {
            throwDecoratedConnectionException(exception);
        }

        return ram.getConnection();
    }

    /**
     * Create a connection to synenia
     *
     * @param dbUrl - SyneNia Access URL
     * @param subject - Subject instance
     * @param sslProperties - SSL Properties
     * @return javax.xml.registry.Connection
     */
    public Connection createConnection(String dbUrl, Subject subject, Properties sslProperties) throws CLLException
    {
        ResourceAccessManager ram = null;
        try
        {
            logger.debug("--------------------------------------------------------------------------------------");
            logger.debug("java.security.auth.login.config:" + System.getProperty("java.security.auth.login.config"));
            logger.debug("--------------------------------------------------------------------------------------");

            // The Subject overload puts the Subject itself into the info set alongside the
            // properties, unlike the PasswordAuthentication variant below.
            ResourceAccessManagerFactory factory = ResourceAccessManagerFactory.newInstance();
            Set<Object> info = new HashSet<Object>();
            Properties p = setProperties(dbUrl);
            info.add(p);
            info.add(subject);
            info.add(new SslProperties(sslProperties));
            // Authentication is first tried with the Subject; if that yields null it is retried
            // with the Subject's backslash-qualified group names, and a context is added only when
            // one attempt returns non-null.
            Object secContext = TrustedContext.authenticate(subject);
            if(null != secContext)
            {
                info.add(secContext);
            } else {
                secContext = TrustedContext.authenticate(getExternalGroups(subject));
                if(null != secContext) {
                    info.add(secContext);
                }
            }

            ram = factory.createResourceManager(info);
            ram.open();
        }
        catch (Exception exception)
        {
            throwDecoratedConnectionException(exception);
        }
        return ram.getConnection();
    }

    /**
     * Create a connection to synenia.
     *
     * @param dbUrl - SyneNia Access URL
     * @param subject - Subject
     * @param pa - PasswordAuthentication
     * @param sslProperties - SSL Properties
     * @return javax.xml.registry.Connection
     */
    public Connection createConnection(String dbUrl, Subject subject, PasswordAuthentication pa, Properties sslProperties) throws CLLException
    {
        ResourceAccessManager ram = null;
        try
        {
            logger.debug("--------------------------------------------------------------------------------------");
            logger.debug("java.security.auth.login.config:" + System.getProperty("java.security.auth.login.config"));
            logger.debug("--------------------------------------------------------------------------------------");

            // A null pa is stored as a null element of the set and copied into the info set as
            // well.
            Set<PasswordAuthentication> paSet = new HashSet<PasswordAuthentication>();
            paSet.add(pa);
            Set<Object> info = new HashSet<Object>(paSet);
            Properties p = setProperties(dbUrl);
            info.add(p);
            info.add(new SslProperties(sslProperties));
            Object secContext = TrustedContext.authenticate(subject);
            if(null != secContext)
            {
                info.add(secContext);
            } else {
                secContext = TrustedContext.authenticate(getExternalGroups(subject));
                if(null != secContext) {
                    info.add(secContext);
                }
            }

            // The factory is obtained only after the info set is complete; the earlier steps do
            // not depend on it.
            ResourceAccessManagerFactory factory = ResourceAccessManagerFactory.newInstance();
            ram = factory.createResourceManager(info);
            ram.open();
        }
        catch (Exception exception)
        {
            throwDecoratedConnectionException(exception);
        }
        return ram.getConnection();
    }

    /**
     * Builds a new Properties object on each call; the only state it changes is the shared
     * replication counters and rplHostPortList.
     */
    private Properties setProperties(String dbUrl) throws CLLException
    {
        logger.debug("SyneNiaConnectionService:setProperties()");
        // Must run before the helper calls below, since setNonActivityTimeoutIfConfigured and
        // setupRplUrlCnt dereference defaultConfigurator without checking it.
        if (defaultConfigurator == null)
        {
            defaultConfigurator = ConfiguratorFactory.getInstance();
        }

        Properties p = new Properties();
        p.setProperty("javax.xml.registry.queryManagerURL", dbUrl);

        p.setProperty("com.synenia.jaxr.BrowserBehaviour","yes");

        setNonActivityTimeoutIfConfigured(p);

        // Counts numbered replication hosts on the first call only; later calls return at once.
        setupRplUrlCnt();

        // With no numbered hosts (count 0) the unnumbered RplCrrHost/RplCrrPort items are used; if
        // RplCrrHost is absent too, only the URL, browser and timeout properties are returned.
        if(rplUrlCnt < 1) {

            // Get rplCrrHost from Configurator
            String rplCrrHost = defaultConfigurator.getItemValue("/GUIConfiguration/CLLConfigurations/ReplicationUrlConfiguration/RplCrrHost");
            if (rplCrrHost != null)
            {
                // Set property for RplCrrHost
                p.setProperty(PROPERTY_RPL_CRR_HOST, rplCrrHost);

                // Get rplCrrPort from Configurator
                String rplCrrPort = defaultConfigurator.getItemValue("/GUIConfiguration/CLLConfigurations/ReplicationUrlConfiguration/RplCrrPort");

                if (rplCrrPort == null)
                {
                    // Assign default rplCrrPort
                    rplCrrPort = SyneNiaConnectionService.STRING_DEFAULT_CRR_PORT;
                }

                // Set property for RplCrrPort
                p.setProperty(PROPERTY_RPL_CRR_PORT, rplCrrPort);
                logger.debug("SyneNiaConnectionService:setProperties - rplCrrHost: " + rplCrrHost + ", rplCrrPort: " + rplCrrPort);
                String rplHostPort = "/" + rplCrrHost + ":" +rplCrrPort;
                // String containment check against the accumulated list, used only to decide
                // whether to log at info level.
                if(!rplHostPortList.contains(rplHostPort)) {
                    rplHostPortList += rplHostPort;
                    logger.info("Replication configuration found - rplCrrHost: " + rplCrrHost + ", rplCrrPort: " + rplCrrPort);
                }

            }

            return p;
        }

        // Round Robin to the next rplUrlIndex
        rplUrlIndex = ( rplUrlIndex + 1 ) % rplUrlCnt;
        // Configuration keys are numbered from 1 while rplUrlIndex is zero-based, hence the +1.
        int nextRplUrlIndex = rplUrlIndex + 1;
        logger.debug("SyneNiaConnectionService:setProperties - rplUrlIndex: " + rplUrlIndex + ", rplUrlcnt: " + rplUrlCnt);

        // Get rplCrrHost from Configurator
        String rplCrrHost = defaultConfigurator.getItemValue("/GUIConfiguration/CLLConfigurations/ReplicationUrlConfiguration/RplCrrHost" + nextRplUrlIndex);
        // If the numbered host item is now missing, the properties are returned without
        // replication settings and the index still moves on.
        if (rplCrrHost != null)
        {
            // Set property for RplCrrHost
            p.setProperty(PROPERTY_RPL_CRR_HOST, rplCrrHost);

            // Get rplCrrPort from Configurator
            String rplCrrPort = defaultConfigurator.getItemValue("/GUIConfiguration/CLLConfigurations/ReplicationUrlConfiguration/RplCrrPort" + nextRplUrlIndex);

            if (rplCrrPort == null)
            {
                // Assign default rplCrrPort
                rplCrrPort = SyneNiaConnectionService.STRING_DEFAULT_CRR_PORT;
            }

            // Set property for RplCrrPort
            p.setProperty(PROPERTY_RPL_CRR_PORT, rplCrrPort);
            logger.debug("SyneNiaConnectionService:setProperties - rplCrrHost: " + rplCrrHost + ", rplCrrPort: " + rplCrrPort);

            String rplHostPort = "/" + rplCrrHost + ":" +rplCrrPort;
            if(!rplHostPortList.contains(rplHostPort)) {
                rplHostPortList += rplHostPort;
                logger.info("Replication configuration found - rplCrrHost: " + rplCrrHost + ", rplCrrPort: " + rplCrrPort);
            }

        }

        return p;
    }

    /**
     * Set the non-activity timeout property, if available in configuration file
     * @param p
     * @throws CLLException
     */
    private void setNonActivityTimeoutIfConfigured(Properties p) throws CLLException {
        // Only a null result skips the timeout; otherwise the first item's attribute is read and
        // copied only when present.
        Collection<ConfiguratorItem> configuratorItems = defaultConfigurator.getItems("/GUIConfiguration/SyneNia");
        if(configuratorItems != null)
        {
            // Only the first configured SyneNia item is consulted for the timeout attribute.
            ConfiguratorItem item = configuratorItems.iterator().next();
            String nonActivityTimeout = item.getAttributeValue(ATTRIBUTE_NAME_NON_ACTIVITY_TIMEOUT);
            logger.debug("NonActivityTimeout Configured: " + nonActivityTimeout);
            if(nonActivityTimeout != null) {
                p.setProperty("com.zallador.tamino.xqj.nonactivityTimeout", nonActivityTimeout) ;
            }
        }
    }

    /**
     * Set number of replication urls configured, if not already set.
     * Assumes the urls are configured sequentially
     * For ex: RplCrrHost1, RplCrrHost2 .. RplCrrHostN (naming convention).
     * If any missing in sequence, configuration won't be picked up.
     *
     * @throws CLLException
     */
    private void setupRplUrlCnt() throws CLLException {
        // The count is cached in a static field, so hosts added to the configuration later are not
        // picked up.
        if(rplUrlCnt > INIT_RPL_URL_CNT) {
            return;
        }

        String rplCrrHostname = null;
        int cnt = 0;
        // Probes RplCrrHost1, RplCrrHost2, ... until the first missing key; with hosts 1 and 2
        // present, the loop stops at cnt 3 and the count is 2, while with only 1 and 3 present it
        // stops at cnt 2 and the count is 1.
        do {
            cnt++;
            String rplCrrHostTag = "/GUIConfiguration/CLLConfigurations/ReplicationUrlConfiguration/RplCrrHost" + cnt;
            rplCrrHostname = defaultConfigurator.getItemValue(rplCrrHostTag);
        } while(rplCrrHostname != null);

        rplUrlCnt = cnt - 1;
        logger.info("Number of replication configurations found: " + rplUrlCnt);
    }

    /**
     * Always throws: INMCLE0249 for a top-level ConnectException or for any exception in the cause
     * chain whose message contains INOQJE0014, otherwise INMCLE0106, keeping the original
     * exception as the cause.
     */
    private void throwDecoratedConnectionException(Throwable exception) throws CLLException
    {
        Throwable cause = exception;
        CLLMessage msg  = null;
        // The locale is resolved first; if that lookup throws, its CLLException propagates in
        // place of the decorated one.
        Locale defaultLocale = getDefaultLocale();

        if(exception instanceof java.net.ConnectException)
        {
            msg = new CLLMessage("INMCLE0249", defaultLocale);
            throw new CLLException(msg, exception);
        }

        // Walks the whole cause chain, so the marker is found even when it is wrapped several
        // levels deep.
        while(cause != null)
        {
            String errormessage = cause.getMessage();

            if(errormessage != null && errormessage.contains("INOQJE0014"))
            {
                msg = new CLLMessage("INMCLE0249", defaultLocale);
                throw new CLLException(msg, exception);
            }

            cause = cause.getCause();

        }

        msg = new CLLMessage("INMCLE0106", defaultLocale);
        throw new CLLException(msg, exception);
    }

    private Locale getDefaultLocale() throws CLLException
    {
        if (defaultConfigurator == null)
        {
            defaultConfigurator = ConfiguratorFactory.getInstance();
        }
        // Reads the configurator lazily, in the same way setProperties does, because this method
        // may run while decorating a failure before setProperties was ever reached.
        List<ConfiguratorItem> configuration = defaultConfigurator.getItems("/GUIConfiguration/USER_LOCALE");
        Locale user_locale = null;
        // The first USER_LOCALE item's value gives the locale's language and country. Without such
        // an item the JVM default locale applies.
        if (configuration != null)
            user_locale = I18NString.createLocale(configuration.iterator().next().getValue());

        return user_locale == null ? Locale.getDefault() : user_locale;
    }

    /**
     * Collects group principal names containing a backslash; any failure while reading principals
     * is logged and yields an empty array, so authentication then runs with no groups.
     */
    private String[] getExternalGroups(Subject sub) {
        // get all SagGroupPrincipals of this user
        try {

            SagGroupPrincipal[] groupPrincipals = SINUtils.getSagGroupPrincipals(sub);
            Collection<String> groupIds = new ArrayList<String>();
            for (SagGroupPrincipal groupPrincipal : groupPrincipals) {
                if(groupPrincipal.getQualifiedName().indexOf('\\') != -1) {
                    groupIds.add(groupPrincipal.getQualifiedName());
                }
            }
            return groupIds.toArray(new String[groupIds.size()]);
        } catch (Exception e) {
            logger.error("SIN error:", e);
            return new String[0];
        }
    }
}
