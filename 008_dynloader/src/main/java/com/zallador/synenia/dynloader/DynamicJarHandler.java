package com.zallador.synenia.dynloader;

import com.zallador.cst.util.base.StringUtil;
import com.zallador.cst.util.security.SecurityToken;

import java.io.IOException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Handler for obtaining "dynamic" jar-files ("dynamic" in this context means "downloaded from central").
 * The user needs to call the method obtainClassLoader() to get the appropriate ClassLoader for the 
 * package in question.
 */
public class DynamicJarHandler {
    
    /**
     * Both overloads pass null as the fifth argument; only this one also forwards sslProperties.
     */
    public static Class obtainClass(final String name, final String packageName, final String url, final Set credentials, final Properties sslProperties) throws IOException, ClassNotFoundException {
        return com.zallador.synenia.dynloaderext.DynamicJarHandler.obtainClass(name, packageName, url, credentials, null, sslProperties);
    }

    public static Class obtainClass(final String name, final String packageName, final String url, final Set credentials) throws IOException, ClassNotFoundException {
        return com.zallador.synenia.dynloaderext.DynamicJarHandler.obtainClass(name, packageName, url, credentials, null);
    }
  
    /**
     * Uses the security token as credential if one is given, otherwise user and password.
     */
    public static synchronized ClassLoader obtainClassLoader(final String packageName, final String url, final String user, final String password, final String securityToken) throws IOException {
        // Synchronized on the class, so calls run one at a time. The obtainClass overloads are not
        // synchronized.
        final HashSet credentials = new HashSet<>();
        // Exactly one credential goes into the set. A non-empty token wins; otherwise user and
        // password are added as a two-element array, unchecked for null.
        if (StringUtil.isNonEmpty(securityToken)) {
            credentials.add(new SecurityToken(securityToken));
        } else {
            credentials.add(new String[]{user, password});
        }
        return com.zallador.synenia.dynloaderext.DynamicJarHandler.obtainClassLoader(packageName, url, credentials, null, null);
    }
    
    /**
     * Read from the system property PROPERTY_DO_NOT_USE_DYNAMIC_CLASSLOADING.
     */
    public static final boolean DO_NOT_USE_DYNAMIC_CLASSLOADING = Boolean.getBoolean(DynamicConstants.PROPERTY_DO_NOT_USE_DYNAMIC_CLASSLOADING);
 }
