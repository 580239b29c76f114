package com.zallador.synenia.appl.framework;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.JAXRAccessor;
import com.zallador.synenia.appl.framework.beans.RegistryBean;
import com.zallador.synenia.appl.framework.generator.RegistryBeanGenerator;
import com.zallador.synenia.appl.framework.generator.RegistryBeanGeneratorImpl;
import com.zallador.synenia.appl.framework.ioc.DefaultIOCProvider;
import com.zallador.synenia.appl.framework.ioc.IOCController;
import com.zallador.synenia.appl.framework.ioc.IOCProvider;
import com.zallador.synenia.appl.framework.ioc.ProxyIOCProvider;
import com.zallador.synenia.appl.framework.lcm.BeanFactoryListenerImpl;
import com.zallador.synenia.appl.framework.lcm.LCMAdminManager;
import com.zallador.synenia.appl.framework.lcm.impl.LCMAdminManagerImpl;
import com.zallador.synenia.appl.framework.managers.Manager;
import com.zallador.synenia.appl.framework.persistence.BeanFactory;
import com.zallador.synenia.appl.framework.persistence.BeanFactoryListener;
import com.zallador.synenia.appl.framework.persistence.BeanMode;
import com.zallador.synenia.appl.framework.persistence.BeanPool;
import com.zallador.synenia.appl.framework.persistence.BeanPoolFactory;
import com.zallador.synenia.appl.framework.persistence.ManagedBeanPool;
import com.zallador.synenia.appl.framework.persistence.RegistryProvider;
import com.zallador.synenia.appl.framework.persistence.impl.BackedBeanFactory;
import com.zallador.synenia.appl.framework.persistence.impl.ConfigurationManager;
import com.zallador.synenia.appl.framework.persistence.impl.SimpleBeanFactory;
import com.zallador.synenia.appl.framework.persistence.revision.RevisionManager;
import com.zallador.synenia.appl.framework.persistence.revision.impl.RevisionManagerImpl;
import com.zallador.synenia.appl.framework.persistence.versioning.VersionManager;
import com.zallador.synenia.appl.framework.persistence.versioning.impl.VersionManagerImpl;
import com.zallador.synenia.appl.framework.types.TypeManager;
import com.zallador.synenia.appl.framework.types.impl.TypeManagerImpl;
import com.zallador.synenia.appl.framework.util.Reflection;
import com.zallador.util.messages.I18NString;

import java.util.HashMap;
import java.util.Map;

import javax.xml.registry.JAXRException;

/**
 * Class <code>SessionContext</code> is higher level object that lets you create and use other higher level
 * components:
 * <p/>
 * RevisionManager - used to manipulate revisions<br/>
 * VersionManager - used to manipulate versions (get possible versions, apply one of the avaialable versions etc)<br/>
 * TypeManager - used to manipulate types (get all available types, get all available subtypes etc)<br/>
 * BeanPool - is a pool of all registry beans that are in memory - used to manipulate persistence of these registry
 * beans, as well search for beans in memory<br/>
 * Mangers - are the entry point for manipulating business entities (i.e. UserManager - for manipulating users - create
 * new, checkin user objects, delete user object)
 * <p/>
 * This class is thread safe. It is intended to be used in a multi-threded environment, as long as the managers and all
 * objects they produce are not used autside the calling thread.
 */

public class SessionContext {

    /**
     * Shared by all contexts. It injects the IOC properties into each newly created manager.
     */
    private static final IOCController iocController = new IOCController();

    private final Configuration configuration;

    private final BeanPool beanPool;

    private final TypeManager typeManager;

    private final RevisionManager revisionManager;

    private final VersionManager versionManager;

    private final IOCProvider iocProvider;

    private final LCMAdminManager lCMAdminManager;

    private final CurrentBeanPoolContext currentBeanPoolContext;

    private final RegistryBeanGenerator registryBeanGenerator;

