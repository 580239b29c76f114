package com.zallador.synenia.api.configurator;

import com.zallador.synenia.api.common.exception.CLLException;
import com.zallador.synenia.api.csom.Organization;
import com.zallador.synenia.api.csom.User;
import com.zallador.synenia.api.session.SyneNiaSession;
import com.zallador.synenia.commons.util.RegistryUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
* ConfiguratorFactory is responsible for creating a new configurator instance and
* get the previously cached configurator instance
*/
public final class ConfiguratorFactory {

	//key suffix for the local filesystem configurator
    private static final String FILESYSTEM = "filesystem";

    //maps filesystem keys to their configurators
    private static Map<String, Configurator> fileSystemMap = new HashMap<String, Configurator>();

    // maps user or organization keys to configurators per session hash code
    private static Map<String, Map<Integer,Configurator>> configuratorsMap = new HashMap<String,Map<Integer,Configurator>>();

    // original implementation class
    private static final Class configuratorImplClass_;

    // original implementation class constructors
    private static final Constructor<Configurator> configuratorImplConstructorS_, configuratorImplConstructorS_S_U_, configuratorImplConstructorS_S_O_;

    static {
        // The implementation class and its three constructors are looked up once, when this class
        // loads. Each getInstance then only calls newInstance. If the class or any constructor is
        // not found, this class fails to initialize.
        try {
            configuratorImplClass_ = Class.forName("com.zallador.synenia.api.configurator.impl.ConfiguratorImpl");
            configuratorImplConstructorS_ = (Constructor<Configurator>) configuratorImplClass_.getConstructor(String.class);
            configuratorImplConstructorS_S_U_ = (Constructor<Configurator>) configuratorImplClass_.getConstructor(String.class, SyneNiaSession.class, User.class);
            configuratorImplConstructorS_S_O_ = (Constructor<Configurator>) configuratorImplClass_.getConstructor(String.class, SyneNiaSession.class, Organization.class);
        } catch (Exception e) {
            // A lookup failure escapes the static block as ExceptionInInitializerError. Every
            // later use of ConfiguratorFactory in the same class loader then fails with
            // NoClassDefFoundError.
            throw new RuntimeException(e);
        }
    }

    /**
     * All state is static and every public method is static and synchronized on the class, so no
     * instances are needed.
     */
    private ConfiguratorFactory() {
    }

    /**
     * Returns the configurator for local filesystem access
     *
     * @return Configurator instance
     */
    public static synchronized Configurator getInstance() throws CLLException {
        // The base dir property is read on each call, so changing it at runtime builds a new key
        // and a new configurator. Configurators cached under the old key stay in the map.
        Configurator configurator = null;
        String configBaseDir = System.getProperty("com.zallador.synenia.api.configuration.basedir");
        // prepare configurator key from combination of parameters
        String key = RegistryUtil.isEmpty(configBaseDir) ? FILESYSTEM : new StringBuffer().append(configBaseDir).append(FILESYSTEM).toString();
        //check if a configurator instance is already cached for this key
        configurator = fileSystemMap.get(key);
        //if the configurator is not present, create a new instance of configurator and
        //add it to the fileSystemMap
        if (configurator == null) {
            try {
                // configBaseDir is passed as read, so it may be null or empty here.
                configurator = configuratorImplConstructorS_.newInstance(configBaseDir);
            } catch (Exception e) {
                // Reflective failures surface as an unchecked RuntimeException, not CLLException.
                // This includes an exception thrown by the constructor itself, wrapped in
                // InvocationTargetException.
                throw new RuntimeException(e);
            }
            // The configurator is cached only after construction succeeds, so a failed
            // construction is retried on the next call.
            fileSystemMap.put(key, configurator);
        }

        return configurator;
    }

    /**
     * get the configurator for SyneNia access of a user
     * @param SyneNiaSession object and User object
     * @return Configurator object
     * @throws CLLException
     */
    public static synchronized Configurator getInstance(SyneNiaSession session, User user) throws CLLException {
        //get the map that contains the configurator instance for the given user
        Configurator configurator = null;

        //prepare the configurator key from combination of parameters
        String configBaseDir = System.getProperty("com.zallador.synenia.api.configuration.basedir");

        // The key is the base dir and the user id joined with no separator. For example,
        // "/opt/cfg" and "u1" give "/opt/cfgu1". getCachedConfigurator and
        // removeCachedConfigurator rebuild the key the same way, so all three must change
        // together.
        String key = RegistryUtil.isEmpty(configBaseDir) ? user.getId() : new StringBuffer().append(configBaseDir).append(user.getId()).toString();
        //get the user sessions to a given configurator
        Map<Integer, Configurator> configuratorEntry = configuratorsMap.get(key);
        //check the map that contains the configurator instance is used by the user
        if (configuratorEntry != null && !configuratorEntry.isEmpty()) {
            //the map contains the configurator for the given user then
            //check if the current session is associated to the user
            //get the session associated to the user from the sessions map.
            configurator = configuratorEntry.get(session.hashCode());
            //if the session is not present in the sessions map, create a new instance of configurator and add the session
            //to the sessions map.
            if (configurator == null) {
                try {
                    configurator = configuratorImplConstructorS_S_U_.newInstance(configBaseDir, session, user);
                } catch(Exception e) {
                    throw new RuntimeException(e);
                }

                // Sessions are told apart only by hashCode(), so sessions with equal hash codes
                // share one cached configurator.
                configuratorEntry.put(session.hashCode(), configurator);
                configuratorsMap.put(key, configuratorEntry);
            }
        } /*
         * There is no configurator entry for the given user and hence create
         * a new configurator and add it to the map. this is the first entry
         * from the user
         */
        else {
            try {
                configurator = configuratorImplConstructorS_S_U_.newInstance(configBaseDir, session, user);
            } catch(Exception e) {
                throw new RuntimeException(e);
            }

            // Each key gets its own inner map, created on the first session for that key.
            configuratorEntry = new HashMap<Integer,Configurator>();
            configuratorEntry.put(session.hashCode(), configurator);
            configuratorsMap.put(key, configuratorEntry);
        }

        return configurator;
    }

