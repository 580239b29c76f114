package com.zallador.synenia.commons.ssl;

import java.lang.reflect.Method;
import java.net.PasswordAuthentication;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.security.auth.Subject;

import org.apache.log4j.Logger;

/**
 * Provides entry point to setup trusted session and more.<br/>
 * <br/>
 * The trust is provided if the current call stack contains one of the
 * known valid classes or packages.<br/>
 * <br/>
 * Authentication is done by <code>SecurityService</code>, which is loaded and invoked via reflection.<br/>
 * The returned security context is transparent to caller.
 *
 */
public class TrustedContext {

    private static Logger logger = Logger.getLogger(TrustedContext.class);
    /**
     * Read once at class load, so turning on debug for this logger later does not enable these
     * messages.
     */
    private static boolean isDebugEnabled = logger.isDebugEnabled();

    //
    // Fully qualifed class names
    //
    private static final String SECURITY_SERVICE_FACTORY_CLASS = "com.zallador.synenia.security.auth.factory.SecurityServiceFactory";
    private static final String SECURITY_SERVICE_CLASS = "com.zallador.synenia.security.auth.SecurityService";
    private static final String SECURITY_CONTEXT_CLASS = "com.zallador.synenia.security.auth.SecurityContext";

    //
    // Class references
    //
    private static Class<?> securityServiceFactoryClass = null;
    private static Class<?> securityServiceClass = null;
    private static Class<?> securityContextClass = null;

    //
    // Method references
    //
    private static Method getContextForAuthenticatedSubject = null;
    private static Method getAuthenticatedUserCtx = null;
    private static Method getSecurityService = null;
    private static Method authenticate = null;
    private static Method getContextForExternalGroups = null;
    private static Method getAuthenticatedSubject = null;

    //
    // constant
    //
    private static final String[] EMPTY_STRING_ARRAY = new String[0];
    /**
     * Entries are matched as substrings of the stack frame text, so an entry may be a full class
     * name or a package prefix. An entry ending in "." matches any class in that package. Set
     * order does not matter; any single match makes the stack valid.
     */
    private static final Set<String> validClasses_ = new HashSet<String>(Arrays.asList(new String[] {
        "com.zallador.synenia.server.SyneNiaServer",
        "com.zallador.synenia.privilege.DeploymentResource",
        "com.zallador.synenia.privilege.APIPortalService",
        "com.zallador.synenia.repository.RepositoryService",
        "com.zallador.synenia.promotion.PromotionService",
        "com.zallador.synenia.privilege.PrivilegeServiceRequestFilter",
        "com.zallador.synenia.federation.FederationService",
        "com.zallador.synenia.ram.rest.UserRepositoryManagerRestService",
        "com.zallador.synenia.privilege.apiportal.keymgmt.ApiPortalKeyManagementService",
        "com.zallador.synenia.privilege.apiportal.usermgmt.APIPortalUserManagementService",
        "com.zallador.synenia.privilege.APIPublishUnpublishService",
        "com.synenia.appSrvReg.ApplicationServerRegistration",
        "com.synenia.control",
        "com.zallador.synenia.api.service.impl.SyneNiaConnectionService",
        "com.zallador.synenia.api.service.impl.SyneNiaSessionImpl",
        "com.zallador.synenia.bui.servletfilter.",
        "com.zallador.synenia.bui.service.",
        "com.zallador.synenia.soalink.events.bootstrap.SnmpEventsListenerServlet",
        "com.zallador.synenia.soalink.events.common.EventsUtils",
        "com.zallador.xtools.xuddi.frontend.soap.UDDIRegistry",
        "com.zallador.xtools.xuddi.frontend.http.BusinessEntitiesServlet",
        "com.zallador.xtools.xuddi.store.synenia.CSRegistryConfig"
    }));


    /**
     * Check if caller can be trusted.<br/>
     * <br/>
     *
     * @return true if caller is trusted <br/>
     * <br/>
     *         false otherwise
     */
    public static boolean isTrusted() {
        // Trusted only when the call stack contains a listed entry and the factory class loads.
        // Both failures arrive here as exceptions.
        try {
            securityServiceFactoryClass();
        } catch (final Exception e) {
            return false;
        }
        return true;
    }