    /**
     * Called once per new manager, so the beanPool passed in is the pool that manager belongs to.
     * The other properties are this context's shared instances, looked up by these exact names.
     */
    protected IOCProvider initIOCProvider(BeanPool beanPool) {
        DefaultIOCProvider result;

        if (iocProvider == null) {
            result = new DefaultIOCProvider();
        }
        else {
            result = new ProxyIOCProvider(iocProvider);
        }

        result.setProperty("BeanPool", beanPool);
        result.setProperty("SessionContext", this);
        result.setProperty("TypeManager", typeManager);
        result.setProperty("LCMAdminManager", lCMAdminManager);
        result.setProperty("RevisionManager", revisionManager);

        return result;
    }

    /**
     * Each call builds a fresh factory, listener and pool, so no two pools share a factory.
     */
    protected BeanPool initBeanPool() {

        // Only BACKED and SIMPLE produce a factory. Any other mode leaves this null, and the next
        // call then throws NullPointerException.
        BeanFactory beanFactory = getBeanFactory(configuration.getBeanMode());
        // Register a custom bean factory listener
        BeanFactoryListener listener = new BeanFactoryListenerImpl(
                configuration.getRegistryProvider());
        beanFactory.addBeanFactoryListener(listener);
        
        // The pool is built from the factory that already holds the listener, so the listener can
        // only be handed the pool after creation.
        BeanPool beanPool = BeanPoolFactory.createBeanPool(configuration.getRegistryProvider(),
                beanFactory, new ConfigurationManager(configuration));
        
        ((BeanFactoryListenerImpl)listener).setBeanPool(beanPool);
        return beanPool;
    }