     /**
     * get the configurator for SyneNia access of an organization
     * @param SyneNiaSession object and Organization object
     * @return Configurator object
     * @throws CLLException
     */
    public static synchronized Configurator getInstance(SyneNiaSession session, Organization org) throws CLLException {
        //get the map that contains the configurator instance for the given organization
        Configurator configurator = null;

       //prepare the configurator key from combination of parameters
        String configBaseDir = System.getProperty("com.zallador.synenia.api.configuration.basedir");
        // Organization keys go into the same configuratorsMap as user keys and are built from the
        // id the same way.
        String key = RegistryUtil.isEmpty(configBaseDir) ? org.getId() : new StringBuffer().append(configBaseDir).append(org.getId()).toString();

        //get the organization sessions to a given configurator
        Map<Integer, Configurator> configuratorEntry = configuratorsMap.get(key);

        //check the map that contains the configurator instance is used by the organization
        if (configuratorEntry != null && !configuratorEntry.isEmpty()) {
            //the map contains the configurator for the given organization then
            //check if the current session is associated to the organization
            //get the session associated to the organization from the sessions map.
            configurator = configuratorEntry.get(session.hashCode());

            //if the session is not present in the sessions map, create a new instance of configurator and add the session
            //to the sessions map.
            if (configurator == null) {
                try {
                    configurator = configuratorImplConstructorS_S_O_.newInstance(configBaseDir, session, org);
                } catch(Exception e) {
                    throw new RuntimeException(e);
                }

                configuratorEntry.put(session.hashCode(), configurator);
                configuratorsMap.put(key, configuratorEntry);
            }
        }
        /*
         * There is no configurator entry for the given organization and hence create
         * a new configurator and add it to the map. this is the first entry
         * from the organization
         */
        else {
            try {
                configurator = configuratorImplConstructorS_S_O_.newInstance(configBaseDir, session, org);
            } catch(Exception e) {
                throw new RuntimeException(e);
            }

            configuratorEntry = new HashMap<Integer,Configurator>();
            configuratorEntry.put(session.hashCode(), configurator);
            configuratorsMap.put(key, configuratorEntry);
        }
        return configurator;
    }

    /**
     * Gets the list of configurator instances of a given SyneNia user
     *
     * @param userid - SyneNia user id
     * @return collection that holds the configurator objects, null if no such configurator found
     */
    public static synchronized Collection<Configurator> getCachedConfigurator(String userid) {
        // The same prefix as in getInstance is applied, so the lookup hits the stored key.
        String configBaseDir = System.getProperty("com.zallador.synenia.api.configuration.basedir");
        if (!RegistryUtil.isEmpty(configBaseDir)) {
        	userid =  new StringBuffer().append(configBaseDir).append(userid).toString();
		}

        //get the configurators of all sessions for the given key
        Collection<Configurator> cachedInstances = null;
        Map<Integer, Configurator> configuratorEntry = configuratorsMap.get(userid);
        if ((configuratorEntry != null) && !(configuratorEntry.isEmpty())) {
            // A copy of the inner map's values is returned, so later additions and removals
            // for this key do not show through it.
            cachedInstances = new ArrayList<Configurator>(configuratorEntry.values());
        }

        // Returns null, not an empty collection, when nothing is cached for the id.
        return cachedInstances;
    }

    /**
     * Removes the cached configurator instance on logout of a SyneNia user session
     *
     * @param session - the logged out SyneNia session
     * @param userid - SyneNia user id
     */
    public static synchronized void removeCachedConfigurator(SyneNiaSession session, String userid) {
        String configBaseDir = System.getProperty("com.zallador.synenia.api.configuration.basedir");

        if (!RegistryUtil.isEmpty(configBaseDir)) {
			userid =  new StringBuffer().append(configBaseDir).append(userid).toString();
		}

        Map<Integer, Configurator> configuratorEntry = configuratorsMap.get(userid);
        //remove the cached instances of configurator, if there is any
        if ((configuratorEntry != null) && !(configuratorEntry.isEmpty())) {
            // With a single cached entry belonging to this session the whole key is dropped.
            // Otherwise only the entry for this session's hash code is removed.
            if (configuratorEntry.size() == 1 && configuratorEntry.containsKey(Integer.valueOf(session.hashCode()))) {
                configuratorsMap.remove(userid);
            }
            else {
                // The key is boxed to Integer to match the keys stored by autoboxing in
                // getInstance.
                configuratorEntry.remove(Integer.valueOf(session.hashCode()));
            }
        }
    }
}