    /**
     * Authentication is carried out with credentials passed for authentication.
     *
     * @param userid
     * @param password
     * @return security context of the user. Returns null if the
     *         security implementation can't be loaded.
     *
     */
    public static Object authenticate(final String userid, final String password) {
        try {
            // Lookup key is MIME Base64 of "userid:password" in the platform default charset, e.g.
            // "a:b" gives "YTpi". A null userid or password is concatenated as the text "null".
            final String userKey = Base64.getMimeEncoder().encodeToString((userid + ":" + password).getBytes());
            // The factory method is static, so the receiver is null. The cast makes the null one
            // String argument instead of an empty argument list.
            final Object secService = getSecurityService().invoke(null, (String) null);
            Object secContext = getAuthenticatedUserCtx().invoke(secService, userKey);
            // Full authentication runs only when no context exists for the key. A null password
            // then fails with NullPointerException, rethrown below.
            if (secContext == null) // authenticate
                secContext = getContextViaAuthentication(userid, password, secService);
            return secContext;
        } catch (final ClassNotFoundException e) {// Loading of local implementation failed
            if (isDebugEnabled)
                logger.debug("Loading of local implementation failed");
        } catch (final Exception e) {// Invocation error
            // Any other failure, including exceptions from the invoked method, is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
        return null;
    }


    /**
     * Setup external user in security service.
     *
     * @param groups groups the user belongs to
     * @return security context of the external user. Can return null.
     */
    public static Object authenticate(final String[] groups) {
        try {
            final Object secService = getSecurityService().invoke(null, (String) null);
            // groups is wrapped so invoke passes the whole String[] as one argument instead of
            // spreading its elements as separate arguments.
            return getContextForExternalGroups().invoke(secService, new Object[] { groups });
        } catch (final ClassNotFoundException e) {
            if (isDebugEnabled)
                logger.debug("Loading of local implementation failed");
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
        return null;
    }


    /**
     * Setup user of the given subject in security context.
     *
     * @param subject
     * @return security context of the subject. Can return null.
     */
    public static Object authenticate(final Subject subject) {
        try {
            final Object secService = getSecurityService().invoke(null, (String) null);
            return getContextForAuthenticatedSubject().invoke(secService, subject);
        } catch (final ClassNotFoundException e) {
            if (isDebugEnabled)
                logger.debug("Loading of local implementation failed");
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
        return null;
    }


    /**
     * Authentication is carried out with the given SAG credentials.
     *
     * @param sagCredentials
     * @return reference to security context. Can return null.
     */
    public static Object authenticate(final Object sagCredentials) {
        try {
            final Object secService = getSecurityService().invoke(null, (String) null);
            return getContextViaAuthentication(sagCredentials, secService);
        } catch (final ClassNotFoundException e) {
            if (isDebugEnabled)
                logger.debug("Loading of local implementation failed");
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
        return null;
    }


    /**
     * Return what is stored in security context as authenticated subject.
     *
     * @param secContext
     * @return null if not found
     */
    public static Subject getAuthenticatedSubject(final Object secContext) {
        try {
            // A null secContext makes invoke throw NullPointerException. It is rethrown as
            // RuntimeException, so null is not returned in that case.
            return (Subject) getAuthenticatedSubject().invoke(secContext);
        } catch (final ClassNotFoundException e) {// Loading of local implementation failed
            if (isDebugEnabled)
                logger.debug("Loading of local implementation failed");
        } catch (final Exception e) {// Invocation error
            throw new RuntimeException(e);
        }
        return null;
    }


    /**
     * Gets current stack trace as a concatenated String.
     *
     * @return current stack trace
     */
    private static String currentStackTrace() {
        final StringBuilder sb = new StringBuilder();
        // Each frame's text includes the fully qualified class name and the method name, so the
        // later search can match either.
        final StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (final StackTraceElement element : elements) {
            sb.append(element.toString());
            sb.append('\n');
        }
        return sb.toString();
    }


    /**
     * Returns true if the current stack trace contains an entry in the 'validClasses' list
     *
     * @return true if the call stack is valid
     */
    private static boolean isValidCallStack() {
        final String stackTrace = currentStackTrace();
        if(isDebugEnabled) logger.debug("isValidCallStack(): " +stackTrace);
        boolean result = false;
        for (final String validClass : validClasses_) {
            if (stackTrace.indexOf(validClass) != -1) {
                result = true;
                break;
            }
        }
        return result;
    }


    /**
     * The stack check runs on every call, before the cached class is returned. It is signalled as
     * ClassNotFoundException so callers treat it like a missing implementation.
     */
    private synchronized static Class<?> securityServiceFactoryClass() throws Exception {
    	if (!isValidCallStack())
    		throw new ClassNotFoundException(SECURITY_SERVICE_FACTORY_CLASS);

        if (securityServiceFactoryClass == null)
            securityServiceFactoryClass = Class.forName(SECURITY_SERVICE_FACTORY_CLASS);
        return securityServiceFactoryClass;
    }


    private synchronized static Class<?> securityServiceClass() throws Exception {
    	if (!isValidCallStack())
    		throw new ClassNotFoundException(SECURITY_SERVICE_CLASS);

        if (securityServiceClass == null)
            securityServiceClass = Class.forName(SECURITY_SERVICE_CLASS);
        return securityServiceClass;
    }


    private synchronized static Class<?> securityContextClass() throws Exception {
    	if (!isValidCallStack())
    		throw new ClassNotFoundException(SECURITY_CONTEXT_CLASS);

        if (securityContextClass == null)
            securityContextClass = Class.forName(SECURITY_CONTEXT_CLASS);
        return securityContextClass;
    }


    /**
     * Cached after the first successful lookup. The nested class getter synchronizes on the same
     * class lock, which Java locks allow re-entering.
     */
    private synchronized static Method getSecurityService() throws Exception {
        final Class<?> factoryClass = securityServiceFactoryClass();
        if (getSecurityService == null) {
            getSecurityService = factoryClass.getMethod("getSecurityService", String.class);
        }
        return getSecurityService;
    }


    private synchronized static Method getAuthenticatedUserCtx() throws Exception {
        if (getAuthenticatedUserCtx == null) {
            getAuthenticatedUserCtx = securityServiceClass().getMethod("getAuthenticatedUserCtx", String.class);
        }
        return getAuthenticatedUserCtx;
    }


    private synchronized static Method getContextForAuthenticatedSubject() throws Exception {
        if (getContextForAuthenticatedSubject == null) {
            getContextForAuthenticatedSubject = securityServiceClass().getMethod("getContextForAuthenticatedSubject",
                Subject.class);
        }
        return getContextForAuthenticatedSubject;
    }


    /**
     * The target takes a Collection of credentials; both getContextViaAuthentication overloads
     * pass a one-element list.
     */
    private synchronized static Method authenticate() throws Exception {
        if (authenticate == null) {
            authenticate = securityServiceClass()
                .getMethod("authenticate", new Class<?>[] { Collection.class });
        }
        return authenticate;
    }


    private synchronized static Method getContextForExternalGroups() throws Exception {
        if (getContextForExternalGroups == null) {
            // EMPTY_STRING_ARRAY.getClass() is String[].class, the parameter type of the target
            // method.
            getContextForExternalGroups = securityServiceClass().getMethod("getContextForExternalGroups",
                new Class<?>[] { EMPTY_STRING_ARRAY.getClass() });
        }
        return getContextForExternalGroups;
    }


    private synchronized static Method getAuthenticatedSubject() throws Exception {
        if (getAuthenticatedSubject == null) {
            getAuthenticatedSubject = securityContextClass().getMethod("getAuthenticatedSubject", new Class<?>[] {});
        }
        return getAuthenticatedSubject;
    }


    /**
     * This API should be used for internal processes that have userid and password.
     *
     * @param userid
     * @param password
     * @param secService
     * @return security context
     * @throws Exception
     */
    private static Object getContextViaAuthentication(final String userid, final String password,
        final Object secService) throws Exception {
        final List<PasswordAuthentication> authInfo = new ArrayList<PasswordAuthentication>();
        // password must not be null here.
        authInfo.add(new PasswordAuthentication(userid, password.toCharArray()));
        return authenticate().invoke(secService, authInfo);
    }


    /**
     * This API should be used for SAG credentials.
     *
     * @param sagCredentials
     * @param secService
     * @return security context
     * @throws Exception
     */
    private static Object getContextViaAuthentication(final Object sagCredentials, final Object secService)
        throws Exception {
        final List<Object> authInfo = new ArrayList<Object>();
        // The credentials object is passed through unchecked; its type is only checked by the
        // invoked method.
        authInfo.add(sagCredentials);
        return authenticate().invoke(secService, authInfo);
    }
}