    /**
     * The checked CSAppFrameworkException is rethrown unchecked so the constructor and the
     * createInstance methods need not declare it. The init methods below do the same.
     */
    protected TypeManager initTypeManager() {
        try {
            RegistryProvider provider = configuration.getRegistryProvider();
            return new TypeManagerImpl(provider.getConnection(), provider.getLocale());
        } catch (CSAppFrameworkException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses the calling thread's current pool. In the constructor that is the default pool, bound
     * just before by createBeanPool(true). The pool must be a ManagedBeanPool.
     */
    protected RevisionManager initRevisionManager() {
        try {
            RegistryProvider registryProvider = configuration.getRegistryProvider();
            return new RevisionManagerImpl(registryProvider.getConnection(),
                    (ManagedBeanPool) getCurrentBeanPool());
        } catch (CSAppFrameworkException e) {
            throw new RuntimeException(e);
        }
    }

    protected VersionManager initVersionManager() {
        try {
            // The registry provider's connection must be a SyneNiaConnection, or a
            // ClassCastException escapes unwrapped.
            SyneNiaConnection conn = (SyneNiaConnection)configuration.getRegistryProvider().getConnection();
            JAXRAccessor jaxrAccessor = new JAXRAccessor(conn);
            return new VersionManagerImpl(jaxrAccessor, (ManagedBeanPool)getCurrentBeanPool());
        } catch (JAXRException e) {
            throw new RuntimeException(e);
        } catch (CSAppFrameworkException e) {
            throw new RuntimeException(e);
        }
    }

    protected LCMAdminManager initLCMAdminManager() {
        try {
            return new LCMAdminManagerImpl(configuration.getRegistryProvider(), getCurrentBeanPool());
        } catch (CSAppFrameworkException e) {
            throw new RuntimeException(e);
        }
    }

    protected RegistryBeanGenerator initRegistryBeanGenerator() {
        return new RegistryBeanGeneratorImpl((SyneNiaConnection) configuration.getRegistryProvider()
                                                                               .getConnection());
    }

    /**
     * Holds one manager per manager class and bean pool. The map is also the lock for creating
     * managers.
     */
    private final Map<ManagerInfo, Manager<RegistryBean>> managers = new HashMap<ManagerInfo, Manager<RegistryBean>>();

    /**
     * Order matters. The pool context must exist before createBeanPool(true) binds the default
     * pool to this thread. That binding must exist before the managers below read
     * getCurrentBeanPool(). iocProvider is only read later, when managers are created.
     */
    private SessionContext(Configuration configuration, IOCProvider iocProvider) {
        this.configuration = configuration;
        this.currentBeanPoolContext = initCurrentBeanPoolContext();
        this.beanPool = createBeanPool(true);
        this.typeManager = initTypeManager();
        this.lCMAdminManager = initLCMAdminManager();
        this.revisionManager = initRevisionManager();
        this.versionManager =  initVersionManager();
        this.registryBeanGenerator = initRegistryBeanGenerator();
        this.iocProvider = iocProvider;
        currentBeanPoolContext.setSessionContext(this);
    }

    /**
     * The context is set here as well because createBeanPool(true) in the constructor already keys
     * its binding on it.
     */
    private CurrentBeanPoolContext initCurrentBeanPoolContext() {
        CurrentBeanPoolContext result = new ThreadLocalCurrentBeanPoolContext();
        result.setSessionContext(this);
        return result;
    }

    /**
     * With no IOC provider, managers are initialized from a DefaultIOCProvider.
     */
    public static SessionContext createInstance(RegistryProvider provider) {
        return createInstance(null, provider);
    }

    /**
     * The configuration must already hold a registry provider and a bean mode, since the
     * constructor uses both.
     */
    public static SessionContext createInstance(Configuration configuration) {
        return new SessionContext(configuration, null);
    }

    public static SessionContext createInstance(Configuration configuration, IOCProvider provider) {
        return new SessionContext(configuration, provider);
    }

    /**
     * Uses a fresh Configuration, so the bean mode is whatever Configuration starts with.
     */
    public static SessionContext createInstance(IOCProvider iocProvider, RegistryProvider provider) {
        final Configuration configuration = new Configuration();
        configuration.setRegistryProvider(provider);
        return new SessionContext(configuration, iocProvider);
    }

    /**
     * Gets the configuration object for the given session context.
     *
     * @return the configuration object for this session context
     */
    public Configuration getConfiguration() throws CSAppFrameworkException {
        return configuration;
    }

    /**
     * Every context has a default <code>BeanPool</code> that it creates automatically and holds till its disposed.
     *
     * @return bean pool associated with this context.
     */
    public BeanPool getBeanPool() {
        return beanPool;
    }

    /**
     * Creates a new BeanPool.
     *
     * @return bean pool associated with this context.
     */
    public BeanPool createBeanPool() {
    	// The new pool is bound to no thread, so the caller must keep and pass it explicitly.
    	return createBeanPool(false);
    }

    /**
     * Creates a new BeanPool.
     *
     * @return bean pool associated with this context.
     */
    public BeanPool createBeanPool(boolean createNewCurrentBeanPool) {
    	// With true, the pool becomes the calling thread's current pool for this context,
    	// replacing any earlier binding. Other threads are unaffected.
    	BeanPool newBeanPool = initBeanPool();
    	if(createNewCurrentBeanPool)
    		currentBeanPoolContext.setCurrentBeanPool(newBeanPool);
    	return newBeanPool;
    }

    /**
     * Tries to detect a BeanPool added to the current thread, and returns it, or the default one otherwise.
     *
     * @return bean pool associated with this context.
     */
    public BeanPool getCurrentBeanPool() {
    	// Bindings are per thread. A thread that never bound a pool, or has released it, gets the
    	// default pool. The thread that created the context starts bound to the default pool.
    	BeanPool currentBenaPool = currentBeanPoolContext.getCurrentBeanPool();
        return currentBenaPool == null? beanPool: currentBenaPool;
    }

    /**
     * releases the BeanPool context per thread
     */
    public void releaseCurrentBeanPool() {
    	// Affects only the calling thread. Afterwards getCurrentBeanPool there returns the default
    	// pool.
    	currentBeanPoolContext.cleanupCurrentBeanPool();
    }

    /**
     * Every context has a default <code>TypeManager</code> that it creates automatically and holds till its disposed.
     *
     * @return type manager associated with this context.
     */
    public TypeManager getTypeManager() {
        return typeManager;
    }

    /**
     * Every context has a default <code>RevisionManager</code> that it creates automatically and holds till its
     * disposed.
     *
     * @return revision manager associated with this context.
     */
    public RevisionManager getRevisionManager() {
        return revisionManager;
    }

    public RegistryBeanGenerator getRegistryBeanGenerator() {
        return registryBeanGenerator;
    }

    private Manager<?> getManagerFor(Class<?> managerClass) throws Exception {
        // Keys on the calling thread's current pool, so threads bound to different pools get
        // different manager instances of the same class.
        return getManagerFor(managerClass, getCurrentBeanPool());
    }

    private Manager<?> getManagerFor(Class<?> managerClass, BeanPool beanPool) throws Exception {
        // Lookup, creation and injection all run under the lock, so concurrent first requests for
        // one key create only one manager.
        synchronized (managers) {
            ManagerInfo info = new ManagerInfo(managerClass, beanPool);
            Manager<RegistryBean> result = managers.get(info);

            if (result == null) {
                com.zallador.synenia.appl.framework.beans.annotations.Manager managerAnnot = managerClass
                                                     .getAnnotation(com.zallador.synenia.appl.framework.beans.annotations.Manager.class);

                // A missing annotation and an annotation with no implementation both end in the
                // IllegalStateException below.
                Class<?> implementation = managerAnnot == null ? null : managerAnnot.implementation();

                if (implementation == null) {
                    throw new IllegalStateException(new I18NString("INMAFE0034",
                            new Object[] { managerClass.getName(), Manager.class.getName() })
                            .getMessage(configuration.getRegistryProvider().getLocale()));
                }

                result = (Manager<RegistryBean>)Reflection.newInstance(implementation);

                // Injection runs before caching. If creation or injection throws, nothing is
                // stored and the next call tries again.
                IOCProvider iocProvider = initIOCProvider(beanPool);
                iocController.initialize(iocProvider, result);

                managers.put(info, result);
            }

            return result;
        }
    }

    /**
     * Tries to detect a manager instance of the given type.
     *
     * @param managerClass manager type to look for
     * @return found manager
     * @throws Exception if the manager cannot be created
     */
    public <M extends Manager<?>> M findManager(Class<M> managerClass) throws Exception {
        // Unchecked cast. The annotation's implementation must be assignable to M, or the caller
        // gets a ClassCastException.
        return (M)getManagerFor(managerClass);
    }

    /**
     * Cache key for managers. Pools compare by identity, so two distinct pools never share a
     * manager.
     */
    private static final class ManagerInfo {

        private Class<?> managerClass;

        private BeanPool managerBeanPool;

        /**
         * @return the managerClass
         */
        public Class<?> getManagerClass() {
            return managerClass;
        }

        /**
         * @param managerClass the managerClass to set
         */
        public void setManagerClass(Class<?> managerClass) {
            this.managerClass = managerClass;
        }

        /**
         * @return the managerBeanPool
         */
        public BeanPool getManagerBeanPool() {
            return managerBeanPool;
        }

        /**
         * @param managerBeanPool the managerBeanPool to set
         */
        public void setManagerBeanPool(BeanPool managerBeanPool) {
            this.managerBeanPool = managerBeanPool;
        }

        public ManagerInfo(Class<?> managerClass, BeanPool managerBeanPool) {
            this.managerClass = managerClass;
            this.managerBeanPool = managerBeanPool;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof ManagerInfo))
                return false;
            ManagerInfo other = (ManagerInfo)obj;
            return other.getManagerBeanPool() == managerBeanPool
                        && other.getManagerClass().equals(managerClass);
        }

        @Override
        public int hashCode() {
            // Consistent with equals, since the same pool instance always gives the same hash. A
            // null pool throws NullPointerException.
            return managerBeanPool.hashCode() ^ managerClass.hashCode();
        }
    }

    /**
     * Returns null for any mode other than BACKED or SIMPLE, including null.
     */
    private BeanFactory getBeanFactory(BeanMode beanMode) {
        BeanFactory result = null;
        if (BeanMode.BACKED == beanMode) {
            result = new BackedBeanFactory();
        }
        else if (BeanMode.SIMPLE == beanMode) {
            result = new SimpleBeanFactory();
        }
        return result;
    }

    /**
     * Every context has a default <code>LCMAdminManager</code> that it creates automatically and holds till its
     * disposed.
     *
     * @return LCM admin manager associated with this context.
     */
    public LCMAdminManager getLCMAdminManager() {
        return lCMAdminManager;
    }

    /**
     * Every context has a default <code>VersionManager</code> that it creates automatically and holds till its
     * disposed.
     *
     * @return version manager associated with this context.
     */
    public VersionManager getVersionManager() {
        return versionManager;
    }
}
